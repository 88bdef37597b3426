package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Stand-in for the game-center SDK's spending-limit notice: a dialog whose two buttons tell its listener what the
 * player chose.
 */
public class PayLimitNoticeDialog {
    /** Told which button the player pressed. */
    public interface OnNoticeListener {
        void onCancel();

        void onConfirm();
    }

    public static void show(Context context, final OnNoticeListener listener) {
        final Dialog dialog = new Dialog(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "confirm", dialog, new Runnable() {
            public void run() {
                listener.onConfirm();
            }
        }));
        buttons.addView(button(context, "cancel", dialog, new Runnable() {
            public void run() {
                listener.onCancel();
            }
        }));
        dialog.setContentView(buttons);
        dialog.show();
    }

    private static Button button(Context context, String name, final Dialog dialog, final Runnable choice) {
        Button button = new Button(context);
        button.setText(name);
        button.setTag(name);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                choice.run();
            }
        });
        return button;
    }
}
