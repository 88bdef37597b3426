package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

/**
 * Stand-in for the game-center SDK's real-name form: it holds what the player typed.
 */
public class MiVerifyActivity extends Activity {
    private String session = "";
    private String uid = "";
    private String name = "";
    private String idNumber = "";

    public static String getSession(MiVerifyActivity activity) {
        return activity.session;
    }

    public static String getUid(MiVerifyActivity activity) {
        return activity.uid;
    }

    public static String getName(MiVerifyActivity activity) {
        return activity.name;
    }

    public static String getIdNumber(MiVerifyActivity activity) {
        return activity.idNumber;
    }
}
