/*
 * Handles crash SDK callbacks. Crash stats and restart events are only written to the debug log.
 * Callback info for a stage is found by reading private static fields of a class looked up by name
 * through reflection. That info comes from one of three places: a reflected static method, a
 * registered UMCrashCallback, or a JSON string built from a static list of entries. When a log is
 * generated, the last resumed page name is passed to analytics.
 */
package app.core.crash;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.umeng.UmengAnalytics;
import app.quaveno.DebugLog;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class UmCrashClient implements ICrashClient{
    @Override
    public void onAddCrashStats(String tag, int count, int useCrashRestart) {
        // Only logs the values; nothing here stores or acts on the counts.
        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 5) + tag + StringDecoder.decode(new byte[]{}, 238) + count + StringDecoder.decode(new byte[]{}, 193) + useCrashRestart);
    }

    @Override
    public void onCrashRestarting(boolean isRestarting) {
        // The restart flag is only logged; restarting is not blocked or changed here.
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 237) + isRestarting);
    }

    @Override
    public String onGetCallbackInfo(String stage, boolean subStage) {
        // Declared outside the first try so the second block, which builds JSON, can use the list
        // read by reflection.
        ArrayList entries;
        try {
            // Reads private static state of a class looked up by name
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, 197));
            // Each get(null) needs a static field, and setAccessible is needed because the fields
            // are private; a missing field or a wrong cast throws and ends in the catch below with
            // null.
            Field entriesField = cls.getDeclaredField(StringDecoder2.decode(new byte[]{}, 7));
            entriesField.setAccessible(true);
            entries = (ArrayList) entriesField.get(null);

            Field callbackField = cls.getDeclaredField(StringDecoder2.decode(new byte[]{}, 249));
            callbackField.setAccessible(true);
            UMCrashCallback umCrashCallback = (UMCrashCallback) callbackField.get(null);

            Field contextField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, 134));
            contextField.setAccessible(true);
            Context context = (Context) contextField.get(null);

            // The size is logged as null when the list field is unset.
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 234) + (entries == null ? null : entries.size()) + StringDecoder.decode(new byte[]{}, 45) + umCrashCallback + StringDecoder.decode(new byte[]{}, 65) + context);

            // One stage skips both branches and falls through to the JSON building below; every
            // other stage returns from inside this try.
            if (!StringDecoder.decode(new byte[]{}, 172).equals(stage)) {
                if (StringDecoder.decode(new byte[]{}, 154).equals(stage)) {
                    // Looks up a static method taking a Context and calls it with the context read
                    // above; its string is returned unchanged.
                    Method callbackInfoMethod = cls.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 245), Context.class);
                    callbackInfoMethod.setAccessible(true);
                    String callbackInfo = (String) callbackInfoMethod.invoke(null, context);
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, 243), StringDecoder2.decode(new byte[]{}, 4) + callbackInfo);
                    return callbackInfo;
                } else if (StringDecoder2.decode(new byte[]{}, 55).equals(stage)) {
                    // With no callback registered, this stage yields null.
                    if (umCrashCallback != null) {
                        String callbackContent = umCrashCallback.onCallback();
                        if (callbackContent == null) {
                            return null;
                        } else {
                            // Content longer than 256 bytes is cut to that size
                            int callbackLength = callbackContent.trim().getBytes().length;
                            if (callbackLength > 256) {
                                callbackContent = UMCrashUtils.splitByByte(callbackContent, 256);
                            }
                            return callbackContent;
                        }
                    }
                    return null;
                }
                // Any stage matching none of the three gives null.
                return null;
            }
        } catch (Throwable tr) {
            // Any failure, such as a missing class, field or method, ends the call with null after
            // logging.
            tr.printStackTrace();
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 125) + tr);
            return null;
        }

        try {
            // A null or empty list means there is nothing to report, so null is returned instead
            // of an empty JSON array.
            if (null == entries) {
                return null;
            }

            if (entries.size() <= 0) {
                return null;
            }

            // Two fixed header fields go first, then the array of entries.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder2.decode(new byte[]{}, 65), 0);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 26));
            JSONArray entryArray = new JSONArray();

            // Null entries are skipped, so the array can be shorter than the list; a non-String
            // element throws on the cast and the outer catch returns null.
            for (int i = 0; i < entries.size(); i++) {
                String entry = (String) entries.get(i);
                if (null != entry) {
                    JSONObject entryObject = new JSONObject();
                    entryObject.put(StringDecoder2.decode(new byte[]{}, 15), entry);
                    entryArray.put(entryObject);
                }
            }

            jsonObject.put(StringDecoder2.decode(new byte[]{}, 10), entryArray);

            String dataString = jsonObject.toString();

            // Logging is guarded on its own so that a failure there cannot lose the built result.
            try {
                Log.i(StringDecoder.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 87) + dataString);
            } catch (Throwable ignored) {
            }
            return dataString;
        } catch (Throwable tr) {
            return null;
        }
    }

    @Override
    public void onLogGenerated(File logFile, String strLastResumeName) {
        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 40) + strLastResumeName + StringDecoder2.decode(new byte[]{}, 105) + logFile.toString());
        // Sends the last resumed page name to analytics whenever a crash log is written.
        UmengAnalytics.reportPageEvent(strLastResumeName);
    }

    @Override
    public File onBeforeUploadLog(File logFile) {
            // Returns the same file, so the upload goes ahead with the original log.
            return logFile;
    }

    @Override
    public void onClientProcessLogGenerated(String s, File file, String s1) {

    }
}
