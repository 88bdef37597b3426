/*
 * Answers device and app identity queries as static calls, taking the application context from a
 * shared holder so callers need none. Several getters are alternate names over one source: three
 * return the secure-settings id, one returns the legacy id, and two return the model. Other values
 * are fetched from helper classes, the game hub, the device-id manager, the config store or the
 * system, and this class stores none of them. The only exception is the fallback id, which is
 * generated once and then kept in preferences.
 */
package com.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import app.config.store.ConfigStore;
import app.core.support.base.runtime.AppContextHolder;
import app.device.id.DeviceIdManager;
import app.quaveno.DeviceIds;
import app.quaveno.HashUtils;
import app.quaveno.PrefsStore;
import app.sdk.game.GameHub;

/**
 * The device's identifiers and state, read from the system for the parts that ask without a context.
 */
public class DeviceInfo {
    /**
     * Preference key under which the generated fallback id is stored.
     */
    private static final String FALLBACK_KEY = "fallback_device_id";

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    /** The secure-settings id of the device. */
    public static String getSecureId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing setting gives an empty string, so this never returns null.
        return id == null ? "" : id;
    }

    public static String getCachedDeviceId() {
        return getSecureId();
    }

    public static String getCachedId() {
        return getSecureId();
    }

    public static String getPrimaryId() {
        return getSecureId();
    }

    /** The IMEI, where the system still gives it. */
    public static String getLegacyId() {
        return DeviceIds.getImei(context());
    }

    public static String getDeviceIdentifier() {
        return getLegacyId();
    }

    public static String getSecondaryId() {
        String id = DeviceIds.getSubscriberId(context());
        // The same empty-string rule applies to a missing subscriber id.
        return id == null ? "" : id;
    }

    public static String getDeviceTag() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceType() {
        return DeviceIds.getDeviceType(context());
    }

    public static String getTypedId(String type) {
        return DeviceIds.getMacAddress();
    }

    /** The advertising id of the ad SDK, "" until it has one. */
    public static String getModernId() {
        return GameHub.getInstance().getOaid();
    }

    public static String getModernTag() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** A random id, made once and kept. */
    public static String getFallbackId() {
        // The first call stores a new random UUID; later calls read back the stored one.
        String id = PrefsStore.getString(FALLBACK_KEY, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsStore.putString(FALLBACK_KEY, id);
        }
        return id;
    }

    public static String getDeviceHash() {
        // MD5 of the secure id through HashUtils, so it changes only when that id changes.
        return HashUtils.md5(getSecureId());
    }

    /** The id that the device-id manager settled on. */
    public static String readStoredPreference() {
        // Reads the manager's current id field directly and turns null into an empty string.
        String id = DeviceIdManager.getInstance().currentId;
        return id == null ? "" : id;
    }

    public static String getAppToken() {
        return ConfigStore.getInstance().getUmengId(context());
    }

    public static String getWifiSsid() {
        return GameHub.getInstance().getWifiSSID();
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static int getChargingPlugType() {
        // With a null receiver, registerReceiver registers nothing and returns the last sticky
        // battery intent. If there is none, 0 is returned, the same value EXTRA_PLUGGED uses for
        // running on battery. Otherwise the result is a BatteryManager plug constant, such as 1
        // for AC or 2 for USB.
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    public static int getBatteryLevel() {
        return GameHub.getInstance().getCurBatteryLev();
    }
}
