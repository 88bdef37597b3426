package app.sdk.core;

import app.quaveno.DebugLog;

/**
 * Reports the program's own events.
 */
public class Reporter {
    private static final String TAG = "Reporter";

    public static void reportEvent(int event) {
        DebugLog.debug(TAG, "event " + event);
    }
}
