/*
 * Turns user and lifecycle callbacks on the float into calls on MiFloatManager and messages on its
 * handler, keeping the float view, its menu and the saved position in step. Show requests and
 * clicks decide between menu and float by whether the menu view is currently on screen, while edge
 * restores and clicks branch on the float view's status. Positions are handed to
 * FloatPositionHelper for storage and are not applied to the view here. The static mFloatView and
 * the manager's handler are used without null checks, so both must exist before any callback
 * fires.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPositionHelper;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class FloatWindowController implements FloatStateCallback {
    // Set by the hot-patch runtime to redirect the methods below
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Manager whose handler, menu and float view every callback works on.
     */
    public final MiFloatManager manager;

    public FloatWindowController(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void show() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The menu is hidden first only when it exists and is on screen, so the float is not shown
        // over an open menu.
        if (MiFloatManager.getMenuView(this.manager) != null && MiFloatManager.getMenuView(this.manager).isShown()) {
            this.manager.hideMenu();
        }
        MiFloatManager.restoreFloatView(this.manager);
        MiFloatManager.updateFloatLayout(this.manager);
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        // Clearing 1003 cancels a delay queued by scheduleAutoHide, so the float just shown is not
        // acted on 3000 ms later.
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.mFloatView.stopAnimation();
    }

    @Override
    public void setPosition(int x, int y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 1257, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.count(new byte[]{}, 75) + x + StringDecoder.count(new byte[]{}, 209) + y);
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        // Only stores the coordinates under the manager's context; the view itself is not moved.
        FloatPositionHelper.savePosition(MiFloatManager.getContext(this.manager), position);
    }

    @Override
    public void restoreFromEdge() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        // Only LEFT_HIDE and RIGHT_HIDE trigger a restore; any other status leaves the view as it
        // is, though 1001 has still been cleared.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.restoreFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.restoreFromRight();
        }
    }

    @Override
    public void onFloatClicked() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        MiFloatManager.resetTouchState(this.manager);
        // Any status other than NORMAL or DISABLE, such as LEFT_HIDE, cancels 1002 and posts 1011
        // instead of touching the menu, so the menu toggle below is reached only from those two
        // states.
        if (MiFloatManager.mFloatView.status != MiFloatView.STATUS.NORMAL && MiFloatManager.mFloatView.status != MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(this.manager).removeMessages(1002);
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1011);
            return;
        }
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        // A missing or hidden menu is shown and a visible one hidden, so repeated clicks toggle
        // it.
        if (MiFloatManager.getMenuView(this.manager) == null || !MiFloatManager.getMenuView(this.manager).isShown()) {
            MiFloatManager.showMenu(this.manager);
        } else {
            this.manager.hideMenu();
        }
    }

    @Override
    public void refreshState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 183));
        // Layout and touch state are refreshed even for an invisible float; the enable check runs
        // only when it is visible.
        MiFloatManager.updateFloatLayout(this.manager);
        MiFloatManager.resetTouchState(this.manager);
        if (MiFloatManager.isFloatVisible(this.manager)) {
            if (FloatPositionHelper.isFloatEnabled(MiFloatManager.getContext(this.manager))) {
                MiFloatManager.enableFloat(this.manager);
                return;
            }
            // Disabled path: the view stops taking clicks and gets NOTHING_CAN_DO before
            // disableFloat runs.
            MiFloatManager.mFloatView.setClickable(false);
            MiFloatManager.mFloatView.setEnabled(false);
            MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
            MiFloatManager.disableFloat(this.manager);
        }
    }

    @Override
    public void scheduleAutoHide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Queued only while no menu is on screen; removing 1003 first keeps a single pending copy,
        // so repeated calls restart the 3000 ms delay rather than stacking.
        if (MiFloatManager.getMenuView(this.manager) == null || !MiFloatManager.getMenuView(this.manager).isShown()) {
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1003, 3000L);
        }
    }
}
