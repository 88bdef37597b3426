package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/**
 * Stand-in for the game-center SDK's float-ball controller contract.
 */
public interface FloatStateCallback {
    void show();

    void setPosition(int x, int y);

    void restoreFromEdge();

    void onFloatClicked();

    void refreshState();

    void scheduleAutoHide();
}
