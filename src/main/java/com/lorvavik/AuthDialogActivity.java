/*
 * Shows a centered, full-width dialog-style screen that applies orientation and fullscreen
 * settings from the shared AppConfig singleton before the base onCreate runs. It closes only when
 * its confirm view is clicked.
 */
package com.lorvavik;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.yh.xxct.mi.R;

import app.splash.config.AppConfig;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android 8.0 rejects a fixed orientation on translucent activities
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(AppConfig.getInstance().getOrientation());
        }
        AppConfig.getInstance().applyFullScreen(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.qiv);
        this.findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // Called after setContentView so the window spans the screen width but is only as tall as
        // the layout's content.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the confirm view has this listener, and any other id is ignored.
        if(viewId == R.id.vivo_auth_confirm) {
            this.finish();
        }
    }

    // Back is ignored so the dialog can only be closed by confirming
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Skips the base handling, so a touch outside the window does not finish the activity.
        return false;
    }
}
