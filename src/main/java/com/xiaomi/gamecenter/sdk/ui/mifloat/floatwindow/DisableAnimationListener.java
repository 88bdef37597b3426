/*
 * Locks the floating view for the length of an animation and unlocks it afterwards. At the start
 * it marks the view as animating, sets its status to DISABLE and turns off enabled and clickable.
 * At the end it reverses the animating flag, the enabled state and the status, then tells the
 * view's float callback the animation finished and clears the background.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.Color;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class DisableAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public DisableAnimationListener(MiFloatView floatView2) {
        this.floatView = floatView2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (!PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE).a) {
            Logger.i(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 155));
            // While this flag is set, FloatViewClickListener ignores clicks, so taps during the
            // animation never reach the callback.
            MiFloatView.setAnimating(this.floatView, true);
            MiFloatView miFloatView = this.floatView;
            miFloatView.status = MiFloatView.STATUS.DISABLE;
            miFloatView.setEnabled(false);
            this.floatView.setClickable(false);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE).a) {
            Logger.i(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 93));
            this.floatView.setEnabled(true);
            MiFloatView.setAnimating(this.floatView, false);
            this.floatView.status = MiFloatView.STATUS.NORMAL;
            // Runs after status is back to NORMAL, so the callback sees the view already unlocked.
            MiFloatView.getFloatCallback(this.floatView).onAnimationFinished();
            this.floatView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
