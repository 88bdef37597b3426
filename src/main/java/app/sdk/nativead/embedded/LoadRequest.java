package app.sdk.nativead.embedded;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import app.config.manager.ConfigManager;
import app.core.deeplink.AdEvent;
import app.quaveno.DebugLog;
import app.sdk.game.EventMessage;

/**
 * One request for an ad at a game position: its placement, its state, and the answers it gives Unity (the start
 * of a show, clicks and the result).
 */
public class LoadRequest {
    public static final int LOADED = 1;
    public static final int SHOWN = 2;
    public static final int FAILED = 3;
    private static int nextId;
    private final int id;
    private final String position;
    private final String adType;
    private final String placementId;
    private int state;
    private Runnable onLoaded;
    /** The values the game gave with its call (place and size among them), before the position's settings. */
    public final Map<String, String> values = new HashMap<>();
    /** Whether the request only readies its position, so that its failure answers Unity nothing. */
    public boolean preload;

    public LoadRequest(String position, String adType, String placementId) {
        synchronized (LoadRequest.class) {
            this.id = ++nextId;
        }
        this.position = position;
        this.adType = adType;
        this.placementId = placementId;
    }

    /** What to do once the ad has loaded: the dispatcher shows it. */
    public void setOnLoaded(Runnable onLoaded) {
        this.onLoaded = onLoaded;
    }

    public int getSlotId() {
        return id;
    }

    public int getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public String getAdType() {
        return adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUnitId() {
        return placementId;
    }

    /** A whole-number value of the request; the default when it is unset or not a number. */
    public int getIntValue(String key, int defValue) {
        try {
            return Integer.parseInt(getConfigValue(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public String getConfigValue(String key) {
        String value = values.get(key);
        return value != null ? value : ConfigManager.getInstance().getValue("ad." + position + "." + key);
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    public int getState() {
        return state;
    }

    public void markLoaded() {
        state = LOADED;
    }

    public void notifyLoaded() {
        if (onLoaded != null) {
            onLoaded.run();
        }
    }

    public void finishLoad() {
        notifyLoaded();
    }

    public void markShown() {
        state = SHOWN;
        EventBus.getDefault().post(new EventMessage(20, true, position));
    }

    public void finishShow() {
        DebugLog.debug("LoadRequest", "shown " + position);
    }

    public void markClicked() {
        EventBus.getDefault().post(new AdEvent(position, adType, 0, 0, position, placementId, "", "", "", true));
    }

    /** The ad closed after it was seen: a success for the game. */
    public void markDismissed() {
        result(0);
    }

    /** A reward ad played to its end. */
    public void finish() {
        result(0);
    }

    public void reportFailure(String where, String what, String code, String message) {
        DebugLog.debug("LoadRequest", position + " failed at " + where + what + ": " + code + " " + message);
        boolean beforeShow = state != SHOWN;
        state = FAILED;
        if (preload) {
            return;
        }
        if (beforeShow) {
            EventBus.getDefault().post(new EventMessage(20, false, position));
        }
        result(1);
    }

    public void reportError(String where, String what, String code, String message) {
        reportFailure(where, what, code, message);
    }

    public void reportLoadError(String where, String what, String code, String message) {
        reportFailure(where, what, code, message);
    }

    public void reset() {
        state = 0;
    }

    public void release() {
        reset();
    }

    public void destroy() {
        reset();
    }

    private void result(int level) {
        EventBus.getDefault().post(new AdEvent(position, adType, level, 3, position, placementId, "", "", "", true));
    }
}
