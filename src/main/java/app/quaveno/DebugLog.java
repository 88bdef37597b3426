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

    public static void debug(String tag, String msg, Throwable tr) {
        Logger.getInstance().print(Log.DEBUG, tag, msg, tr);
    }

    public static void debugList(List<String> tags) {
        Logger.getInstance().addTags(tags);
    }
}
