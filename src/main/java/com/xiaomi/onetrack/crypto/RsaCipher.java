/*
 * Encrypts byte arrays with RSA public keys, either one decoded from a built-in Base64 X.509
 * string or one supplied by the caller as raw X.509 bytes. Both public methods catch every
 * exception, log it and return null, so callers must check the result for null.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class RsaCipher {
    public static final String PUBLIC_KEY_PEM = null;
    private static final String FIELD_B = null;
    private static final String FIELD_C = null;
    private static final String FIELD_D = null;
    private static final String FIELD_E = null;

    /**
     * Uses the built-in key and a cipher requested from an explicitly named provider; mode 1 is
     * Cipher.ENCRYPT_MODE.
     */
    public static byte[] encryptWithDefaultKey(byte[] data) throws Exception {
        byte[] bArr = null;
        try {
            RSAPublicKey key = loadPublicKey(StringDecoder2.decode(new byte[]{}, 40));
            Cipher instance = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 204));
            instance.init(1, key);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.tag(StringDecoder2.decode(new byte[]{}, 95)), StringDecoder2.decode(new byte[]{}, 132), e);
            return bArr;
        }
    }

    private static RSAPublicKey parsePublicKey(byte[] encodedKeySpec) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 40)).generatePublic(new X509EncodedKeySpec(encodedKeySpec));
    }

    /**
     * Parses the caller's key bytes directly, without Base64 decoding, and requests the cipher
     * from the default provider lookup.
     */
    public static byte[] encryptWithKey(byte[] keyBytes, byte[] input) {
        byte[] bArr = null;
        try {
            RSAPublicKey key = parsePublicKey(keyBytes);
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 77));
            instance.init(1, key);
            return instance.doFinal(input);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 67), e);
            return bArr;
        }
    }

    /**
     * The string must be Base64 of an X.509 encoded key; decoding or parsing errors propagate to
     * encryptWithDefaultKey, which logs them and returns null.
     */
    private static RSAPublicKey loadPublicKey(String encodedKey) throws Exception {
        // Below API level 28 the key factory is requested from an explicit provider
        return (RSAPublicKey) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 224)) : KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 106))).generatePublic(new X509EncodedKeySpec(Base64Util.decode(encodedKey)));
    }
}
