package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenHelper;

/**
 * Stand-in for the game-center SDK's float ball (a view of the SDK, not rebuilt here): an icon that sits at a
 * position and half hides at the nearer screen edge.
 */
public class MiFloatView extends FrameLayout {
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
    private AndroidBug54971Workaround.OnSoftKeyboardListener softKeyboardListener;
    private boolean animating;

    public MiFloatView(Context context) {
        super(context);
        iconView = new ImageView(context);
        iconView.setBackgroundColor(0xFFFF6F00);
        addView(iconView, new LayoutParams(96, 96));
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

    public void setFloatPosition(int x, int y) {
        setX(x);
        setY(y);
    }

    public void updatePosition() {
        requestLayout();
    }

    public int getViewX() {
        return (int) getX();
    }

    public int getViewY() {
        return (int) getY();
    }

    public int getViewWidth() {
        return Math.max(getWidth(), 96);
    }

    public int getViewHeight() {
        return Math.max(getHeight(), 96);
    }

    public boolean isOnRightSide() {
        return getX() + getViewWidth() / 2f > ScreenHelper.getScreenWidth(getContext()) / 2f;
    }

    /** Moves half of the ball past the nearer side edge. */
    public void hideFloat() {
        stopAnimation();
        if (isOnRightSide()) {
            setX(ScreenHelper.getScreenWidth(getContext()) - getViewWidth() / 2f);
            status = STATUS.RIGHT_HIDE;
        } else {
            setX(-getViewWidth() / 2f);
            status = STATUS.LEFT_HIDE;
        }
    }

    public boolean isLeftHidden() {
        return status == STATUS.LEFT_HIDE;
    }

    public boolean isRightHidden() {
        return status == STATUS.RIGHT_HIDE;
    }

    public void restoreFromLeft() {
        setX(0);
        status = STATUS.NORMAL;
    }

    public void restoreFromRight() {
        setX(ScreenHelper.getScreenWidth(getContext()) - getViewWidth());
        status = STATUS.NORMAL;
    }

    public void stopAnimation() {
        clearAnimation();
        animating = false;
    }

    public void onMenuShow() {
        iconView.setAlpha(0.5f);
    }

    public void onMenuHide() {
        iconView.setAlpha(1f);
    }

    public void restoreState(STATUS state) {
        status = state;
    }
}
