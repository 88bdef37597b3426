package com.xiaomi.ad.mediation.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the animation renderer that the ad SDK ships (a renderer, not rebuilt here): it keeps what its
 * layers are given and draws nothing of its own.
 */
public class KeyframeAnimation<K, A> {
    /** Told when an animation's value changes. */
    public interface AnimationListener {
        void onValueChanged();
    }

    public final List<AnimationListener> listeners = new ArrayList<>();
    public A value;
    public ValueCallback<A> valueCallback;

    public KeyframeAnimation(A value) {
        this.value = value;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setValueCallback(ValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public A getValue() {
        return valueCallback != null ? valueCallback.value : value;
    }
}
