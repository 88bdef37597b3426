/*
 * Wraps the Umeng game analytics SDK: init configures it once from two manifest meta-data values
 * and the cached device id, then registers a crash client. The report methods build a parameter
 * map of device identifiers and timing values and pass it to sendEvent, which forwards it to
 * MobclickAgent using the context held by ActivityTracker. The shared state is the init flag and
 * init timestamp, so init should run before any timing-based report.
 */
package app.analytics.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.deviceinfo.DeviceInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.sdk.core.ActivityTracker;
import app.sdk.core.Reporter;
import ads.nativead.embedded.EventTracker;
import app.quaveno.DebugLog;
import app.quaveno.DeviceUtils;
import app.core.crash.UmCrashClient;

public class UmengAnalytics {
    public static final String keyPrefix = StringDecoder2.decode(new byte[]{}, 221);

    /**
     * Set once by init and zero until then; buildTimingParams measures elapsed time from it.
     */
    private static long initTime = 0;

    /**
     * Written only by reportEventNoParams, for one particular event name.
     */
    private static String cachedWifiSsid = "";

    private static boolean initialized = false;

    public static void init(Context context) {
        // The flag is set before the SDK calls, so if a call below throws, later init calls still
        // return here and do not retry.
        if (initialized) {
            return;
        }
        initialized = true;
        initTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        String metaDataString = DeviceUtils.getMetaDataString(context, StringDecoder.decode(new byte[]{}, 16));
        String metaDataString2 = DeviceUtils.getMetaDataString(context, StringDecoder2.decode(new byte[]{}, 210));
        String deviceIdentifier = DeviceInfo.getCachedDeviceId();
        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 72), StringDecoder2.decode(new byte[]{}, 213) + deviceIdentifier);
        UMConfigure.init(context, metaDataString, deviceIdentifier, 1, metaDataString2);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        // In manual page mode the app has to report page starts and ends itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        initCrashReporter();
    }

    /**
     * Entries from the caller's map are copied last, so they override device fields that use the
     * same key. Empty identifiers are left out, but the secure id and app token are always put.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> map) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, 70), DeviceInfo.getSecureId());
        if (!TextUtils.isEmpty(DeviceInfo.getDeviceIdentifier())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 68), DeviceInfo.getDeviceIdentifier());
        }
        if (!TextUtils.isEmpty(DeviceInfo.readStoredPreference())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 55), DeviceInfo.readStoredPreference());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 43), DeviceInfo.getAppToken());
        if (map != null) {
            for (String str : map.keySet()) {
                hashMap.put(str, map.get(str));
            }
        }
        return hashMap;
    }

    /**
     * A duration of 0 makes buildTimingParams compute the duration from Reporter's start time
     * instead.
     */
    public static void reportPageDuration(String str, int i) {
        Log.i(StringDecoder.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 127) + str);
        sendEvent(str, buildTimingParams(str, i));
    }

    // Registers the crash client through a reflectively looked-up static method.
    private static void initCrashReporter() {
        try {
            UmCrashClient nativeAdListener = new UmCrashClient();
            Class cls = Class.forName(StringDecoder.decode(new byte[]{}, 59));
            Method method = cls.getMethod(StringDecoder.decode(new byte[]{}, 186), new Class[]{ICrashClient.class});
            // The method is invoked with a null receiver, so it must be static. Any failure, such
            // as a missing class, ends in the Throwable catch, so init never fails here.
            method.invoke(null, new Object[]{nativeAdListener});
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 101));
        } catch (Throwable th) {
            th.printStackTrace();
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 143) + th);
        }
    }

    /**
     * Caller entries are applied after the timing fields and replace any with the same key.
     */
    public static void reportEvent(String str, Map<String, Object> map) {
        HashMap<String, Object> params = buildTimingParams(str, 0);
        if (map != null) {
            params.putAll(map);
        }
        sendEvent(str, params);
    }

    public static void reportPageEvent(String str) {
        Log.d(StringDecoder.decode(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 37) + str);
        // Nothing is sent when no EventTracker instance exists.
        EventTracker adResultEvent = EventTracker.instance;
        if (adResultEvent != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecoder.decode(new byte[]{}, 130), str);
            hashMap.put(StringDecoder2.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 195));
            EventTracker.instance.send(StringDecoder.decode(new byte[]{}, 111), hashMap);
        }
    }

    /**
     * Does the same as buildBaseParams but with different key strings. sendEvent passes every
     * non-null map through here, so maps from buildTimingParams end up with a second set of device
     * fields.
     */
    public static HashMap<String, Object> buildEventParams(Map<String, Object> map) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[]{}, 149), DeviceInfo.getSecureId());
        if (!TextUtils.isEmpty(DeviceInfo.getDeviceIdentifier())) {
            hashMap.put(StringDecoder2.decode(new byte[]{}, 34), DeviceInfo.getDeviceIdentifier());
        }
        if (!TextUtils.isEmpty(DeviceInfo.readStoredPreference())) {
            hashMap.put(StringDecoder2.decode(new byte[]{}, 227), DeviceInfo.readStoredPreference());
        }
        hashMap.put(StringDecoder.decode(new byte[]{}, 54), DeviceInfo.getAppToken());
        if (map != null) {
            for (String str : map.keySet()) {
                hashMap.put(str, map.get(str));
            }
        }
        return hashMap;
    }

    public static void sendEvent(String str, Map<String, Object> map) {
        Log.i(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 191) + str + StringDecoder.decode(new byte[]{}, 102) + map);
        Context context = ActivityTracker.getInstance().getContext();
        // Without a tracked context the event is dropped. A null map uses onEvent, which attaches
        // no device fields.
        if (context != null) {
            if (map != null) {
                MobclickAgent.onEventObject(context, str, buildEventParams(map));
            } else {
                MobclickAgent.onEvent(context, str);
            }
        }
    }

    // Adds the elapsed time since init and a duration in seconds, capped at 40.
    private static HashMap<String, Object> buildTimingParams(String str, int i) {
        HashMap<String, Object> params = buildBaseParams((Map<String, String>) null);
        // A negative difference, which happens when the clock moves backwards, is clamped to 0.
        int currentTimeMillis = (int) (System.currentTimeMillis() - initTime);
        if (currentTimeMillis < 0) {
            currentTimeMillis = 0;
        }
        params.put(StringDecoder.decode(new byte[]{}, 207), currentTimeMillis);
        // With i=0 and Reporter started 95 s ago, the duration is 95, which exceeds 40. It is
        // stored as 40 and "40", plus an extra marker entry. With i=12, the values 12 and "12" are
        // stored.
        int currentTimeMillis2 = i == 0 ? (int) ((System.currentTimeMillis() - Reporter.getStartTime()) / 1000) : i;
        if (currentTimeMillis2 > 40) {
            params.put(StringDecoder2.decode(new byte[]{}, 90), 40);
            params.put(StringDecoder.decode(new byte[]{}, 139), "" + 40);
            params.put(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 206));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 116), currentTimeMillis2);
            params.put(StringDecoder2.decode(new byte[]{}, 127), "" + currentTimeMillis2);
        }
        return params;
    }

    public static void reportEventNoParams(String str) {
        // The SSID is read only for this one event name, before the event is sent.
        if (StringDecoder2.decode(new byte[]{}, 120).equals(str)) {
            cachedWifiSsid = DeviceInfo.getWifiSsid();
        }
        sendEvent(str, buildTimingParams(str, 0));
    }
}
