package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the game-center SDK's screen measures.
 */
public class ScreenHelper {
    private static int width;
    private static int height;

    /** Reads the screen size again; true when it changed. */
    public static boolean updateScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        boolean changed = metrics.widthPixels != width || metrics.heightPixels != height;
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        return changed;
    }

    public static boolean refreshLayout(Context context) {
        return updateScreenSize(context);
    }

    public static int getScreenWidth(Context context) {
        updateScreenSize(context);
        return width;
    }

    public static int getScreenHeight(Context context) {
        updateScreenSize(context);
        return height;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * A fixed false in this stub, whatever the device shows.
     */
    public static boolean isNavigationBarShown(Context context) {
        return false;
    }

    /**
     * A fixed true in this stub, whatever the window's flags say.
     */
    public static boolean isFullScreen(Context context) {
        return true;
    }

    public static void updateLayoutParams(Context context) {
        updateScreenSize(context);
    }
}
