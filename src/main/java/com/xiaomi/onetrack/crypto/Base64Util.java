/*
 * Wraps Android Base64 with NO_WRAP, so encodings carry no line breaks, and keeps a per-install
 * random seed in the "onetrack" preferences.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.xiaomi.onetrack.event2.AppContext;

import java.security.SecureRandom;

/**
 * Base64 without line breaks, and the random seed of the key that the event store encrypts with.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /**
     * Synchronized so that two first callers in the process cannot each make a different seed. The
     * first call stores 16 SecureRandom bytes as 24 Base64 characters; later calls return the
     * stored text.
     */
    public static synchronized String getKey() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("onetrack", Context.MODE_PRIVATE);
        String key = prefs.getString("store_seed", "");
        if (key.isEmpty()) {
            byte[] seed = new byte[16];
            new SecureRandom().nextBytes(seed);
            key = encode(seed);
            prefs.edit().putString("store_seed", key).apply();
        }
        return key;
    }
}
