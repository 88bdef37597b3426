package com.xiaomi.onetrack.cache.upload;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;

/**
 * One read of the URL-ping store: the records and whether they were the last ones.
 */
public class UploadBatch {
    public final int count;
    public final ArrayList<EventRecord> records;
    public final boolean finished;

    public UploadBatch(int count, ArrayList<EventRecord> records, boolean finished) {
        this.count = count;
        this.records = records;
        this.finished = finished;
    }
}
