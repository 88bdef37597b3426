package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * The tracker's log: errors, warnings and info always; debug lines only while debugging is on.
 */
public class Logger2 {
    private static final String PREFIX = "OneTrack-";
    public static boolean debugEnabled = false;
    public static boolean DEBUG = false;
    public static boolean DEBUG_ENABLED = false;
    public static boolean debugMode = false;

    public static String tag(String name) {
        return PREFIX + name;
    }

    public static String makeTag(String name) {
        return tag(name);
    }

    public static String buildTag(String name) {
        return tag(name);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (debugEnabled || DEBUG || DEBUG_ENABLED) {
            Log.d(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        debug(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
