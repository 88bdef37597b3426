/*
 * Turns the float feature off when the dialog button is clicked. It stores false under a boolean
 * preference, stops the manager's sensor listener, closes the dialog and then calls the optional
 * dismiss callback. The context, sensor manager and listener are all read through static accessors
 * on the shared MiFloatManager.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.DecoderHelper.StringDecoder;

/**
 * 关闭悬浮球开关的监听
 *
 */
public class DisableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 外层管理类 */
    public final MiFloatManager manager;

    /** 系统弹框 */
    public final Dialog dialog;

    /** 弹框消失回调 */
    public final MiFloatManager.DismissCallback callback;

    public DisableFloatClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DismissCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // When the proxy call's result flag is true, the click is consumed here and none of the
        // steps below run.
        if (PatchProxy.a(new Object[]{v}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, Void.TYPE).a) {
            return;
        }
        SharedPreferences.Editor editor = MiFloatManager.getContext(this.manager).getSharedPreferences(StringDecoder.count(new byte[]{}, 214), Context.MODE_PRIVATE).edit();
        editor.putBoolean(StringDecoder.count(new byte[]{}, 219), false);
        editor.apply();
        // Unregisters the same listener object that EnableFloatClickListener registers, so the
        // sensor stops reporting once the switch is off.
        MiFloatManager.getSensorManager(this.manager).unregisterListener(MiFloatManager.getSensorListener(this.manager));
        this.dialog.dismiss();
        // The callback is optional; a null callback just skips the notification.
        if (this.callback != null) {
            this.callback.onDismiss();
        }

    }
}
