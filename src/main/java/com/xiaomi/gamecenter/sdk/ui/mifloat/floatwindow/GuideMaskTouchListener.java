package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the guide's mask from reaching the game below it.
 */
public class GuideMaskTouchListener implements View.OnTouchListener {
    public final FloatWindowSetupTask task;

    public GuideMaskTouchListener(FloatWindowSetupTask task) {
        this.task = task;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
