/*
 * Turns each digest byte into two lower-case hex digits, so 16 bytes give 32 characters.
 */
package com.xiaomi.gamecenter.channel.st.st;

/**
 * A digest as lower-case hex.
 */
public class DigestEncoder {
    public static String encode(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
