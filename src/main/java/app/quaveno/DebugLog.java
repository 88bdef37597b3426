package app.quaveno;

import android.util.Log;

import java.util.List;

import app.logger.Logger;

/**
 * Static logging calls of the whole tree, written through {@link Logger}.
 */
public class DebugLog {

    public static void debug(String tag, String msg) {
        Logger.getInstance().print(Log.DEBUG, tag, msg, null);
    }

    public static void debugMessage(String tag, String msg) {
        Logger.getInstance().print(Log.DEBUG, tag, msg, null);
    }

    public static void debugTagged(String tag, String msg) {
        Logger.getInstance().print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        Logger.getInstance().print(Log.DEBUG, tag, msg, null);
    }

    public static void debugList(List<String> tags) {
        Logger.getInstance().addTags(tags);
    }

    public static void d(String tag, String msg) {
        Logger.getInstance().print(Log.DEBUG, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        Logger.getInstance().print(Log.DEBUG, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        Logger.getInstance().print(Log.DEBUG, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Logger.getInstance().print(Log.DEBUG, tag, msg, tr);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        Logger.getInstance().print(Log.DEBUG, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Logger.getInstance().print(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        Logger.getInstance().print(Log.DEBUG, tag, msg, null);
    }
}
