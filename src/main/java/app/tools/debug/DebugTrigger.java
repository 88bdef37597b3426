package app.tools.debug;

import java.util.Map;

import app.quaveno.DebugLog;

/**
 * Writes the session state to the log when the hidden corner of the splash footer is tapped.
 */
public class DebugTrigger {
    public static void trigger(Map<String, String> sessionData) throws Exception {
        for (Map.Entry<String, String> entry : sessionData.entrySet()) {
            DebugLog.debug("DebugTrigger", entry.getKey() + "=" + entry.getValue());
        }
    }
}
