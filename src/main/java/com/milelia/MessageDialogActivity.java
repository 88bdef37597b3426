/*
 * Shows a message from the launching intent in a small window pinned to the top of the screen,
 * closed by tapping a dismiss view or touching outside it. onCreate applies the configured
 * orientation, makes the window non-modal and watching outside touches, and places it: full width
 * at the top in landscape, below the status bar otherwise. It then inflates the layout, fills the
 * text view and stores a boolean flag through PrefsHelper. onTouchEvent handles outside touches,
 * and getStatusBarHeight supplies the portrait offset.
 */
package com.milelia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yh.xxct.mi.R;

import app.splash.config.AppConfig;
import app.quaveno.DebugLog;
import app.quaveno.PrefsHelper;
import app.util.DisplayUtils;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class MessageDialogActivity extends Activity {
    public String message;
    public TextView messageView;

    @Override  
    public void onCreate(@Nullable Bundle savedInstanceState)  
    {  
      
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;  
        int orientation = AppConfig.getInstance().getOrientation();
          
        // Setting an orientation on a translucent activity fails on Android 8.x when targeting 28+
        if (targetSdkVersion >= Build.VERSION_CODES.P && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {  
            // On this version combination the orientation is never applied; only a debug line is
            // logged.
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 163));  
        } else {  
            this.setRequestedOrientation(orientation);
        }  
          
          
        // NOT_TOUCH_MODAL passes touches outside the window to windows behind it, and
        // WATCH_OUTSIDE_TOUCH on the next line makes the system send ACTION_OUTSIDE, which
        // onTouchEvent uses to finish.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
  
        Window window = this.getWindow();  
        View decorView = window.getDecorView();  
        decorView.setPadding(0, 0, 0, 0);  
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;  
          
        wl.horizontalMargin = 0f;  
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value counts here, so values such as sensor
        // landscape take the portrait branch.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
             wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            
            wl.verticalMargin = 0.0f;
            wl.y = 0;
        }else{
            // Pixel offset from the top gravity, so the window starts just below the status bar.
            wl.y = this.getStatusBarHeight();
        }
        
          
        // Window attributes are applied before super.onCreate and setContentView.
        window.setAttributes(wl);  
        super.onCreate(savedInstanceState);  
          
        setContentView(R.layout.vf7);  
          
        this.findViewById(R.id.ty_).setOnClickListener(new View. OnClickListener() {
            public void onClick(View v) {  
                MessageDialogActivity.this.finish();  
            }  
        });  
          
        // If the extra is absent, message is null.
        message = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 80));
          
        messageView = findViewById(R.id.jn6);
        if(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 29));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10.0f);
            messageView.setGravity(Gravity.LEFT);
            // These new params replace the ones from the layout file, so any layout rules set
            // there are dropped.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DisplayUtils.dpToPx(this, 10.0f);
            params.rightMargin = DisplayUtils.dpToPx(this, 10.0f);
            params.topMargin = DisplayUtils.dpToPx(this, 2.0f);
            messageView.setLayoutParams(params);
        }
        
        messageView.setText(message);
        // Writes true under this key on every creation, after the text is set.
        PrefsHelper.putValue(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 67), true);
    }
    
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        // The action is compared unmasked; ACTION_OUTSIDE arrives only because of the
        // outside-touch flag.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {  
            finish();  
            return true;  
        }  
        return super.onTouchEvent(event);  
    }  
      
    /**
     * Returns 0 when the named dimension isn't found, since the identifier is then 0; the 30dp
     * fallback is used only if the lookup throws.
     */
    public int getStatusBarHeight() {  
        int result = 0;  
        try{  
            int resourceId = getResources().getIdentifier(StringDecoder2.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 234));  
            if (resourceId > 0) {  
                result = getResources().getDimensionPixelSize(resourceId);  
            }  
        }catch(Exception e){  
            result = DisplayUtils.dpToPx(this, 30f);
        }  
        return result;  
    }  
      
}
