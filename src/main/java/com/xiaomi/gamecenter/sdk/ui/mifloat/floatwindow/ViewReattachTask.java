/*
 * Detaches the float view and re-adds it to the manager's root layout, sized to floatBounds. It
 * then restores the view's saved state and re-queues handler message 1008 to fire after 500 ms.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.DecoderHelper.StringDecoder;

/**
 * 重新添加 Float View
 *
 */
public class ViewReattachTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ViewReattachTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).a) {
            return;
        }
        MiFloatManager.getRootLayout(this.manager).removeView(MiFloatManager.getFloatView(this.manager));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(this.manager.floatBounds.x, this.manager.floatBounds.y);
        // After removeView the view may still have a different parent. That case is logged, and
        // the addView below would then throw.
        if (MiFloatManager.getFloatView(this.manager).getParent() != null) {
            Logger.e(MiFloatManager.getTag(), StringDecoder.count(new byte[]{}, 159));
        }
        MiFloatManager.getRootLayout(this.manager).addView(MiFloatManager.getFloatView(this.manager), lp);
        // State is restored only after the view is attached again, using the state the manager
        // kept.
        MiFloatManager.getFloatView(this.manager).restoreState(MiFloatManager.getFloatState(this.manager));
        // The earlier 1008 message is removed before the new one is sent, so only one is pending.
        MiFloatManager.getHandler(this.manager).removeMessages(1008);
        MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1008, 500);
    }
}
