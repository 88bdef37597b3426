package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.cache.EventDatabase;
import com.xiaomi.onetrack.event.EventBatch;

/**
 * Stores a batch of events (the URL pings of an ad event) for the background uploader.
 */
public class SendBackgroundEventTask implements Runnable {
    private final String appId;
    private final String eventName;
    private final String eventId;
    private final String eventBody;

    public SendBackgroundEventTask(String appId, String eventName, String eventId, String eventBody) {
        this.appId = appId;
        this.eventName = eventName;
        this.eventId = eventId;
        this.eventBody = eventBody;
    }

    @Override
    public void run() {
        EventDatabase.getInstance().insertAsync(new EventBatch(eventName, appId, eventId, eventBody));
    }
}
