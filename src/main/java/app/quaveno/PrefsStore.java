/*
 * Holds one static SharedPreferences, which init opens under the package name plus ".store". Until
 * init has run, every getter returns its default and every put is dropped without error. Writes go
 * through apply, so they land in memory at once and on disk later. Store wraps the string calls in
 * an object with no state of its own, so it sees the same file and the same before-init behaviour.
 */
package app.quaveno;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store, kept in the app's shared preferences once the program has started it. A key that
 * holds a value of another type reads as the default.
 */
public class PrefsStore {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // Opened through the application context, whatever kind of context is passed in.
        prefs = context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".store",
                Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        try {
            // The null check sits inside the try, so a read before init returns the default
            // instead of throwing.
            return prefs == null ? defValue : prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putString(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static int getInt(String key, int defValue) {
        try {
            return prefs == null ? defValue : prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putInt(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static long getLong(String key, long defValue) {
        try {
            return prefs == null ? defValue : prefs.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putLong(String key, long value) {
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs == null ? defValue : prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /** The store as an object, for the callers that keep a handle on it. */
    public static Store getMMKV() {
        return Store.INSTANCE;
    }

    public static class Store {
        /**
         * One shared instance, which getMMKV hands out to every caller.
         */
        static final Store INSTANCE = new Store();

        public String getString(String key, String defValue) {
            return PrefsStore.getString(key, defValue);
        }

        public void putString(String key, String value) {
            PrefsStore.putString(key, value);
        }
    }
}
