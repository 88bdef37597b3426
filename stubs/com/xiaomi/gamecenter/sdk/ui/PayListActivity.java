package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.hy.dj.PayResultCallback;

/**
 * Stand-in for the game-center SDK's pay-channel list screen: a player who has not done the real-name check is
 * asked to first, an order over the single-pay limit shows the limit notice, and each of the two channels pays
 * through its result callback; the channels here always answer unpaid (-18003). The screen ends with its result,
 * which goes to the pay call's callback.
 */
public class PayListActivity extends Activity {
    public static final String CALL_ID = "callId";
    public static final String AMOUNT = "amount";
    /** The largest single payment that goes without the limit notice. */
    public static final int LIMIT = 50000;
    private int callId;
    private int amount;
    private boolean paying;

    /** A pay flow step that belongs to a pay-list screen. */
    public static class PayListCallback {
        public final PayListActivity activity;

        public PayListCallback(PayListActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callId = getIntent().getIntExtra(CALL_ID, 0);
        amount = getIntent().getIntExtra(AMOUNT, 0);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(this);
        title.setTextColor(0xFF212121);
        title.setText("Pay " + amount);
        list.addView(title);
        list.addView(channel("wechat", new PayResultTrackCallbackA(this)));
        list.addView(channel("alipay", new PayResultTrackCallbackB(this)));
        setContentView(list);
        PayFlagStore.trackFlag(MiAntiSDK.isVerified(), "pay_list");
        if (MiAntiSDK.isVerified()) {
            continuePay(this);
        } else {
            MiVerifyActivity.ask(this, new PayListRealNameListener(this));
        }
    }

    /** A channel's button: once the pay may go on, it pays through the channel, which answers unpaid. */
    private Button channel(String name, final PayResultCallback result) {
        Button button = new Button(this);
        button.setText(name);
        button.setTag(name);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (paying) {
                    result.onError(MiCommplatform.PAY_FAILURE, "unpaid");
                }
            }
        });
        return button;
    }

    /** Back leaves the list; a player who has not done the real-name check is asked once more on the way out. */
    @Override
    public void onBackPressed() {
        if (MiAntiSDK.isVerified()) {
            notifyResult(this, -18004, "cancelled");
        } else {
            MiVerifyActivity.ask(this, new PayListRealNameFinishListener(this));
        }
    }

    public static int getCallId(PayListActivity activity) {
        return activity.callId;
    }

    /** Ends the list with its result, which goes to the pay call once. */
    public static void notifyResult(PayListActivity activity, int code, String msg) {
        Log.i("PayListActivity", "result " + code + " " + msg);
        PayListRealNameCallback result = new PayListRealNameCallback(activity,
                (PayCallback) CallModel.get(activity.callId), code);
        if (MiAntiSDK.isVerified()) {
            result.onSuccess();
        } else {
            result.onFailure();
        }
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

    /** Past the real-name check: an order over the limit shows the notice once, then the channels pay. */
    public static void continuePay(PayListActivity activity) {
        String noticed = "limit_notice_" + activity.callId;
        if (activity.amount > LIMIT && !PayFlagStore.trackFlag(false, noticed)) {
            PayFlagStore.setFlag(noticed);
            PayLimitNoticeDialog.show(activity, new PayLimitNoticeHandler(new PayListCallback(activity), ""));
            return;
        }
        activity.paying = true;
        Log.i("PayListActivity", "pay goes on for call " + activity.callId);
    }
}
