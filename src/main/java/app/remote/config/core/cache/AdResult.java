/*
 * Holds ad identifiers taken from remote config in static fields, saves them to PrefsStore and
 * adds them to error reports sent through StatsTracker. handle picks the config keys that matter
 * and passes them on to update. update fills the identifiers and merges a JSON array of records
 * matched by their type field: a matching record is replaced and anything else is appended. load
 * restores all of this from prefs. report first prunes records whose stored date has passed, at
 * most once per process, and then merges ConfigStore's mapCache before sending. The class also
 * keeps a running total of game-screen time in prefs.
 */
package app.remote.config.core.cache;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.quaveno.DebugLog;
import app.quaveno.ServerClock;
import app.remote.config.cache.stats.StatsTracker;
import app.quaveno.PrefsStore;
import app.config.store.ConfigStore;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class AdResult {

    /**
     * Set by purgeExpired on its first run once the server clock is nonzero, so later calls skip
     * pruning for the rest of the process.
     */
    public static boolean loaded = false;
    /**
     * Created lazily by getInstance; all the data fields are static, so the instance only carries
     * the instance methods.
     */
    public static AdResult instance;
    /**
     * These identifiers start empty and stay so until load or update fills them; report leaves out
     * any that are still empty.
     */
    public static String adPlacementId = "";
    public static String adSlotId = "";
    public static String adTypeId = "";
    public static String adUnitId = "";
    /**
     * Array of record objects, each found by its type field; null until load parses stored text or
     * update creates it.
     */
    public static JSONArray adRecords;

    public static void saveString(String key, String value) {
        // TextUtils.isEmpty is true for both null and "", so an empty value never overwrites a
        // value already saved.
        if (!TextUtils.isEmpty(value))
            PrefsStore.putString(key, value);
    }

    public static AdResult getInstance() {
        // The check and the creation are not locked, so two threads calling this at the same
        // moment could each build an instance.
        if (instance == null) {
            instance = new AdResult();
        }
        return instance;
    }

    public void handle(String configKey, Map<String, Object> map) {
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 70), configKey)) {
            if (map.containsKey(StringDecoder2.decode(new byte[]{}, 127))) {
                adUnitId = (String) map.get(StringDecoder2.decode(new byte[]{}, 251));
                saveString(StringDecoder2.decode(new byte[]{}, 187), adUnitId);
            }
        }
        // This branch runs independently of the one above; either of two keys sends the whole map
        // to update.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 43), configKey) || TextUtils.equals(StringDecoder2.decode(new byte[]{}, 90), configKey)) {
            update(map);
        }
    }

    public static void update(Map<String, Object> map) {
        // The three sections below apply independently, so one map can change several of them. Any
        // throwable, such as a failed String cast or a JSONException, is printed and stops the
        // remaining sections, but changes already made stay in place.
        try {
            if (map.containsKey(StringDecoder.decode(new byte[]{}, 106))) {
                adUnitId = (String) map.get(StringDecoder.decode(new byte[]{}, 237));
                saveString(StringDecoder2.decode(new byte[]{}, 146), adUnitId);
            }

            if (map.containsKey(StringDecoder2.decode(new byte[]{}, 129))) {
                String type = (String) map.get(StringDecoder2.decode(new byte[]{}, 237));
                String value = (String) map.get(StringDecoder2.decode(new byte[]{}, 32));

                // The type decides which of the three fields receives the value; an unknown type
                // is ignored and nothing is saved.
                if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 27), type)) {
                    adTypeId = value;
                    saveString(StringDecoder.decode(new byte[]{}, 50), adTypeId);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 255), type)) {
                    adPlacementId = value;
                    saveString(StringDecoder.decode(new byte[]{}, 241), adPlacementId);
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 111), type)) {
                    adSlotId = value;
                    saveString(StringDecoder.decode(new byte[]{}, 149), adSlotId);
                }
            }

            if (map.containsKey(StringDecoder.decode(new byte[]{}, 43))) {
                String type = (String) map.get(StringDecoder2.decode(new byte[]{}, 251));

                // Any of these parts missing from the map stays "" in the record.
                String value = "";
                String slotId = "";
                // This local shadows the static adUnitId, so this section never changes the static
                // field.
                String adUnitId = "";
                if (map.containsKey(StringDecoder2.decode(new byte[]{}, 232))) {
                    value = (String) map.get(StringDecoder.decode(new byte[]{}, 192));
                }

                if (map.containsKey(StringDecoder2.decode(new byte[]{}, 7))) {
                    adUnitId = (String) map.get(StringDecoder.decode(new byte[]{}, 13));
                }

                if (map.containsKey(StringDecoder2.decode(new byte[]{}, 12))) {
                    slotId = (String) map.get(StringDecoder2.decode(new byte[]{}, 124));
                }


                boolean needNew = true;
                // Linear scan in which the first record whose type matches is overwritten in full,
                // and break leaves later duplicates alone. With records of types A and B, an
                // incoming B overwrites the second record and the length stays 2, while an
                // incoming C is appended and the length becomes 3.
                if (adRecords != null && adRecords.length() > 0) {
                    for (int i = 0; i < adRecords.length(); i++) {
                        JSONObject obj = (JSONObject) adRecords.get(i);

                        if (obj.has(StringDecoder2.decode(new byte[]{}, 27))) {
                            String objType = obj.getString(StringDecoder2.decode(new byte[]{}, 101));
                            if (TextUtils.equals(objType, type)) {
                                obj.put(StringDecoder.decode(new byte[]{}, 135), type);
                                obj.put(StringDecoder.decode(new byte[]{}, 119), value);
                                obj.put(StringDecoder.decode(new byte[]{}, 121), adUnitId);
                                obj.put(StringDecoder.decode(new byte[]{}, 5), slotId);

                                needNew = false;
                                break;
                            }
                        }
                    }
                } else if (adRecords == null) {
                    adRecords = new JSONArray();
                }
                if (needNew) {
                    JSONObject newObj = new JSONObject();
                    newObj.put(StringDecoder2.decode(new byte[]{}, 217), type);
                    newObj.put(StringDecoder.decode(new byte[]{}, 250), value);
                    newObj.put(StringDecoder2.decode(new byte[]{}, 134), adUnitId);
                    newObj.put(StringDecoder.decode(new byte[]{}, 155), slotId);
                    adRecords.put(newObj);
                }

                // The whole array is serialised again and saved on every merge.
                saveString(StringDecoder2.decode(new byte[]{}, 233), adRecords.toString());
            }


        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    /**
     * Every value put into this map is a String; the error code goes in as text, so 3 becomes "3".
     */
    public void report(int errCode) {
        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 51));
        HashMap map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 89), errCode + "");

        if (!TextUtils.isEmpty(adUnitId)) {
            map.put(StringDecoder2.decode(new byte[]{}, 67), adUnitId);
        }
        if (!TextUtils.isEmpty(adTypeId)) {
            map.put(StringDecoder2.decode(new byte[]{}, 193), adTypeId);
        }
        if (!TextUtils.isEmpty(adPlacementId)) {
            map.put(StringDecoder2.decode(new byte[]{}, 144), adPlacementId);
        }
        if (!TextUtils.isEmpty(adSlotId)) {
            map.put(StringDecoder.decode(new byte[]{}, 149), adSlotId);
        }

        if (adRecords != null && adRecords.length() > 0) {

            // Pruning runs before the records are attached; the second length check covers a prune
            // that removed every record.
            purgeExpired();

            if (adRecords.length() > 0) {
                map.put(StringDecoder.decode(new byte[]{}, 171), adRecords.toString());
            }
        }


        // mapCache entries are merged last, so they overwrite any same-named keys placed above.
        HashMap addMap = ConfigStore.getInstance().mapCache;
        if (addMap != null && addMap.size() > 0) {
            map.putAll(addMap);
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 40) + addMap.size());
        }
        StatsTracker.getInstance().report(StringDecoder2.decode(new byte[]{}, 147), map);

    }


    /**
     * Unlike report, this keeps errCode as an Integer; the map is only returned and is not sent
     * from here.
     */
    public HashMap<String, Object> buildParams(int errCode, String errName, String errDesc) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 46), errCode);
        map.put(StringDecoder2.decode(new byte[]{}, 82), errName);
        map.put(StringDecoder2.decode(new byte[]{}, 120), errDesc);
        return map;
    }

    private static final String DURATION_KEY = "stats_duration";

    /** Adds time spent on the game screen to what the next summary sends. */
    public synchronized void addDuration(int millis) {
        // takeDuration reads the stored total and resets it to 0, then the sum is written back.
        // For example, a stored 500 plus an added 200 saves 700. Both methods synchronise on this
        // instance, so the read and the write cannot interleave with another call.
        PrefsStore.putLong(DURATION_KEY, takeDuration() + millis);
    }

    /** The time on the game screen that no summary has sent yet; it then counts from 0 again. */
    public synchronized long takeDuration() {
        long duration = PrefsStore.getLong(DURATION_KEY, 0);
        PrefsStore.putLong(DURATION_KEY, 0);
        return duration;
    }

    public void load() {
        // Prefs that are missing come back as "".
        adUnitId = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 145), "");
        adTypeId = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 36), "");
        adPlacementId = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 176), "");
        adSlotId = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 68), "");
        String recs = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 151), "");
        if (recs.length() > 0) {
            try {
                // Text that will not parse leaves adRecords as it was, either null or the earlier
                // array.
                adRecords = new JSONArray(recs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void purgeExpired() {


        // Returns without setting loaded, so a later call tries again once the server clock
        // reports a nonzero time.
        if (ServerClock.getInstance().now().getTime() == 0) {
            return;
        }
        if (loaded) {
            return;
        }

        loaded = true;
        if (adRecords != null && adRecords.length() > 0) {
            for (int i = 0; i < adRecords.length(); i++) {
                JSONObject head = null;
                try {
                    head = (JSONObject) adRecords.get(i);
                    if (head.has(StringDecoder.decode(new byte[]{}, 210))) {
                        String date = head.getString(StringDecoder.decode(new byte[]{}, 142));
                        // The stored date and today's date are split into parts and compared as
                        // integers, with the first part weighted most. For example, today 5,3,10
                        // against a stored 5,2,28 gives an equal first part and 3 > 2, so the
                        // record is removed. A part that fails to parse, or a missing part,
                        // throws; the catch below keeps that record and moves on to the next.
                        String[] dates = date.split(StringDecoder2.decode(new byte[]{}, 204));

                        Date d = new Date(ServerClock.getInstance().now().getTime());
                        SimpleDateFormat formatter = new SimpleDateFormat(
                                StringDecoder2.decode(new byte[]{}, 43));

                        // 格式化时间
                        String _date = formatter.format(d);

                        String[] noDates = _date.split(StringDecoder2.decode(new byte[]{}, 116));

                        if ((Integer.parseInt(noDates[0]) > Integer.parseInt(dates[0]))
                                || (Integer.parseInt(noDates[0]) == Integer.parseInt(dates[0]) && Integer.parseInt(noDates[1]) > Integer.parseInt(dates[1]))
                                || (Integer.parseInt(noDates[0]) == Integer.parseInt(dates[0]) && Integer.parseInt(noDates[1]) == Integer.parseInt(dates[1]) && Integer.parseInt(noDates[2]) > Integer.parseInt(dates[2]))
                        ) {

                            // JSONArray.remove needs API 19, so below that level expired records
                            // stay. The i-- makes sure the record that shifts into index i is
                            // still checked.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                adRecords.remove(i);
                                i--;
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
