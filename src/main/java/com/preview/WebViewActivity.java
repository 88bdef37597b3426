/*
 * Turns a ShareInfo found in the starting intent's extras into a system share chooser, then closes
 * itself. The link goes as plain text. When the image path names an existing file, that file is
 * attached as an image stream through a FileProvider URI, and the receiving app is given read
 * permission on it.
 */
package com.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import app.share.intent.ShareInfo;

/**
 * Shares what the game hands over (a link and the picture at a path) through the system's share sheet.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareInfo info = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Scans every extra, so if several hold a ShareInfo, the last one the key set yields
            // is used.
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof ShareInfo) {
                    info = (ShareInfo) extras.get(key);
                }
            }
        }
        if (info != null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, info.link);
            File image = TextUtils.isEmpty(info.imagePath) ? null : new File(info.imagePath);
            if (image != null && image.isFile()) {
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName(), image));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(Intent.createChooser(send, info.title));
        }
        // finish runs whether or not a ShareInfo was found, so this screen does not stay open.
        finish();
    }
}
