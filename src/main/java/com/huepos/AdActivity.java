package com.huepos;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ads.nativead.embedded.AdHost;
import ads.nativead.embedded.NativeAdManager;
import sdk.core.ad.nativead.NativeAdData;
import app.DecoderHelper.StringDecoder;

/**
 * Shows on a screen of its own the native ad whose id it is started with (under the native manager's key), and closes when the ad has none.
 */
public class AdActivity extends Activity implements AdHost {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object data = NativeAdManager.getInstance().getData(getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 29), -1));
        if (!(data instanceof NativeAdData) || !NativeAdManager.getInstance().openAd((NativeAdData) data, this)) {
            finish();
        }
    }

    public Activity getActivity() {
        return this;
    }

    public void attachView(View adView, String containerId) {
        addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
