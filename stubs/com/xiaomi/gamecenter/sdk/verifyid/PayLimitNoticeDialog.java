package com.xiaomi.gamecenter.sdk.verifyid;

/**
 * Stand-in for the game-center SDK's spending-limit notice.
 */
public class PayLimitNoticeDialog {
    /** Told which button the player pressed. */
    public interface OnNoticeListener {
        void onCancel();

        void onConfirm();
    }
}
