/*
 * Keeps analytics event records in one SQLite table and handles their life cycle: async insertion,
 * reading batches for upload, marking rows by id, deleting rows by id, and purging rows by level.
 * A single lazily created instance owns one DatabaseHelper, and building it posts a cleaner task
 * to the background thread. Every method that reads or writes the table, except the plain row
 * count, synchronizes on that helper, so background inserts, batch reads and deletes never
 * overlap. queryRecords returns up to 100 rows that isStillValid accepts, plus an end flag;
 * callers then pass those ids to markUploaded or deleteByIds.
 */
package com.xiaomi.onetrack.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.thread.BackgroundThread;
import com.xiaomi.onetrack.cache.upload.UploadBatch;
import com.xiaomi.onetrack.database.OneTrackPolicy;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class EventDatabase {
    private static final String LOG_TAG = null;
    /**
     * Created on first use by init, either directly or through getInstance, and never replaced
     * after that.
     */
    private static EventDatabase instance;
    /**
     * Besides opening connections, this helper is the lock object that serializes every table
     * operation in this class.
     */
    private final DatabaseHelper dbHelper;

    private static final String SECOND_TAG = null;

    private static final int MAX_DB_SIZE = 200 * 1024;
    private static final int CLEAN_INTERVAL = 5 * 60;
    /**
     * Level bound used in two ways: isStillValid never accepts a row at or above it, and
     * deleteExpired binds it as its only query argument.
     */
    private static final int MAX_AGE_DAYS = 7;
    private static final int MAX_LEVEL = 4;
    /**
     * Upper limit on the number of accepted rows that queryRecords puts in one UploadBatch.
     */
    private static final int MAX_BATCH_SIZE = 100;

    /**
     * Takes the context from AppContext rather than from a caller, so AppContext must already hold
     * one when the first instance is built.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleInit();
    }

    /**
     * Static entry point that lets tasks outside the class reach the private insertRecord; it
     * returns the new row id, or -1 when the insert is rejected or fails.
     */
    public static long addRecordTo(EventDatabase db, EventRecord record) {
        return db.insertRecord(record);
    }

    /**
     * A null where clause makes SQLiteDatabase.delete remove every row. queryRecords calls this
     * when a row is too large to read, and any failure here is only printed.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(StringDecoder.decode(new byte[]{}, 2), null, null);
            Logger.info(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 111));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call posts a new ExpiredRecordCleaner, so calling it again queues another cleanup pass.
     */
    public void scheduleInit() {
        BackgroundThread.post(new ExpiredRecordCleaner(this));
    }

    /**
     * Takes no lock of its own; inside this class it runs only from code that already holds the
     * dbHelper lock, for debug logging.
     */
    public long getRecordCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, StringDecoder.decode(new byte[]{}, 180));
    }

    /**
     * The insert runs later on the background thread. If posting the task throws, the error is
     * logged and the event is dropped, and the caller is not told.
     */
    public void insertAsync(EventData data) {
        try {
            InsertTask insertTask = new InsertTask(this, data);
            BackgroundThread.post(insertTask);
        } catch (Throwable e) {
            Logger.info(StringDecoder2.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 149) + e.getMessage());
        }
    }

    /**
     * Holds the helper lock for the whole insert. An invalid record returns -1 before any
     * connection is opened, and any Throwable also turns into -1, so callers should treat a
     * negative result as "not stored".
     */
    private long insertRecord(EventRecord record) {
        synchronized (dbHelper) {
            try {
                if (!record.isValid()) {
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 247),
                            StringDecoder2.decode(new byte[]{}, 26) + record.getType());
                    return -1;
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // Five record fields are written; the id is never set here, so the table assigns
                // it, and insert returns that id.
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 156), record.getData());
                values.put(StringDecoder.decode(new byte[]{}, 12), record.getStatus());
                values.put(StringDecoder2.decode(new byte[]{}, 217), record.getType());
                values.put(StringDecoder.decode(new byte[]{}, 246), record.getLevel());
                values.put(StringDecoder2.decode(new byte[]{}, 42), record.getTimestamp());

                long result = db.insert(StringDecoder2.decode(new byte[]{}, 183), null, values);
                Logger.info(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 66) + result);

                // This extra count query runs only when debug logging is on, because it is a
                // second database round trip.
                if (Logger.debugEnabled) {
                    Logger.info(StringDecoder2.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 36) + getRecordCount());
                }
                return result;
            } catch (Throwable e) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 33) + e.getMessage());
                return -1;
            }
        }
    }

    /**
     * Gives other classes the same helper, and so the same lock, that this class uses.
     */
    public static DatabaseHelper getDatabase(EventDatabase db) {
        return db.dbHelper;
    }

    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked creation under the class lock means concurrent first calls build only one
     * instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Runs one formatted statement per id inside a single transaction, so either all ids are
     * applied or none. A null or empty list returns at once, and every error is logged rather than
     * thrown.
     */
    public void markUploaded(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                StringDecoder2.decode(new byte[]{}, 162);

                SQLiteDatabase db = null;
                boolean failed = false;
                try {
                    try {
                        db = dbHelper.getWritableDatabase();
                        // setTransactionSuccessful is reached only after the loop finishes, so an
                        // exception on any id rolls back the earlier ones too.
                        db.beginTransaction();
                        for (int id : ids) {
                            db.execSQL(String.format(StringDecoder.decode(new byte[]{}, 165),
                                    StringDecoder.decode(new byte[]{}, 63),
                                    StringDecoder2.decode(new byte[]{}, 210),
                                    StringDecoder.decode(new byte[]{}, 100),
                                    StringDecoder.decode(new byte[]{}, 233), id));
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger.warn(StringDecoder2.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 168) + e.getMessage());
                        failed = true;
                    }
                } catch (Throwable e) {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception endError) {
                            Logger.warn(StringDecoder2.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 231) + endError.getMessage());
                        }
                    }
                    throw e;
                }
                // db stays null only when getWritableDatabase itself threw, so there is no
                // transaction to end.
                if (db == null) {
                    return;
                }
                // The cleanup log differs depending on whether the update itself failed
                try {
                    // Commits when the loop completed and rolls back otherwise. close releases the
                    // helper's connection, and the next getWritableDatabase call reopens it.
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    if (failed) {
                        Logger.warn(StringDecoder2.decode(new byte[]{64, 36, 105, 6, 104, 1, 117, 26, 104, 37, 68, 42, 75, 44, 73, 59}, 1),
                                StringDecoder2.decode(new byte[]{}, 96) + e.getMessage());
                    } else {
                        Logger.warn(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 233) + e.getMessage());
                    }
                }
            } catch (Throwable e) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 109) + e.getMessage());
            }
        }
    }

    /**
     * Deletes all rows in the id list using one statement whose where clause is built from text,
     * and returns the number of rows removed. It returns 0 for a null or empty list or on any
     * exception.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Build the WHERE clause for deletion
                int capacity = (Long.toString(ids.get(0).intValue()).length() + 1) * ids.size() + 16;
                StringBuilder stringBuilder = new StringBuilder(capacity);
                stringBuilder.append(StringDecoder2.decode(new byte[]{}, 178));
                stringBuilder.append(StringDecoder2.decode(new byte[]{}, 172));
                stringBuilder.append(ids.get(0));
                // The first id is written without a separator, and each later id is preceded by
                // one, so the list never has a leading or trailing separator.
                for (int i = 1, n = ids.size(); i < n; ++i) {
                    stringBuilder.append(StringDecoder.decode(new byte[]{}, 37));
                    stringBuilder.append(ids.get(i));
                }
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 152));
                String whereClause = stringBuilder.toString();
                int deletedRows = db.delete(StringDecoder.decode(new byte[]{}, 118), whereClause, null);
                Logger.info(StringDecoder2.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 163) + deletedRows);
                if (Logger.debugEnabled) {
                    Logger.info(StringDecoder.decode(new byte[]{74, 48, 77, 79, 89, 81, 57, 109, 69, 110, 48, 80, 81, 105, 78, 78, 76, 69, 115, 117, 88, 65, 61, 61, 10}, 102),
                            StringDecoder.decode(new byte[]{}, 6) + getRecordCount());
                }
                return deletedRows;
            } catch (Exception e) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 165) + e);
                return 0;
            }
        }
    }

    /**
     * Schema version 1. onCreate runs its stored statement only when the database file is first
     * created, and onUpgrade does nothing, so raising the version would leave the existing table
     * unchanged.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_LEVEL = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_COUNT = null;
        public static final String COLUMN_DATA = null;
        private static final int DB_VERSION = 1;
        private static final String DB_NAME = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 127), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String createTableSQL = StringDecoder2.decode(new byte[]{}, 109);
            db.execSQL(createTableSQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Runs a count query with the stored condition and MAX_LEVEL as its argument, and deletes with
     * the same condition and argument only when that query finds rows. Errors are logged, and the
     * cursor is always closed.
     */
    public void deleteExpired() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String where = StringDecoder.decode(new byte[]{}, 149);
                String[] args = new String[]{Long.toString(MAX_LEVEL)};
                cursor = db.query(StringDecoder2.decode(new byte[]{}, 111),
                        new String[]{},
                        where
                        , args, null, null, StringDecoder.decode(new byte[]{}, 62));
                if (cursor.getCount() != 0) {
                    int deleted = db.delete(StringDecoder.decode(new byte[]{}, 9), where, args);
                    Logger.info(StringDecoder.decode(new byte[]{83, 105, 53, 106, 68, 71, 73, 76, 102, 120, 66, 105, 76, 48, 52, 103, 81, 83, 90, 68, 77, 81, 61, 61, 10}, 11),
                            StringDecoder2.decode(new byte[]{}, 143) + deleted);
                }
                if (Logger.debugEnabled) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 110) + getRecordCount());
                }
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 146) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Reads the table in the stored sort order, skips rows isStillValid rejects, and stops after
     * MAX_BATCH_SIZE accepted rows. It returns null after any exception, and if a row is too large
     * for the cursor it first clears the whole table.
     */
    public UploadBatch queryRecords() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                cursor = dbHelper.getReadableDatabase().query(StringDecoder.decode(new byte[]{}, 16), null, null, null, null, null, StringDecoder2.decode(new byte[]{}, 39));

                int idIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 43));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 227));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 174));
                cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 84));
                int tsIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 42));
                int dataIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 15));
                int levelIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 180));

                final ArrayList<EventRecord> dataList = new ArrayList<>();
                int count = 0;
                // The time is read once, so every row in one batch is compared against the same
                // moment.
                long now = System.currentTimeMillis();
                while (cursor.moveToNext()) {
                    int level = cursor.getInt(levelIndex);
                    long ts = cursor.getLong(tsIndex);
                    if (!isStillValid(now, ts, level)) {
                        continue;
                    }
                    int id = cursor.getInt(idIndex);
                    String data = cursor.getString(dataIndex);
                    EventRecord record = new EventRecord();
                    record.setData(data);
                    record.setId(id);
                    record.setTimestamp(ts);
                    record.setLevel(level);
                    dataList.add(record);
                    // count only goes up for accepted rows, so skipped rows do not use up room in
                    // the batch.
                    if (++count >= MAX_BATCH_SIZE) {
                        break;
                    }
                }

                // An empty batch counts as the end. After a break at the cap, the cursor still
                // sits on the last accepted row, so isAfterLast is false even when no rows follow;
                // when the loop runs out of rows, it is true.
                boolean isEnd = true;
                if (dataList.size() > 0) {
                    Logger.info(StringDecoder2.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 176) + dataList.size());

                    isEnd = cursor.isAfterLast();

                    if (isEnd) {
                        Logger.info(StringDecoder2.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 74));
                    }
                }

                // Return an UploadBatch object containing the data and the isEnd status
                return new UploadBatch(count, dataList, isEnd);

            } catch (SQLiteBlobTooBigException e) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 250), e);
                clearAll();
            } catch (Exception e) {
                Logger.info(StringDecoder2.decode(new byte[]{}, 80), "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return null;
        }
    }

    // A record with a positive level below the maximum is only valid once its level's interval has passed
    public boolean isStillValid(long now, long eventTime, int status) {
        // A level of zero or below is always accepted.
        if (status <= 0) {
            return true;
        }
        if (status < MAX_LEVEL) {
            // Levels 1 to 3 look up interval index level-1 and compare it with the absolute time
            // difference, so a timestamp in the future is also measured by its distance. For
            // example, at level 2 with an interval of 60000 and an event 90000 earlier, 90000 >=
            // 60000 accepts the row.
            int delay = OneTrackPolicy.getInterval(status - 1);
            return Math.abs(now - eventTime) >= delay;
        } else {
            return false;
        }
    }
}
