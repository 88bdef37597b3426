/*
 * Payment result callback that records a numbered tracking event and then hands the outcome to
 * PayListActivity. Success records event 3080 before handlePaySuccess; an error records 3082 for
 * code 185 or 3081 for any other code, then calls handlePayError.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class PayResultTrackCallbackB implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public PayResultTrackCallbackB(PayListActivity activity) {
        this.activity = activity;
    }

    @Override // com.xiaomi.hy.dj.PayResultCallback
    public void onSuccess(String orderId) {
        if (PatchProxy.a(new Object[]{orderId}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        // The event is recorded before handlePaySuccess, so it is sent even if the handler fails.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(StringDecoder2.decode(new byte[0], 177)).build());
        PayListActivity.handlePaySuccess(this.activity, orderId);
    }

    @Override // com.xiaomi.hy.dj.PayResultCallback
    public void onError(int errorCode, String errorMsg) {
        if (PatchProxy.a(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 1073, new Class[]{Integer.TYPE, String.class}, Void.TYPE).a) {
            return;
        }
        // Code 185 is counted apart from all other codes; e.g. code 100 records 3081, code 185
        // records 3082, and both still reach handlePayError.
        if (errorCode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(StringDecoder.decode(new byte[0], 118)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(StringDecoder2.decode(new byte[0], 94)).build());
        }
        // The original errorCode and errorMsg are passed on unchanged, whichever event was
        // recorded.
        PayListActivity.handlePayError(this.activity, errorCode, errorMsg);
    }
}
