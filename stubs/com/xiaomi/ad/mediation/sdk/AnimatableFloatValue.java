package com.xiaomi.ad.mediation.sdk;

/**
 * Stand-in for the animation renderer that the ad SDK ships (a renderer, not rebuilt here): it keeps what its
 * layers are given and draws nothing of its own.
 */
public class AnimatableFloatValue {
    public final float value;

    public AnimatableFloatValue(float value) {
        this.value = value;
    }

    public KeyframeAnimation<Float, Float> createAnimation() {
        return new KeyframeAnimation<>(value);
    }
}
