package com.yxhd.privacyview;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the game library's tip view (not rebuilt here): it shows a tip as a toast.
 */
public class TipHelper {
    private final Activity activity;

    public TipHelper(Activity activity) {
        this.activity = activity;
    }

    public void showTip(String title, String message) {
        if (activity == null) {
            Log.i("TipHelper", title + message);
        } else {
            Toast.makeText(activity, title + message, Toast.LENGTH_SHORT).show();
        }
    }
}
