/*
 * Carries one event's app id, name, id and body to a background thread, where run wraps them in an
 * EventTask and hands it to the shared EventStore.
 */
package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.cache2.EventStore;
import com.xiaomi.onetrack.task.EventTask;

/**
 * Stores a tracked event for upload.
 */
public class SendEventTask implements Runnable {
    private final String appId;
    private final String eventName;
    private final String eventId;
    private final String eventBody;

    public SendEventTask(String appId, String eventName, String eventId, String eventBody) {
        this.appId = appId;
        this.eventName = eventName;
        this.eventId = eventId;
        this.eventBody = eventBody;
    }

    @Override
    public void run() {
        // EventTask takes the event name first and then the app id, which is the reverse of this
        // constructor's order.
        EventStore.getInstance().submitEvent(new EventTask(eventName, appId, eventId, eventBody));
    }
}
