/*
 * Shows a guide overlay on the manager's root layout. A full-screen tinted mask view takes
 * touches, and the guide layout sits above it. The guide's checkbox, close control and confirm
 * control get listeners that each hold this task. It also starts a frame animation on the guide's
 * loading image and drops pending handler messages 1000 and 1012.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewHelper;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class FloatWindowSetupTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 外层管理类 */
    public final MiFloatManager manager;

    public FloatWindowSetupTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).a) {
            return;
        }
        // The guide layout is inflated only on the first run and reused afterwards, which is why
        // it is detached from any old parent next.
        if (MiFloatManager.getGuideView(this.manager) == null) {
            MiFloatManager.setGuideView(this.manager, LayoutInflater.from(MiFloatManager.getContext(this.manager)).inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(this.manager), StringDecoder.count(new byte[]{}, 248)), null));
        }
        FloatViewHelper.removeFromParent(MiFloatManager.getGuideView(this.manager));
        // A new mask is made on each run. It is passed to the close and confirm listeners so they
        // act on this exact instance.
        View bgMask = new View(MiFloatManager.getContext(this.manager));
        bgMask.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bgMask.setBackgroundResource(ResourceUtils.getColorId(MiFloatManager.getContext(this.manager), StringDecoder2.decode(new byte[]{}, 19)));
        bgMask.setOnTouchListener(new GuideMaskTouchListener(this));
        // The mask is added first, so the guide layout added next is drawn above it.
        MiFloatManager.getRootLayout(this.manager).addView(bgMask);
        MiFloatManager.getRootLayout(this.manager).addView(MiFloatManager.getGuideView(this.manager));
        int modify = ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), StringDecoder2.decode(new byte[]{}, 43));
        CheckBox cb = (CheckBox) MiFloatManager.getGuideView(this.manager).findViewById(modify);
        // The checkbox is reset to unchecked on every run, since the reused guide view would
        // otherwise keep its last state. The confirm listener receives this same checkbox.
        cb.setChecked(false);
        cb.setOnClickListener(new GuideCheckBoxClickListener(this));
        int modify2 = ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), StringDecoder2.decode(new byte[]{}, 238));
        MiFloatManager.getGuideView(this.manager).findViewById(modify2).setOnClickListener(new GuideCloseClickListener(this, bgMask));
        int modify3 = ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), StringDecoder.count(new byte[]{}, 70));
        MiFloatManager.getGuideView(this.manager).findViewById(modify3).setOnClickListener(new GuideConfirmClickListener(this, bgMask, cb));
        // The drawable resource must be an AnimationDrawable, or the cast that follows throws
        // ClassCastException.
        ImageView ivLoading = (ImageView) MiFloatManager.getGuideView(this.manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(this.manager), StringDecoder.count(new byte[]{}, 141)));
        ivLoading.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(this.manager), StringDecoder2.decode(new byte[]{}, 112)));
        ((AnimationDrawable) ivLoading.getDrawable()).start();
        MiFloatManager.getHandler(this.manager).removeMessages(1000);
        MiFloatManager.getHandler(this.manager).removeMessages(1012);
    }
}
