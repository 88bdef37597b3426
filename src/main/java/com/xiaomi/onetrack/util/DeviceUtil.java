/*
 * Collects device identifiers and descriptive properties from telephony, settings, system
 * properties, storage statistics and a bound service, and resolves many of its sources by
 * reflection in the static initializer. Most public getters cache the first non-empty result in
 * static fields and return "" when nothing can be read; the list getters and the property readers
 * can also return null. The IMEI path runs getImeiList once per process to fill imei1 and imei2,
 * which the digest getters then hash in three ways; getMeids fills meid in the same manner. The
 * nested SignatureChecker compares one installed package's signature and derives a ROM identifier
 * from settings, build fields and files. GAIDClient binds to a service and exchanges raw Binder
 * parcels with it, and the caches use no locking, so concurrent first calls may each repeat a
 * lookup.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.event2.AppContext;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

/**
 * Holds only static members, so every field below is process-wide state shared by all callers and
 * kept for the life of the process.
 */
public class DeviceUtil {
    /**
     * Assigned as the last step of the static initializer rather than at its declaration.
     */
    private static final String TAG;

    /**
     * Upper and lower bounds for a subscriber id; isValidImsi applies the same limits as the
     * literals 6 and 15.
     */
    public static final int maxSubscriberIdLength = 15;
    public static final int minSubscriberIdLength = 6;
    /**
     * Resolved once in the static initializer and left null if resolution fails; invokeGetProperty
     * checks it before each call.
     */
    private static Method getPropertyMethod;
    /**
     * Receiver object for imeiListMethod, meidListMethod and serialBySlotMethod, obtained from a
     * static accessor on the same reflected class.
     */
    private static Object serviceInstance;
    private static Method imeiListMethod;
    private static Method meidListMethod;
    private static Method serialBySlotMethod;
    /**
     * Looked up only on API 21 and above, so it stays null on older releases and getImeisBySlot
     * then returns null.
     */
    private static Method deviceIdBySlotMethod;

    /**
     * Becomes true after the first permitted lookup whether or not any id was found, so an empty
     * result is not retried in this process.
     */
    private static volatile boolean imeiListLoaded;
    /**
     * Holds the smallest entry of the sorted id list; imei2 holds the second smallest, and both
     * stay null until getImeiList finds them.
     */
    private static volatile String imei1;
    private static volatile String imei2;
    /**
     * Set by getMeids to the smallest valid entry it finds, or to the single getter result.
     */
    private static String meid;
    private static final String IMEI1_HASH_CACHE_KEY = null;
    private static final String IMEI2_HASH_CACHE_KEY = null;
    /**
     * Required length of a valid IMEI; isValidImei tests the literal 15 directly.
     */
    private static final int imeiLength = 15;
    private static final int meidLength = 14;
    /**
     * Filled both by getSerialValue, as a side effect, and by getSerialNumber.
     */
    private static String serialNumber;
    private static String cachedGaid;
    private static String cachedProviderValue;
    private static String cachedDeviceKind;
    private static String cachedDeviceType;
    private static Boolean cachedSignatureMatch;

    /**
     * Fields ending in C cache HashUtils.digestHex results, fields ending in E cache
     * hashHexDefault results, and fields ending in D cache hashString results; each is set only
     * once its source id is non-empty.
     */
    private static String imei1HashC;
    private static String imei2HashC;
    private static String meidHashC;
    private static String serialHashC;
    private static String imei1HashE;
    private static String imei2HashE;
    private static String meidHashE;
    private static String serialHashE;
    private static String imei1HashD;
    private static String imei2HashD;
    private static String meidHashD;

    static {
        // Three independent try blocks, so a failure to resolve one reflective target leaves the
        // targets of the other blocks usable.
        try {
            getPropertyMethod = Class.forName(StringDecoder.decode(new byte[]{}, 86)).getMethod(StringDecoder.decode(new byte[]{}, 180), String.class);
        } catch (Throwable th) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 213) + th.getMessage());
        }
        try {
            // Inside this block the lookups run in order, so if one throws, every field after it
            // stays null; for example, a failure at the imeiListMethod lookup leaves
            // serviceInstance set but the three methods null.
            Class<?> reflectClass = Class.forName(StringDecoder2.decode(new byte[]{}, 219));
            serviceInstance = reflectClass.getMethod(StringDecoder2.decode(new byte[]{}, 142)).invoke(null);
            imeiListMethod = reflectClass.getMethod(StringDecoder.decode(new byte[]{}, 224));
            meidListMethod = reflectClass.getMethod(StringDecoder.decode(new byte[]{}, 108));
            serialBySlotMethod = reflectClass.getMethod(StringDecoder.decode(new byte[]{}, 147), int.class);
        } catch (Throwable th) {
            Logger.error(StringDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 2) + th.getMessage());
        }
        try {
            // The per-slot device-id method is resolved only on API 21 and newer; older devices
            // use getImeisLegacy instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                deviceIdBySlotMethod = Class.forName(StringDecoder2.decode(new byte[]{}, 83)).getMethod(StringDecoder.decode(new byte[]{}, 46), int.class);
            }
        } catch (Throwable th) {
            Logger.error(StringDecoder.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 42) + th.getMessage());
        }
        TAG = StringDecoder2.decode(new byte[]{}, 168);
    }

    /**
     * Returns the cached MEID, or runs getMeids once to fill it, and falls back to "" so callers
     * never receive null.
     */
    private static String getMeid(Context context) {
        if (!TextUtils.isEmpty(meid)) {
            return meid;
        }
        getMeids(context);
        if (!TextUtils.isEmpty(meid)) {
            return meid;
        }
        return "";
    }

    /**
     * Reads device ids through the reflected per-slot method on the TelephonyManager service; slot
     * 0 is always read, and slot 1 only when isDualSim reports two slots.
     */
    private static List<String> getImeisBySlot(Context context) {
        if (deviceIdBySlotMethod != null) {
            try {
                List<String> arrayList = new ArrayList<>();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 45));
                String imeiSlot0 = (String) deviceIdBySlotMethod.invoke(telephonyManager, 0);
                // Only ids that pass isValidImei enter the list, so the list may be empty even
                // when the calls succeed.
                if (isValidImei(imeiSlot0)) {
                    arrayList.add(imeiSlot0);
                }
                if (isDualSim()) {
                    String imeiSlot1 = (String) deviceIdBySlotMethod.invoke(telephonyManager, 1);
                    if (isValidImei(imeiSlot1)) {
                        arrayList.add(imeiSlot1);
                    }
                }
                return arrayList;
            } catch (Exception e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 187) + e.getMessage());
                return null;
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private static List<String> getImeisLegacy(Context context) {
        try {
            List<String> arrayList = new ArrayList<>();
            Class<?> cls = Class.forName(StringDecoder2.decode(new byte[]{}, 119));
            if (!isDualSim()) {
                String deviceId = ((TelephonyManager) cls.getMethod(StringDecoder.decode(new byte[]{}, 92)).invoke(null)).getDeviceId();
                if (isValidImei(deviceId)) {
                    arrayList.add(deviceId);
                }
                return arrayList;
            }
            // Both slots are read before either is validated, so an exception on slot 1 also loses
            // slot 0 and the method returns null.
            String deviceId2 = ((TelephonyManager) cls.getMethod(StringDecoder.decode(new byte[]{}, 71), int.class).invoke(null, 0)).getDeviceId();
            String deviceId3 = ((TelephonyManager) cls.getMethod(StringDecoder2.decode(new byte[]{}, 131), int.class).invoke(null, 1)).getDeviceId();
            if (isValidImei(deviceId2)) {
                arrayList.add(deviceId2);
            }
            if (isValidImei(deviceId3)) {
                arrayList.add(deviceId3);
            }
            return arrayList;
        } catch (Throwable th) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 137) + th.getMessage());
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    @SuppressWarnings("unchecked")
    private static List<String> getMeids(Context context) {
        if (PermissionUtil.canReadDeviceId(context)) {
            Method method = meidListMethod;
            if (method != null) {
                try {
                    List<String> list = (List<String>) method.invoke(serviceInstance);
                    // A single invalid entry rejects the whole service list, and control falls
                    // through to the getter path below.
                    if (list != null && list.size() > 0 && !hasInvalidMeid(list)) {
                        // Sorting in place makes meid the lexicographically smallest entry, so the
                        // same set of ids picks the same value whatever order the service returns.
                        Collections.sort(list);
                        meid = list.get(0);
                        return list;
                    }
                } catch (Exception e) {
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 44) + e.getMessage());
                }
            }
            try {
                Class<?> cls = Class.forName(StringDecoder2.decode(new byte[]{}, 121));
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 99));
                String str;
                if (cls != null) {
                    // the reflected getter differs from Android O on
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Method getter = cls.getMethod(StringDecoder2.decode(new byte[]{}, 133));
                        if (getter != null) {
                            str = (String) getter.invoke(telephonyManager);
                        } else {
                            str = null;
                        }
                    } else {
                        Method getter = cls.getMethod(StringDecoder2.decode(new byte[]{}, 107));
                        if (getter != null) {
                            str = (String) getter.invoke(telephonyManager);
                        } else {
                            str = null;
                        }
                    }
                } else {
                    str = null;
                }
                // The getter path yields at most one value, wrapped in a new one-element list.
                if (isValidMeid(str)) {
                    List<String> arrayList = new ArrayList<>();
                    arrayList.add(str);
                    meid = str;
                    return arrayList;
                }
            } catch (Throwable th) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 232) + th.getMessage());
            }
        }
        return null;
    }

    /**
     * The low four bits of screenLayout are the Android size class, where 3 is large and 4 is
     * extra large, so both count as large.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * A signature match alone counts as a television, whatever the UI mode; otherwise the low four
     * bits of uiMode must equal 4, the Android television UI mode type.
     */
    private static boolean isTelevisionDevice(Context context) {
        if (SignatureChecker.isSignatureMatch(context)) {
            return true;
        }
        return (context.getResources().getConfiguration().uiMode & 15) == 4;
    }

    /**
     * Public entry to invokeGetProperty; it can return null when the reflected property method is
     * missing or throws.
     */
    public static String getSystemProperty(String str) {
        return invokeGetProperty(str);
    }

    /**
     * The digest getters share one pattern: return the cached hash, else fetch the raw id and hash
     * it; an empty id returns "" without caching, so the next call tries again.
     */
    public static String getImei1Digest(Context context) {
        if (!TextUtils.isEmpty(imei1HashC)) {
            return imei1HashC;
        }
        String imei1 = getImei1(context);
        if (!TextUtils.isEmpty(imei1)) {
            imei1HashC = HashUtils.digestHex(imei1);
            return imei1HashC;
        }
        return "";
    }

    public static String getImei1SecondDigest(Context context) {
        if (!TextUtils.isEmpty(imei1HashE)) {
            return imei1HashE;
        }
        String imei1 = getImei1(context);
        if (!TextUtils.isEmpty(imei1)) {
            imei1HashE = HashUtils.hashHexDefault(imei1);
            return imei1HashE;
        }
        return "";
    }

    public static String getImei1ThirdDigest(Context context) {
        if (!TextUtils.isEmpty(imei1HashD)) {
            return imei1HashD;
        }
        String imei1 = getImei1(context);
        if (!TextUtils.isEmpty(imei1)) {
            imei1HashD = HashUtils.hashString(imei1);
            return imei1HashD;
        }
        return "";
    }

    /**
     * Non-empty only when getImeiList found two valid ids; a single-id device always gets "".
     */
    public static String getImei2(Context context) {
        if (!TextUtils.isEmpty(imei2)) {
            return imei2;
        }
        getImeiList(context);
        if (!TextUtils.isEmpty(imei2)) {
            return imei2;
        }
        return "";
    }

    public static String getImei2Digest(Context context) {
        if (!TextUtils.isEmpty(imei2HashC)) {
            return imei2HashC;
        }
        String imei2 = getImei2(context);
        if (!TextUtils.isEmpty(imei2)) {
            imei2HashC = HashUtils.digestHex(imei2);
            return imei2HashC;
        }
        return "";
    }

    public static String getImei2SecondDigest(Context context) {
        if (!TextUtils.isEmpty(imei2HashE)) {
            return imei2HashE;
        }
        String imei2 = getImei2(context);
        if (!TextUtils.isEmpty(imei2)) {
            imei2HashE = HashUtils.hashHexDefault(imei2);
            return imei2HashE;
        }
        return "";
    }

    public static String getImei2ThirdDigest(Context context) {
        if (!TextUtils.isEmpty(imei2HashD)) {
            return imei2HashD;
        }
        String imei2 = getImei2(context);
        if (!TextUtils.isEmpty(imei2)) {
            imei2HashD = HashUtils.hashString(imei2);
            return imei2HashD;
        }
        return "";
    }

    public static String getMeidDigest(Context context) {
        if (!TextUtils.isEmpty(meidHashC)) {
            return meidHashC;
        }
        String meid2 = getMeid(context);
        if (!TextUtils.isEmpty(meid2)) {
            meidHashC = HashUtils.digestHex(meid2);
            return meidHashC;
        }
        return "";
    }

    public static String getMeidSecondDigest(Context context) {
        if (!TextUtils.isEmpty(meidHashE)) {
            return meidHashE;
        }
        String meid2 = getMeid(context);
        if (!TextUtils.isEmpty(meid2)) {
            meidHashE = HashUtils.hashHexDefault(meid2);
            return meidHashE;
        }
        return "";
    }

    /**
     * Caches SignatureChecker.getRomIdentifier in cachedDeviceKind; an empty identifier is not
     * cached and is recomputed on each call.
     */
    public static String getPlatformId(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceKind)) {
            return cachedDeviceKind;
        }
        String romId = SignatureChecker.getRomIdentifier(context);
        if (!TextUtils.isEmpty(romId)) {
            cachedDeviceKind = romId;
            return romId;
        }
        return "";
    }

    /**
     * Wraps getSerialValue with a cache; getSerialValue already writes serialNumber, so the
     * assignment here repeats that store.
     */
    public static String getSerialNumber(Context context) {
        if (!TextUtils.isEmpty(serialNumber)) {
            return serialNumber;
        }
        String serialValue = getSerialValue(context);
        if (!TextUtils.isEmpty(serialValue)) {
            serialNumber = serialValue;
            return serialValue;
        }
        return "";
    }

    public static String getSerialDigest(Context context) {
        if (!TextUtils.isEmpty(serialHashC)) {
            return serialHashC;
        }
        String serialValue = getSerialNumber(context);
        if (!TextUtils.isEmpty(serialValue)) {
            serialHashC = HashUtils.digestHex(serialValue);
            return serialHashC;
        }
        return "";
    }

    public static String getSerialSecondDigest(Context context) {
        if (!TextUtils.isEmpty(serialHashE)) {
            return serialHashE;
        }
        String serialValue = getSerialNumber(context);
        if (!TextUtils.isEmpty(serialValue)) {
            serialHashE = HashUtils.hashHexDefault(serialValue);
            return serialHashE;
        }
        return "";
    }

    /**
     * Tries two sources in order and caches the first non-empty string; failures are only logged,
     * so the method returns "" rather than throwing.
     */
    public static String getContentProviderValue(Context context) {
        if (!TextUtils.isEmpty(cachedProviderValue)) {
            return cachedProviderValue;
        }
        try {
            // The MIME type that the ContentResolver reports for a fixed URI is itself used as the
            // value.
            String type = context.getContentResolver().getType(Uri.parse(StringDecoder2.decode(new byte[]{}, 132)));
            if (!TextUtils.isEmpty(type)) {
                cachedProviderValue = type;
                return type;
            }
            // The second source is a reflected static method that takes the ContentResolver; its
            // result counts only if it is a non-empty String.
            Object invoke = Class.forName(StringDecoder.decode(new byte[]{}, 168)).getDeclaredMethod(StringDecoder.decode(new byte[]{}, 221), ContentResolver.class).invoke(null, context.getContentResolver());
            if ((invoke instanceof String) && !TextUtils.isEmpty((String) invoke)) {
                cachedProviderValue = (String) invoke;
                return cachedProviderValue;
            }
        } catch (Throwable th) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 116) + th.getMessage());
        }
        return "";
    }

    /**
     * The limit-tracking check runs before the id is read and its refusal is not cached, so each
     * uncached call binds to the service twice, once per GAIDClient method.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        }
        if (GAIDClient.isLimitAdTrackingEnabled(context)) {
            return "";
        }
        String advertisingId = GAIDClient.getAdvertisingId(context);
        if (!TextUtils.isEmpty(advertisingId)) {
            cachedGaid = advertisingId;
            return advertisingId;
        }
        return "";
    }

    /**
     * Hashes each id from getImeiList with digestHex; it returns an empty list, never null, when
     * no ids are available or permission is missing.
     */
    public static List<String> getHashedImeis(Context context) {
        List<String> imeiList = getImeiList(context);
        List<String> arrayList = new ArrayList<>();
        if (imeiList != null && !imeiList.isEmpty()) {
            for (int i = 0; i < imeiList.size(); i++) {
                if (!TextUtils.isEmpty(imeiList.get(i))) {
                    arrayList.add(i, HashUtils.digestHex(imeiList.get(i)));
                }
            }
        }
        return arrayList;
    }

    @SuppressLint("MissingPermission")
    public static List<String> getImeiList(Context context) {
        boolean allowed = PermissionUtil.canReadDeviceId(context);
        List<String> list = null;
        if (allowed) {
            // the lookup runs only once per process
            if (imeiListLoaded) {
                // After the first lookup, a fresh list is rebuilt from the cached fields, so
                // callers can change it without affecting the cache.
                list = new ArrayList<>();
                if (!TextUtils.isEmpty(imei1)) {
                    list.add(imei1);
                }
                if (!TextUtils.isEmpty(imei2)) {
                    list.add(imei2);
                }
                return list;
            }
            // The service list is tried first; an empty or failed result falls back to the slot
            // method on API 21+ or the legacy accessors below that.
            list = getImeisFromService();
            if (list == null || list.isEmpty()) {
                list = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getImeisBySlot(context) : getImeisLegacy(context);
            }
            // Set after every attempt, successful or not, so the reflective and telephony calls
            // run at most once while permission holds.
            imeiListLoaded = true;
        }
        // Sorting fixes which id becomes imei1; for example, a result of [B, A] is sorted to [A,
        // B], giving imei1 = A and imei2 = B.
        if (list != null && !list.isEmpty()) {
            Collections.sort(list);
            imei1 = list.get(0);
            // With only one id, imei2 keeps its earlier value, which is null unless an earlier
            // call set it.
            if (list.size() >= 2) {
                imei2 = list.get(1);
            }
        }
        return list;
    }

    /**
     * Hashes each MEID with hashString after ordering the list with ServiceInfoComparator and
     * returns List.toString form, such as "[h1, h2]"; it returns "" when getMeids gives null or
     * anything throws.
     */
    public static String getHashedMeids(Context context) {
        try {
            List<String> meidList = getMeids(context);
            if (meidList != null) {
                Collections.sort(meidList, new ServiceInfoComparator());
                for (int i = 0; i < meidList.size(); i++) {
                    // The list is overwritten in place, so the raw ids in it are replaced by their
                    // hashes.
                    meidList.set(i, HashUtils.hashString(meidList.get(i)));
                }
                return meidList.toString();
            }
        } catch (Throwable th) {
            Logger.error(StringDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 118), th);
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static List<String> getImsiList(Context context) {
        if (PermissionUtil.canReadPhoneState(context)) {
            List<String> arrayList = new ArrayList<>();
            try {
                if (isDualSim()) {
                    Class<?> cls = Class.forName(StringDecoder2.decode(new byte[]{}, 142));
                    int sdkInt = Build.VERSION.SDK_INT;
                    String imsi1;
                    String imsi2;
                    // Picks one of three ways to read both slots: subscription lookups on API 22+,
                    // split at Q between the legacy and modern helpers, or per-slot static
                    // accessors below API 22.
                    if (sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 2));
                        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 187));
                        Class<?> cls2 = Class.forName(StringDecoder.decode(new byte[]{}, 159));
                        if (sdkInt < Build.VERSION_CODES.Q) {
                            // Index 0 of the helper's array is slot 0 and index 1 is slot 1.
                            imsi1 = getImsiPairLegacy(cls, cls2, telephonyManager, subscriptionManager)[0];
                            imsi2 = getImsiPairLegacy(cls, cls2, telephonyManager, subscriptionManager)[1];
                        } else {
                            imsi1 = getImsiPairModern(cls, cls2, telephonyManager, subscriptionManager)[0];
                            imsi2 = getImsiPairModern(cls, cls2, telephonyManager, subscriptionManager)[1];
                        }
                    } else {
                        String methodName = StringDecoder2.decode(new byte[]{71, 51, 52, 75, 84, 105, 116, 78, 76, 70, 107, 49, 81, 81, 61, 61, 10}, 124);
                        imsi1 = ((TelephonyManager) cls.getMethod(methodName, int.class).invoke(null, 0)).getSubscriberId();
                        imsi2 = ((TelephonyManager) cls.getMethod(StringDecoder2.decode(new byte[]{66, 109, 77, 88, 85, 122, 90, 81, 77, 85, 81, 111, 88, 65, 61, 61, 10}, 97), int.class).invoke(null, 1)).getSubscriberId();
                    }
                    // Invalid or null values become "" placeholders, so positions still match
                    // slots; for example, if only slot 1 is valid the list is ["", id].
                    arrayList.add(!isValidImsi(imsi1) ? "" : imsi1);
                    arrayList.add(!isValidImsi(imsi2) ? "" : imsi2);
                    return arrayList;
                }
                // Single-SIM devices use the default TelephonyManager and add the id only if it
                // passes isValidImsi.
                String subscriberId = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 13))).getSubscriberId();
                if (isValidImsi(subscriberId)) {
                    arrayList.add(subscriberId);
                }
                return arrayList;
            } catch (SecurityException unused) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 65));
                return null;
            } catch (Throwable th) {
                Logger.error(StringDecoder.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 177) + th.getMessage());
                return null;
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public static String getSerialValue(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        String str = null;
        if (sdkInt >= Build.VERSION_CODES.O) {
            if (PermissionUtil.canReadPhoneState(context)) {
                try {
                    Method method = Class.forName(StringDecoder.decode(new byte[]{}, 119)).getMethod(StringDecoder.decode(new byte[]{}, 201));
                    if (method != null) {
                        str = (String) method.invoke(null);
                    }
                } catch (Throwable th) {
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 16) + th.getMessage());
                }
            }
        } else {
            str = Build.SERIAL;
        }
        // Empty values and one fixed sentinel string both count as no serial and return "".
        if (!TextUtils.isEmpty(str) && !StringDecoder.decode(new byte[]{}, 202).equals(str)) {
            serialNumber = str;
            return str;
        }
        return "";
    }

    /**
     * Hashes every entry of getImsiList with hashString, including the "" placeholders of dual-SIM
     * lists, and returns the list's toString form, or "" when no list is available.
     */
    public static String getHashedImsis(Context context) {
        try {
            List<String> imsiList = getImsiList(context);
            if (imsiList != null) {
                for (int i = 0; i < imsiList.size(); i++) {
                    imsiList.set(i, HashUtils.hashString(imsiList.get(i)));
                }
                return imsiList.toString();
            }
        } catch (Throwable th) {
            Logger.error(Logger.tag(StringDecoder.decode(new byte[]{}, 129)), StringDecoder2.decode(new byte[]{}, 160), th);
        }
        return "";
    }

    /**
     * Checks in order and caches the first match: the special-ROM flag, then the television test;
     * the final default is recomputed on every call because it is never cached.
     */
    public static String getDeviceType(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceType)) {
            return cachedDeviceType;
        }
        if (isSpecialRom()) {
            cachedDeviceType = StringDecoder2.decode(new byte[]{}, 68);
            return cachedDeviceType;
        }
        if (isTelevisionDevice(context)) {
            cachedDeviceType = StringDecoder.decode(new byte[]{}, 53);
            return cachedDeviceType;
        }
        return StringDecoder.decode(new byte[]{}, 120);
    }

    public static boolean isSignatureMatched(Context context) {
        // Cached as a Boolean object so null can mean not yet checked; SignatureChecker also
        // caches the package signature it reads.
        if (cachedSignatureMatch == null) {
            cachedSignatureMatch = SignatureChecker.isSignatureMatch(context);
        }
        return cachedSignatureMatch;
    }

    /**
     * Delegates entirely to the OaidHelper singleton, with no caching here.
     */
    public static String getOaidValue(Context context) {
        return OaidHelper.getInstance().getOaid(context);
    }

    public static String getScreenResolution(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 40))).getDefaultDisplay();
        Point point = new Point();
        // getRealSize, available from API 17, reports the full display size; older releases fall
        // back to getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        // The height (point.y) is passed to the format before the width (point.x).
        return String.format(StringDecoder2.decode(new byte[]{}, 26), Integer.valueOf(point.y), Integer.valueOf(point.x));
    }

    /**
     * Same pattern as getImei2: cached value, else one getImeiList run, else "".
     */
    public static String getImei1(Context context) {
        if (!TextUtils.isEmpty(imei1)) {
            return imei1;
        }
        getImeiList(context);
        if (!TextUtils.isEmpty(imei1)) {
            return imei1;
        }
        return "";
    }

    /**
     * Returns null only when the reflected method is absent or the call throws; otherwise it
     * returns String.valueOf of whatever the method gave back.
     */
    private static String invokeGetProperty(String str) {
        try {
            Method method = getPropertyMethod;
            if (method != null) {
                return String.valueOf(method.invoke(null, str));
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 15) + e.getMessage());
        }
        return null;
    }

    /**
     * An IMEI must be non-null, exactly 15 characters long and must not match the rejection
     * pattern.
     */
    private static boolean isValidImei(String str) {
        return str != null && str.length() == 15 && !str.matches(StringDecoder2.decode(new byte[]{}, 142));
    }

    /**
     * Same test as isValidImei, but with the MEID length of 14 and a separate rejection pattern.
     */
    private static boolean isValidMeid(String str) {
        return str != null && str.length() == 14 && !str.matches(StringDecoder.decode(new byte[]{}, 205));
    }

    /**
     * Accepts lengths 6 to 15 inclusive, so a 5- or 16-character value is rejected before the
     * pattern is checked.
     */
    private static boolean isValidImsi(String str) {
        return str != null && str.length() >= 6 && str.length() <= 15 && !str.matches(StringDecoder2.decode(new byte[]{}, 83));
    }

    /**
     * Prefers a system property and falls back to Build.MODEL when the property is empty or null.
     */
    public static String getModelName() {
        try {
            String str = invokeGetProperty(StringDecoder.decode(new byte[]{}, 98));
            return TextUtils.isEmpty(str) ? getModel() : str;
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 239), e);
            return "";
        }
    }

    /**
     * Reads a property through SystemPropertyUtil with "" as the default and falls back to
     * Build.DEVICE when it is empty.
     */
    public static String getDeviceName() {
        try {
            String str = SystemPropertyUtil.get(StringDecoder.decode(new byte[]{}, 204), "");
            return TextUtils.isEmpty(str) ? Build.DEVICE : str;
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 190), e);
            return "";
        }
    }

    /**
     * Returns whatever SystemPropertyUtil gives for the property, using "" as the default when
     * unset.
     */
    public static String getCustomProperty() {
        return SystemPropertyUtil.get(StringDecoder.decode(new byte[]{}, 109), "");
    }

    public static String getAppVersionProperty() {
        try {
            return SystemPropertyUtil.get(StringDecoder2.decode(new byte[]{}, 212), "");
        } catch (Exception e) {
            Logger.error(Logger.tag(StringDecoder.decode(new byte[]{}, 161)), StringDecoder2.decode(new byte[]{}, 63), e);
            return "";
        }
    }

    /**
     * Total external-storage bytes divided by 2^30 and truncated; for example, 64,000,000,000
     * bytes gives 59. The int getters used before API 18 are widened to long before multiplying,
     * so the product cannot overflow int.
     */
    public static long getTotalStorageGb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() : (long) statFs.getBlockSize()) * (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockCountLong() : (long) statFs.getBlockCount())) / 1073741824;
    }

    /**
     * Computes the same byte total as getTotalStorageGb but rounds it to a marketed capacity with
     * roundToPowerOfTwoGb before formatting.
     */
    public static String getTotalStorageText() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeLong = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() : (long) statFs.getBlockSize()) * (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockCountLong() : (long) statFs.getBlockCount());
        return String.format(StringDecoder2.decode(new byte[]{}, 37), Long.valueOf(roundToPowerOfTwoGb(blockSizeLong)));
    }

    public static long getAvailableStorageGb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Available bytes are passed through scaleToUnit, so the unit of the result depends on the
        // magnitude; see scaleToUnit.
        return scaleToUnit((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() : (long) statFs.getBlockSize()) * (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getAvailableBlocksLong() : (long) statFs.getAvailableBlocks()));
    }

    @SuppressWarnings("unchecked")
    private static List<String> getImeisFromService() {
        if (imeiListMethod != null && !isEmulator()) {
            try {
                List<String> list = (List<String>) imeiListMethod.invoke(serviceInstance);
                if (list != null && list.size() > 0 && !hasInvalidImei(list)) {
                    return list;
                }
            } catch (Exception e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 125) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Two slots are assumed when a system property equals a fixed value or when Build.DEVICE is
     * one of seven fixed names.
     */
    private static boolean isDualSim() {
        if (StringDecoder.decode(new byte[]{}, 172).equals(invokeGetProperty(StringDecoder2.decode(new byte[]{}, 124)))) {
            return true;
        }
        String device = Build.DEVICE;
        return StringDecoder.decode(new byte[]{}, 7).equals(device) || StringDecoder.decode(new byte[]{}, 194).equals(device)
                || StringDecoder.decode(new byte[]{}, 200).equals(device) || StringDecoder.decode(new byte[]{}, 45).equals(device)
                || StringDecoder2.decode(new byte[]{}, 159).equals(device) || StringDecoder.decode(new byte[]{}, 196).equals(device)
                || StringDecoder.decode(new byte[]{}, 103).equals(device);
    }

    /**
     * Clears only the advertising-id cache, so the next getGaid call queries the service again.
     */
    public static void resetGaid() {
        cachedGaid = null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Can return null, like every invokeGetProperty caller.
     */
    public static String getSystemVersion() {
        return invokeGetProperty(StringDecoder.decode(new byte[]{}, 227));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Tries a reflected static boolean field first and, if that throws, including on unboxing a
     * null value, a reflected static method called with a key and a default of false; it returns
     * false when both fail.
     */
    private static boolean isSpecialRom() {
        try {
            Class<?> cls = Class.forName(StringDecoder2.decode(new byte[]{}, 177));
            if (cls != null) {
                return (Boolean) cls.getField(StringDecoder.decode(new byte[]{}, 36)).get(null);
            }
        } catch (Throwable th) {
            Logger.error(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 33) + th.getMessage());
        }
        try {
            Class<?> cls2 = Class.forName(StringDecoder.decode(new byte[]{}, 79));
            if (cls2 != null) {
                return (Boolean) cls2.getMethod(StringDecoder2.decode(new byte[]{}, 170), String.class, boolean.class).invoke(null, StringDecoder2.decode(new byte[]{}, 168), Boolean.FALSE);
            }
        } catch (Throwable th) {
            Logger.error(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 184) + th.getMessage());
        }
        return false;
    }

    /**
     * An empty list yields false, which is why callers also require a size above zero.
     */
    private static boolean hasInvalidImei(List<String> list) {
        for (String next : list) {
            if (!isValidImei(next)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasInvalidMeid(List<String> list) {
        for (String next : list) {
            if (!isValidMeid(next)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a two-element array for API 22 to 28; entries left null by a failure are turned into
     * "" by getImsiList's validity check.
     */
    private static String[] getImsiPairLegacy(Class<?> cls, Class<?> cls2, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] strArr = new String[2];
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // API 21 identifies subscriptions by long ids, later releases by int ids
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                // Each subscription lookup returns an array of ids for the slot, and only the
                // first id is used.
                long[] jArr = (long[]) cls2.getMethod(StringDecoder2.decode(new byte[]{}, 142), int.class).invoke(subscriptionManager, 0);
                strArr[0] = (String) cls.getMethod(StringDecoder.decode(new byte[]{}, 199), long.class).invoke(telephonyManager, jArr[0]);
            } else {
                int[] iArr = (int[]) cls2.getMethod(StringDecoder.decode(new byte[]{}, 217), int.class).invoke(subscriptionManager, 0);
                strArr[0] = (String) cls.getMethod(StringDecoder.decode(new byte[]{}, 183), int.class).invoke(telephonyManager, iArr[0]);
            }
            // When slot 0 gives an invalid value and the service method is available, both slots
            // are re-read from serialBySlotMethod and the method returns early, skipping the
            // subscription lookup for slot 1.
            if (!isValidImsi(strArr[0])) {
                Method method = serialBySlotMethod;
                if (method != null) {
                    Object instance = serviceInstance;
                    if (instance != null) {
                        strArr[0] = (String) method.invoke(instance, 0);
                        strArr[1] = (String) serialBySlotMethod.invoke(serviceInstance, 1);
                        return strArr;
                    }
                }
            }
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                long[] jArr = (long[]) cls2.getMethod(StringDecoder2.decode(new byte[]{}, 190), int.class).invoke(subscriptionManager, 1);
                strArr[1] = (String) cls.getMethod(StringDecoder.decode(new byte[]{}, 45), long.class).invoke(telephonyManager, jArr[0]);
            } else {
                int[] iArr = (int[]) cls2.getMethod(StringDecoder2.decode(new byte[]{}, 192), int.class).invoke(subscriptionManager, 1);
                strArr[1] = (String) cls.getMethod(StringDecoder2.decode(new byte[]{}, 104), int.class).invoke(telephonyManager, iArr[0]);
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 113) + e);
        }
        return strArr;
    }

    /**
     * Each slot has its own try block, so slot 1 is still read if slot 0 fails; a null id array
     * leaves that entry null.
     */
    private static String[] getImsiPairModern(Class<?> cls, Class<?> cls2, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] strArr = new String[2];
        try {
            int[] iArr = (int[]) cls2.getMethod(StringDecoder.decode(new byte[]{}, 143), int.class).invoke(subscriptionManager, 0);
            if (iArr != null) {
                strArr[0] = (String) cls.getMethod(StringDecoder.decode(new byte[]{}, 25), int.class).invoke(telephonyManager, iArr[0]);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 32) + e);
        }
        try {
            int[] iArr2 = (int[]) cls2.getMethod(StringDecoder.decode(new byte[]{}, 138), int.class).invoke(subscriptionManager, 1);
            if (iArr2 != null) {
                strArr[1] = (String) cls.getMethod(StringDecoder.decode(new byte[]{}, 202), int.class).invoke(telephonyManager, iArr2[0]);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 34) + e);
        }
        return strArr;
    }

    /**
     * Always false on API 21 and above; below that, it compares Build.DEVICE, one system property
     * and Build.MODEL with fixed values.
     */
    private static boolean isEmulator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String device = Build.DEVICE;
        String property = invokeGetProperty(StringDecoder2.decode(new byte[]{}, 156));
        // Because && binds tighter than ||, the third test requires both that device match and a
        // second property match.
        return StringDecoder.decode(new byte[]{}, 94).equals(device) || StringDecoder2.decode(new byte[]{}, 40).equals(device)
                || StringDecoder.decode(new byte[]{}, 119).equals(device) && StringDecoder2.decode(new byte[]{}, 196).equals(invokeGetProperty(StringDecoder.decode(new byte[]{}, 51)))
                || StringDecoder2.decode(new byte[]{}, 215).equals(property) || StringDecoder2.decode(new byte[]{}, 106).equals(property)
                || StringDecoder2.decode(new byte[]{}, 4).equals(property) || StringDecoder2.decode(new byte[]{}, 206).equals(property)
                || StringDecoder2.decode(new byte[]{}, 120).equals(Build.MODEL);
    }

    /**
     * Thin wrapper over invokeGetProperty, so it returns null when the reflected property method
     * is missing.
     */
    public static String getOsVersionProperty() {
        return invokeGetProperty(StringDecoder2.decode(new byte[]{}, 185));
    }

    /**
     * Rounds to a marketed capacity in decimal GB. At 8e9 bytes or more, whole GB are rounded up
     * to a power of two: 120e9 gives 120, log2 6.9, ceiling 7, so 128. Below that, it adds one:
     * 3.5e9 gives 4. If the rounded value is still below the input, for example 128.5e9, which
     * first gives 128e9, nextPowerOfTwoUnit gives 256e9, so 256.
     */
    private static long roundToPowerOfTwoGb(long bytes) {
        long rounded = (bytes >= 8000000000L ? (long) Math.pow(2.0, Math.ceil(Math.log(bytes / 1000000000L) / Math.log(2.0))) : bytes / 1000000000L + 1L) * 1000000000L;
        return (rounded < bytes ? nextPowerOfTwoUnit(bytes) : rounded) / 1000000000L;
    }

    /**
     * Divides by 1000 at most three times while the value is above 900; for example, 50e9 becomes
     * 50 and 500e6 becomes 500, so the caller gets a number without its unit.
     */
    public static long scaleToUnit(long bytes) {
        float scaled = (float) bytes;
        if (scaled > 900.0f) {
            scaled /= 1000.0f;
        }
        if (scaled > 900.0f) {
            scaled /= 1000.0f;
        }
        if (scaled > 900.0f) {
            scaled /= 1000.0f;
        }
        return (long) scaled;
    }

    /**
     * Walks the candidates 1, 2, 4 … 512, then 1000, 2000 … 512000, then 1e6 and so on, and
     * returns the first one that is at least the input; for 128.5e9 that is 256e9.
     */
    private static long nextPowerOfTwoUnit(long bytes) {
        long power = 1;
        long unit = 1;
        while (true) {
            long product = power * unit;
            if (product >= bytes) {
                return product;
            }
            power <<= 1;
            if (power > 512) {
                unit *= 1000;
                power = 1;
            }
        }
    }

    /**
     * Static helpers that read one package's signature and derive a ROM identifier; the private
     * constructor blocks instantiation.
     */
    public static class SignatureChecker {
        /**
         * A one-element array whose single entry may be null; once the array exists, a failed
         * signature read is not retried.
         */
        private static Signature[] cached;
        private static final Signature expectedSignature = new Signature(StringDecoder2.decode(new byte[]{}, 241));
        private static final String PRESET_ID = StringDecoder2.decode(new byte[]{}, 244);
        private static final String PRESET_KEY = StringDecoder2.decode(new byte[]{}, 232);
        private static final String PRESET_NAME = StringDecoder2.decode(new byte[]{}, 32);
        private static final String PRESET_FLAG = StringDecoder2.decode(new byte[]{}, 75);
        private static final String PRESET_MODEL = StringDecoder.decode(new byte[]{}, 125);

        private SignatureChecker() {
        }

        /**
         * True only when the cached signature is non-null and equals the expected one; the first
         * call does the package lookup.
         */
        public static boolean isSignatureMatch(Context context) {
            if (cached == null) {
                cached = new Signature[]{getPackageSignature(context)};
            }
            Signature[] signatureArr = cached;
            return signatureArr[0] != null && signatureArr[0].equals(expectedSignature);
        }

        /**
         * A non-empty Settings.Global value wins on API 17+. Otherwise a file is chosen from the
         * product, a property and detectRomVersion, and its first line is returned trimmed, or ""
         * on any failure.
         */
        public static String getRomIdentifier(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    String string = Settings.Global.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, 139));
                    if (!TextUtils.isEmpty(string)) {
                        return string;
                    }
                } catch (Exception unused) {
                }
            }
            try {
                String product = Build.PRODUCT;
                String property = DeviceUtil.getSystemProperty(StringDecoder2.decode(new byte[]{}, 3));
                String detectRomVersion = detectRomVersion();
                // Grouping is (version match and product excluded twice) or either of two
                // products, since && binds tighter than ||.
                boolean isRomMatch = TextUtils.equals(StringDecoder.decode(new byte[]{}, 164), detectRomVersion)
                        && !StringDecoder2.decode(new byte[]{}, 46).equals(product) && !StringDecoder.decode(new byte[]{}, 235).equals(product)
                        || StringDecoder.decode(new byte[]{}, 61).equals(product) || StringDecoder.decode(new byte[]{}, 95).equals(product);
                String version;
                // The branches are tested in order and the first match picks the source, so a
                // product that satisfies both the first and a later test always reads the
                // property.
                if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 149), product)) {
                    version = DeviceUtil.getSystemProperty(StringDecoder2.decode(new byte[]{}, 58));
                } else if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 247), product) && TextUtils.equals(StringDecoder.decode(new byte[]{}, 135), property)
                        || TextUtils.equals(StringDecoder2.decode(new byte[]{}, 227), product)) {
                    version = readFirstLine(StringDecoder.decode(new byte[]{}, 107));
                } else if (isRomMatch) {
                    version = readFirstLine(StringDecoder2.decode(new byte[]{}, 188));
                } else {
                    version = readFirstLine(StringDecoder.decode(new byte[]{}, 203));
                }
                if (!TextUtils.isEmpty(version)) {
                    return version.trim();
                }
                return "";
            } catch (Exception e) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 104), e);
                return "";
            }
        }

        /**
         * Flag 64 is PackageManager.GET_SIGNATURES; a missing package or any other exception gives
         * null.
         */
        private static Signature getPackageSignature(Context context) {
            try {
                return extractFirstSignature(context.getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 78), 64));
            } catch (Exception unused) {
                return null;
            }
        }

        private static Signature extractFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0) {
                    return signatures[0];
                }
            }
            return null;
        }

        /**
         * Reads only the first line, through a 512-character buffer; a missing file or an empty
         * file gives "", and the reader is always closed.
         */
        private static String readFirstLine(String str) {
            String line = "";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(str)), 512);
                String readLine = reader.readLine();
                if (readLine != null) {
                    line = "" + readLine;
                }
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 188), e);
            } finally {
                IoUtils.closeQuietly(reader);
            }
            return line;
        }

        /**
         * Reads an integer from a reflected instance and compares it with four static fields of
         * another class; the first equal field picks the label, and "" is returned if none match.
         */
        private static String detectRomVersion() {
            String str = "";
            try {
                Class<?> osClass = Class.forName(StringDecoder2.decode(new byte[]{}, 181));
                // The instance comes from a static no-arg method; the class object passed as
                // receiver is ignored for a static call.
                Object invoke = osClass.getMethod(StringDecoder.decode(new byte[]{}, 53)).invoke(osClass);
                int parseInt = Integer.parseInt(String.valueOf(osClass.getMethod(StringDecoder2.decode(new byte[]{}, 49)).invoke(invoke)));
                Class<?> androidClass = Class.forName(StringDecoder2.decode(new byte[]{}, 37));
                // A null field value becomes the text "null" and makes parseInt throw, which ends
                // the comparisons and leaves the result "".
                if (parseInt == Integer.parseInt(String.valueOf(getStaticFieldValue(androidClass, StringDecoder2.decode(new byte[]{}, 245))))) {
                    str = StringDecoder2.decode(new byte[]{}, 255);
                } else if (parseInt == Integer.parseInt(String.valueOf(getStaticFieldValue(androidClass, StringDecoder.decode(new byte[]{}, 226))))) {
                    str = StringDecoder.decode(new byte[]{}, 77);
                } else if (parseInt == Integer.parseInt(String.valueOf(getStaticFieldValue(androidClass, StringDecoder.decode(new byte[]{}, 237))))) {
                    str = StringDecoder2.decode(new byte[]{}, 79);
                } else if (parseInt == Integer.parseInt(String.valueOf(getStaticFieldValue(androidClass, StringDecoder.decode(new byte[]{}, 170))))) {
                    str = StringDecoder.decode(new byte[]{}, 162);
                }
            } catch (Throwable th) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 239) + th.getMessage());
            }
            return str;
        }

        @SuppressWarnings("unchecked")
        private static <T> T getStaticFieldValue(Class<?> cls, String str) {
            try {
                Field declaredField = cls.getDeclaredField(str);
                declaredField.setAccessible(true);
                return (T) declaredField.get(null);
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 1), e);
                return null;
            }
        }
    }

    /**
     * Binds to a service package and queries it synchronously; both public methods block their
     * calling thread until the binder arrives or the wait times out.
     */
    public static class GAIDClient {
        private static final String TAG = null;

        private GAIDClient() {
        }

        /**
         * Returns "" when the package is missing, binding fails or any exception occurs.
         * ServiceConnection callbacks arrive on the main thread, so the wait can only end early
         * when this is called from another thread.
         */
        public static String getAdvertisingId(Context context) {
            if (!isServiceInstalled(context)) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 255));
                return "";
            }
            AdvertisingConnection advertisingConnection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 110));
                intent.setPackage(StringDecoder.decode(new byte[]{}, 71));
                // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not
                // running.
                if (!context.bindService(intent, advertisingConnection, 1)) {
                    return "";
                }
                return new AdvertisingInterface(advertisingConnection.waitForBinder()).getIdFromRemote();
            } catch (Exception e) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 194), e);
                return "";
            } finally {
                // Unbinding in finally releases the connection on every path after the bind
                // attempt.
                context.unbindService(advertisingConnection);
            }
        }

        public static boolean isLimitAdTrackingEnabled(Context context) {
            if (!isServiceInstalled(context)) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 87));
                return false;
            }
            AdvertisingConnection advertisingConnection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 245));
                intent.setPackage(StringDecoder.decode(new byte[]{}, 213));
                if (!context.bindService(intent, advertisingConnection, 1)) {
                    return false;
                }
                return new AdvertisingInterface(advertisingConnection.waitForBinder()).queryLimitTracking(true);
            } catch (Exception e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 62), StringDecoder2.decode(new byte[]{}, 52), e);
                return false;
            } finally {
                context.unbindService(advertisingConnection);
            }
        }

        /**
         * Only the success or failure of the package lookup matters; a missing package throws
         * NameNotFoundException and gives false.
         */
        private static boolean isServiceInstalled(Context context) {
            try {
                context.getPackageManager().getPackageInfo(StringDecoder2.decode(new byte[]{}, 18), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException unused) {
                return false;
            }
        }

        /**
         * A hand-written Binder proxy that writes an interface token and uses transaction codes 1
         * and 2.
         */
        public static final class AdvertisingInterface implements IInterface {
            private IBinder remote;

            public AdvertisingInterface(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Transaction 1 sends only the interface token; readException rethrows an exception
             * reported by the remote side before the string is read.
             */
            public String getIdFromRemote() throws RemoteException {
                IBinder iBinder = this.remote;
                if (iBinder == null) {
                    return "";
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 60));
                    iBinder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Transaction 2 sends the boolean hint as an int of 1 or 0, and any non-zero reply
             * counts as true.
             */
            public boolean queryLimitTracking(boolean defaultHint) throws RemoteException {
                IBinder iBinder = this.remote;
                if (iBinder == null) {
                    return false;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 202));
                    data.writeInt(defaultHint ? 1 : 0);
                    iBinder.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Passes the binder from the ServiceConnection callback to the thread blocked in
         * waitForBinder.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int CONNECTION_TIMEOUT = 30000;
            private IBinder mBinder;
            private boolean consumed = false;

            public AdvertisingConnection() {
            }

            /**
             * Returns at once if the binder has already arrived; otherwise it waits up to 30
             * seconds, unless a disconnect has already been seen.
             */
            public IBinder waitForBinder() throws InterruptedException {
                IBinder iBinder = this.mBinder;
                if (iBinder != null) {
                    return iBinder;
                }
                if (iBinder == null && !this.consumed) {
                    synchronized (this) {
                        // notifyAll in onServiceConnected ends this wait early; if the binder is
                        // still null afterwards, an InterruptedException is thrown, which the
                        // GAIDClient methods turn into their default result.
                        wait(30000L);
                        if (this.mBinder == null) {
                            throw new InterruptedException(StringDecoder.decode(new byte[]{}, 211));
                        }
                    }
                }
                return this.mBinder;
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                synchronized (this) {
                    this.mBinder = iBinder;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // After a disconnect, waitForBinder stops waiting and returns the null binder.
                this.consumed = true;
                this.mBinder = null;
            }
        }
    }

    /** The id events carry: the advertising id where there is one, else the hashed IMEI. */
    public static String getDeviceId(Context context) {
        // The value comes from getOaidValue; only when that is empty does the first IMEI's
        // digestHex form become the id.
        String oaid = getOaidValue(context);
        return TextUtils.isEmpty(oaid) ? getImei1Digest(context) : oaid;
    }

    public static String getCarrier() {
        // Uses the context held by AppContext rather than a passed one; a null TelephonyManager
        // gives "".
        TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}
