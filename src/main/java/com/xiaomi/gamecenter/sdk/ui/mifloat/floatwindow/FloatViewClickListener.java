/*
 * Passes clicks on the floating view to its float callback only when three conditions hold: the
 * view is not animating, its status is not NOTHING_CAN_DO, and the callback is not null.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.DecoderHelper.StringDecoder2;

public class FloatViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public FloatViewClickListener(MiFloatView floatView2) {
        this.floatView = floatView2;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.a(new Object[]{v}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE).a) {
            // The callback is logged before the checks, so a click that is dropped still leaves a
            // log line, even when the callback is null.
            Logger.d(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 43) + MiFloatView.getFloatCallback(this.floatView));
            if (!MiFloatView.isAnimating(this.floatView) && this.floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO && MiFloatView.getFloatCallback(this.floatView) != null) {
                MiFloatView.getFloatCallback(this.floatView).onFloatClick();
            }
        }
    }
}
