package com.reporting;

import java.util.Map;

import app.remote.config.cache.stats.EventMessage;

/**
 * Sends an ad-layer event with its values into the app's own stats pipeline.
 */
public class EventReporter {
    public static void sendEventWithParams(String event, Map<String, Object> params) {
        EventMessage.getInstance().report(event, params);
    }
}
