package com.xiaomi.ad.mediation.internal.config;

/**
 * Stand-in for the MiMo ad mediation SDK (an ad network, not rebuilt here): it loads and shows from what it is
 * given and reports through the listeners that it is handed.
 */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
