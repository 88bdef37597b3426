/*
 * Marks the floating view's status NORMAL when an animation starts and only logs when it ends, so
 * the view counts as back in its normal state for the whole animation.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.DecoderHelper.StringDecoder;

public class NormalAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public NormalAnimationListener(MiFloatView floatView2) {
        this.floatView = floatView2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // With status NORMAL, FloatViewClickListener's status check passes from the first frame
        // on. Clicks are still blocked only while the view is flagged as animating.
        this.floatView.status = MiFloatView.STATUS.NORMAL;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1306, new Class[]{Animation.class}, Void.TYPE).a) {
            Logger.i(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 4));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
