/*
 * Keeps analytics events in a local SQLite table, encrypting each event's JSON payload on insert
 * and decrypting it when read back in size-limited batches. Callers get the single instance
 * through getInstance or init. submitEvent hands the write to SerialWorker as an EventSaveTask,
 * which reaches insertEvent through saveEvent, and construction queues an OldEventCleanupTask the
 * same way. queryEvents returns a batch plus the row ids it used, which deleteEvents takes
 * afterwards. Inserts and deletes lock on the shared helper and set the OneTrackPolicy flag from
 * whether rows remain.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.database.OneTrackPolicy;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class EventStore {
    /**
     * Volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile EventStore instance;
    private DbHelper helper;
    private static final String tableName = StringDecoder.count(new byte[]{}, 202);
    private static final String tag = StringDecoder.count(new byte[]{}, 95);
    private static final int maxEntries = 300;
    private static final int maxAgeDays = 7;
    /**
     * 200 * 1024 = 204800 bytes; insertEvent drops any event whose encrypted payload is larger
     * than this.
     */
    private static final int maxBlobBytes = 200 * 1024;
    /**
     * 300 * 1024 = 307200; queryEvents compares it with summed decrypted string lengths, so it
     * counts chars, not bytes.
     */
    private static final int maxBatchBytes = 300 * 1024;
    /**
     * One shared receiver instance, registered by registerReceivers.
     */
    private static BroadcastReceiver receiver = new ActionDispatcher();
    private static final boolean debug = false;

    /**
     * Uses AppContext's context, not the one passed to init, and queues the trim task straight
     * away, so it runs on SerialWorker after any work already queued.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        helper = new DbHelper(context);
        scheduleTrim();
    }

    /**
     * Static accessor that gives code outside this class the private helper.
     */
    public static DbHelper getHelper(EventStore eventStore) {
        return eventStore.helper;
    }

    /**
     * Called on every init call, not only the one that creates the instance.
     */
    private static void registerReceivers(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.timer(new byte[]{}, 110));
        intentFilter.addAction(StringDecoder2.timer(new byte[]{}, 135));
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Deletes every row of the table without a where clause; failures are only printed.
     * queryEvents calls it when a stored blob is too large to read.
     */
    private void clearEvents() {
        try {
            SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
            writableDatabase.delete(StringDecoder.count(new byte[]{}, 190), null, null);
            Logger.debug(StringDecoder.count(new byte[]{}, 73), StringDecoder.count(new byte[]{}, 177));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a readable database and counts rows with a plain COUNT query.
     */
    public long count() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), StringDecoder.count(new byte[]{}, 154));
    }

    /**
     * Static bridge that lets the posted save task reach the private insertEvent.
     */
    public static void saveEvent(EventStore eventStore, EventData eventData) {
        eventStore.insertEvent(eventData);
    }

    /**
     * Lazily creates the instance with AppContext's context, which also registers the receiver.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Runs on SerialWorker: validates, builds the row, encrypts the payload, rejects it if
     * oversized, inserts, then updates the last-event time and the policy flag. Locking on the
     * helper keeps it from interleaving with deleteEvents.
     */
    private void insertEvent(EventData eventData) {
        long currentTimeMillis;
        synchronized (this.helper) {
            if (!eventData.isValid()) {
                Logger.warn(StringDecoder2.timer(new byte[]{}, 122), StringDecoder.count(new byte[]{}, 17) + eventData.getEventName());
                return;
            }
            SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.count(new byte[]{}, 160), eventData.getAppId());
            contentValues.put(StringDecoder.count(new byte[]{}, 142), AppContext.getContext().getPackageName());
            contentValues.put(StringDecoder.count(new byte[]{}, 8), eventData.getEventName());
            contentValues.put(StringDecoder.count(new byte[]{}, 78), Integer.valueOf(eventData.getPriority()));
            contentValues.put(StringDecoder.count(new byte[]{}, 98), Long.valueOf(System.currentTimeMillis()));
            // The size check uses the encrypted length, so a payload near the limit may pass or
            // fail depending on cipher overhead.
            byte[] encrypt = encrypt(eventData.getPayload().toString());
            if (encrypt.length > maxBlobBytes) {
                Logger.error(StringDecoder2.timer(new byte[]{}, 20), StringDecoder.count(new byte[]{}, 25));
                return;
            }
            contentValues.put(StringDecoder2.timer(new byte[]{}, 197), encrypt);
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, which skips all
            // follow-up steps.
            long insert = writableDatabase.insert(StringDecoder2.timer(new byte[]{}, 148), null, contentValues);
            Logger.debug(StringDecoder2.timer(new byte[]{}, 44), StringDecoder2.timer(new byte[]{}, 146) + insert);
            if (insert != -1) {
                if (Logger.debugEnabled) {
                    Logger.debug(StringDecoder.count(new byte[]{}, 187), StringDecoder.count(new byte[]{}, 226) + count());
                }
                currentTimeMillis = System.currentTimeMillis();
                // Calling equals on the constant keeps a null event name from throwing.
                if (StringDecoder2.timer(new byte[]{}, 37).equals(eventData.getEventName())) {
                    PrefsStore.setLastEventTime(currentTimeMillis);
                }
                // A successful insert means the table is no longer empty, so the flag goes false;
                // only deleteEvents sets it back to true.
                OneTrackPolicy.setEnabled(false);
            }
        }
    }

    /**
     * Double-checked locking: the outer check avoids the lock once the instance exists, and the
     * inner check stops two threads from both constructing it.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        registerReceivers(context);
    }

    /**
     * The synchronized block only covers posting the task. The row is written later on
     * SerialWorker, so it is not in the table when this returns.
     */
    public synchronized void submitEvent(EventData eventData) {
        SerialWorker.post(new EventSaveTask(this, eventData));
    }

    /**
     * Reads stored events in query order until the batch size limit is reached.
     * Returns null when nothing was read, when the first row's priority exceeds
     * the given limit, or on error.
     */
    public QueryResult queryEvents(int priorityLimit) {
        Cursor cursor = null;
        try {
            // Reads all columns of all rows, with no filter, ordered by the given clause.
            cursor = this.helper.getReadableDatabase().query(StringDecoder.count(new byte[]{}, 42), null, null, null, null, null,
                    StringDecoder2.timer(new byte[]{}, 165));
            int idColumn = cursor.getColumnIndex(StringDecoder2.timer(new byte[]{}, 125));
            int nameColumn = cursor.getColumnIndex(StringDecoder.count(new byte[]{}, 159));
            cursor.getColumnIndex(StringDecoder.count(new byte[]{}, 47));
            cursor.getColumnIndex(StringDecoder.count(new byte[]{}, 158));
            int priorityColumn = cursor.getColumnIndex(StringDecoder2.timer(new byte[]{}, 123));
            int dataColumn = cursor.getColumnIndex(StringDecoder2.timer(new byte[]{}, 152));
            int timestampColumn = cursor.getColumnIndex(StringDecoder2.timer(new byte[]{}, 216));
            JSONArray events = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            boolean firstRow = true;
            int eventCount = 0;
            int totalLength = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                cursor.getLong(timestampColumn);
                cursor.getString(nameColumn);
                byte[] blob = cursor.getBlob(dataColumn);
                String content = null;
                // A null blob, or a failed decrypt, leaves content null. Parsing then throws
                // inside the inner try, and the row is logged and left out.
                if (blob != null) {
                    content = decrypt(blob);
                }
                // Only the first row's priority is checked against the limit. Later rows of any
                // priority join the batch until the size limit is reached.
                if (firstRow) {
                    int priority = cursor.getInt(priorityColumn);
                    if (priority > priorityLimit) {
                        Logger.debug(StringDecoder.count(new byte[]{}, 106),
                                StringDecoder.count(new byte[]{}, 194) + priorityLimit
                                        + StringDecoder2.timer(new byte[]{}, 123) + priority);
                        return null;
                    }
                    firstRow = false;
                }
                try {
                    JSONObject event = new JSONObject(content);
                    events.put(event);
                    // Only rows that parsed are added to ids, so deleting this batch leaves any
                    // rows that failed in the table.
                    ids.add(Long.valueOf(id));
                    eventCount++;
                    totalLength += content.length();
                } catch (Exception e) {
                    Logger.error(StringDecoder.count(new byte[]{}, 203), StringDecoder2.timer(new byte[]{}, 112), e);
                }
                // The limit is checked after adding, so the row that crosses it is kept. Example:
                // rows of 100,000 chars give totals of 100,000, 200,000 and 300,000, which keep
                // going; the fourth row makes 400,000, so the batch holds four rows.
                if (totalLength >= maxBatchBytes) {
                    Logger.debug(StringDecoder.count(new byte[]{}, 214), StringDecoder2.timer(new byte[]{}, 223) + totalLength);
                    break;
                }
            }
            if (ids.size() > 0) {
                boolean hasMore;
                // After a break, the cursor still points at the last row added. The flag then
                // comes from that row's priority: at most priorityLimit gives false, and above it
                // gives true. When every row was read, the flag is true.
                if (cursor.isAfterLast()) {
                    Logger.debug(StringDecoder.count(new byte[]{}, 201), StringDecoder2.timer(new byte[]{}, 169));
                    hasMore = true;
                } else if (cursor.getInt(priorityColumn) <= priorityLimit) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                return new QueryResult(events, eventCount, ids, hasMore);
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger.error(StringDecoder.count(new byte[]{}, 213), StringDecoder.count(new byte[]{}, 250), e);
            clearEvents();
            return null;
        } catch (Exception e) {
            Logger.debug(StringDecoder2.timer(new byte[]{}, 80), "", e);
            return null;
        } finally {
            // Runs on every return path, including the early null return for the priority check.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Posting to SerialWorker orders the cleanup after inserts already queued.
     */
    public void scheduleTrim() {
        SerialWorker.post(new OldEventCleanupTask(this));
    }

    /**
     * Deletes the events with the given ids and returns the number of deleted rows.
     */
    public int deleteEvents(ArrayList<Long> ids) {
        synchronized (this.helper) {
            // A null or empty list returns 0 without opening the database.
            if (ids != null && ids.size() != 0) {
                try {
                    SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
                    // Sizes the builder from the first id's digit count. Example: ids 1234, 1235
                    // and 1236 give (4+1)*3+16 = 31; the builder still grows if later ids are
                    // longer.
                    int capacity = (Long.toString(ids.get(0).longValue()).length() + 1) * ids.size() + 16;
                    StringBuilder whereClause = new StringBuilder(capacity);
                    // Builds the where clause from a fixed prefix, the first id, a separator
                    // before each further id, and a closing part. The ids are longs, so only
                    // decimal digits are appended.
                    whereClause.append(StringDecoder2.timer(new byte[]{}, 95));
                    whereClause.append(StringDecoder.count(new byte[]{}, 188));
                    whereClause.append(ids.get(0));
                    int size = ids.size();
                    for (int index = 1; index < size; index++) {
                        whereClause.append(StringDecoder2.timer(new byte[]{}, 194));
                        whereClause.append(ids.get(index));
                    }
                    whereClause.append(StringDecoder.count(new byte[]{}, 222));
                    int deleted = writableDatabase.delete(StringDecoder.count(new byte[]{}, 15), whereClause.toString(), null);
                    Logger.debug(StringDecoder.count(new byte[]{}, 7), StringDecoder.count(new byte[]{}, 204) + deleted);
                    // Counts through getInstance rather than this, then sets the flag true only
                    // when the table is empty.
                    long remaining = getInstance().count();
                    OneTrackPolicy.setEnabled(remaining == 0L);
                    Logger.debug(StringDecoder2.timer(new byte[]{}, 118), StringDecoder.count(new byte[]{}, 2) + remaining);
                    return deleted;
                } catch (Exception e) {
                    Logger.error(StringDecoder2.timer(new byte[]{}, 216), StringDecoder2.timer(new byte[]{}, 42) + e);
                    // Any failure reports zero rows deleted.
                    return 0;
                }
            }
            return 0;
        }
    }

    /**
     * The key is Base64Util's key, hashed and hex-encoded, with the hex text's bytes used as the
     * AES key. encrypt derives it the same way, so the two must stay in step. A null from AesUtil
     * gives null.
     */
    public static String decrypt(byte[] encrypted) {
        byte[] decrypted = AesUtil.decrypt(encrypted, HashUtils.toHex(HashUtils.hashBytes(Base64Util.getKey()), true).getBytes());
        return decrypted == null ? null : new String(decrypted);
    }

    public static byte[] encrypt(String content) {
        // Uses the platform default charset, as decrypt does when building the String.
        return AesUtil.encrypt(content.getBytes(), HashUtils.toHex(HashUtils.hashBytes(Base64Util.getKey()), true).getBytes());
    }

    /**
     * Schema version 1. onCreate runs a single SQL statement, and onUpgrade does nothing, so
     * raising the version would not change existing tables.
     */
    public static class DbHelper extends SQLiteOpenHelper {
        private static final String dbFileName = null;
        private static final int version = 1;
        public static final String columnB = null;
        public static final String columnA = null;
        public static final String columnC = null;
        public static final String columnE = null;
        public static final String columnD = null;
        public static final String columnF = null;
        public static final String columnI = null;
        public static final String columnH = null;
        public static final String columnG = null;

        public DbHelper(Context context) {
            // The database name comes from a decoded string; a null factory means the default
            // cursor factory.
            super(context, StringDecoder.count(new byte[]{}, 253), null, version);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase sQLiteDatabase) {
            sQLiteDatabase.execSQL(StringDecoder.count(new byte[]{}, 37));
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        }
    }
}
