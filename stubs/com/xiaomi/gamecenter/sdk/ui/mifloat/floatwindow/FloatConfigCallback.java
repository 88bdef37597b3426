package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/**
 * Stand-in for the game-center SDK's float-ball layout contract.
 */
public interface FloatConfigCallback {
    void onRotationChanged(int rotation);

    void onConfigurationChanged(Configuration newConfig);

    void onSizeChanged(int size);
}
