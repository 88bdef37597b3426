package com.xiaomi.ad.mediation.sdk;

import java.util.ArrayList;
import java.util.List;

import com.bytedance.adsdk.lottie.d.d.tg;

/**
 * Stand-in for the animation renderer that the ad SDK ships (a renderer, not rebuilt here): it keeps what its
 * layers are given and draws nothing of its own.
 */
public class Composition {
    public final List<tg> layers = new ArrayList<>();
    public float frameRate = 30f;
    public float startFrame;
    public float durationFrames;

    public List<tg> getLayers() {
        return layers;
    }

    public float b() {
        return frameRate;
    }

    public float i() {
        return durationFrames;
    }

    public float j() {
        return startFrame;
    }
}
