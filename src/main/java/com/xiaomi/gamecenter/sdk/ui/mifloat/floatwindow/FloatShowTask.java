/*
 * Runnable that shows the shared float view at a given position: it resets the view, clears
 * pending handler messages and any animation, makes it visible, records page-view events, adds it
 * to the manager's container, applies the position and relayouts. It then marks the float as added
 * on the manager and reports the show. Unlike the add task it performs no permission check, and
 * the container is dereferenced without a null check, so it must exist before the task runs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewHelper;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class FloatShowTask implements Runnable {
    // Set by the hot-patch runtime to redirect the methods below
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * Where the view is placed after it is added; fixed at construction.
     */
    public final MiFloatPosition position;

    public FloatShowTask(MiFloatManager manager, MiFloatPosition position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        // A patch that reports the call as handled replaces the whole show sequence.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        FloatViewHelper.reset(MiFloatManager.mFloatView);
        // Drops queued 1003, 1001 and 1012 messages so a delayed one does not act on the view
        // being shown.
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.getHandler(this.manager).removeMessages(1012);
        MiFloatManager.mFloatView.stopAnimation();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 205)).curpageEventName(StringDecoder2.decode(new byte[]{}, 12)).curpageEventId(StringDecoder.count(new byte[]{}, 235)).build());
        if (MiFloatManager.getContainer(this.manager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.count(new byte[]{}, 132)).curpageEventName(StringDecoder.count(new byte[]{}, 180)).curpageEventId(StringDecoder.count(new byte[]{}, 74)).build());
        }
        MiFloatManager.getContainer(this.manager).addView(MiFloatManager.mFloatView);
        // The position is applied after addView and before updateFloatLayout, so the relayout uses
        // these coordinates.
        MiFloatManager.mFloatView.setFloatPosition(this.position.getX(), this.position.getY());
        MiFloatManager.updateFloatLayout(this.manager);
        Logger.d(MiFloatManager.getLogTag(), StringDecoder2.decode(new byte[]{}, 116) + this.position);
        // The added flag is set only once the view is in the container and placed.
        MiFloatManager.setFloatAdded(this.manager, true);
        MiFloatDataReport.reportFloatShow();
    }
}
