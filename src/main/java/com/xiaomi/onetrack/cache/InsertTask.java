/*
 * When the data is an EventBatch with a non-null event list, adds each record to the database
 * through EventDatabase.addRecordTo, in list order. An empty list adds nothing, and any other data
 * is ignored.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event2.EventData;

/**
 * Stores the records of an event batch in the URL-ping store.
 */
public class InsertTask implements Runnable {
    private final EventDatabase database;
    private final EventData data;

    public InsertTask(EventDatabase database, EventData data) {
        this.database = database;
        this.data = data;
    }

    @Override
    public void run() {
        if (data instanceof EventBatch && ((EventBatch) data).getEvents() != null) {
            for (EventRecord record : ((EventBatch) data).getEvents()) {
                EventDatabase.addRecordTo(database, record);
            }
        }
    }
}
