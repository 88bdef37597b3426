package com.bytedance.adsdk.lottie.d.d;

import com.xiaomi.ad.mediation.sdk.AnimatableFloatValue;
import com.xiaomi.ad.mediation.sdk.Composition;

/**
 * Stand-in for the animation renderer that the ad SDK ships (a renderer, not rebuilt here): it keeps what its
 * layers are given and draws nothing of its own.
 */
public class tg {
    /** How a layer mattes the one above it. */
    public enum MatteType {
        NONE, ADD, INVERT
    }

    public long id;
    public long parentId = -1;
    public String name = "";
    public float width;
    public float height;
    public float startProgress;
    public float timeStretch = 1f;
    public MatteType matteType = MatteType.NONE;
    public AnimatableFloatValue timeRemapping;
    public Composition composition;

    public AnimatableFloatValue m() {
        return timeRemapping;
    }

    public long h() {
        return id;
    }

    public long b() {
        return parentId;
    }

    public MatteType v() {
        return matteType;
    }

    public float q() {
        return width;
    }

    public float x() {
        return height;
    }

    public String r() {
        return name;
    }

    public Composition f() {
        return composition;
    }

    public float d() {
        return startProgress;
    }

    public float a() {
        return timeStretch;
    }
}
