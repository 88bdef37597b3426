package app.quaveno;

import android.util.Base64;

/**
 * Base64 text to bytes and back; bad input throws.
 */
public class Base64Codec {
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
