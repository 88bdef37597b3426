/*
 * Adapts the game-center SDK to the pay plugin contract, with one instance for each channel number
 * given to the constructor. tryLaunch registers the plugin with the game SDK manager once a
 * context is available and marks it ready. showForActivity then turns an order bundle into the
 * SDK's buy info and starts payment. The outcome goes to a PayResultHandler holding the same
 * helper, bundle, activity and buy info. The static login passes the account uid or an error code
 * to a callback, and reportOrder sends a pay_order stats event.
 */
package com.cyvevia.pay;

import android.app.Activity;
import android.content.Context;

import com.dr.plugin.PayPlugin;
import com.talmetec.stats.StatsAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;

import app.pay.order.GameSdkManager;
import app.pay.order.SettingsBundle;
import app.sdk.core.ActivityTracker;

/**
 * The pay plugin over the game-center SDK: one for each of its two pay channels (types 10 and 11).
 */
public class PaySdkHelper extends PayPlugin {
    /**
     * The channel number, returned as the plugin type and therefore also as its page index.
     */
    private final int type;

    /** Gets the answer of the sign-in that a payment may need first. */
    public interface PayCallback {
        void onError(int code, String msg);

        void onSuccess(String data);
    }

    public PaySdkHelper(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getPriority() {
        // Both channels report the same priority, which PayPlugin also returns as the source
        // index.
        return 1;
    }

    @Override
    public String getPluginName() {
        // Channel 10 is named gamecenter-10.
        return "gamecenter-" + type;
    }

    @Override
    public boolean tryLaunch(Context context) {
        // Registers at most once, because after markActivated isReady is true and this branch is
        // skipped. With a null context nothing registers and false is returned.
        if (!isReady() && isActivated(context)) {
            GameSdkManager.getInstance().registerPlugin(this);
            markActivated();
        }
        return isReady();
    }

    @Override
    public void showForActivity(Activity activity, SettingsBundle bundle) {
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId(bundle.getOrderCode());
        buyInfo.setProductCode(bundle.getProductName());
        buyInfo.setAmount(bundle.getAmount());
        // The first attempt at this order, so the retry flag is true.
        doPay(this, activity, bundle, buyInfo, true);
    }

    public void exitHandler(SettingsBundle bundle) {
        // Passes the bundle to notifyPayResult, which stamps this plugin as its source and hands
        // it to the callback if one is set.
        notifyPayResult(bundle);
    }

    public static void doPay(PaySdkHelper helper, Activity activity, SettingsBundle bundle, MiBuyInfo buyInfo,
                             boolean retry) {
        MiCommplatform.getInstance().miUniPay(activity, buyInfo,
                new PayResultHandler(helper, bundle, retry, activity, buyInfo));
    }

    public static void login(PaySdkHelper helper, Activity activity, final PayCallback callback) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo account) {
                // Code 0 is the only success; any other code, for example 5, reaches onError with
                // the message login 5.
                if (code == 0) {
                    callback.onSuccess(account.getUid());
                } else {
                    callback.onError(code, "login " + code);
                }
            }
        });
    }

    /** Records a paid order for the stats. */
    public static void reportOrder(PaySdkHelper helper, HashMap<String, String> extras, String state,
                                   boolean paid) {
        // The extras map is copied, and state, paid and channel overwrite any extras of the same
        // names. For example, type 11 with paid false adds paid=false and channel=11.
        HashMap<String, String> values = new HashMap<>(extras);
        values.put("state", state);
        values.put("paid", String.valueOf(paid));
        values.put("channel", String.valueOf(helper.getType()));
        StatsAgent.getInstance().event(ActivityTracker.getInstance().getContext(), "pay_order", values);
    }
}
