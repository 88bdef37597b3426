package adsdk.ads.util.tools.common;

import app.quaveno.DebugLog;

/**
 * The ad adapter's log, written to the app's debug log.
 */
public class AdapterLog {
    public static void debugMessage(String tag, String msg) {
        DebugLog.debug(tag, msg);
    }

    public static void debugTagged(String tag, String msg) {
        DebugLog.debug(tag, msg);
    }
}
