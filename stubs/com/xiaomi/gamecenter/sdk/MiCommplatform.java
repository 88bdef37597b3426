package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Stand-in for the game-center SDK's entry point (a sign-in and pay service, not rebuilt here). Sign-in answers
 * with an account made from the device and the app that asks; pay always answers unpaid (-18003, a failure).
 */
public class MiCommplatform {
    public static final int PAY_FAILURE = -18003;
    private static final MiCommplatform instance = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = Integer.toHexString((activity.getPackageName() + device).hashCode());
        listener.finishLoginProcess(0, new MiAccountInfo(uid, "session-" + uid, "player-" + uid));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(PAY_FAILURE);
    }
}
