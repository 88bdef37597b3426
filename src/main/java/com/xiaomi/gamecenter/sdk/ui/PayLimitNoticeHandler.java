/*
 * Handles the two buttons of a pay-limit notice dialog for a pay list callback's activity.
 * Cancelling reports result 3106 to that activity, and confirming resumes payment only when the
 * stored text matches one fixed decoded value.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

import app.DecoderHelper.StringDecoder;

public class PayLimitNoticeHandler implements PayLimitNoticeDialog.OnNoticeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity.PayListCallback callback;
    public final String text;

    public PayLimitNoticeHandler(PayListActivity.PayListCallback callback2, String text2) {
        this.callback = callback2;
        this.text = text2;
    }

    @Override
    public void onCancel() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).a) {
            PayListActivity.notifyResult(this.callback.activity, 3106, StringDecoder.decode(new byte[]{}, 142));
        }
    }

    @Override
    public void onConfirm() {
        // Any other text makes confirm do nothing, so the activity gets no continuePay call.
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).a && StringDecoder.decode(new byte[]{}, 133).equals(this.text)) {
            PayListActivity.continuePay(this.callback.activity);
        }
    }
}
