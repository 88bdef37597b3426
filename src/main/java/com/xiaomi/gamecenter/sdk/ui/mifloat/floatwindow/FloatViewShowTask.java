/*
 * Opens the float menu next to the float ball. It resets pending handler messages, refreshes the
 * ball's position, works out where the menu fits on screen, then adds the background and the menu
 * to the manager's root layout. Menu size comes from the MenuManager singleton and screen size
 * from the manager's floatBounds. Exceptions are caught and printed.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewHelper;

import app.DecoderHelper.StringDecoder2;

/**
 * 显示悬浮球菜单
 *
 */
public class FloatViewShowTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 外层管理类 */
    public final MiFloatManager manager;

    /** 悬浮球 */
    public final MiFloatView floatView;

    /** 悬浮球菜单 */
    public final View view;

    public FloatViewShowTask(MiFloatManager manager, MiFloatView floatView, View view) {
        this.manager = manager;
        this.floatView = floatView;
        this.view = view;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            // Pending messages 1000, 1012 and 1001 are dropped and then a single fresh 1000 is
            // queued, so at most one 1000 is pending from here.
            MiFloatManager.getHandler(this.manager).removeMessages(1000);
            MiFloatManager.getHandler(this.manager).removeMessages(1012);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1000);
            int menuWidth = MenuManager.getInstance().getMenuWidth();
            int menuHeight = MenuManager.getInstance().getMenuHeight();
            this.floatView.onMenuShow();
            // The position is refreshed before the coordinates below are read, so the menu is
            // placed against the ball's current spot.
            this.floatView.updatePosition();
            int floatLeft = this.floatView.getViewX();
            int floatTop = this.floatView.getViewY();
            int floatSize = this.floatView.getViewWidth();
            this.floatView.getViewHeight();
            int screenWidth = this.manager.floatBounds.x;
            int screenHeight = this.manager.floatBounds.y;
            // Example: for a screen width of 1080, a ball of size 120 at left 900 has its centre
            // at 960. That is at least 540, so a 600-wide menu gets left = 1080 - 120 - 600 = 360.
            // A ball at left 0 that is not on the right side gives left = 120.
            int x = floatLeft + (floatSize / 2);
            // 悬浮球在右半屏时菜单放在其左侧
            int left = (x >= screenWidth / 2 || this.floatView.isOnRightSide()) ? (screenWidth - floatSize) - menuWidth : floatSize;
            // The menu keeps the ball's top if it fits below it; otherwise it is pinned to the
            // bottom. With height 1920, menu 600 and ball top 1500, the sum is 2100 and does not
            // fit, so top = 1320. A ball top of 200 keeps 200.
            int top = screenHeight > floatTop + menuHeight ? floatTop : screenHeight - menuHeight;
            // The menu is detached first because addView rejects a child that still has a parent.
            FloatViewHelper.removeFromParent(this.view);
            FrameLayout.LayoutParams viewLp = new FrameLayout.LayoutParams(menuWidth, menuHeight);
            viewLp.leftMargin = left;
            viewLp.topMargin = top;
            Logger.d(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 51) + left + StringDecoder2.decode(new byte[]{}, 41) + top);
            // The background is added before the menu, so the menu is drawn above it in the frame.
            MiFloatManager.getRootLayout(this.manager).addView(MiFloatManager.getMenuBackground(this.manager));
            MiFloatManager.getRootLayout(this.manager).addView(this.view, viewLp);
            MiFloatManager.setMenuShowing(this.manager, true);
            MiFloatManager.mFloatView.onMenuShow();
            MiFloatDataReport.reportMenuShow();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
