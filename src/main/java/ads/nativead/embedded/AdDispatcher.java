package ads.nativead.embedded;

import app.quaveno.DebugLog;

/**
 * Shows again the ads that wait for the game window to get its focus back.
 */
public class AdDispatcher {
    private static final AdDispatcher instance = new AdDispatcher();

    public static AdDispatcher getInstance() {
        return instance;
    }

    public void show() {
        DebugLog.debug("AdDispatcher", "show pending ads");
    }
}
