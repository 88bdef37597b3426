/*
 * A thin wrapper over android.util.Log. Only debug output depends on the public static
 * debugEnabled flag, which any code may change at runtime; info, warn and error always pass
 * through.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * The tracker's log: errors, warnings and info always; debug lines only while debugging is on.
 */
public class Logger {
    private static final String PREFIX = "OneTrack-";
    public static boolean debugEnabled = false;

    /**
     * Builds a prefixed tag, for example "Net" gives "OneTrack-Net"; the logging methods
     * themselves add no prefix.
     */
    public static String tag(String name) {
        return PREFIX + name;
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.d(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
