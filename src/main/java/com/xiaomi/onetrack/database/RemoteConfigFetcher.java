/*
 * Fetches remote configuration for a list of keys and keeps the results in the ConfigCache
 * singleton. A request posts a form of device and app fields plus a JSON array of the keys and
 * their cached values, then parses the reply on the same thread. A successful reply marks each key
 * in expireTimes for half an hour and stores one record per returned item, with an expiry spread
 * randomly between one and two days ahead. The sending flag lets only one request run at a time; a
 * call made while one is running returns without sending. ConfigHandler, bound to the main looper,
 * passes string messages with what 0 to a background task.
 */
package com.xiaomi.onetrack.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceStatus;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Identity;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

/**
 * All state is static and set up in the static block at the end, so every caller shares the same
 * in-flight flag, expiry marks and handler.
 */
public class RemoteConfigFetcher {
    public static final String TEXT_68;
    public static final String TEXT_100;
    public static final String TEXT_38;
    public static final String TEXT_4;
    public static final String TEXT_139;
    public static final String TEXT_118;
    public static final String TEXT_178;
    public static final String TEXT_236;
    /**
     * Used both as the throttle window written by markRequested and as the largest distance ahead
     * that isRefreshDue accepts for a mark.
     */
    private static final long HALF_HOUR_MS = 1800000; // 30 * 60 * 1000L;
    /**
     * applyConfigItems sets expiries at most just under two days ahead, so needsUpdate treats a
     * cached timestamp further out than this as invalid and refetches.
     */
    private static final long TWO_DAYS_MS = 172800000; // 48 * 60 * 60 * 1000L

    private static final int MODE_NONE = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_BATCH = 2;
    /**
     * Both the default and the upper bound applied by parseWeight; storeKeys writes the same value
     * as a literal 100.
     */
    private static final int DEFAULT_WEIGHT = 100;
    /**
     * Compared with the status field of a response and with Message.what in ConfigHandler.
     */
    private static final int RESULT_OK = 0;

    private static final String TEXT_211;
    private static final String TEXT_176;
    private static final String TEXT_2;
    private static final String TEXT_226;
    private static final String TEXT_250;
    private static final String TEXT_32;
    private static final String TEXT_81;
    private static final String TEXT_12;
    /**
     * True while sendConfigRequest has a request in progress; reset in its finally block.
     */
    private static AtomicBoolean sending;
    /**
     * Per key, the time before which isRefreshDue reports no refresh; only markRequested writes
     * it, and it lives in memory only.
     */
    private static ConcurrentHashMap<String, Long> expireTimes;
    private static ConfigHandler handler;
    /**
     * Created in the static block and handed out by getPendingMap; nothing in this class writes to
     * it.
     */
    private static ConcurrentHashMap<String, Boolean> pendingMap;

    public static ConcurrentHashMap<String, Boolean> getPendingMap() {
        return pendingMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Reads only the in-memory half-hour mark, not the cached entry's timestamp that needsUpdate
     * uses.
     */
    public static boolean shouldRefresh(String k) {
        return isRefreshDue(k);
    }

    /**
     * Returns false while offline, true when no cached entry exists, and otherwise true when the
     * stored timestamp has passed or lies more than two days ahead. Example: a timestamp three
     * days from now gives a difference above TWO_DAYS_MS, so the key is refetched.
     */
    private static boolean needsUpdate(String k) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.debug(StringDecoder.timer(new byte[]{}, 107), StringDecoder.timer(new byte[]{}, 37));
            return false;
        }
        StoredRecord entry = ConfigCache.getInstance().getEntry(k);
        if (entry == null) {
            return true;
        }
        long timestamp = entry.timestamp;
        return timestamp < System.currentTimeMillis() || timestamp - System.currentTimeMillis() > TWO_DAYS_MS;
    }

    /**
     * A missing mark or one already passed counts as due. Example: a mark ten minutes ahead is
     * neither negative nor above thirty minutes, so the result is false; a mark more than thirty
     * minutes ahead, which markRequested never writes, only appears after the clock moves back and
     * is treated as due.
     */
    private static boolean isRefreshDue(String str) {
        Long l = expireTimes.get(str);
        return l == null || l - System.currentTimeMillis() < 0 || l - System.currentTimeMillis() > HALF_HOUR_MS;
    }

    /**
     * Skips the network and staleness checks of needsUpdate and sends straight away; the HTTP call
     * runs on the caller's thread.
     */
    public static void fetchConfig(List list) {
        sendConfigRequest(list);
    }

    /**
     * Wraps the single key in a list so it goes through the same request path as a batch.
     */
    public static void requestConfigFor(String k) {
        if (needsUpdate(k)) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(k);
            sendConfigRequest(arrayList);
        } else {
            Logger.debug(StringDecoder2.count(new byte[]{}, 233), StringDecoder2.count(new byte[]{}, 218));
        }
    }

    /**
     * Each key becomes an object holding the key and its cached value. An exception stops the loop
     * but the array built so far is still returned; an empty list gives an empty JSON array.
     */
    private static String buildRequestJson(List<String> value) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < value.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                String str = value.get(i);
                jsonObject.put(StringDecoder.timer(new byte[]{}, 60), str);
                jsonObject.put(StringDecoder.timer(new byte[]{}, 57), ConfigCache.getInstance().getValue(str));
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Moves the work to TaskExecutor through RequestTask instead of running it on the caller's
     * thread.
     */
    public static void scheduleRequest(String value) {
        TaskExecutor.execute(new RequestTask(value));
    }

    /**
     * An empty reply or a non-zero status leaves expireTimes and the cache untouched. On success
     * the keys are marked before the items are applied, so if the nested object is absent the
     * resulting exception is logged while the keys stay marked for half an hour.
     */
    public static void parseResponse(String str, List<String> list) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject response = new JSONObject(str);
            if (response.optInt(StringDecoder2.count(new byte[]{}, 101)) != RESULT_OK) {
                return;
            }
            markRequested(list);
            applyConfigItems(response.optJSONObject(StringDecoder.timer(new byte[]{}, 211))
                    .optJSONArray(StringDecoder2.count(new byte[]{}, 197)), list);
        } catch (Exception e) {
            Logger.debug(StringDecoder2.count(new byte[]{}, 94), StringDecoder2.count(new byte[]{}, 68) + e.toString());
        }
    }

    /**
     * Gives every requested key the same mark of now plus thirty minutes, whether or not the reply
     * held an item for it.
     */
    private static void markRequested(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            expireTimes.put(list.get(i), System.currentTimeMillis() + HALF_HOUR_MS);
        }
    }

    /**
     * Returns at once when DeviceStatus reports a restriction. If another request holds the flag,
     * compareAndSet fails and this call sends nothing, so its keys are neither queued nor marked.
     */
    private static void sendConfigRequest(List<String> value) {
        Logger.debug(StringDecoder.timer(new byte[]{}, 105), StringDecoder2.count(new byte[]{}, 170) + value.toString());
        if (DeviceStatus.isRestricted(StringDecoder2.count(new byte[]{}, 46))) {
            return;
        }
        // only one request may be in flight at a time
        if (sending.compareAndSet(false, true)) {
            Map<String, String> map = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                map.put(StringDecoder.timer(new byte[]{}, 170), OaidHelper.getInstance().getOaid(context));
                map.put(StringDecoder2.count(new byte[]{}, 41), DeviceStatus.getOsVersion());
                map.put(StringDecoder2.count(new byte[]{}, 175), DeviceStatus.getRomVersion());
                map.put(StringDecoder.timer(new byte[]{}, 244), DeviceStatus.isInternational()
                        ? StringDecoder2.count(new byte[]{}, 255) : StringDecoder.timer(new byte[]{}, 105));
                map.put(StringDecoder2.count(new byte[]{}, 44), StringDecoder.timer(new byte[]{}, 143));
                map.put(StringDecoder2.count(new byte[]{}, 170), AppContext.getAppId());
                map.put(StringDecoder.timer(new byte[]{}, 15), DeviceStatus.getRegion());
                map.put(StringDecoder.timer(new byte[]{}, 42), DeviceUtil.getModel());
                map.put(StringDecoder2.count(new byte[]{}, 50), DeviceStatus.getLocale());
                // The only part of the form that depends on the requested keys; every other field
                // describes the device or the app.
                map.put(StringDecoder2.count(new byte[]{}, 55), buildRequestJson(value));
                map.put(StringDecoder.timer(new byte[]{}, 94), AppContext.getAppVersion());
                map.put(StringDecoder2.count(new byte[]{}, 185), StringDecoder2.count(new byte[]{}, 242));
                map.put(StringDecoder2.count(new byte[]{}, 191), StringDecoder.timer(new byte[]{}, 97));
                String str = Identity.getInstance().getConfigUrl();
                Logger.debug(StringDecoder.timer(new byte[]{}, 196), StringDecoder2.count(new byte[]{}, 71) + str);
                // Blocking call; its result is logged and parsed while the sending flag is still
                // held.
                String response = HttpClient.postForm(str, map, true);
                Logger.debug(StringDecoder.timer(new byte[]{122, 114, 55, 79, 106, 101, 75, 77, 54, 111, 80, 107, 115, 99, 71, 108, 120, 76, 68, 86, 112, 119, 61, 61, 10}, 143),
                        StringDecoder2.count(new byte[]{}, 126) + response);
                parseResponse(response, value);
            } catch (Exception e) {
                Logger.error(StringDecoder.timer(new byte[]{}, 139), StringDecoder.timer(new byte[]{}, 241) + e.getMessage());
            } finally {
                // Runs even when building the form, the post or parsing throws, so one failure
                // does not block every later request.
                sending.set(false);
            }
        }
    }

    /**
     * An empty or missing item array stores a default record for every requested key. Otherwise
     * each item with a non-empty key is stored through storeItem, its key is collected, and
     * removeUnchanged writes default records for requested keys the reply left out.
     */
    private static void applyConfigItems(JSONArray value, List<String> list) throws JSONException {
        Logger.debug(StringDecoder.timer(new byte[]{}, 160), StringDecoder2.count(new byte[]{}, 63));
        // entries expire at a random point between one and two days from now
        long currentTimeMillis = System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000);
        if (value == null || value.length() <= 0) {
            storeKeys(list, currentTimeMillis);
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < value.length(); i++) {
            String str;
            JSONObject item = value.optJSONObject(i);
            if (item == null) {
                // A non-object entry gets an empty key and is skipped by the check below, so
                // storeItem never sees a null item from this loop.
                str = "";
            } else {
                str = item.optString(StringDecoder2.count(new byte[]{}, 181));
            }
            Logger.debug(StringDecoder2.count(new byte[]{}, 168), StringDecoder.timer(new byte[]{}, 32) + str);
            if (!TextUtils.isEmpty(str)) {
                arrayList.add(str);
                storeItem(str, item, currentTimeMillis);
            }
        }
        removeUnchanged(list, currentTimeMillis, arrayList);
    }

    /**
     * Compares the item's version field with the cached integer for the key. When the cache holds
     * a positive value and the item is not newer, only the timestamp is refreshed. Example: cached
     * 5 and incoming 5 goes to storeCommon; incoming 6 or cached 0 falls through to the type
     * switch.
     */
    private static void storeItem(String str, JSONObject jsonObject, long j) throws JSONException {
        int i = -1;
        int optInt = jsonObject == null ? 0 : jsonObject.optInt(StringDecoder2.count(new byte[]{}, 160));
        int intValue = ConfigCache.getInstance().getIntValue(str);
        Logger.debug(StringDecoder.timer(new byte[]{}, 250),
                StringDecoder2.count(new byte[]{}, 120) + intValue + StringDecoder.timer(new byte[]{}, 96) + optInt);
        if (intValue > 0 && optInt <= intValue) {
            storeCommon(jsonObject, j);
            return;
        }
        if (jsonObject != null) {
            // A missing type field reads as 0 and takes the weighted path; -1 remains only for a
            // null item.
            i = jsonObject.optInt(StringDecoder.timer(new byte[]{}, 70));
        }
        Logger.debug(StringDecoder.timer(new byte[]{}, 209), StringDecoder.timer(new byte[]{}, 167) + i);
        // Types 0 and 1 share storeWithWeight, type 2 uses storeSingle, and any other value is
        // only logged, leaving the cache unchanged.
        if (i == 0 || i == 1) {
            storeWithWeight(jsonObject, j, optInt);
        } else if (i == 2) {
            storeSingle(jsonObject, j);
        } else {
            Logger.debug(StringDecoder2.count(new byte[]{}, 217), StringDecoder.timer(new byte[]{}, 102));
        }
    }

    /**
     * Needs one specific field on the item; without it nothing is saved. The stored extras come
     * from mergeExisting and are null when that merge throws.
     */
    private static void storeSingle(JSONObject jsonObject, long j) {
        ArrayList<StoredRecord> arrayList = new ArrayList<>();
        if (jsonObject == null || !jsonObject.has(StringDecoder2.count(new byte[]{}, 179))) {
            Logger.debug(StringDecoder.timer(new byte[]{}, 212), StringDecoder.timer(new byte[]{}, 158));
        } else {
            StoredRecord storedRecord = new StoredRecord();
            storedRecord.data = jsonObject.optString(StringDecoder.timer(new byte[]{}, 21));
            storedRecord.key = jsonObject.optString(StringDecoder2.count(new byte[]{}, 161));
            storedRecord.checksum = parseWeight(jsonObject);
            storedRecord.timestamp = j;
            storedRecord.extras = mergeExisting(storedRecord.key, jsonObject);
            arrayList.add(storedRecord);
        }
        if (arrayList.isEmpty()) {
            Logger.debug(StringDecoder2.count(new byte[]{}, 58), StringDecoder.timer(new byte[]{}, 4));
        } else {
            ConfigCache.getInstance().saveEntriesAsync(arrayList);
        }
    }

    /**
     * Writes a record holding only the key and the new expiry, refreshing how long an entry counts
     * as current without replacing its data.
     */
    private static void storeCommon(JSONObject jsonObject, long j) {
        ArrayList<StoredRecord> arrayList = new ArrayList<>();
        if (jsonObject != null) {
            StoredRecord storedRecord = new StoredRecord();
            storedRecord.key = jsonObject.optString(StringDecoder.timer(new byte[]{}, 207));
            storedRecord.timestamp = j;
            arrayList.add(storedRecord);
        }
        if (arrayList.isEmpty()) {
            Logger.debug(StringDecoder.timer(new byte[]{}, 141), StringDecoder.timer(new byte[]{}, 82));
        } else {
            ConfigCache.getInstance().saveEntriesAsync(arrayList);
        }
    }

    /**
     * Stores data, key, weight and expiry, and keeps the whole incoming item as extras.
     */
    private static void storeWithWeight(JSONObject jsonObject, long j, int i) throws JSONException {
        ArrayList<StoredRecord> arrayList = new ArrayList<>();
        if (jsonObject != null) {
            StoredRecord storedRecord = new StoredRecord();
            storedRecord.data = jsonObject.optString(StringDecoder.timer(new byte[]{}, 159));
            storedRecord.key = jsonObject.optString(StringDecoder2.count(new byte[]{}, 157));
            storedRecord.checksum = parseWeight(jsonObject);
            storedRecord.timestamp = j;
            // When the item carries no array of its own, the array from the cached extras is
            // copied into the incoming object, which then becomes the stored extras, so the
            // earlier array survives the update.
            if (!jsonObject.has(StringDecoder2.count(new byte[]{}, 134))) {
                StoredRecord entry = ConfigCache.getInstance().getEntry(storedRecord.key);
                if (!(entry == null || entry.extras == null)) {
                    if (entry.extras.optJSONArray(StringDecoder.timer(new byte[]{}, 195)) != null) {
                        jsonObject.put(StringDecoder.timer(new byte[]{}, 252),
                                entry.extras.optJSONArray(StringDecoder.timer(new byte[]{}, 118)));
                    }
                }
            }
            storedRecord.extras = jsonObject;
            arrayList.add(storedRecord);
        }
        if (arrayList.isEmpty()) {
            Logger.debug(StringDecoder.timer(new byte[]{}, 187), StringDecoder.timer(new byte[]{}, 153));
        } else {
            ConfigCache.getInstance().saveEntriesAsync(arrayList);
        }
    }

    /**
     * Missing values and values outside 0 to 100 fall back to 100. Example: 40 stays 40, while 150
     * and -5 both become 100.
     */
    private static int parseWeight(JSONObject value) {
        int i = DEFAULT_WEIGHT;
        try {
            int optInt = value.optInt(StringDecoder2.count(new byte[]{}, 30), DEFAULT_WEIGHT);
            if (optInt >= 0) {
                if (optInt <= DEFAULT_WEIGHT) {
                    i = optInt;
                }
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.timer(new byte[]{}, 64), StringDecoder.timer(new byte[]{}, 192) + e.getMessage());
        }
        return i;
    }

    /**
     * Writes the merge of the cached array and the item's array back into the incoming object and
     * returns it; any exception is logged and yields null.
     */
    private static JSONObject mergeExisting(String str, JSONObject jsonObject) {
        try {
            JSONArray jsonArray;
            StoredRecord entry = ConfigCache.getInstance().getEntry(str);
            if (entry == null || entry.extras == null) {
                jsonArray = null;
            } else {
                jsonArray = entry.extras.optJSONArray(StringDecoder.timer(new byte[]{}, 195));
            }
            jsonObject.put(StringDecoder2.count(new byte[]{}, 123),
                    mergeArrays(jsonArray, jsonObject.optJSONArray(StringDecoder2.count(new byte[]{}, 3))));
            return jsonObject;
        } catch (Exception e) {
            Logger.error(StringDecoder2.count(new byte[]{}, 176), StringDecoder2.count(new byte[]{}, 152) + e.toString());
            return null;
        }
    }

    /**
     * The existing array, taken from the cached extras, is changed in place and returned; a new
     * array is created only when there was none and an item has to be added.
     */
    private static JSONArray mergeArrays(JSONArray existing, JSONArray incoming) {
        JSONArray jsonArray = existing;
        int i = 0;
        while (incoming != null && i < incoming.length()) {
            try {
                JSONObject item = incoming.optJSONObject(i);
                // A null entry in the incoming array throws here; the catch returns whatever has
                // been merged so far and later items are dropped.
                String optString = item.optString(StringDecoder.timer(new byte[]{}, 101));
                for (int j = 0; jsonArray != null && j < jsonArray.length(); j++) {
                    if (TextUtils.equals(optString,
                            jsonArray.optJSONObject(j).optString(StringDecoder.timer(new byte[]{}, 241)))) {
                        // Only the first element with the same identifier is removed; the break
                        // also keeps the loop from continuing over indexes that shifted after
                        // remove.
                        jsonArray.remove(j);
                        break;
                    }
                }
                // An item is appended when it lacks the first field, or has the second field with
                // a value other than the fixed string; otherwise the matched old element is just
                // removed, so such an item works as a deletion.
                if (!item.has(StringDecoder.timer(new byte[]{}, 229))
                        || (item.has(StringDecoder2.count(new byte[]{}, 58))
                        && !TextUtils.equals(item.optString(StringDecoder.timer(new byte[]{}, 33)),
                        StringDecoder.timer(new byte[]{}, 96)))) {
                    if (jsonArray == null) {
                        jsonArray = new JSONArray();
                    }
                    jsonArray.put(item);
                }
            } catch (Exception e) {
                Logger.error(StringDecoder.timer(new byte[]{}, 157), StringDecoder.timer(new byte[]{}, 117) + e.toString());
                return jsonArray;
            }
            i++;
        }
        return jsonArray;
    }

    /**
     * When the reply returned as many keys as were requested nothing is written. Otherwise the
     * returned keys are removed from the caller's list, which is mutated, and the rest get default
     * records. Example: requesting a, b and c with only a returned stores default records for b
     * and c.
     */
    private static void removeUnchanged(List<String> list, long j, List<String> list2) {
        try {
            if (list.size() != list2.size()) {
                list.removeAll(list2);
                storeKeys(list, j);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.count(new byte[]{}, 255), StringDecoder2.count(new byte[]{}, 55) + e.toString());
        }
    }

    /**
     * Each record gets only the key, weight 100 and the shared expiry, with no data; a failure is
     * logged and nothing is saved.
     */
    private static void storeKeys(List<String> list, long j) {
        try {
            ArrayList<StoredRecord> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                StoredRecord storedRecord = new StoredRecord();
                storedRecord.key = list.get(i);
                storedRecord.checksum = 100;
                storedRecord.timestamp = j;
                arrayList.add(storedRecord);
            }
            ConfigCache.getInstance().saveEntriesAsync(arrayList);
        } catch (Exception e) {
            Logger.error(StringDecoder.timer(new byte[]{}, 180), StringDecoder.timer(new byte[]{}, 124) + e.toString());
        }
    }

    /**
     * Hands the object to PushScheduleTask on TaskExecutor, so the caller does not wait for it.
     */
    public static void processResponse(JSONObject value) {
        TaskExecutor.execute(new PushScheduleTask(value));
    }

    public static class ConfigHandler extends Handler {
        /**
         * Private, so the only instance is the static one built on the main looper.
         */
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.debug(StringDecoder.timer(new byte[]{}, 241), StringDecoder.timer(new byte[]{}, 192) + msg.what);
            // Other message codes are ignored, as is a code-0 message without an object.
            if (msg.what == RESULT_OK) {
                if (msg.obj != null) {
                    try {
                        // A non-String object throws ClassCastException here, which the catch
                        // below logs.
                        String str = (String) msg.obj;
                        Logger.debug(StringDecoder.timer(new byte[]{}, 237), StringDecoder2.count(new byte[]{}, 96) + str);
                        // The work goes to a background task so the main thread is not held by it.
                        TaskExecutor.execute(new MessageTask(this, str));
                    } catch (Exception e) {
                        Logger.error(StringDecoder.timer(new byte[]{}, 216), StringDecoder2.count(new byte[]{}, 80) + e.getMessage());
                    }
                } else {
                    Logger.debug(StringDecoder.timer(new byte[]{}, 86), StringDecoder.timer(new byte[]{}, 176));
                }
            }
        }
    }

    static {
        byte[] availableChars211 = {};
        TEXT_211 = StringDecoder.timer(availableChars211, 211);
        byte[] availableChars212 = {};
        TEXT_68 = StringDecoder.timer(availableChars212, 68);
        byte[] availableChars213 = {};
        TEXT_100 = StringDecoder2.count(availableChars213, 100);
        byte[] availableChars214 = {};
        TEXT_38 = StringDecoder2.count(availableChars214, 38);
        byte[] availableChars215 = {};
        TEXT_4 = StringDecoder.timer(availableChars215, 4);
        byte[] availableChars216 = {};
        TEXT_139 = StringDecoder2.count(availableChars216, 139);
        byte[] availableChars217 = {};
        TEXT_118 = StringDecoder.timer(availableChars217, 118);
        byte[] availableChars218 = {};
        TEXT_178 = StringDecoder.timer(availableChars218, 178);
        byte[] availableChars219 = {};
        TEXT_176 = StringDecoder.timer(availableChars219, 176);
        byte[] availableChars220 = {};
        TEXT_2 = StringDecoder.timer(availableChars220, 2);
        byte[] availableChars221 = {};
        TEXT_226 = StringDecoder2.count(availableChars221, 226);
        byte[] availableChars222 = {};
        TEXT_236 = StringDecoder.timer(availableChars222, 236);
        byte[] availableChars223 = {};
        TEXT_250 = StringDecoder.timer(availableChars223, 250);
        byte[] availableChars224 = {};
        TEXT_32 = StringDecoder.timer(availableChars224, 32);
        byte[] availableChars225 = {};
        TEXT_81 = StringDecoder.timer(availableChars225, 81);
        byte[] availableChars226 = {};
        TEXT_12 = StringDecoder2.count(availableChars226, 12);
        // These are set in the static block, so any static method can rely on them once the class
        // has loaded.
        sending = new AtomicBoolean(false);
        expireTimes = new ConcurrentHashMap<String, Long>();
        // Creating the handler at class load binds it to the main looper whatever thread first
        // touches the class.
        handler = new ConfigHandler(Looper.getMainLooper());
        pendingMap = new ConcurrentHashMap<String, Boolean>();
    }
}
