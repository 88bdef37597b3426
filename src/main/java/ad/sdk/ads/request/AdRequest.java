package ad.sdk.ads.request;

import app.quaveno.DebugLog;
import app.sdk.nativead.embedded.LoadRequest;

/**
 * A request whose ad the app renders in its own view: the view's settings ("ad.&lt;position&gt;.&lt;key&gt;",
 * keys layout, spec and platform among them) and the values the view works out.
 */
public class AdRequest extends LoadRequest {

    /** What happened to a request that no slot holds. */
    public enum EventType {
        LOAD_FAILED, SHOWN
    }

    public AdRequest(String position, String adType, String placementId) {
        super(position, adType, placementId);
    }

    public static void reportError(String slotName, EventType type, String requestKey) {
        DebugLog.debug("AdRequest", slotName + " " + type + " " + requestKey);
    }

    public void report(String where, String what, String code, String message) {
        reportFailure(where, what, code, message);
    }

    public String getSlotName(String key) {
        return getPosition();
    }

    public String getRequestKey() {
        return getPlacementId();
    }

    /** The request has no timer of its own. */
    public void cancelTimeout() {
    }

    public void markDisplayed() {
        markShown();
    }

    /** The next ad of the position is the game's own call. */
    public void reload() {
    }

    public int getSlotWidth(String key) {
        return getIntValue(key, -1);
    }

    public String getAdId() {
        return getPlacementId();
    }

    public String getPlatform() {
        return getConfigValue("platform");
    }

    public String getLayoutType() {
        return getConfigValue("layout");
    }

    public String getAdSpec() {
        return getConfigValue("spec");
    }
}
