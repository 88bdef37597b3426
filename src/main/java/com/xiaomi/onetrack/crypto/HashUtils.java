/*
 * Hashing and hex helpers: strings become bytes in a named charset, are hashed with one of several
 * digest algorithms whose names come from decoded strings, and the digest is rendered as hex by
 * encodeHex. getDigest creates a new MessageDigest on each call, so no digest state is shared
 * between calls. hexOf and hashString take a separate route that formats the digest through a
 * BigInteger.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class HashUtils {
    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();
    private static final String EMPTY_VALUE = StringDecoder2.decode(new byte[]{}, 155);

    /**
     * Turns a missing algorithm into an unchecked RuntimeException that carries only the original
     * message, so callers need no checked handling.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            return digest;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] hashBytes(String raw) {
        byte[] bytes = toBytes(raw, StringDecoder.decode(new byte[]{}, 228));
        return primaryDigestOf(bytes);
    }

    public static String hashHex(String str) {
        return toHex(hashBytes(str), true);
    }

    public static String hashHexDefault(String str) {
        return toHex(digestDefault(str), true);
    }

    public static String digestHex(String raw) {
        return toHex(digestOf(raw), true);
    }

    public static byte[] digestOf(String raw) {
        byte[] bytes = toBytes(raw, StringDecoder.decode(new byte[]{}, 9));
        return secondaryDigestOf(bytes);
    }

    public static byte[] digestDefault(String str) {
        return defaultDigest().digest(toBytes(str, StringDecoder.decode(new byte[]{}, 32)));
    }

    /**
     * Returns an empty string for null or empty input; otherwise the bytes come from the platform
     * default charset rather than a named one.
     */
    public static String hashString(String str) {
        String sb = "";
        if (!TextUtils.isEmpty(str)) {
            sb = hexOf(str.getBytes());
        }
        return sb;
    }

    public static String hashBytesToHex(byte[] array) {
        return toHex(primaryDigestOf(array), true);
    }

    private static MessageDigest defaultDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 40));
    }

    public static String digestHexBytes(byte[] bytes) {
        return toHex(secondaryDigestOf(bytes), true);
    }

    /**
     * Reads the digest as a non-negative BigInteger and formats it with the decoded pattern; a
     * null array or any failure gives an empty string, and the result is lowercased.
     */
    public static String hexOf(byte[] byteArray) {
        String hex;
        if (byteArray != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 36));
                messageDigest.update(byteArray);
                BigInteger bigInt = new BigInteger(1, messageDigest.digest());
                hex = String.format(StringDecoder2.decode(new byte[]{}, 10), bigInt);
            } catch (Exception e) {
                Logger.error(StringDecoder2.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 243) + e);
                hex = "";
            }
        } else {
            hex = "";
        }
        return hex.toLowerCase();
    }

    private static MessageDigest primaryDigest() {
        return getDigest(StringDecoder2.decode(new byte[]{}, 39));
    }

    private static MessageDigest secondaryDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 119));
    }

    public static byte[] secondaryDigestOf(byte[] input) {
        return secondaryDigest().digest(input);
    }

    public static byte[] primaryDigestOf(byte[] input) {
        return primaryDigest().digest(input);
    }

    /**
     * The flag only picks the digit table; every caller in this class passes true.
     */
    public static String toHex(byte[] data, boolean toLowerCase) {
        return new String(encodeHex(data, toLowerCase ? HEX_LOWER : HEX_UPPER));
    }

    /**
     * Each byte yields two characters, high nibble first, so the output is twice the input length.
     * Masking works on the int-promoted byte, so a negative byte still indexes 0 to 15: 0xAB gives
     * (0xAB & 240) >>> 4 = 10 and 0xAB & 15 = 11, which is "ab" with the lowercase table.
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int len = data.length;
        char[] out = new char[(len << 1)];
        int j = 0;
        for (int i = 0; i < len; i++) {
            int i2 = j + 1;
            out[j] = toDigits[(data[i] & 240) >>> 4];
            j = i2 + 1;
            out[i2] = toDigits[data[i] & 15];
        }
        return out;
    }

    /**
     * Returns null for null input or an unsupported charset name, and the callers above pass that
     * null on to the digest unchanged.
     */
    private static byte[] toBytes(String str, String coding) {
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes(coding);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
