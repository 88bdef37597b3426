package com.bytedance.component.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the animation renderer that the ad SDK ships (a renderer, not rebuilt here): it keeps what its
 * layers are given and draws nothing of its own.
 */
@Retention(RetentionPolicy.CLASS)
public @interface FloatRange {
    double from();

    double to();
}
