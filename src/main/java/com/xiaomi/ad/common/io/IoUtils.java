/*
 * Provides stream helpers: reading a whole InputStream into a byte array, turning bytes into
 * lowercase hex, and closing a Closeable while ignoring errors.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import app.DecoderHelper.StringDecoder;

public final class IoUtils {

    /**
     * Closes the input stream in every case. It returns null if reading throws.
     */
    public static byte[] readStream(InputStream in) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        try {
            // Stops when read returns 0 or -1, copying each chunk of up to 8192 bytes.
            while ((len = in.read(buffer, 0, buffer.length)) > 0) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(bos);
        }
        return null;
    }

    /**
     * A null array gives an empty string. Each byte adds two characters, so 3 bytes give 6.
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xFF turns the signed byte into 0–255, so byte -1 becomes "ff" instead
            // of a sign-extended int; byte 10 becomes "a" and the loop below pads it.
            String hex = Integer.toHexString(b & 0xFF);
            // left-pad each byte to two hex digits
            while (hex.length() < 2) {
                hex = StringDecoder.decode(new byte[]{}, 20) + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

}
