package celb.utils;

import android.util.Log;

/**
 * Stand-in for the game library's log (not rebuilt here).
 */
public class MLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void impo(String tag, String msg) {
        Log.w(tag, msg);
    }
}
