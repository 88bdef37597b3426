package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

/**
 * Stand-in for the game-center SDK's soft-keyboard watcher.
 */
public class AndroidBug54971Workaround {
    /** Told when the soft keyboard shows or hides. */
    public interface OnSoftKeyboardListener {
        void onSoftKeyboardShown(int softKeyboardHeight);

        void onSoftKeyboardHidden(int height);
    }
}
