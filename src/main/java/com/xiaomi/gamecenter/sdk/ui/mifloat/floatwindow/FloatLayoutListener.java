/*
 * Reacts to rotation, configuration and size changes by refreshing screen metrics through
 * ScreenHelper and rewriting one coordinate of the manager's shared floatBounds: rotation sets its
 * y from the screen height, and a size change sets its x from the container's measured width.
 * Configuration changes instead work through the manager's handler, clearing queued float messages
 * and posting new ones, then relayout the float and refresh the menu when each is attached. Each
 * callback first gives an installed patch the chance to replace it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenHelper;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class FloatLayoutListener implements FloatConfigCallback {
    // Set by the hot-patch runtime to redirect the methods below
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * Context used for every ScreenHelper query in this class; it is the one given at
     * construction, not the container's.
     */
    public final Context context;

    public FloatLayoutListener(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onRotationChanged(int rawRotation) {
        // The rotation is boxed so an installed patch can receive it; a handled call skips the
        // body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(rawRotation)}, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 237));
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.count(new byte[]{}, 126) + rawRotation);
        // Width and height are captured before the refresh calls below, so the y computed from
        // screenHeight uses these values and not any refreshed ones.
        int screenWidth = ScreenHelper.getScreenWidth(this.context);
        int screenHeight = ScreenHelper.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 160) + screenWidth + StringDecoder.count(new byte[]{}, 121) + screenHeight);
        ScreenHelper.updateScreenSize(this.context);
        ScreenHelper.refreshLayout(this.context);
        // The status bar height is read after the refresh, unlike the screen size above.
        int statusBarHeight = ScreenHelper.getStatusBarHeight(this.context);
        // With no navigation bar shown the status bar height is subtracted: a 2400 px screen with
        // a 100 px status bar gives y = 2300, while a shown bar leaves y = 2400.
        if (!ScreenHelper.isNavigationBarShown(this.context)) {
            this.manager.floatBounds.y = screenHeight - statusBarHeight;
        } else {
            this.manager.floatBounds.y = screenHeight;
        }
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 228) + this.manager.floatBounds);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 118));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Screen data is updated first, before the float is repositioned by updateFloatLayout
        // further down.
        MiFloatManager.updateScreen(this.manager, this.context);
        if (MiFloatManager.isFloatAttached(this.manager)) {
            // Queued 1000 and 1012 are dropped, 1002 is posted, then 1003 and 1001 are dropped;
            // removing 1003 also cancels the delayed message scheduleAutoHide may have queued.
            MiFloatManager.getHandler(this.manager).removeMessages(1000);
            MiFloatManager.getHandler(this.manager).removeMessages(1012);
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            // Stops any running animation; a view hidden at the left edge then gets 1009, one at
            // the right gets 1010, and a view at neither edge gets no extra message.
            MiFloatManager.mFloatView.stopAnimation();
            if (MiFloatManager.mFloatView.isLeftHidden()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isRightHidden()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1010);
            }
            MiFloatManager.updateFloatLayout(this.manager);
        }
        // The menu refresh is checked separately, so it runs even when the float itself is not
        // attached.
        if (MiFloatManager.isMenuAttached(this.manager)) {
            MiFloatManager.refreshMenu(this.manager);
        }
    }

    @Override
    public void onSizeChanged(int size) {
        int measuredWidth;
        // The size is boxed for the patch proxy; a handled call skips the body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 195));
        Logger.d(MiFloatManager.getLogTag(), StringDecoder.count(new byte[]{}, 134) + size);
        int screenWidth = ScreenHelper.getScreenWidth(this.context);
        int screenHeight = ScreenHelper.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 59) + screenWidth + StringDecoder2.decode(new byte[]{}, 189) + screenHeight);
        boolean updateScreenSize = ScreenHelper.updateScreenSize(this.context);
        boolean refreshLayout = ScreenHelper.refreshLayout(this.context);
        ScreenHelper.isFullScreen(this.context);
        if (updateScreenSize || refreshLayout) {
            ScreenHelper.getStatusBarHeight(this.context);
        }
        ScreenHelper.updateLayoutParams(this.context);
        // A missing container counts as width 0, which makes the fallback below use the screen
        // width.
        if (MiFloatManager.getContainer(this.manager) == null) {
            measuredWidth = 0;
        } else {
            Logger.d(MiFloatManager.getLogTag(), StringDecoder.count(new byte[]{}, 17) + MiFloatManager.getContainer(this.manager).getMeasuredHeight());
            Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 199) + MiFloatManager.getContainer(this.manager).getMeasuredWidth());
            measuredWidth = MiFloatManager.getContainer(this.manager).getMeasuredWidth();
        }
        // x takes the container's measured width when positive, else the screen width; a container
        // not yet measured reports 0, so on a 1080 px wide screen x becomes 1080.
        this.manager.floatBounds.x = measuredWidth > 0 ? measuredWidth : screenWidth;
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 177) + this.manager.floatBounds);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 65));
    }
}
