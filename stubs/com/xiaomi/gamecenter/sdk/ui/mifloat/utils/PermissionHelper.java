package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;

/**
 * Stand-in for the game-center SDK's overlay check: the ball lives inside the game's own window.
 */
public class PermissionHelper {
    public static boolean hasPermission(Context context) {
        return context != null;
    }
}
