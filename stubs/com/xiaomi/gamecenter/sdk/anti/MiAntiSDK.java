package com.xiaomi.gamecenter.sdk.anti;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResultCreator;
import com.xiaomi.gamecenter.sdk.ui.MiPayAntiActivity;

import app.core.support.base.runtime.AppContextHolder;

/**
 * Stand-in for the game-center SDK's play-time limit (a service, not rebuilt here): it keeps the player, reports
 * the start to its reporter, whose answer it reads back through the SDK's result creator, and shows the play-time
 * notice to a player whose real-name check failed.
 */
public class MiAntiSDK {
    private static UserInfo user;

    public static void setUserInfo(UserInfo info) {
        user = info;
    }

    /** Whether the player has passed the real-name check. */
    public static boolean isVerified() {
        return user != null && user.isVerified();
    }

    public static void start(String packageName) {
        Parcel answer = Parcel.obtain();
        answer.writeInt(0);
        answer.writeString(packageName);
        answer.setDataPosition(0);
        Object report = new ReportResultCreator().createFromParcel(answer);
        answer.recycle();
        Log.i("MiAntiSDK", "play-time limit for " + packageName + (user == null ? "" : " started for player "
                + user.getName() + (user.isVerified() ? "" : " (not verified)")) + ", reported: " + report);
        if (user != null && !user.isVerified()) {
            Context context = AppContextHolder.getInstance().getContext();
            context.startActivity(new Intent(context, MiPayAntiActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
