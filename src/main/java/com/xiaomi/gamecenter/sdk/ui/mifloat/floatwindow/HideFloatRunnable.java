/*
 * Hides the manager's shared float view when run, clearing the manager's showing flag first so the
 * flag already reads false while hideFloat runs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class HideFloatRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public HideFloatRunnable(MiFloatManager manager2) {
        this.manager = manager2;
    }

    @Override
    public void run() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1240, new Class[0], Void.TYPE).a) {
            MiFloatManager.setShowing(this.manager, false);
            // The view hidden is the static field on MiFloatManager, not one held by this
            // runnable's manager.
            MiFloatManager.mFloatView.hideFloat();
        }
    }
}
