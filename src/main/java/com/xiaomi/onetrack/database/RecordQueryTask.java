/*
 * Loads at most one stored record by key from the database reached through ConfigCache, as a
 * Callable so it can be submitted to an executor. queryRecord runs a single-argument query with
 * recordKey and maps the first row into a StoredRecord. The extras column is parsed as JSON, and
 * checksum is derived from it by ConfigCache.getSampleRate. Failures in the query or in mapping
 * are logged and become null rather than exceptions, and any cursor that was opened is closed
 * before returning.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class RecordQueryTask implements Callable<StoredRecord> {
    /**
     * Not used directly; it is passed to ConfigCache.getDbHelper to obtain the SQLite helper.
     */
    public final ConfigCache dbHelper;
    public final String recordKey;

    public RecordQueryTask(ConfigCache dbHelper, String recordKey) {
        this.dbHelper = dbHelper;
        this.recordKey = recordKey;
    }

    @Override
    public StoredRecord call() throws Exception {
        return queryRecord();
    }

    public StoredRecord queryRecord() throws Exception {
        Cursor cursor = null;
        StoredRecord record = null;
        boolean failed = false;
        try {
            try {
                // If opening the database or running the query throws, the method returns null
                // before a cursor exists, so nothing needs closing.
                cursor = ConfigCache.getDbHelper(dbHelper).getWritableDatabase().query(
                    StringDecoder2.timer(new byte[]{}, 213),
                    null,
                    StringDecoder2.timer(new byte[]{}, 255),
                    new String[]{recordKey},
                    null,
                    null,
                    null
                );
            } catch (Exception e) {
                Logger.debug(StringDecoder.count(new byte[]{}, 189), e.getMessage());
                return null;
            }

            try {
                // getColumnIndex returns -1 for a missing column, and a read with -1 then throws,
                // which lands in the catch below and marks the lookup failed.
                int keyIndex = cursor.getColumnIndex(StringDecoder.count(new byte[]{}, 84));
                int extrasIndex = cursor.getColumnIndex(StringDecoder.count(new byte[]{}, 86));
                int dataIndex = cursor.getColumnIndex(StringDecoder.count(new byte[]{}, 49));
                int timestampIndex = cursor.getColumnIndex(StringDecoder2.timer(new byte[]{}, 26));

                // Only the first matching row is read and any further rows are ignored; with no
                // row, record stays null.
                if (cursor.moveToNext()) {
                    record = new StoredRecord();
                    record.key = cursor.getString(keyIndex);

                    String extrasJson = cursor.getString(extrasIndex);
                    // A null or empty extras value leaves extras null, and that null is still
                    // passed to getSampleRate.
                    if (!TextUtils.isEmpty(extrasJson)) {
                        record.extras = new JSONObject(extrasJson);
                    }

                    // Must come after extras is parsed, because checksum is computed from it.
                    record.checksum = ConfigCache.getSampleRate(record.extras);
                    record.data = cursor.getString(dataIndex);
                    record.timestamp = cursor.getLong(timestampIndex);
                }
            } catch (Exception e) {
                Logger.debug(StringDecoder.count(new byte[]{}, 189), e.getMessage());
                // Marks the result as failed so that a partly filled record is discarded instead
                // of returned.
                failed = true;
            }
        } catch (Throwable t) {
            // Anything other than an Exception: close the cursor and rethrow
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.debug(StringDecoder2.timer(new byte[]{}, 52),
                             StringDecoder2.timer(new byte[]{}, 16));
                }
            }
            // Rethrows only after closing, so Errors propagate without leaking the cursor.
            throw t;
        }

        // Each outcome logs its own message when closing the cursor fails
        if (failed) {
            // Mapping failed, so the cursor is closed and null is returned even if record was
            // already created.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.debug(StringDecoder.count(new byte[]{}, 101),
                             StringDecoder.count(new byte[]{}, 95));
                }
            }
            return null;
        }

        // Success path: a full row was mapped.
        if (record != null) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.debug(StringDecoder2.timer(new byte[]{}, 1),
                             StringDecoder.count(new byte[]{}, 150));
                }
            }
            return record;
        }

        // The query matched no row.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger.debug(StringDecoder2.timer(new byte[]{}, 13),
                         StringDecoder.count(new byte[]{}, 29));
            }
        }
        return null;
    }
}
