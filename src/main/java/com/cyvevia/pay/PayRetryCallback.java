/*
 * Finishes or repeats a payment after the re-login started by a PayResultHandler: a login error
 * ends with status 1 on that handler's bundle, while success calls doPay again with its original
 * inputs.
 */
package com.cyvevia.pay;

import app.DecoderHelper.StringDecoder2;

/** Re-attempts the payment once the login requested after a failed payment completes. */
public class PayRetryCallback implements PaySdkHelper.PayCallback {

    private final PayResultHandler handler;

    public PayRetryCallback(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(int code, String msg) {
        // The login error code and message are dropped; the caller sees only status 1 and a fixed
        // message.
        handler.result.setMessage(StringDecoder2.decode(new byte[]{}, 151));
        handler.result.setStatus(1);
        handler.helper.exitHandler(handler.result);
    }

    @Override
    public void onSuccess(String data) {
        PaySdkHelper.doPay(
                handler.helper, handler.activity, handler.result, handler.buyInfo, false);
    }
}
