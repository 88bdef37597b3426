/*
 * Builds an in-memory key/value table and per-group maps from Base64 text read through
 * AssetCipherLoader, at a path derived from the app id's MD5 hash, and then answers lookups
 * against them. getInstance creates one shared instance on its first call, so the context given
 * first decides what gets loaded. Each input line is split into two parts. A line without the
 * marker prefix, or any line read before a group exists, starts a new group and goes into values.
 * Later marked lines go into that group's map. Lookups return the key itself, or an empty string
 * for group lookups, when nothing matches.
 */
package app.quaveno;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class ConfigBackend {
    public static final String TAG = StringDecoder2.decode(new byte[]{}, 116);
    public static ConfigBackend instance;
    /**
     * Maps a group name (the cleaned key of the last top-level line) to a raw map of its marked
     * sub-entries, so getGroupValue must cast keys and values to String.
     */
    public HashMap<String, HashMap> groups = new HashMap<>();
    /**
     * Top-level entries, stored as cleaned key to cleaned value; every group name is also a key
     * here.
     */
    public HashMap<String, String> values = new HashMap<>();

    public ConfigBackend(Context context) {
        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, 72) + toPath(ChannelConfig.getAppId(context)));
        String value = readValue(toPath(ChannelConfig.getAppId(context)), context);
        // If the decoded text is empty, both maps stay empty and every lookup falls back to its
        // default result.
        String decode = new String(Base64Codec.decode(value));
        if (!TextUtils.isEmpty(decode)) {
            // The text is turned back into bytes with one charset and read again with a second
            // one, both named by decoded strings.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
                            new ByteArrayInputStream(
                                    decode.getBytes(
                                            Charset.forName(StringDecoder2.decode(new byte[]{}, 109))
                                    )
                            ), Charset.forName(StringDecoder.decode(new byte[]{}, 89))
                    )
            );
            try {
                // Holds the current group across lines; starting empty makes the first two-part
                // line a top-level entry even when it has the marker prefix.
                String grp = "";
                // The loop runs while the reader reports input ready; an IOException stops parsing
                // but keeps the entries already stored.
                while (reader.ready()) {
                    String line = reader.readLine();
                    if (!TextUtils.isEmpty(line)) {
                        String[] kv = line.split(StringDecoder2.decode(new byte[]{}, 59));
                        // Lines that do not split into exactly two parts are skipped.
                        if (kv != null && kv.length == 2) {
                            if (!kv[0].startsWith(StringDecoder2.decode(new byte[]{}, 73)) || grp.isEmpty()) {
                                // A repeated top-level key overwrites its value in values, while
                                // its group map keeps the sub-entries from both occurrences.
                                grp = kv[0].replaceAll(StringDecoder2.decode(new byte[]{}, 98), "");
                                values.put(grp, kv[1].replaceAll(StringDecoder.decode(new byte[]{}, 42), ""));
                            } else {
                                HashMap grps;
                                if (!groups.containsKey(grp)) {
                                    grps = new HashMap();
                                    groups.put(grp, grps);
                                } else {
                                    grps = groups.get(grp);
                                }
                                // Sub-entries keep their raw key and value with nothing stripped,
                                // and a repeated key within one group replaces the earlier value.
                                grps.put(kv[0], kv[1]);
                            }
                        }
                    }
                }
                DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, 60) + values.size());
            } catch (IOException ignore) {

            }
        } else {
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, 146));
        }
    }

    /**
     * Only the first call builds the instance; contexts passed on later calls are ignored.
     */
    public static ConfigBackend getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigBackend(context);
        }
        return instance;
    }

    /**
     * A null context yields an empty string, which leaves the configuration empty.
     */
    public static String readValue(String path, Context context) {
        if (context == null) {
            return "";
        } else {
            return AssetCipherLoader.readEntryText(context, path);
        }
    }

    /**
     * Returns the value of the first key in the group that contains key as a substring. HashMap
     * order is not fixed, so if both "user_id" and "idx" contain "id", either one may win.
     */
    public String getGroupValue(String grpName, String key) {
        if (TextUtils.isEmpty(grpName) || TextUtils.isEmpty(key)) {
            return "";
        }
        if (!groups.containsKey(grpName)) {
            return "";
        }
        HashMap kv = groups.get(grpName);
        Iterator iterator = kv.keySet().iterator();
        while (iterator.hasNext()) {
            String kname = (String) iterator.next();
            if (kname.contains(key)) {
                return (String) kv.get(kname);
            }
        }
        return "";
    }

    /**
     * In exact mode it returns the mapped value, or the key unchanged. Otherwise it scans keys
     * that hold one decoded marker while the query holds another. It splits both on separators and
     * matches when the first two parts agree: a query splitting into [p, q, r] matches a stored
     * key splitting into [p, q, s].
     */
    public String findValue(String key, boolean exact) {
        String msg = StringDecoder2.decode(new byte[]{}, 238) + key + StringDecoder2.decode(new byte[]{}, 241) + exact;
        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 81), msg);
        if (exact) {
            if (values.containsKey(key)) {
                key = values.get(key);
            }
            return key;
        }
        Iterator<String> iterator = values.keySet().iterator();
        while (iterator.hasNext()) {
            String atom = iterator.next();
            if (!atom.contains(StringDecoder2.decode(new byte[]{}, 94)) || !key.contains(StringDecoder.decode(new byte[]{}, 195))) {
                continue;
            }
            String msg2 = StringDecoder.decode(new byte[]{}, 64) + atom;
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 106), msg2);
            String[] vec1 = key.split(StringDecoder.decode(new byte[]{}, 24));
            String[] vec2 = atom.split(StringDecoder2.decode(new byte[]{}, 245));
            if (vec1.length >= 2 && vec2.length >= 2 && vec1[0].equals(vec2[0]) && vec1[1].equals(vec2[1])) {
                return values.get(atom);
            }
        }
        return key;
    }

    /**
     * A missing key comes back unchanged instead of null.
     */
    public String getValue(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        } else {
            return key;
        }
    }

    /**
     * Nests the hash into two one-character directories: a hash starting "3fa9" maps to "3", "f",
     * then "a9…", joined with the platform separator.
     */
    public final String toPath(String appId) {
        String md5 = HashUtils.md5(appId);
        return md5.substring(0, 1) + File.separator +
                md5.substring(1, 2) + File.separator +
                md5.substring(2);
    }
}
