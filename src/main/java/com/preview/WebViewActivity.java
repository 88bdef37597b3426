package com.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.share.intent.ShareInfo;

/**
 * Shares what the game hands over (a link and the path of a picture) through the system's share sheet.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareInfo info = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof ShareInfo) {
                    info = (ShareInfo) extras.get(key);
                }
            }
        }
        if (info != null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(info.link) ? info.imagePath : info.link);
            startActivity(Intent.createChooser(send, info.title));
        }
        finish();
    }
}
