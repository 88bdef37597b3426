/*
 * Static helpers that turn bytes, or a message digest of a string's default-charset bytes, into
 * text. bytesToHex builds its output from byteToHex, which maps each byte to two entries of the
 * 16-entry HEX_DIGITS table. hashToHex and md5 format the digest bytes themselves, while digestHex
 * goes through bytesToHex.
 */
package app.quaveno;

import java.security.MessageDigest;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public final class HashUtils {

    /**
     * Indexed only by byteToHex with values 0 to 15, so the table must keep exactly 16 entries in
     * order.
     */
    public static final String[] HEX_DIGITS = {StringDecoder.decode(new byte[]{-94}, 146), StringDecoder.decode(new byte[]{35}, 18), StringDecoder2.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{79}, 123), StringDecoder2.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{-106}, 161), StringDecoder.decode(new byte[]{-42}, 238), StringDecoder.decode(new byte[]{-4}, 197), StringDecoder2.decode(new byte[]{}, 255), StringDecoder2.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{-117}, 232), StringDecoder.decode(new byte[]{-64}, 164), StringDecoder.decode(new byte[]{-5}, 158), StringDecoder.decode(new byte[]{4}, 98)};

    public static String bytesToHex(byte[] b) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < b.length; i++) {
            sb.append(byteToHex(b[i]));
        }

        return sb.toString();
    }

    public static String hashToHex(String text) {
        try {
            MessageDigest msgDigest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{72, 108, 112, 118, 10 }, 83));
            msgDigest.update(text.getBytes());
            byte byteData[] = msgDigest.digest();
            StringBuilder sb = new StringBuilder();
            // Example: byte 0x0A becomes 0xFFFFFF0A, printed "ffffff0a", and the last two
            // characters "0a" are kept.
            for (byte element : byteData) {
                // two hex characters per byte, keeping the leading zero
                sb.append(Integer.toHexString((element & 0xFF) | 0xFFFFFF00).substring(6));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null text, yields an empty string rather than an exception.
            return "";
        }
    }

    public static String byteToHex(byte b) {
        int n = b;
        // Shifts signed bytes into 0..255, so -1 becomes 255 and maps to entries 15 and 15; 60
        // gives 3 and 12.
        if (n < 0) n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return (HEX_DIGITS[d1] + HEX_DIGITS[d2]);
    }

    public static String digestHex(String text) {
        String result = null;
        try {
            // Because result is set before the digest lookup, a failing lookup returns a copy of
            // the input, while a null text returns null.
            result = new String(text);
            MessageDigest md = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 16));
            result = bytesToHex(md.digest(result.getBytes()));
        } catch (Exception e) {
        }
        return result;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The formatter treats a negative byte as unsigned, so -1 prints "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
