/*
 * Keeps a layer's drawable, model, animations, matte and parent layers, visibility and progress.
 * It draws only through a subclass's drawLayer, and only while visible. It always gives empty
 * bounds and a null layer from forModel, and it ignores value callbacks and key paths.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.bytedance.adsdk.lottie.d.d.tg;
import com.bytedance.adsdk.lottie.v;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the animation renderer that the ad SDK ships (a renderer, not rebuilt here): it keeps what its
 * layers are given and draws nothing of its own.
 */
public abstract class BaseLayer implements KeyframeAnimation.AnimationListener {
    public final v drawable;
    public final tg layerModel;
    public final Matrix boundsMatrix = new Matrix();
    public final List<KeyframeAnimation<?, ?>> animations = new ArrayList<>();
    public BaseLayer matteLayer;
    public BaseLayer parentLayer;
    public boolean visible = true;
    public float progress;

    public BaseLayer(v drawable, tg layerModel) {
        this.drawable = drawable;
        this.layerModel = layerModel;
    }

    /** The layer of a model; this renderer has no layer types of its own. */
    public static BaseLayer forModel(CompositionLayer parent, tg model, v drawable, Composition composition) {
        return null;
    }

    public tg getLayerModel() {
        return layerModel;
    }

    public void addAnimation(KeyframeAnimation<?, ?> animation) {
        animations.add(animation);
    }

    public void setMatteLayer(BaseLayer matteLayer) {
        this.matteLayer = matteLayer;
    }

    public void setParentLayer(BaseLayer parentLayer) {
        this.parentLayer = parentLayer;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (visible) {
            drawLayer(canvas, parentMatrix, parentAlpha);
        }
    }

    public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0, 0, 0, 0);
        boundsMatrix.set(parentMatrix);
    }

    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void onValueChanged() {
    }

    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        resolveChildKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }

    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }
}
