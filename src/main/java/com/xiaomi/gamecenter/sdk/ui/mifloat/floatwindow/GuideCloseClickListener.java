/*
 * When clicked, removes the guide view (looked up through the task's manager) and then the mask
 * from their parents. Unlike the confirm listener, it never shows the float view.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewHelper;

/**
 * Closes the guide and its mask.
 */
public class GuideCloseClickListener implements View.OnClickListener {
    public final FloatWindowSetupTask task;
    public final View mask;

    public GuideCloseClickListener(FloatWindowSetupTask task, View mask) {
        this.task = task;
        this.mask = mask;
    }

    @Override
    public void onClick(View v) {
        FloatViewHelper.removeFromParent(MiFloatManager.getGuideView(task.manager));
        FloatViewHelper.removeFromParent(mask);
    }
}
