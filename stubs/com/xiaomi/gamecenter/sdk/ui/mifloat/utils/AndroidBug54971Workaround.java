package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the game-center SDK's soft-keyboard watcher: it tells a listener when the part of the window that
 * the soft keyboard covers grows or goes.
 */
public class AndroidBug54971Workaround {
    /** Told when the soft keyboard shows or hides. */
    public interface OnSoftKeyboardListener {
        void onSoftKeyboardShown(int softKeyboardHeight);

        void onSoftKeyboardHidden(int height);
    }

    /** Watches the window that a view is in, once it is attached. */
    public static void observe(final View view, final OnSoftKeyboardListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int covered;

            public void onGlobalLayout() {
                Rect visible = new Rect();
                view.getWindowVisibleDisplayFrame(visible);
                int height = Math.max(0, view.getRootView().getHeight() - visible.bottom);
                if (height != covered) {
                    covered = height;
                    if (height > 0) {
                        listener.onSoftKeyboardShown(height);
                    } else {
                        listener.onSoftKeyboardHidden(height);
                    }
                }
            }
        });
    }
}
