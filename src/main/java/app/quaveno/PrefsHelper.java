/*
 * Each call opens its file again, in private mode, through AppContextHolder's context, so the
 * holder must have a context before any call. Writes use apply, which updates the in-memory values
 * at once and writes to disk in the background.
 */
package app.quaveno;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.support.base.runtime.AppContextHolder;

/**
 * Values kept in a named preferences file (the app's default one when the name is ""); a value of another type
 * reads as the default.
 */
public class PrefsHelper {

    private static SharedPreferences file(String name) {
        Context context = AppContextHolder.getInstance().getContext();
        // TextUtils.isEmpty is true for null as well as "", so both use the file named after the
        // package.
        return context.getSharedPreferences(TextUtils.isEmpty(name) ? context.getPackageName() : name,
                Context.MODE_PRIVATE);
    }

    /**
     * The default here is always false; there is no parameter for it.
     */
    public static boolean getBoolean(String key, String fileName) {
        try {
            return file(fileName).getBoolean(key, false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    public static int getInt(String key, String fileName, int defValue) {
        try {
            return file(fileName).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static long getLong(String key, String fileName, long defValue) {
        try {
            return file(fileName).getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String getString(String key, String fileName, String defValue) {
        try {
            return file(fileName).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putLong(String key, String fileName, long value) {
        file(fileName).edit().putLong(key, value).apply();
    }

    public static void putString(String key, String fileName, String value) {
        file(fileName).edit().putString(key, value).apply();
    }

    /**
     * Stores a boolean, which getBoolean reads back.
     */
    public static void putValue(String key, String fileName, boolean value) {
        file(fileName).edit().putBoolean(key, value).apply();
    }
}
