package com.xiaomi.ad.common.device;

import android.content.Context;

/**
 * Stand-in for an internal of the MiMo ad mediation SDK (an ad network, not rebuilt here), for the SDK helpers
 * that this project keeps.
 */
public abstract class BaseDeviceIdProvider {
    public abstract String getDeviceId(Context context);
}
