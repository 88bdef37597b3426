/*
 * Real-name verification listener that closes the pay list activity and then reports error code
 * -1001 through PayListActivity.handlePayError on both success and failure, each with its own
 * decoded message; closeProgress does nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class PayListRealNameFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayListRealNameFinishListener(PayListActivity activity) {
        this.activity = activity;
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).a) {
            return;
        }
        // finish and the animation override run before handlePayError, so the error is reported
        // while the screen is already finishing.
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        PayListActivity.handlePayError(this.activity, -1001, StringDecoder.decode(new byte[0], 214));
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).a) {
            return;
        }
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        // The failure path uses the same code -1001 as success; only the message differs.
        PayListActivity.handlePayError(this.activity, -1001, StringDecoder2.decode(new byte[0], 40));
    }

    @Override // com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener
    public void closeProgress() {
    }
}
