package com.xiaomi.gamecenter.sdk.pay;

/**
 * Stand-in for the game-center SDK's pay result callback.
 */
public interface PayCallback {
    void onResult(int code, String msg);
}
