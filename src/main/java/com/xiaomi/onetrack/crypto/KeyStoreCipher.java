/*
 * Public-key encryption of short strings through a platform KeyStore. encryptWithKeyStore and
 * decryptWithKeyStore each load the store and call ensureKeyExists, then use the certificate's
 * public key or the stored private key with a Cipher, carrying ciphertext as Base64.
 * ensureKeyExists creates the key pair only when its alias is missing: it uses
 * KeyPairGeneratorSpec on API 18 to 22, a reflection-built spec on API 23 and later, and nothing
 * below API 18. Both public methods are static synchronized, so they serialize on the class and
 * cannot race each other while creating the key. emptyString is a shared value that
 * AesUtil.sortedHash appends to its input.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class KeyStoreCipher {
    public static final String emptyString = emptyValue();
    private static final String firstConstant = StringDecoder.decode(new byte[]{}, 183);
    private static final String secondConstant = StringDecoder.decode(new byte[]{}, 230);
    private static final String thirdConstant = StringDecoder.decode(new byte[]{}, 66);
    private static final String fourthConstant = StringDecoder2.decode(new byte[]{}, 33);

    public static synchronized String encryptWithKeyStore(Context context, String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 242));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, 180));
        // load(null) initializes a store that needs no input stream; it must come before
        // containsAlias, getCertificate and getKey, which throw KeyStoreException on an unloaded
        // store.
        keyStore.load(null);
        ensureKeyExists(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder2.decode(new byte[]{}, 74));
        // No certificate is found when key creation was skipped or failed, since ensureKeyExists
        // only logs its errors; the caller then gets null.
        if (certificate != null) {
            cipher.init(1, certificate.getPublicKey());
            // Mode 1 is ENCRYPT_MODE; the plaintext bytes use a charset named by a decoded string,
            // and Base64 flag 0 (DEFAULT) wraps lines, which the decoder's flag 0 accepts.
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StringDecoder2.decode(new byte[]{}, 124))), 0);
        }
        return null;
    }

    public static synchronized String decryptWithKeyStore(Context context, String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 66));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[]{}, 146));
        keyStore.load(null);
        ensureKeyExists(context, keyStore);
        // Mode 2 is DECRYPT_MODE; nothing is caught in this method, so any key store or cipher
        // failure, including a missing entry, reaches the caller.
        cipher.init(2, (PrivateKey) keyStore.getKey(StringDecoder.decode(new byte[]{}, 82), null));
        byte[] decrypted = cipher.doFinal(Base64.decode(cipherText, 0));
        return new String(decrypted, StringDecoder.decode(new byte[]{}, 65));
    }

    /**
     * Decoding zero bytes gives an empty string whatever the charset; the catch covers a charset
     * name that is rejected, logging the message and falling back to a literal empty string.
     */
    private static String emptyValue() {
        String value;
        byte[] bytes = {};
        try {
            value = new String(bytes, StringDecoder.decode(new byte[]{}, 248));
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 18), e.getMessage());
            value = "";
        }
        return value;
    }

    private static void ensureKeyExists(Context context, KeyStore keyStore) {
        try {
            // Key creation is tried only when the alias is absent, so an existing pair is reused
            // on later calls.
            if (!keyStore.containsAlias(StringDecoder.decode(new byte[]{}, 19))) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 18 (JELLY_BEAN_MR2) nothing is created, so later certificate and key
                // lookups find no entry.
                if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (sdkInt >= Build.VERSION_CODES.M) {
                        createKeyReflective();
                    } else {
                        createLegacyKey(context);
                    }
                }
            }
        } catch (Throwable th) {
            // Throwable is caught so that reflection failures such as LinkageError or missing
            // classes are logged instead of escaping; callers then carry on with whatever the
            // store holds.
            Logger.error(StringDecoder.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 247), th);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createLegacyKey(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar startDate = new GregorianCalendar();
        Calendar endDate = new GregorianCalendar();
        // Calendar field 1 is YEAR, so the certificate is valid from now until one year later.
        endDate.add(1, 1);
        // The serial number is a fixed constant, while the alias and subject name come from
        // decoded strings.
        KeyPairGeneratorSpec build = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder2.decode(new byte[]{}, 225)).setSubject(new X500Principal(StringDecoder2.decode(new byte[]{}, 206))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(startDate.getTime()).setEndDate(endDate.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(StringDecoder2.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 128));
        generator.initialize(build);
        // The returned pair is discarded; only what the provider keeps under the spec's alias is
        // used later.
        generator.generateKeyPair();
    }

    // Builds the key pair spec and generator through reflection.
    private static void createKeyReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> specBuilderClass = Class.forName(StringDecoder.decode(new byte[]{}, 110));
        if (specBuilderClass != null) {
            Constructor<?> constructor = specBuilderClass.getConstructor(String.class, int.class);
            Class<?> constantsClass = Class.forName(StringDecoder.decode(new byte[]{}, 209));
            // Both int constants are read as static fields (null receiver) and ORed together to
            // form the builder's second constructor argument.
            int firstFlag = constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 30)).getInt(null);
            int secondFlag = constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 95)).getInt(null);
            Object builder = constructor.newInstance(StringDecoder2.decode(new byte[]{}, 192), secondFlag | firstFlag);
            // Each setter is invoked with a String[] of values read from static String fields of
            // the constants class; the array is wrapped in an Object[] so invoke passes it as one
            // argument instead of spreading it as varargs.
            specBuilderClass.getMethod(StringDecoder.decode(new byte[]{}, 225), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 201)).get(null), (String) constantsClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 196)).get(null)}});
            specBuilderClass.getMethod(StringDecoder2.decode(new byte[]{}, 79), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 175)).get(null)}});
            Object spec = specBuilderClass.getMethod(StringDecoder2.decode(new byte[]{}, 196)).invoke(builder);
            Class<?> generatorClass = Class.forName(StringDecoder.decode(new byte[]{}, 135));
            if (generatorClass != null) {
                // getInstance is called statically with two decoded strings, and the generator is
                // then initialized with the reflectively built spec; as in createLegacyKey, the
                // generated pair is discarded.
                KeyPairGenerator generator = (KeyPairGenerator) generatorClass.getMethod(StringDecoder2.decode(new byte[]{}, 154), String.class, String.class).invoke(null, StringDecoder2.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 192));
                generatorClass.getMethod(StringDecoder.decode(new byte[]{}, 63), AlgorithmParameterSpec.class).invoke(generator, spec);
                generator.generateKeyPair();
            }
        }
    }
}
