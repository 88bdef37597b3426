/*
 * Each accessor opens the private "onetrack" SharedPreferences through AppContext, so
 * AppContext.init must have run first. Writes use apply, which updates the in-memory values at
 * once and saves them to disk asynchronously.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.event2.AppContext;

/**
 * The tracker's own settings: the encrypted keys, the cloud config and its expiry, and the account.
 */
public class PrefsStore {

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("onetrack", Context.MODE_PRIVATE);
    }

    /**
     * readConfig and writeConfig use the "keys" entry; getConfig and setConfig use "config".
     */
    public static String readConfig() {
        return prefs().getString("keys", "");
    }

    public static void writeConfig(String value) {
        prefs().edit().putString("keys", value).apply();
    }

    public static String getConfig() {
        return prefs().getString("config", "");
    }

    public static void setConfig(String value) {
        prefs().edit().putString("config", value).apply();
    }

    public static void setConfigInfo(String value) {
        prefs().edit().putString("config_info", value).apply();
    }

    public static long getExpireTime() {
        // Returns 0 when nothing has been stored, so any current timestamp is later than it.
        return prefs().getLong("expire_time", 0);
    }

    public static void setExpireTime(long time) {
        prefs().edit().putLong("expire_time", time).apply();
    }

    public static void setLastUpdateTime(long time) {
        prefs().edit().putLong("last_update", time).apply();
    }

    public static void setLastEventTime(long time) {
        prefs().edit().putLong("last_event", time).apply();
    }

    public static String getTimezone() {
        // Falls back to the device's current default time zone id when nothing has been stored.
        return prefs().getString("timezone", java.util.TimeZone.getDefault().getID());
    }

    public static String getAccountId() {
        return prefs().getString("account_id", "");
    }

    public static String getAccountName() {
        return prefs().getString("account_name", "");
    }
}
