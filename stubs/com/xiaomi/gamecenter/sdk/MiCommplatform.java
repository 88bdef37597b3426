package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.ManagerStartTask;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

/**
 * Stand-in for the game-center SDK's entry point (a sign-in and pay service, not rebuilt here). Sign-in answers
 * with an account made from the device and the app that asks, then starts the float ball; pay opens the pay list,
 * which always ends unpaid (-18003, a failure).
 */
public class MiCommplatform {
    public static final int PAY_FAILURE = -18003;
    private static final MiCommplatform instance = new MiCommplatform();
    private MiAccountInfo account;

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** The app as the game center knows it: its package. */
    public MiAppInfo getMiAppInfo() {
        return new MiAppInfo(app.core.support.base.runtime.AppContextHolder.getInstance().getContext().getPackageName());
    }

    /** The account of the last sign-in; null before one. */
    public MiAccountInfo getAccount() {
        return account;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = Integer.toHexString((activity.getPackageName() + device).hashCode());
        account = new MiAccountInfo(uid, "session-" + uid, "player-" + uid);
        listener.finishLoginProcess(0, account);
        MiFloatManager floatManager = MiFloatManager.getInstance();
        floatManager.init(activity);
        MiFloatManager.getHandler(floatManager).post(new ManagerStartTask(floatManager));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        int callId = CallModel.add(new PayCallback() {
            public void onResult(int code, String msg) {
                listener.finishPayProcess(code);
            }
        });
        activity.startActivity(new Intent(activity, PayListActivity.class).putExtra(PayListActivity.CALL_ID, callId)
                .putExtra(PayListActivity.AMOUNT, buyInfo.getAmount()));
    }
}
