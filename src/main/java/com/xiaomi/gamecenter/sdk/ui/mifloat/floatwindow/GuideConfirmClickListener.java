package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewHelper;

/**
 * Confirms the guide: closes it and its mask and, unless the player ticked the box to keep it, shows the ball.
 */
public class GuideConfirmClickListener implements View.OnClickListener {
    public final FloatWindowSetupTask task;
    public final View mask;
    public final CheckBox checkBox;

    public GuideConfirmClickListener(FloatWindowSetupTask task, View mask, CheckBox checkBox) {
        this.task = task;
        this.mask = mask;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        FloatViewHelper.removeFromParent(MiFloatManager.getGuideView(task.manager));
        FloatViewHelper.removeFromParent(mask);
        if (!checkBox.isChecked()) {
            MiFloatManager.showFloatView(task.manager);
        }
    }
}
