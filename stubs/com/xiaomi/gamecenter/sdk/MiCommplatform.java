package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatWindowController;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

/**
 * Stand-in for the game-center SDK's entry point (a sign-in and pay service, not rebuilt here). Sign-in answers
 * with an account made from the device and the app that asks, then shows the float ball; pay always answers unpaid
 * (-18003, a failure).
 */
public class MiCommplatform {
    public static final int PAY_FAILURE = -18003;
    private static final MiCommplatform instance = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** The app as the game center knows it: its package. */
    public MiAppInfo getMiAppInfo() {
        return new MiAppInfo(app.core.support.base.runtime.AppContextHolder.getInstance().getContext().getPackageName());
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = Integer.toHexString((activity.getPackageName() + device).hashCode());
        listener.finishLoginProcess(0, new MiAccountInfo(uid, "session-" + uid, "player-" + uid));
        MiFloatManager floatManager = MiFloatManager.getInstance();
        floatManager.init(activity);
        floatManager.start();
        new FloatWindowController(floatManager).show();
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(PAY_FAILURE);
    }
}
