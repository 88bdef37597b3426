package com.xiaomi.ad.common.util;

import android.util.Log;

/**
 * Stand-in for an internal of the MiMo ad mediation SDK (an ad network, not rebuilt here), for the SDK helpers
 * that this project keeps.
 */
public class MLog {
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
