package adsdk.core.ad.host;

import app.quaveno.DebugLog;

/**
 * Keeps track of the splash ads that have been shown to their end.
 */
public class AdDisplayTracker {
    private static final AdDisplayTracker instance = new AdDisplayTracker();
    public int finished;

    public static AdDisplayTracker getInstance() {
        return instance;
    }

    public void onAdFinished(Object container) {
        finished++;
        DebugLog.debug("AdDisplayTracker", "splash finished in " + container);
    }
}
