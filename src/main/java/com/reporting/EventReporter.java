package com.reporting;

import java.util.Map;

import app.remote.config.cache.stats.StatsTracker;

/**
 * Sends an ad-layer event with its values into the app's own stats pipeline.
 */
public class EventReporter {
    public static void sendEventWithParams(String event, Map<String, Object> params) {
        StatsTracker.getInstance().report(event, params);
    }
}
