/*
 * Turns the result code of a Xiaomi game center payment into a status and message on the shared
 * SettingsBundle, then passes that bundle to the helper's exitHandler. Code 0 gives status 0 and
 * also reports the order; codes -18004 and -12 give status 2; other codes give status 1. Code -102
 * is handled differently when retry is set: instead of finishing, it logs in again through
 * PaySdkHelper and leaves the outcome to a PayRetryCallback.
 */
package com.cyvevia.pay;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.quaveno.DebugLog;
import app.pay.order.SettingsBundle;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class PayResultHandler implements OnPayProcessListener {

    /**
     * These fields are package-visible because PayRetryCallback reads them directly to finish or
     * repeat the payment.
     */
    final PaySdkHelper helper;
    final SettingsBundle result;
    final boolean retry;
    final Activity activity;
    final MiBuyInfo buyInfo;

    public PayResultHandler(
            PaySdkHelper helper,
            SettingsBundle result,
            boolean retry,
            Activity activity,
            MiBuyInfo buyInfo) {
        this.helper = helper;
        this.result = result;
        this.retry = retry;
        this.activity = activity;
        this.buyInfo = buyInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        DebugLog.debug(
                StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 223) + code);
        switch (code) {
            case 0: // success
                result.setMessage(
                        StringDecoder.decode(new byte[]{}, 48));
                result.setStatus(0);
                helper.exitHandler(result);
                // The order is reported after exitHandler, so the caller already has the success
                // result by then; this is the only path that reports an order.
                PaySdkHelper.reportOrder(
                        helper,
                        result.extras(),
                        StringDecoder.decode(new byte[]{}, 6),
                        true);
                break;

            case -18004:
            case -12:
                result.setMessage(
                        StringDecoder2.decode(new byte[]{}, 33));
                result.setStatus(2);
                helper.exitHandler(result);
                break;

            case -102:
                // log in again and retry the payment, if allowed
                if (retry) {
                    // Passing this handler lets the retry reuse the same bundle, activity and
                    // purchase info.
                    PaySdkHelper.login(
                            helper,
                            activity,
                            new PayRetryCallback(PayResultHandler.this));
                } else {
                    result.setMessage(
                            StringDecoder2.decode(new byte[]{}, 160));
                    result.setStatus(1);
                    helper.exitHandler(result);
                }
                break;

            default:
                result.setMessage(
                        StringDecoder2.decode(new byte[]{}, 160));
                result.setStatus(1);
                helper.exitHandler(result);
        }
    }
}
