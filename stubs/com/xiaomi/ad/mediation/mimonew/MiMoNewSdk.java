package com.xiaomi.ad.mediation.mimonew;

import android.app.Application;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the MiMo ad mediation SDK (an ad network, not rebuilt here): it loads and shows from what it is
 * given and reports through the listeners that it is handed.
 */
public class MiMoNewSdk {
    public static final int NO_APP_ID = -1;
    /** Whether a start has succeeded: ads load only after one. */
    public static boolean started;

    /** Starts with an app id; without one the start fails. */
    public static void init(Application application, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (application == null || appId == null || appId.isEmpty()) {
            started = false;
            listener.onFailed(NO_APP_ID);
        } else {
            started = true;
            listener.onSuccess();
        }
    }
}
