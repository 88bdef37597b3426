/*
 * Tracks the floating view sliding out to the right. The status becomes RIGHT_HIDE when the
 * animation starts. At the end, the icon image is swapped for a drawable looked up by name, and
 * then a debug log is written.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class RightHideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public RightHideAnimationListener(MiFloatView floatView2) {
        this.floatView = floatView2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE).a) {
            return;
        }
        // 0 is View.VISIBLE, so a hidden or gone icon keeps its current image.
        if (MiFloatView.getIconView(this.floatView).getVisibility() == 0) {
            // The drawable id is resolved by name from the view's context each time the animation
            // ends.
            MiFloatView.getIconView(this.floatView).setImageResource(ResourceUtils.getDrawableId(this.floatView.getContext(), StringDecoder.decode(new byte[]{}, 249)));
        }
        Logger.d(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 220));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
