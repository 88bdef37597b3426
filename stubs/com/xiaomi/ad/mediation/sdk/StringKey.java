package com.xiaomi.ad.mediation.sdk;

/**
 * Stand-in for an internal of the MiMo ad mediation SDK (an ad network, not rebuilt here), for the SDK helpers
 * that this project keeps.
 */
public class StringKey {
    public final String name;

    public StringKey(String name) {
        this.name = name;
    }
}
