/*
 * Keeps two in-memory setting maps, one filled from local JSON text and one from a remote map, and
 * writes each to PrefsStore as a JSON string; prepare reads stored JSON back into both maps. It
 * also offers PrefsStore readers with fixed defaults, a synchronized persistent counter, gzip
 * helpers used to unpack an asset into text through PackedAssetText, and builders for the timing
 * extras and event names passed to StatsTracker. State lives in the instance from getInstance and
 * in PrefsStore. saveLocalJson and saveRemote each update their map first and only then persist
 * it.
 */
package app.config.store;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.fbosmv.jpiteb;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.bootstrap.StringBootstrap;
import app.remote.config.cache.stats.StatsTracker;
import app.timing.TimeKeeper;
import app.core.support.base.runtime.AppContextHolder;
import app.core.support.base.runtime.TaskStartTime;
import app.core.support.util.assetcrypto.PackedAssetText;
import app.quaveno.AssetReader;
import app.quaveno.DebugLog;
import app.quaveno.HashUtils;
import app.quaveno.PrefsStore;
import app.quaveno.ServerClock;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.TextDecoder;

public class ConfigStore {

    /**
     * Filled by saveLocalJson and loadLocal, which both merge; nothing here clears it, so a key
     * missing from newer JSON keeps its older value.
     */
    public HashMap<String, Object> localValues = new HashMap<>();
    /**
     * Replaced wholesale by saveRemote but merged into by loadRemote.
     */
    public HashMap<String, Object> remoteValues = new HashMap<>();

    public static ConfigStore sInstance;

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static ConfigStore getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigStore();
        }
        return sInstance;
    }

    /**
     * Closing the gzip stream before toByteArray matters because close writes the gzip trailer, so
     * earlier bytes would be incomplete. Bytes use the platform default charset, and an
     * IOException makes the method return null.
     */
    public byte[] compress(String content) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(content.getBytes().length);
        byte[] compressedBytes = null;
        try {
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(content.getBytes());
            gzipOutputStream.close();
            compressedBytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressedBytes;
    }

    /**
     * Inflates gzip data and returns the result, or null when the failure comes before
     * toByteArray. Every path tries to close the three streams; if logging the first error itself
     * throws, the streams are closed and that logging error is rethrown.
     */
    public static byte[] decompress(byte[] compressedData) {

        ByteArrayInputStream byteIn = null;
        GZIPInputStream gzIn = null;
        ByteArrayOutputStream byteOut = null;
        byte[] decompressedBytes = null;

        try {
            byteIn = new ByteArrayInputStream(compressedData);
            gzIn = new GZIPInputStream(byteIn);

            byte[] buffer = new byte[1024];
            int offset = -1;
            byteOut = new ByteArrayOutputStream();
            // read returns how many bytes it filled, so only that many are copied; -1 marks the
            // end of the data.
            while ((offset = gzIn.read(buffer, 0, buffer.length)) != -1) {
                byteOut.write(buffer, 0, offset);
            }
            decompressedBytes = byteOut.toByteArray();

            byteOut.flush();

        } catch (Throwable t) {
            try {
                t.printStackTrace();
                DebugLog.debug(TextDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 151) + t);
            } catch (Throwable logError) {
                // close stream before passing the error on
                try {
                    if (byteOut != null) {
                        byteOut.close();
                    }
                    if (gzIn != null) {
                        gzIn.close();
                    }
                    if (byteIn != null) {
                        byteIn.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    DebugLog.debug(TextDecoder.decode(new byte[]{}, 172), TextDecoder.decode(new byte[]{}, 249) + closeError);
                }
                throw logError;
            }
            // close stream
            try {
                if (byteOut != null) {
                    byteOut.close();
                }
                if (gzIn != null) {
                    gzIn.close();
                }
                if (byteIn != null) {
                    byteIn.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                DebugLog.debug(TextDecoder.decode(new byte[]{}, 159), TextDecoder.decode(new byte[]{}, 138) + closeError);
            }
            return decompressedBytes;
        }
        // close stream
        try {
            // Reached only after the try finished, so all three streams are non-null here.
            byteOut.close();
            gzIn.close();
            byteIn.close();
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debug(TextDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 237) + t);
        }
        return decompressedBytes;
    }

    /**
     * A non-empty stored preference wins; otherwise the value comes from the jpiteb call with two
     * decoded arguments.
     */
    public String getEncryptedPair() {
        String encryptedString = PrefsStore.getString(TextDecoder.decode(new byte[]{}, 200), "");
        if (TextUtils.isEmpty(encryptedString)) {
            encryptedString = jpiteb.zAeUPEXxydfpkounCB(TextDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 245));
        }
        return encryptedString;
    }


    /**
     * Builds timing extras: milliseconds since the StatsTracker session start by ServerClock, plus
     * an execution time in seconds capped at 40. Example: exeTime 75 puts 40 under two keys plus a
     * third marker entry; exeTime 25 puts 25 under the two keys of the other branch.
     */
    public HashMap<String, Object> getExtras(String pointId, int exeTime) {
        HashMap<String, Object> params = new HashMap<>();
        // The millisecond gap is cast to int, so a gap above Integer.MAX_VALUE, about 24.8 days,
        // wraps around.
        int validTimeDifference = (int) (ServerClock.getInstance().now().getTime() - StatsTracker.getInstance().sessionStartTime);
        // Negative when the server clock reads earlier than the session start; clamped to 0.
        if (validTimeDifference < 0) {
            validTimeDifference = 0;
        }
        params.put(TextDecoder.decode(new byte[]{}, 38), validTimeDifference);

        if (exeTime == 0) {
            // Zero means the caller gave no time, so it is measured from TaskStartTime; integer
            // division truncates, so 12,999 ms becomes 12.
            exeTime = (int) ((ServerClock.getInstance().now().getTime() - TaskStartTime.get()) / 1000);
        }

        if (exeTime > 40) {
            params.put(StringDecoder.decode(new byte[]{}, 62), 40);
            params.put(StringDecoder.decode(new byte[]{}, 245), 40);
            params.put(TextDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 107));

        } else {
            params.put(TextDecoder.decode(new byte[]{}, 63), exeTime);
            params.put(StringDecoder.decode(new byte[]{}, 253), exeTime);
        }
        return params;
    }

    /**
     * Merges each top-level key of the JSON object into localValues, overwriting equal keys;
     * nested objects and arrays are stored as JSONObject and JSONArray values.
     */
    public void saveLocalJson(String str) {


        DebugLog.debug(StringDecoder.decode(new byte[]{}, 25), TextDecoder.decode(new byte[]{}, 141) + str);

        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jsonObject = new JSONObject(str);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    Object value = jsonObject.get(next);
                    localValues.put(next, value);
                    DebugLog.debug(TextDecoder.decode(new byte[]{}, 82), (TextDecoder.decode(new byte[]{}, 11) + next + StringDecoder.decode(new byte[]{}, 120) + value));
                }
            }
            // Runs even for empty input, rewriting the current map; a parse error skips it because
            // control jumps to the catch.
            persistLocal();

        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debug(TextDecoder.decode(new byte[]{}, 181), TextDecoder.decode(new byte[]{}, 66) + t);
        }

    }

    /**
     * A null or empty map leaves both memory and storage unchanged. Otherwise clear then putAll
     * drops keys absent from the new map, unlike saveLocalJson.
     */
    public void saveRemote(Map<String, Object> tempMap) {
        try {
            if (tempMap != null && tempMap.size() > 0) {
                DebugLog.debug(TextDecoder.decode(new byte[]{}, 170), TextDecoder.decode(new byte[]{}, 100) + tempMap);
                if (remoteValues != null) {
                    remoteValues.clear();
                    remoteValues.putAll(tempMap);
                } else {

                    return;
                }
                persistRemote();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debug(TextDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 13) + t);
        }
    }


    /**
     * Defaults to 1 when the preference is unset.
     */
    public int getAttemptCount() {
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 50), 1);
    }

    public int getRetryLimit() {
        // Defaults to 30 when unset.
        return PrefsStore.getInt(TextDecoder.decode(new byte[]{}, 69), 30);
    }

    /**
     * An empty map writes nothing, so the stored JSON keeps its last non-empty contents.
     */
    public void persistLocal() {
        if (localValues != null && localValues.size() > 0) {
            JSONObject json = new JSONObject(localValues);
            PrefsStore.putString(StringDecoder.decode(new byte[]{}, 196), json.toString());
        }
    }

    /**
     * Uses device wall-clock time, not ServerClock.
     */
    public void touchTimestamp() {
        TimeKeeper.getInstance().timestamp = System.currentTimeMillis();
    }

    /**
     * Like persistLocal, an empty map writes nothing.
     */
    public void persistRemote() {
        if (remoteValues != null && remoteValues.size() > 0) {
            JSONObject json = new JSONObject(remoteValues);
            PrefsStore.putString(StringDecoder.decode(new byte[]{}, 186), json.toString());
        }
    }

    /**
     * Returns the stored id if present; otherwise asks UMConfigure, stores a non-empty result, and
     * returns "" when it gives none. If the call throws, the empty value read from PrefsStore is
     * returned.
     */
    public String getUmengId(Context context) {
        String umId = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 114), "");
        if (TextUtils.isEmpty(umId)) {
            try {
                String zId = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(zId)) {

                    return "";
                }
                umId = zId;
                PrefsStore.putString(StringDecoder.decode(new byte[]{}, 176), umId);
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
        return umId;
    }

    public int getTimeoutSeconds() {
        // Defaults to 60 when unset.
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 19), 60);
    }

    /**
     * Returns null when the asset is absent or cannot be opened. Reads up to available() bytes in
     * a single read call into an array of that size.
     */
    public byte[] loadAssetBytes(String fileName, Context context) {

        if (AssetReader.existsInAssets(fileName, context)) {
            byte[] bytes = null;
            try {
                InputStream is = context.getAssets().open(fileName);
                int size = is.available();
                bytes = new byte[size];
                is.read(bytes);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return bytes;
        }
        return null;
    }

    /**
     * Synchronized on this instance so overlapping read-add-write steps through it do not lose
     * increments. An unset key starts at 0: adding 3 gives 3, adding 3 again gives 6; the new
     * total is returned.
     */
    public synchronized int addToCounter(String s, int inc) {
        int oldCounter = PrefsStore.getInt(s, 0);
        oldCounter += inc;
        PrefsStore.putInt(s, oldCounter);
        return oldCounter;
    }

    public void putInt(String s, int count) {
        PrefsStore.putInt(s, count);
    }

    /**
     * The asset name is the MD5 of a value from jpiteb; its bytes are gunzipped, read as
     * default-charset text and handed with fileKey to PackedAssetText.decodeText. Any failure,
     * including decompress returning null so new String throws, yields "".
     */
    public String fetchAndDecode(String fileKey) {

        String fileName = "";
        byte[] bytes = null;

        fileName = HashUtils.md5(jpiteb.shXTloTdCfDLyCEj());
        String base64Str = "";

        try {
            bytes = loadAssetBytes(fileName, AppContextHolder.getInstance().getContext());

            if (bytes != null) {
                bytes = decompress(bytes);
                String decompressedText = new String(bytes);
                base64Str = PackedAssetText.decodeText(decompressedText, fileKey);

            }

        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debug(TextDecoder.decode(new byte[]{}, 112), TextDecoder.decode(new byte[]{}, 39) + t);
        }

        return base64Str;
    }

    public String getStoredString() {
        // Returns "" when the preference is unset.
        String resultString = PrefsStore.getString(TextDecoder.decode(new byte[]{}, 40), "");
        return resultString;
    }

    /**
     * Falls back to StringBootstrap.decodedText when the stored value is empty or missing.
     */
    public String getCachedKey() {
        String cacheKey = PrefsStore.getString(TextDecoder.decode(new byte[]{}, 201), "");
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = StringBootstrap.decodedText;
        }
        return cacheKey;
    }

    /**
     * Starts as true, so an exception during the lookup reports the network as available; a null
     * manager or no active network gives false.
     */
    public boolean isNetworkAvailable(Context c) {
        boolean networdstatus = true;
        try {
            ConnectivityManager manager = (ConnectivityManager) c.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 104));
            if (manager == null) {
                return false;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            networdstatus = (info != null && info.isAvailable());
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 8), (StringDecoder.decode(new byte[]{}, 133) + t));
        }
        return networdstatus;
    }

    /**
     * Picks an action suffix from a fixed set of event names, then copies params into eventParams.
     * With a suffix, a composite name is built from params values and the suffix; with none, the
     * raw event name is reported.
     */
    public void reportStrings(String event, HashMap<String, String> params) {
        HashMap<String, Object> eventParams = new HashMap<String, Object>();
        String action = "";
        // map the event name to its action suffix
        if (event.equals(TextDecoder.decode(new byte[]{}, 140))) {
            action = TextDecoder.decode(new byte[]{}, 24);
        } else if (event.equals(TextDecoder.decode(new byte[]{}, 54))) {
            action = TextDecoder.decode(new byte[]{}, 13);
        } else if (event.equals(StringDecoder.decode(new byte[]{}, 194))) {
            action = StringDecoder.decode(new byte[]{}, 235);
        } else if (event.equals(StringDecoder.decode(new byte[]{}, 198))) {
            action = StringDecoder.decode(new byte[]{}, 220);
        } else if (event.equals(TextDecoder.decode(new byte[]{}, 209))) {
            action = TextDecoder.decode(new byte[]{}, 200);
        } else if (event.equals(TextDecoder.decode(new byte[]{}, 72))) {
            action = StringDecoder.decode(new byte[]{}, 132);
        }
        Set<String> keySet = params.keySet();
        Iterator<String> i = keySet.iterator();
        while (i.hasNext()) {
            String key = i.next();
            // This one key is never copied into eventParams.
            if (StringDecoder.decode(new byte[]{}, 70).equals(key)) {
                continue;
            }
            String value = params.get(key);
            // For keys containing the decoded substring, numeric text becomes an Integer ("12"
            // becomes 12), while text that fails Integer.valueOf, such as "abc", is kept as a
            // string.
            if (key.contains(StringDecoder.decode(new byte[]{}, 127)) && !TextUtils.isEmpty(value)) {
                try {
                    eventParams.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    eventParams.put(key, value);
                }
            } else {
                eventParams.put(key, value);

            }
        }

        // The action stays empty when the event matched none of the names above.
        if (action.length() > 0) {
            // Three specific events get one extra report under a name built from a params value
            // and the action, before the main report.
            if (event.equals(TextDecoder.decode(new byte[]{}, 170)) || event.equals(TextDecoder.decode(new byte[]{}, 125)) || event.equals(TextDecoder.decode(new byte[]{}, 154))) {
                StatsTracker.getInstance().report(StringDecoder.decode(new byte[]{}, 74) + params.get(TextDecoder.decode(new byte[]{}, 38)) + TextDecoder.decode(new byte[]{}, 91) + action, eventParams);
            }
            String paramValue = params.get(StringDecoder.decode(new byte[]{}, 58));
            // A params value that is missing comes back as null and is concatenated as the text
            // "null".
            String segment = action.contains(StringDecoder.decode(new byte[]{}, 226)) ? TextDecoder.decode(new byte[]{}, 55) : paramValue;
            String eventName = StringDecoder.decode(new byte[]{}, 76) + params.get(TextDecoder.decode(new byte[]{}, 241)) + TextDecoder.decode(new byte[]{}, 188) + segment + StringDecoder.decode(new byte[]{}, 32) + action;
            StatsTracker.getInstance().report(eventName, eventParams);
        } else {
            StatsTracker.getInstance().report(event, eventParams);
        }
    }

    /**
     * Merges stored JSON into localValues without clearing it; on a parse error, keys added before
     * the failure remain.
     */
    public void loadLocal() {
        try {
            String localJson = PrefsStore.getString(TextDecoder.decode(new byte[]{}, 26), "");
            if (!TextUtils.isEmpty(localJson)) {
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 65), (TextDecoder.decode(new byte[]{}, 11) + localJson));
                JSONObject jsonObject = new JSONObject(localJson);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    Object value = jsonObject.get(next);
                    localValues.put(next, value);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debug(TextDecoder.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 249) + t);
        }
    }

    /**
     * Merges rather than replaces, unlike saveRemote, so keys already in remoteValues survive
     * loading.
     */
    public void loadRemote() {
        try {
            String remoteJson = PrefsStore.getString(TextDecoder.decode(new byte[]{}, 218), "");
            if (!TextUtils.isEmpty(remoteJson)) {
                DebugLog.debug(TextDecoder.decode(new byte[]{}, 68), (StringDecoder.decode(new byte[]{}, 1) + remoteJson));
                JSONObject jsonObject = new JSONObject(remoteJson);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    Object value = jsonObject.get(next);
                    remoteValues.put(next, value);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 52), TextDecoder.decode(new byte[]{}, 100) + t);
        }

    }

    public boolean getFlag() {
        // Defaults to false when unset.
        return PrefsStore.getBoolean(TextDecoder.decode(new byte[]{}, 167), false);
    }

    /**
     * Only putParams adds entries to this map.
     */
    public HashMap<String, Object> extraParams = new HashMap<>();
    /**
     * Only clearPending touches this map.
     */
    public HashMap<String, Object> mapCache = new HashMap<>();

    /**
     * Loads local settings then remote settings; each load catches its own errors, so one failing
     * does not stop the other.
     */
    public void prepare() {
        loadLocal();
        loadRemote();
    }

    public void start() {
        touchTimestamp();
    }

    /**
     * Later values overwrite earlier ones with the same key; a null argument throws from putAll.
     */
    public void putParams(Map<String, Object> params) {
        extraParams.putAll(params);
    }

    public int getInt(String key, int defValue) {
        return PrefsStore.getInt(key, defValue);
    }

    public int getMode() {
        // Defaults to 1 when the preference is unset.
        return PrefsStore.getInt("stats_mode", 1);
    }

    public void clearPending() {
        mapCache.clear();
    }

    /**
     * Reports an "error" event with a single "message" entry; a null message is stored as null.
     */
    public void reportError(String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", message);
        StatsTracker.getInstance().report("error", params);
    }
}
