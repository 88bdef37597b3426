/*
 * Tracks the floating view sliding out to the left. The status becomes LEFT_HIDE as soon as the
 * animation starts, and the end handler only writes a debug log.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.DecoderHelper.StringDecoder2;

public class LeftHideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public LeftHideAnimationListener(MiFloatView floatView2) {
        this.floatView = floatView2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This line has no PatchProxy guard, unlike onAnimationEnd, so it runs every time the
        // animation starts.
        this.floatView.status = MiFloatView.STATUS.LEFT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1314, new Class[]{Animation.class}, Void.TYPE).a) {
            Logger.d(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 123));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
