package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;

import java.util.Locale;

import app.quaveno.DeviceIds;
import app.sdk.core.ActivityTracker;

/**
 * What the tracker reports of the device and the app's state.
 */
public class DeviceStatus {

    public static String getAppVersion() {
        return AppContext.getAppVersion();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getMacAddress() {
        return DeviceIds.getMacAddress();
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetType(AppContext.getContext()).toString();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getSystemVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static boolean hasInternationalOverride() {
        return false;
    }

    public static boolean isInternationalOverride() {
        return false;
    }

    /** Outside mainland China. */
    public static boolean isInternational() {
        return !"CN".equalsIgnoreCase(getRegion());
    }

    /** Whether the system itself gives the advertising id. */
    public static boolean isSupported() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether the network work of a part is held back: while the device has no network. */
    public static boolean isRestricted(String tag) {
        return !NetworkUtils.isNetworkConnected();
    }

    public static boolean isAllowed(String tag) {
        return !isRestricted(tag);
    }

    /** Whether the app has no activity in front. */
    public static boolean isInBackground(String tag) {
        return ActivityTracker.getInstance().getCurrentActivity() == null;
    }
}
