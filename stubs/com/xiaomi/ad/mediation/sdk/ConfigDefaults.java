package com.xiaomi.ad.mediation.sdk;

/**
 * Stand-in for an internal of the MiMo ad mediation SDK (an ad network, not rebuilt here), for the SDK helpers
 * that this project keeps.
 */
public class ConfigDefaults {
    /** One minute, in milliseconds. */
    public static final int BASE_INTERVAL = 60 * 1000;
    public static final int DEFAULT_COUNT = 3;
}
