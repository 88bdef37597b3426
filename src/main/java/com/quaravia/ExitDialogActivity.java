/*
 * Shows a centered, full-width dialog-style screen with two buttons and reports the choice as the
 * activity result: ys3 gives RESULT_OK and xyq gives RESULT_CANCELED.
 */
package com.quaravia;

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

public class ExitDialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        // Orientation is left unset on Android 8.0 (API 26); on every other level it follows the
        // shared AppConfig setting.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(AppConfig.getInstance().getOrientation());
        }
        AppConfig.getInstance().attach(this);
        super.onCreate(bundle);
        setContentView(R.layout.bi);
        findViewById(R.id.ys3).setOnClickListener(this);
        findViewById(R.id.xyq).setOnClickListener(this);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Left empty so the back button cannot close the screen; only the two buttons finish it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onClick(View view) {
        // The id check ignores clicks from any other view, which leave the activity open.
        if (view.getId() == R.id.ys3 || view.getId() == R.id.xyq) {
            setResult(view.getId() == R.id.ys3 ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}
