/*
 * Initializes and starts the MiFloatManager singleton with the context held by the given manager.
 * Any Throwable from either call is caught and logged with its stack trace, so no failure escapes
 * run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.DecoderHelper.StringDecoder;

/**
 * Manager 启动工作
 */
public class ManagerStartTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 外层管理类 */
    public final MiFloatManager manager;

    public ManagerStartTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            // init is called before start on the same instance; start runs only if init returned
            // without throwing.
            MiFloatManager.getInstance().init(MiFloatManager.getContext(this.manager));
            MiFloatManager.getInstance().start();
        } catch (Throwable e) {
            Logger.e(MiFloatManager.getTag(), StringDecoder.count(new byte[]{}, 85) + Logger.getStackTraceString(e));
        }
    }
}
