/*
 * Caches configuration records in memory in front of an SQLite database, and runs every database
 * read and write on SerialWorker. Writes go through saveEntriesAsync and mark each written key in
 * refreshFlags. Reads reload a key by loadEntry when it is missing or flagged, waiting up to five
 * seconds. The typed getters look inside a record's extras JSON for the list item with a matching
 * name and read one property from it, returning the caller's default on any miss or error.
 * AppContext must be initialised before the first getInstance, because the constructor builds the
 * helper from its context.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.cache2.SerialWorker;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class ConfigCache {
    private static final String tag = null;
    private static final int DEFAULT_LIMIT = 100;

    private DbHelper dbHelper;
    /**
     * In-memory records by key; only loadEntry adds or replaces entries, and nothing here removes
     * them.
     */
    private ConcurrentHashMap<String, StoredRecord> entries;
    // Keys whose cached entry was rewritten in the database and must be reloaded.
    private ConcurrentHashMap<String, Boolean> refreshFlags;


    /**
     * Holder idiom: the single instance is built when Holder is first used, and class
     * initialisation guarantees this happens once.
     */
    public static class Holder {
        private static final  ConfigCache instance = new ConfigCache();

        private Holder() {}

        public static ConfigCache getInstance() {
            return instance;
        }
    }

    private ConfigCache() {
        entries = new ConcurrentHashMap<>();
        this.refreshFlags = new ConcurrentHashMap<>();

        Context context = AppContext.getContext();

        dbHelper = new DbHelper(context);
    }

    /**
     * Static accessors take the cache as an argument, which lets other classes reach the private
     * helper and the private save.
     */
    public static DbHelper getDbHelper(ConfigCache manager) {
        return manager.dbHelper;
    }

    public static void saveEntries(ConfigCache manager, ArrayList records) {
        manager.saveEntries(records);
    }

    public static ConfigCache getInstance() {
        return Holder.getInstance();
    }

    /**
     * Returns at once, and the rows are written later on SerialWorker, so a read made before the
     * flush runs can still return the old cached record.
     */
    public void saveEntriesAsync(ArrayList<StoredRecord> config) {
        FlushTask task = new FlushTask(this, config);
        SerialWorker.post(task);
    }

    private void saveEntries(ArrayList<StoredRecord> records) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // The same column string serves as the selection for both the count and the update,
            // with the record key as its only argument.
            String idCol = StringDecoder.decode(new byte[0], 193);
            for (StoredRecord record : records) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder2.decode(new byte[0], 158), record.key);
                values.put(StringDecoder.decode(new byte[0], 88), record.timestamp);

                // extras and data are put only when non-null, so an update leaves those columns as
                // they were instead of clearing them.
                if (record.extras != null) {
                    values.put(StringDecoder2.decode(new byte[0], 180), record.extras.toString());
                }

                if (record.data != null) {
                    values.put(StringDecoder.decode(new byte[0], 240), record.data);
                }

                long count = DatabaseUtils.queryNumEntries(db, StringDecoder.decode(new byte[0], 35), idCol, new String[]{record.key});

                if (count > 0) {
                    int updated = db.update(StringDecoder.decode(new byte[0], 167), values, idCol, new String[]{record.key});
                    Logger.debug(StringDecoder2.decode(new byte[0], 251), StringDecoder.decode(new byte[0], 197) + updated);
                } else {
                    long inserted = db.insert(StringDecoder.decode(new byte[0], 89), null, values);
                    Logger.debug(StringDecoder.decode(new byte[0], 151), StringDecoder2.decode(new byte[0], 235) + inserted);
                }
                // Flagging the key makes the next getEntry or findConfigItem reload it. The flag
                // is set even if the batch later rolls back, which only costs one extra reload.
                refreshFlags.put(record.key, Boolean.TRUE);
            }

            // Marked successful only after every record has been written, so one failing record
            // rolls back the whole batch when endTransaction runs in the catch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[0], 245), StringDecoder.decode(new byte[0], 69), e);
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception ex) {
                    Logger.error(StringDecoder2.decode(new byte[0], 122), StringDecoder.decode(new byte[0], 1) + ex);
                }
            }
            return;
        } catch (Throwable t) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception ex) {
                    Logger.error(StringDecoder.decode(new byte[0], 10), StringDecoder2.decode(new byte[0], 223) + ex);
                }
            }
            throw t;
        }
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Exception ex) {
                Logger.error(StringDecoder.decode(new byte[0], 86), StringDecoder2.decode(new byte[0], 163) + ex);
            }
        }
    }

    /**
     * Runs a DeleteTask for the key on SerialWorker and blocks the caller until it finishes, with
     * no timeout; failures are only printed.
     */
    public void refreshSync(String key) {
        DeleteTask task = new DeleteTask(this, key);
        FutureTask<Boolean> futureTask = new FutureTask<>(task, null);
        SerialWorker.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first element of the record's extras list whose name field equals itemName.
     * Returns null for empty arguments, no record, no list, no match, or any exception such as an
     * element that is not an object.
     */
    private JSONObject findConfigItem(String configKey, String itemName) {
        if (TextUtils.isEmpty(configKey) || TextUtils.isEmpty(itemName)) {
            return null;
        }
        try {
            StoredRecord record = entries.get(configKey);
            // Reloads when the key was never cached or was flagged by saveEntries; if the reload
            // fails, the older cached record is still used.
            if (record == null || (refreshFlags.containsKey(configKey) && refreshFlags.get(configKey))) {
                loadEntry(configKey);
            }

            record = entries.get(configKey);
            if (record != null && record.extras != null) {
                JSONArray list = record.extras.optJSONArray(StringDecoder2.decode(new byte[0], 25));
                if (null != list) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        if (TextUtils.equals(itemName, item.optString(StringDecoder2.decode(new byte[0], 225)))) {
                            if (Logger.debugEnabled) {
                                Logger.debug(StringDecoder.decode(new byte[0], 115), StringDecoder.decode(new byte[0], 84) + (item != null ? item.toString() : ""));
                            }
                            return item;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[0], 142), StringDecoder2.decode(new byte[0], 102) + e.toString());
        }
        return null;
    }

    /**
     * Returns the record's data field as stored, which may itself be null; "" is returned only
     * when there is no record.
     */
    public String getValue(String configKey) {
        StoredRecord record = getEntry(configKey);
        if (record != null) {
            return record.data;
        }
        return "";
    }

    /**
     * optInt gives 0 when the field is missing or not numeric, which is the same value as when
     * there is no record.
     */
    public int getIntValue(String configKey) {
        StoredRecord record = getEntry(configKey);
        if (record != null && record.extras != null) {
            return record.extras.optInt(StringDecoder.decode(new byte[0], 21));
        }
        return 0;
    }

    public String getStringValue(String configKey) {
        StoredRecord record = getEntry(configKey);
        if (record != null && record.extras != null) {
            return record.extras.optString(StringDecoder2.decode(new byte[0], 159));
        }
        return "";
    }

    /**
     * Returns null for an empty key. Otherwise returns the cached record after any needed reload,
     * or null if none could be loaded.
     */
    public StoredRecord getEntry(String key) {
        Logger.debug(StringDecoder2.decode(new byte[0], 141), StringDecoder2.decode(new byte[0], 173) + key);

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        Logger.debug(StringDecoder2.decode(new byte[0], 85), StringDecoder2.decode(new byte[0], 202) + refreshFlags + StringDecoder.decode(new byte[0], 245) + entries.get(key));

        try {
            StoredRecord record = entries.get(key);
            if (record == null || (refreshFlags.containsKey(key) && refreshFlags.get(key))) {
                loadEntry(key);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[0], 1), StringDecoder.decode(new byte[0], 20) + e.getMessage());
        }

        return entries.get(key);
    }


    /**
     * This getter and the four below share one pattern. defValue is returned when no item matches.
     * It is also returned when the property is missing or cannot be converted, because the
     * JSONException thrown by getBoolean, getString and the rest is caught.
     */
    public boolean getBoolean(String configKey, String itemName, String property, boolean defValue) {
        try {
            JSONObject item = findConfigItem(configKey, itemName);
            if (item == null) {
                Logger.debug(StringDecoder.decode(new byte[0], 132), StringDecoder.decode(new byte[0], 228));
                return defValue;
            }

            return item.getBoolean(property);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[0], 152), StringDecoder.decode(new byte[0], 164) + e.toString());
            return defValue;
        }
    }

    public String getString(String configKey, String itemName, String property, String defValue) {
        try {
            JSONObject item = findConfigItem(configKey, itemName);
            if (item == null) {
                Logger.debug(StringDecoder.decode(new byte[0], 123), StringDecoder2.decode(new byte[0], 141));
                return defValue;
            }

            return item.getString(property);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[0], 37), StringDecoder.decode(new byte[0], 14) + e.toString());
            return defValue;
        }
    }

    public int getInt(String configKey, String itemName, String property, int defValue) {
        try {
            JSONObject item = findConfigItem(configKey, itemName);
            if (item == null) {
                Logger.debug(StringDecoder.decode(new byte[0], 62), StringDecoder2.decode(new byte[0], 139));
                return defValue;
            }

            return item.getInt(property);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[0], 59), StringDecoder2.decode(new byte[0], 106) + e.toString());
            return defValue;
        }
    }

    public long getLong(String configKey, String itemName, String property, long defValue) {
        try {
            JSONObject item = findConfigItem(configKey, itemName);
            if (item == null) {
                Logger.debug(StringDecoder2.decode(new byte[0], 153), StringDecoder2.decode(new byte[0], 110));
                return defValue;
            }

            return item.getLong(property);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[0], 85), StringDecoder.decode(new byte[0], 235) + e.toString());
            return defValue;
        }
    }

    public double getDouble(String configKey, String itemName, String property, double defValue) {
        try {
            JSONObject item = findConfigItem(configKey, itemName);
            if (item == null) {
                Logger.debug(StringDecoder.decode(new byte[0], 97), StringDecoder.decode(new byte[0], 134));
                return defValue;
            }

            return item.getDouble(property);
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[0], 207), StringDecoder2.decode(new byte[0], 21) + e.toString());
            return defValue;
        }
    }

    /**
     * Queries the key on SerialWorker and waits at most 5 seconds. On timeout or failure, the
     * error is logged and both the cache and the flag stay unchanged, so the next read tries
     * again.
     */
    public void loadEntry(String key) {
        RecordQueryTask task = new RecordQueryTask(this, key);
        FutureTask<StoredRecord> futureTask = new FutureTask<>(task);
        SerialWorker.post(futureTask);
        try {
            StoredRecord record = futureTask.get(5, TimeUnit.SECONDS);
            // A null result stores nothing and leaves the refresh flag as it was.
            if (record != null) {
                entries.put(key, record);
                refreshFlags.put(key, Boolean.FALSE);
                if (Logger.debugEnabled) {
                    Logger.debug(StringDecoder.decode(new byte[0], 235), StringDecoder.decode(new byte[0], 174) + key + StringDecoder.decode(new byte[0], 144) + record.toString());
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[0], 88), StringDecoder2.decode(new byte[0], 214) + e.toString());
        }
    }

    /**
     * Unlike the item getters, treats itemName as a top-level key of the record's extras, and
     * returns false when the record, the extras or that key is missing.
     */
    public boolean getFlag(String configKey, String itemName) {
        try {
            StoredRecord record = getEntry(configKey);
            if (record != null && record.extras != null && record.extras.has(itemName)) {
                return record.extras.optBoolean(itemName);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[0], 211), StringDecoder2.decode(new byte[0], 51) + e.toString());
        }
        return false;
    }

    /**
     * Reads a percentage that defaults to 100 when missing. A value outside 0 to 100 also becomes
     * 100: 150 or -5 give 100, while 30 stays 30. A null object throws inside the try, so it too
     * yields 100.
     */
    private static int readSampleRate(JSONObject server) {
        int sampleRate = 100;
        try {
            sampleRate = server.optInt(StringDecoder2.decode(new byte[0], 129), 100);
            if (sampleRate < 0 || sampleRate > 100) {
                sampleRate = 100;
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[0], 136), StringDecoder2.decode(new byte[0], 206) + e.getMessage());
        }
        return sampleRate;
    }

    public static int getSampleRate(JSONObject config) {
        return readSampleRate(config);
    }

    /**
     * Returns 100 for an empty key or a record that cannot be loaded. Otherwise it reads a field
     * of the item whose name is the property argument, with -1 as the default. -1 means no value,
     * so the record's checksum is returned instead: a field of 30 gives 30, and an absent field
     * gives the checksum.
     */
    public long getCacheTimeout(String configKey, String property) {
        if (TextUtils.isEmpty(configKey)) {
            return 100L;
        }

        try {
            StoredRecord record = entries.get(configKey);
            // Only a missing record is loaded here; a flagged record is reloaded inside getInt,
            // through findConfigItem.
            if (record == null) {
                loadEntry(configKey);
            }

            record = entries.get(configKey);
            if (record != null) {
                int timeout = getInt(configKey, property, StringDecoder.decode(new byte[0], 83), -1);
                if (timeout == -1) {
                    record = entries.get(configKey);
                    if (record != null) {
                        Logger.debug(StringDecoder.decode(new byte[0], 21), StringDecoder.decode(new byte[0], 67) + record.checksum);
                        return record.checksum;
                    }
                }

                Logger.debug(StringDecoder2.decode(new byte[0], 243), StringDecoder2.decode(new byte[0], 208) + timeout);
                return (long) timeout;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[0], 44), StringDecoder2.decode(new byte[0], 140) + e.toString());
        }
        Logger.debug(StringDecoder2.decode(new byte[0], 226), StringDecoder.decode(new byte[0], 164));
        return 100L;
    }
}
