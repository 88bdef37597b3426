package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

/**
 * Stand-in for the game-center SDK's play-time notice screen: a click closes it.
 */
public class MiPayAntiActivity extends Activity {
    public static void handleClick(MiPayAntiActivity activity) {
        activity.finish();
    }
}
