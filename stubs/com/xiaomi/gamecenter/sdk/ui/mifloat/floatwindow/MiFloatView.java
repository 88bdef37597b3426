package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenHelper;

import app.sdk.base.common.widget.view.FloatView;

/**
 * Stand-in for the game-center SDK's float ball (a view of the SDK, not rebuilt here): a layer over the game, as
 * large as the area the manager gives it, that lets taps through, and in it the ball, an icon (tag "ball") that sits
 * at a position and half hides at the nearer screen edge. It is the overlay that the game refreshes after a
 * rotation; a click on the ball goes to its float callback, a drag moves it and lets the state callback save its
 * place, its moves run the SDK's animation listeners, and its size, the screen's new width (after which it is laid
 * out again) and the soft keyboard go to the listeners that the manager gives it.
 */
public class MiFloatView extends FloatView {
    public enum STATUS {
        NORMAL, LEFT_HIDE, RIGHT_HIDE, DISABLE, NOTHING_CAN_DO
    }

    /** Told when the ball is clicked or an animation ends. */
    public interface FloatCallback {
        void onFloatClick();

        void onAnimationFinished();
    }

    public STATUS status = STATUS.NORMAL;
    private final ImageView iconView;
    private FloatCallback floatCallback;
    private FloatStateCallback stateCallback;
    private AndroidBug54971Workaround.OnSoftKeyboardListener softKeyboardListener;
    private FloatConfigCallback configCallback;
    private boolean animating;

    public MiFloatView(Context context) {
        super(context);
        iconView = new ImageView(context);
        iconView.setBackgroundColor(0xFFFF6F00);
        addView(iconView, new LayoutParams(96, 96));
        iconView.setTag("ball");
        iconView.setOnClickListener(new FloatViewClickListener(this));
        iconView.setOnTouchListener(new OnTouchListener() {
            private float downX;
            private float downY;
            private boolean dragging;

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX() - v.getX();
                    downY = event.getRawY() - v.getY();
                    dragging = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && status != STATUS.NOTHING_CAN_DO) {
                    dragging = true;
                    stopAnimation();
                    status = STATUS.NORMAL;
                    setFloatPosition((int) (event.getRawX() - downX), (int) (event.getRawY() - downY));
                } else if (event.getAction() == MotionEvent.ACTION_UP && dragging && stateCallback != null) {
                    v.setPressed(false);
                    stateCallback.setPosition(getViewX(), getViewY());
                    stateCallback.scheduleAutoHide();
                }
                return dragging;
            }
        });
        AndroidBug54971Workaround.observe(this, new MiFloatViewKeyboardListener(this));
    }

    public void setConfigCallback(FloatConfigCallback callback) {
        configCallback = callback;
    }

    public void setSoftKeyboardListener(AndroidBug54971Workaround.OnSoftKeyboardListener listener) {
        softKeyboardListener = listener;
    }

    /** After a rotation the manager lays the ball out again. */
    @Override
    public void refresh() {
        super.refresh();
        if (configCallback != null) {
            configCallback.onConfigurationChanged(getResources().getConfiguration());
        }
    }

    /** A new screen width is measured again, and the layer is laid out for it. */
    private final OnLayoutChangeListener screenListener = new OnLayoutChangeListener() {
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
            if (right - left != oldRight - oldLeft && configCallback != null) {
                configCallback.onSizeChanged(right - left);
                post(MiFloatView.this::refresh);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((View) getParent()).addOnLayoutChangeListener(screenListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        ((View) getParent()).removeOnLayoutChangeListener(screenListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(getLogTag(), "layer " + w + "x" + h);
        if (configCallback != null) {
            configCallback.onSizeChanged(w);
        }
    }

    /** Runs a short fade with one of the SDK's animation listeners, which sets the ball's state as it starts. */
    private void animate(Animation.AnimationListener listener) {
        Animation animation = new AlphaAnimation(0.5f, 1f);
        animation.setDuration(200);
        animation.setAnimationListener(listener);
        listener.onAnimationStart(animation);
        startAnimation(animation);
    }

    public static String getLogTag() {
        return "MiFloatView";
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public static FloatCallback getFloatCallback(MiFloatView view) {
        return view.floatCallback;
    }

    public static AndroidBug54971Workaround.OnSoftKeyboardListener getSoftKeyboardListener(MiFloatView view) {
        return view.softKeyboardListener;
    }

    public static boolean isAnimating(MiFloatView view) {
        return view.animating;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public void setFloatCallback(FloatCallback callback) {
        floatCallback = callback;
    }

    /** Told where a dragged ball was let go. */
    public void setStateCallback(FloatStateCallback callback) {
        stateCallback = callback;
    }

    public void setFloatPosition(int x, int y) {
        iconView.setX(x);
        iconView.setY(y);
    }

    public void updatePosition() {
        requestLayout();
    }

    public int getViewX() {
        return (int) iconView.getX();
    }

    public int getViewY() {
        return (int) iconView.getY();
    }

    public int getViewWidth() {
        return Math.max(iconView.getWidth(), 96);
    }

    public int getViewHeight() {
        return Math.max(iconView.getHeight(), 96);
    }

    public boolean isOnRightSide() {
        return getViewX() + getViewWidth() / 2f > ScreenHelper.getScreenWidth(getContext()) / 2f;
    }

    /** Moves half of the ball past the nearer side edge. */
    public void hideFloat() {
        stopAnimation();
        if (isOnRightSide()) {
            placeBall(ScreenHelper.getScreenWidth(getContext()) - getViewWidth() / 2f);
            animate(new RightHideAnimationListener(this));
        } else {
            placeBall(-getViewWidth() / 2f);
            animate(new LeftHideAnimationListener(this));
        }
    }

    private void placeBall(float x) {
        iconView.setX(x);
        Log.d(getLogTag(), "ball at " + (int) x);
    }

    public boolean isLeftHidden() {
        return status == STATUS.LEFT_HIDE;
    }

    public boolean isRightHidden() {
        return status == STATUS.RIGHT_HIDE;
    }

    public void restoreFromLeft() {
        placeBall(0);
        animate(new NormalAnimationListener(this));
    }

    public void restoreFromRight() {
        placeBall(ScreenHelper.getScreenWidth(getContext()) - getViewWidth());
        animate(new NormalAnimationListener(this));
    }

    public void stopAnimation() {
        clearAnimation();
        animating = false;
    }

    /** Greys the ball out while it may not be used. */
    public void disable() {
        animate(new DisableAnimationListener(this));
    }

    public void onMenuShow() {
        iconView.setAlpha(0.5f);
    }

    public void onMenuHide() {
        iconView.setAlpha(1f);
    }

    public void restoreState(STATUS state) {
        if (state == STATUS.NORMAL) {
            animate(new ResetAnimationListener(this));
        }
        status = state;
    }
}
