/*
 * Draws a group of child animation layers as one layer. The constructor builds the children from
 * layer models, pairs matte layers and links parents. Drawing, bounds, visibility and progress
 * then pass down to every child. An optional time-remap animation turns the parent's progress into
 * the progress its children get.
 */
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.LongSparseArray;

import com.bytedance.component.sdk.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class CompositionLayer extends BaseLayer {

    public final List<BaseLayer> children = new ArrayList<>();
    public final RectF contentBounds = new RectF();
    public final RectF clipRect = new RectF();
    public final Paint maskPaint = new Paint();
    /**
     * Starts true; when false, drawLayer may skip clipping for one layer type.
     */
    public boolean hidden = true;

    public KeyframeAnimation<Float, Float> progressAnimation;

    /**
     * Walks layerModels from last to first and inserts each kept layer at index 0, so children
     * keep the list order. A layer whose lm.v() is ADD or INVERT takes the next layer processed as
     * its matte, and that matte is not added to children. For example, models [A, B(ADD)] give
     * children [B] with A as B's matte.
     */
    public CompositionLayer(com.bytedance.adsdk.lottie.v drawable, com.bytedance.adsdk.lottie.d.d.tg layerModel, List<com.bytedance.adsdk.lottie.d.d.tg> layerModels, Composition composition) {
        super(drawable, layerModel);
        AnimatableFloatValue timeRemapping = layerModel.m();

        if (timeRemapping != null) {
            progressAnimation = timeRemapping.createAnimation();
            addAnimation(progressAnimation);
            // Registers this layer so a change in the remap value reaches setProgress-driven
            // updates.
            progressAnimation.addUpdateListener(this);
        } else {
            progressAnimation = null;
        }
        LongSparseArray<BaseLayer> layerMap = new LongSparseArray<>(composition.getLayers().size());
        BaseLayer mattedLayer = null;
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            com.bytedance.adsdk.lottie.d.d.tg lm = layerModels.get(i);
            BaseLayer layer = BaseLayer.forModel(this, lm, drawable, composition);
            if (layer == null) {
                continue;
            }
            layerMap.put(layer.getLayerModel().h(), layer);
            if (mattedLayer != null) {
                mattedLayer.setMatteLayer(layer);
                mattedLayer = null;
            } else {
                children.add(0, layer);
                switch (lm.v()) {
                    case ADD:
                    case INVERT:
                        mattedLayer = layer;
                        break;
                }
            }
        }


        // Runs after every layer is in layerMap, so a parent id b() resolves whether the parent
        // came before or after the child in the list.
        for (int i = 0; i < layerMap.size(); i++) {
            long key = layerMap.keyAt(i);
            BaseLayer layerView = layerMap.get(key);
            if (layerView == null) {
                continue;
            }
            BaseLayer parentLayer = layerMap.get(layerView.getLayerModel().b());
            if (parentLayer != null) {
                layerView.setParentLayer(parentLayer);
            }
        }
    }

    @Override public void setVisible(boolean visible) {
        super.setVisible(visible);
        for (BaseLayer child : children) {
            child.setVisible(visible);
        }
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        TraceLog.beginSection(StringDecoder.decode(new byte[]{}, 124));
        // The clip covers the layer's own q() by x() size, mapped into the parent's coordinate
        // space.
        clipRect.set(0, 0, layerModel.q(), layerModel.x());
        parentMatrix.mapRect(clipRect);

        // With several children and partial alpha, drawing them into one offscreen layer at full
        // alpha and fading that layer once stops overlapping children from blending into each
        // other.
        boolean isSaveLayer = drawable.l() && children.size() > 1 && parentAlpha != 255;
        if (isSaveLayer) {
            maskPaint.setAlpha(parentAlpha);
            CanvasUtils.saveLayer(canvas, clipRect, maskPaint);
        } else {
            canvas.save();
        }
        int alpha = isSaveLayer ? 255 : parentAlpha;

        // Goes from last to first, so children.get(0) is drawn last and ends up on top. A child is
        // skipped only when clipping leaves an empty area.
        for (int i = children.size() - 1; i >= 0; i--) {
            // for this layer type clipping is skipped while the flag is cleared
            boolean skipClip = !hidden && StringDecoder2.decode(new byte[]{}, 99).equals(layerModel.r());
            if (skipClip || clipRect.isEmpty() || canvas.clipRect(clipRect)) {
                children.get(i).draw(canvas, parentMatrix, alpha);
            }
        }
        // Pairs with either save or saveLayer from above.
        canvas.restore();
        TraceLog.endSection(StringDecoder.decode(new byte[]{}, 113));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        for (int i = children.size() - 1; i >= 0; i--) {
            // Reset for each child so that a child adding no bounds does not carry the previous
            // child's rectangle into the union.
            contentBounds.set(0, 0, 0, 0);
            children.get(i).getBounds(contentBounds, this.boundsMatrix, true);
            outBounds.union(contentBounds);
        }
    }

    @Override
    public <T> void addValueCallback(T property, ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // A null callback clears the callback on the current remap animation. A non-null one
        // replaces that animation with one driven by the callback.
        if (property == AnimationProperties.TIME_REMAP) {
            if (callback == null) {
                if (progressAnimation != null) {
                    progressAnimation.setValueCallback((ValueCallback) null);
                }
            } else {
                progressAnimation = new ValueCallbackAnimation<>((ValueCallback<Float>) callback);
                progressAnimation.addUpdateListener(this);
                addAnimation(progressAnimation);
            }
        }
    }

    @Override public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        super.setProgress(progress);

        if (progressAnimation != null) {
            // Remaps through frames. For example, a remap value of 2 with f().i() 30, f().j() 0
            // and b() 30 gives (60 - 0) / 30.01 ≈ 1.9994. The extra 0.01 keeps the divisor above
            // zero when b() is 0.
            float frameRate = drawable.w().b() + 0.01F;
            float startFrame = layerModel.f().j();
            float remappedFrame = (progressAnimation.getValue() * layerModel.f().i())-startFrame;
            progress = remappedFrame/frameRate;
        }


        if (progressAnimation == null) {
            // Without time remapping, the layer's offset d() is taken off the parent progress.
            progress -= layerModel.d();
        }

        // Scales by a() unless it is zero, which would divide by zero, or the layer matches the
        // excluded type.
        if (layerModel.a() != 0f && !StringDecoder.decode(new byte[]{}, 148).equals(layerModel.r())) {
            progress /= layerModel.a();
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            children.get(i).setProgress(progress);
        }
    }

    @Override public void resolveChildKeyPath(KeyPath keyPath, int depth,
                                              List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Asks children in list order, so matches are added to the accumulator in that order.
        for (int i = 0; i < children.size(); i++) {
            children.get(i).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }
}
