package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the game-center SDK's real-name check callback.
 */
public interface OnRealNameVerifyProcessListener {
    void onSuccess();

    void onFailure();

    void closeProgress();
}
