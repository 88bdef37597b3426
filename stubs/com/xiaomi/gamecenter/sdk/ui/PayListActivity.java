package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the game-center SDK's pay-channel list screen: it ends with the result it is given.
 */
public class PayListActivity extends Activity {
    private int callId;
    private int resultCode = -1;

    /** A pay flow step that belongs to a pay-list screen. */
    public static class PayListCallback {
        public final PayListActivity activity;

        public PayListCallback(PayListActivity activity) {
            this.activity = activity;
        }
    }

    public static int getCallId(PayListActivity activity) {
        return activity.callId;
    }

    public static void notifyResult(PayListActivity activity, int code, String msg) {
        activity.resultCode = code;
        Log.i("PayListActivity", "result " + code + " " + msg);
        activity.finish();
    }

    public static void handlePaySuccess(PayListActivity activity, String orderId) {
        notifyResult(activity, 0, orderId);
    }

    public static void handlePayError(PayListActivity activity, int code, String msg) {
        notifyResult(activity, code, msg);
    }

    public static void handleVerifySuccess(PayListActivity activity) {
        continuePay(activity);
    }

    public static void continuePay(PayListActivity activity) {
        Log.i("PayListActivity", "pay goes on for call " + activity.callId);
    }
}
