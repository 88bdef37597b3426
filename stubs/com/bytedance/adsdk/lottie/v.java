package com.bytedance.adsdk.lottie;

import com.xiaomi.ad.mediation.sdk.Composition;

/**
 * Stand-in for the animation renderer that the ad SDK ships (a renderer, not rebuilt here): it keeps what its
 * layers are given and draws nothing of its own.
 */
public class v {
    private final Composition composition;
    private final boolean mergePaths;

    public v(Composition composition, boolean mergePaths) {
        this.composition = composition;
        this.mergePaths = mergePaths;
    }

    /** Whether layers draw into a layer of their own to apply their alpha. */
    public boolean l() {
        return mergePaths;
    }

    public Composition w() {
        return composition;
    }
}
