/*
 * Closes the float menu. It detaches the menu background and the menu view from their parents,
 * clears the manager's menu reference and showing flag, and then optionally shows the float ball
 * again. Any exception is caught and logged with its stack trace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewHelper;

import app.DecoderHelper.StringDecoder2;

/**
 * 隐藏悬浮球菜单
 *
 */
public class FloatViewHideTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 外层管理类 */
    public final MiFloatManager manager;

    /**
     * When true, run shows the float view again after the menu is removed.
     */
    public final boolean visible;

    public FloatViewHideTask(MiFloatManager manager, boolean visible) {
        this.manager = manager;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            FloatViewHelper.removeFromParent(MiFloatManager.getMenuBackground(this.manager));
            FloatViewHelper.removeFromParent(MiFloatManager.getMenuView(this.manager));
            MiFloatManager.setMenuView(this.manager, null);
            // Cleared together with the menu reference, so the manager no longer treats a menu as
            // open.
            MiFloatManager.setMenuShowing(this.manager, false);
            if (this.visible) {
                MiFloatManager.showFloatView(this.manager);
            }

            // The float view is told about the hide only while the feature is enabled.
            if (MiFloatManager.isFloatEnabled(this.manager)) {
                MiFloatManager.mFloatView.onMenuHide();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 24) + Logger.getStackTraceString(e));
        }

    }
}
