/*
 * Symmetric encryption helpers built on javax.crypto. A shared KeyGenerator, set up once in the
 * static block, supplies 128-bit keys. The encrypt and decrypt methods wrap Cipher with algorithm
 * names produced by the string decoders. The text entry points turn strings into bytes with the
 * platform default charset and carry ciphertext as URL-safe unwrapped Base64, or as hex parsed by
 * hexToBytes. Cipher failures are logged and turned into null, which the string wrappers pass on
 * as null; sortedHash separately reorders its input's characters and hashes them with HashUtils.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class AesUtil {
    private static KeyGenerator keyGenerator;
    private static final String suffix;
    private static final String secondConstant;
    private static final String thirdConstant;

    static {
        // generateKey depends on this block succeeding; on failure the error is only logged and
        // keyGenerator stays null.
        try {
            keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, 73));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger.error(Logger.tag(StringDecoder.decode(new byte[]{}, 152)), StringDecoder2.decode(new byte[]{}, 240), e);
        }
        suffix = StringDecoder.decode(new byte[]{}, 63);
        secondConstant = StringDecoder2.decode(new byte[]{}, 110);
        thirdConstant = StringDecoder.decode(new byte[]{}, 127);
    }

    /**
     * Each call draws a new random key of the 128-bit size set by init(128) and returns its
     * encoded bytes.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder2.decode(new byte[]{}, 44));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 238));
            // Mode 2 is Cipher.DECRYPT_MODE; the key bytes are used as-is with no derivation, so a
            // length the algorithm rejects makes init throw and the method return null.
            cipher.init(2, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 51), e);
            // This second log line records only the input and key lengths, not their contents.
            Logger.error(StringDecoder2.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 160) + data.length + StringDecoder2.decode(new byte[]{}, 128) + key.length);
            return null;
        }
    }

    /**
     * Each pair of hex digits becomes one byte: "1f" gives 1*16+15 = 31, and "ff" gives 255,
     * stored as -1 after the cast; an odd trailing digit is ignored, null or empty input gives
     * null, and a non-hex digit throws NumberFormatException to the caller.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < hex.length() / 2; i++) {
            int offset = i * 2;
            int next = offset + 1;
            bytes[i] = (byte) ((Integer.parseInt(hex.substring(offset, next), 16) * 16) + Integer.parseInt(hex.substring(next, offset + 2), 16));
        }
        return bytes;
    }

    public static String decryptBase64(String data, String key) {
        // Flag 10 is URL_SAFE | NO_WRAP, matching encryptBase64; malformed Base64 throws
        // IllegalArgumentException here, outside the decrypt try block.
        byte[] decrypted = decryptWithKey(Base64.decode(data, 10), key);
        return decrypted == null ? null : new String(decrypted);
    }

    /**
     * Both strings become bytes in the platform default charset, so the key string's byte length
     * sets the cipher key size.
     */
    private static byte[] encryptString(String data, String key) {
        return encrypt(data.getBytes(), key.getBytes());
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 129));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 39));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.tag(StringDecoder.decode(new byte[]{}, 28)), StringDecoder.decode(new byte[]{}, 173), e);
            return null;
        }
    }

    private static byte[] decryptWithKey(byte[] data, String key) {
        try {
            // The key text's default-charset bytes are the raw key; a null key makes toBytes
            // return null, SecretKeySpec then throws, and the catch returns null.
            byte[] keyBytes = toBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, 206));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 229));
            cipher.init(2, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.tag(StringDecoder.decode(new byte[]{}, 75)), StringDecoder2.decode(new byte[]{}, 204), e);
            return null;
        }
    }

    private static byte[] toBytes(String value) {
        if (value != null) {
            return value.getBytes();
        }
        return null;
    }

    public static String decryptHex(String data, String key) {
        // hexToBytes runs before decryptWithKey's try block, so a bad hex digit propagates to the
        // caller instead of becoming null.
        byte[] decrypted = decryptWithKey(hexToBytes(data), key);
        return decrypted == null ? null : new String(decrypted);
    }

    public static String encryptBase64(String data, String key) {
        byte[] encrypted = encryptString(data, key);
        // Uses the same flag 10 as decryptBase64, so the output has no line breaks and uses - and
        // _ in place of + and /.
        return encrypted == null ? null : Base64.encodeToString(encrypted, 10);
    }

    public static String encryptHex(String data, String key) {
        byte[] encrypted = encryptString(data, key);
        return encrypted == null ? null : IoUtils.toHex(encrypted);
    }

    /**
     * Any exception is logged and yields the empty result; a null value is concatenated as the
     * text "null".
     */
    public static String sortedHash(String value) {
        String result = "";
        try {
            // Sort the characters of the input, then hash the sorted text.
            char[] chars = (value + KeyStoreCipher.emptyString).toCharArray();
            // For every i, each j up to length-2 whose char is greater than chars[i] is swapped
            // with it; for "acb" the three passes give "cab", "acb", then "abc".
            for (int i = 0; i < chars.length; i++) {
                for (int j = 0; j < chars.length - 1; j++) {
                    if (chars[i] < chars[j]) {
                        char tmp = chars[i];
                        chars[i] = chars[j];
                        chars[j] = tmp;
                    }
                }
            }
            return HashUtils.hashHex(new String(chars));
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 5), result + StringDecoder2.decode(new byte[]{}, 102));
            return result;
        }
    }
}
