package com.xiaomi.gamecenter.sdk.anti;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

/**
 * Stand-in for the game-center SDK's play-time limit (a service, not rebuilt here): it keeps the player and
 * reports when it starts.
 */
public class MiAntiSDK {
    private static UserInfo user;

    public static void setUserInfo(UserInfo info) {
        user = info;
    }

    public static void start(String packageName) {
        Log.i("MiAntiSDK", "play-time limit for " + packageName + (user == null ? "" : " started"));
    }
}
