/*
 * Real-name verification listener that, on either outcome, clears the pending call, reports a
 * result through the optional PayCallback with the code given at construction, and closes the pay
 * list screen. Success and failure differ only in the decoded message passed to the callback;
 * closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.DecoderHelper.StringDecoder2;

public class PayListRealNameCallback implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    public final int code;
    public final PayCallback payCallback;

    public PayListRealNameCallback(PayListActivity activity, PayCallback payCallback, int code) {
        this.activity = activity;
        this.payCallback = payCallback;
        this.code = code;
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).a) {
            return;
        }
        // The CallModel entry keyed by the activity's call id is removed before the callback runs
        // and before the activity finishes.
        CallModel.remove(PayListActivity.getCallId(this.activity));
        PayCallback payCallback = this.payCallback;
        // payCallback may be null; then no result is delivered, but the activity still finishes.
        if (payCallback != null) {
            payCallback.onResult(this.code, StringDecoder2.decode(new byte[0], 192));
        }
        this.activity.finish();
        // Passing 0 for both animations suppresses the transition when the screen closes.
        this.activity.overridePendingTransition(0, 0);
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).a) {
            return;
        }
        CallModel.remove(PayListActivity.getCallId(this.activity));
        PayCallback payCallback = this.payCallback;
        if (payCallback != null) {
            // Same order as onSuccess: entry removed, callback notified, then the activity closed.
            payCallback.onResult(this.code, StringDecoder2.decode(new byte[0], 222));
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void closeProgress() {
    }
}
