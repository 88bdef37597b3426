package com.xiaomi.ad.mediation.sdk;

/**
 * Stand-in for the animation renderer that the ad SDK ships (a renderer, not rebuilt here): it keeps what its
 * layers are given and draws nothing of its own.
 */
public class ValueCallback<T> {
    public final T value;

    public ValueCallback(T value) {
        this.value = value;
    }
}
