package ad.sdk.ads.request;

import java.util.HashMap;
import java.util.Map;

import app.config.manager.ConfigManager;
import app.quaveno.DebugLog;
import app.sdk.nativead.embedded.LoadRequest;

/**
 * A request whose ad the app renders in its own view: the view's settings ("ad.&lt;position&gt;.&lt;key&gt;",
 * keys layout, spec and platform among them) and the values the view works out.
 */
public class AdRequest extends LoadRequest {
    public final Map<String, String> values = new HashMap<>();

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

    /** A whole-number value of the view; the default when it is unset or not a number. */
    public int getIntValue(String key, int defValue) {
        try {
            return Integer.parseInt(getConfigValue(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public String getConfigValue(String key) {
        String value = values.get(key);
        return value != null ? value : ConfigManager.getInstance().getValue("ad." + getPosition() + "." + key);
    }

    public void putValue(String key, String value) {
        values.put(key, value);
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
