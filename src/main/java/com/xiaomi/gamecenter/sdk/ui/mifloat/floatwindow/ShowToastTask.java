/*
 * Shows a long toast whose text comes from StringDecoder.count, using the manager's context.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.DecoderHelper.StringDecoder;

public class ShowToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 外层管理类 */
    public final MiFloatManager manager;

    public ShowToastTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).a) {
            return;
        }
        // Toast.makeText needs a thread with a Looper, so this runnable must run on such a thread,
        // for example the main thread.
        Toast.makeText(MiFloatManager.getContext(this.manager), StringDecoder.count(new byte[]{}, 136), Toast.LENGTH_LONG).show();
    }
}
