/*
 * On each click, logs the clicked view's checked state under MiFloatManager's log tag; the view
 * must be a CheckBox, or the cast throws ClassCastException.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.log.Logger;

/**
 * Notes the guide's "do not show again" box.
 */
public class GuideCheckBoxClickListener implements View.OnClickListener {
    public final FloatWindowSetupTask task;

    public GuideCheckBoxClickListener(FloatWindowSetupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Logger.d(MiFloatManager.getLogTag(), "guide box " + ((CheckBox) v).isChecked());
    }
}
