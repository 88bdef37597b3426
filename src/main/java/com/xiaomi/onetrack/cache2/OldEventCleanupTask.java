/*
 * Runnable that computes a cutoff at hour, minute and second zero seven days back, deletes rows
 * matching a decoded where-clause against that cutoff, then sets OneTrackPolicy from the remaining
 * event count. All database work runs while holding the lock of the store's helper object, so
 * other code synchronizing on that helper waits meanwhile. Failures are logged as a warning, and
 * the cursor is closed in every case.
 */
package com.xiaomi.onetrack.cache2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import com.xiaomi.onetrack.database.OneTrackPolicy;
import com.xiaomi.onetrack.util.Logger;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class OldEventCleanupTask implements Runnable {
    public final EventStore dbManager;

    public OldEventCleanupTask(EventStore dbManager) {
        this.dbManager = dbManager;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        synchronized (EventStore.getHelper(dbManager)) {
            try {
                SQLiteDatabase db = EventStore.getHelper(dbManager).getWritableDatabase();
                Calendar checkTime = Calendar.getInstance();
                // 查询 7 天前的事件
                checkTime.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so going below day 1 rolls back a year: on day 3
                // this sets day -4, which resolves to a late-December day of the previous year.
                checkTime.set(Calendar.DAY_OF_YEAR, checkTime.get(Calendar.DAY_OF_YEAR) - 7);
                checkTime.set(Calendar.HOUR_OF_DAY, 0);
                checkTime.set(Calendar.MINUTE, 0);
                checkTime.set(Calendar.SECOND, 0);
                long time = checkTime.getTimeInMillis();

                String whereClause = StringDecoder.count(new byte[]{}, 143);
                String[] selectionArgs = {Long.toString(time)};
                cursor = db.query(StringDecoder2.timer(new byte[]{}, 52), new String[]{}, whereClause, selectionArgs, null, null, StringDecoder.count(new byte[]{}, 116));
                // The query result only decides whether delete runs; with zero matching rows
                // nothing is deleted or logged.
                if (cursor.getCount() != 0) {
                    int count = db.delete(StringDecoder.count(new byte[]{}, 174), whereClause, selectionArgs);
                    Logger.debug(StringDecoder.count(new byte[]{}, 49), StringDecoder2.timer(new byte[]{}, 18) + count);
                }
                long totalCount = EventStore.getInstance().count();
                // The policy is enabled only when the store's count is zero after cleanup, and
                // disabled for any non-zero count.
                OneTrackPolicy.setEnabled(totalCount == 0);
                Logger.debug(StringDecoder.count(new byte[]{}, 16), StringDecoder2.timer(new byte[]{}, 126) + totalCount);
            } catch (Exception e) {
                Logger.warn(StringDecoder.count(new byte[]{}, 162), StringDecoder.count(new byte[]{}, 180) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
