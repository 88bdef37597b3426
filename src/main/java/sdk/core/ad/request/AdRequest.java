package sdk.core.ad.request;

/**
 * A native ad to show in a view of the app's own: the loaded ad's request, and the open type, show type and
 * position number that choose its view. Each comes from the position's setting "ad.&lt;position&gt;.&lt;key&gt;"
 * (keys openType, showType, position) unless put here.
 */
public class AdRequest {
    private final ad.sdk.ads.request.AdRequest request;

    public AdRequest(ad.sdk.ads.request.AdRequest request) {
        this.request = request;
    }

    public int getId() {
        return request.getId();
    }

    /** The game position. */
    public String getSlotId() {
        return request.getPosition();
    }

    public String getAdId() {
        return request.getPlacementId();
    }

    public String getParam(String key) {
        return request.getConfigValue(key);
    }

    public void putParam(String key, String value) {
        request.putValue(key, value);
    }

    public String getOpenType() {
        return getParam("openType");
    }

    public String getShowType() {
        return getParam("showType");
    }

    public int getPosition() {
        return request.getIntValue("position", 0);
    }

    public void reportFailure(String where, String message) {
        request.reportFailure(where, "", "", message);
    }

    /** Takes the parameters of a newer call for the same ad. */
    public void update(AdRequest other) {
        request.values.putAll(other.request.values);
    }
}
