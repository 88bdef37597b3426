/*
 * Runnable that attaches the manager's shared float view to its container, but only when the
 * container's context passes the permission check; otherwise it just records a page-view event.
 * Both paths report page views through the shared data collector, and a NativeActivity host adds
 * one extra event before the view is added. The container and the static float view are read from
 * MiFloatManager when the task runs, so both must be set up by then.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewHelper;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.PermissionHelper;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class FloatAddTask implements Runnable {
    // Set by the hot-patch runtime to redirect the methods below
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owner whose container this task adds the view to; fixed at construction.
     */
    public final MiFloatManager manager;

    public FloatAddTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Lets an installed patch take over the call; when the proxy reports it as handled,
        // nothing below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (PermissionHelper.hasPermission(MiFloatManager.getContainer(this.manager).getContext())) {
            // The view is reset before addView so it enters the container from a fresh state.
            FloatViewHelper.reset(MiFloatManager.mFloatView);
            if (MiFloatManager.getContainer(this.manager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 188)).curpageEventName(StringDecoder2.decode(new byte[]{}, 113)).curpageEventId(StringDecoder2.decode(new byte[]{}, 100)).build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.count(new byte[]{}, 224)).curpageEventName(StringDecoder.count(new byte[]{}, 26)).curpageEventId(StringDecoder.count(new byte[]{}, 112)).build());
            MiFloatManager.getContainer(this.manager).addView(MiFloatManager.mFloatView);
            return;
        }
        // Without permission the view is never added; only this event is recorded.
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.count(new byte[]{}, 153)).curpageEventName(StringDecoder2.decode(new byte[]{}, 132)).curpageEventId(StringDecoder2.decode(new byte[]{}, 74)).build());
    }
}
