package com.xiaomi.hy.dj;

/**
 * Stand-in for the game-center pay channel's result callback.
 */
public interface PayResultCallback {
    void onSuccess(String orderId);

    void onError(int errorCode, String errorMsg);
}
