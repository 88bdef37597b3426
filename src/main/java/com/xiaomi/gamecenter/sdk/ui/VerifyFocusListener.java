/*
 * Focus listener for the verify screen that writes an error-level log entry naming the view
 * whenever a view gains focus.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.DecoderHelper.StringDecoder;

public class VerifyFocusListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;

    public VerifyFocusListener(MiVerifyActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus logs nothing; the boolean is boxed as a Byte of 1 or 0 for the PatchProxy
        // call.
        if (PatchProxy.a(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).a || !hasFocus) {
            return;
        }
        // The view is appended through its toString to the decoded message.
        Logger.e(StringDecoder.decode(new byte[0], 233), StringDecoder.decode(new byte[0], 56) + v);
    }
}
