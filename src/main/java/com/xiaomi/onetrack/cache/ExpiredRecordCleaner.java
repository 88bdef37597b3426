/*
 * Deletes event rows whose time column is older than midnight seven days ago. It holds a lock on
 * the object returned by getDatabase for the whole run. The same selection string and argument
 * array drive both a query and the delete, and the delete runs only when the query found rows.
 * Counts are logged, and the cursor is closed on the normal, caught-exception and rethrow paths.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class ExpiredRecordCleaner implements Runnable {
    public final EventDatabase dbHelper;

    public ExpiredRecordCleaner(EventDatabase eventDatabase) {
        this.dbHelper = eventDatabase;
    }

    @Override
    public void run() {
        // The lock covers the query and the delete together, so code that locks the same object
        // cannot change rows between them.
        synchronized (com.xiaomi.onetrack.cache.EventDatabase.getDatabase(this.dbHelper)) {
            Cursor cursor = null;
            try {
                try {
                    SQLiteDatabase writableDatabase = com.xiaomi.onetrack.cache.EventDatabase.getDatabase(this.dbHelper).getWritableDatabase();
                    // Midnight seven days ago
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(System.currentTimeMillis());
                    // Field 6 is DAY_OF_YEAR, and 11, 12 and 13 are hour of day, minute and
                    // second. Milliseconds are not cleared. A run at 15:42:10.250 on day 20 gives
                    // a cutoff of 00:00:00.250 on day 13. The default lenient Calendar rolls day 3
                    // minus 7 back into the previous year.
                    instance.set(6, instance.get(6) - 7);
                    instance.set(11, 0);
                    instance.set(12, 0);
                    instance.set(13, 0);
                    long timeInMillis = instance.getTimeInMillis();
                    String count = StringDecoder.count(new byte[0], 59);
                    String[] strArr = {Long.toString(timeInMillis)};
                    cursor = writableDatabase.query(StringDecoder2.timer(new byte[0], 63), new String[0], count, strArr, null, null, StringDecoder2.timer(new byte[0], 107));
                    // Reusing count and strArr makes the delete match exactly the rows the query
                    // counted.
                    if (cursor.getCount() != 0) {
                        int delete = writableDatabase.delete(StringDecoder.count(new byte[0], 64), count, strArr);
                        Logger.debug(StringDecoder.count(new byte[0], 150), StringDecoder.count(new byte[0], 215) + delete);
                    }
                    if (Logger.debugEnabled) {
                        Logger.debug(StringDecoder2.timer(new byte[0], 195), StringDecoder2.timer(new byte[0], 66) + this.dbHelper.getRecordCount());
                    }
                    if (cursor == null) {
                        return;
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed, so a failing cleanup never propagates
                    // out of run.
                    Logger.error(StringDecoder2.timer(new byte[0], 226), StringDecoder.count(new byte[0], 2) + e);
                    if (cursor == null) {
                        return;
                    }
                }
                cursor.close();
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }
}
