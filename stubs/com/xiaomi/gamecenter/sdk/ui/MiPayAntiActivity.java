package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * Stand-in for the game-center SDK's play-time notice screen: its one button closes it.
 */
public class MiPayAntiActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setTag("ok");
        ok.setOnClickListener(new AntiActivityClickListener(this));
        setContentView(ok);
    }

    public static void handleClick(MiPayAntiActivity activity) {
        activity.finish();
    }
}
