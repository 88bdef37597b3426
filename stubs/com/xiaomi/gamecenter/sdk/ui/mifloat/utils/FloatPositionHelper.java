package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the game-center SDK's float-ball settings: its position and whether the player turned it on.
 */
public class FloatPositionHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mifloat", Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt("x", position.getX()).putInt("y", position.getY()).apply();
    }

    public static MiFloatPosition getPosition(Context context) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs(context).getInt("x", 0));
        position.setY(prefs(context).getInt("y", 0));
        return position;
    }

    public static boolean isFloatEnabled(Context context) {
        return prefs(context).getBoolean("enabled", true);
    }
}
