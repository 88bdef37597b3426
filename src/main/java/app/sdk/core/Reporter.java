package app.sdk.core;

import java.util.HashMap;
import java.util.Map;

import app.analytics.umeng.UmengAnalytics;

/**
 * Reports the program's own events to Umeng, with the time since the game started.
 */
public class Reporter {
    private static final long startTime = System.currentTimeMillis();

    public static long getStartTime() {
        return startTime;
    }

    public static void reportEvent(int event) {
        reportEvent(String.valueOf(event));
    }

    public static void reportEvent(String event) {
        UmengAnalytics.reportEventNoParams(event);
    }

    public static void reportEvent(String event, Map<String, String> data) {
        UmengAnalytics.reportEvent(event, new HashMap<String, Object>(data));
    }
}
