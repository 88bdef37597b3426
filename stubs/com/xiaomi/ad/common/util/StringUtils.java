package com.xiaomi.ad.common.util;

/**
 * Stand-in for an internal of the MiMo ad mediation SDK (an ad network, not rebuilt here), for the SDK helpers
 * that this project keeps.
 */
public class StringUtils {
    /** The text without surrounding blanks, or "" for null. */
    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }
}
