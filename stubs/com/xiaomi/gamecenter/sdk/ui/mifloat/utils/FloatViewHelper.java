package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the game-center SDK's view helpers.
 */
public class FloatViewHelper {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void reset(View view) {
        view.clearAnimation();
        view.setTranslationX(0);
        view.setAlpha(1f);
    }
}
