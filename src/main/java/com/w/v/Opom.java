/*
 * Ad-mediation adapter that forwards each load, open, close, timeout and destroy call from the
 * AdViews framework to the AdPlatform singleton. init and onPause defer to the base class and
 * write a debug log. loadAdSource first asks the platform to load the source key. It then sets the
 * static isAcBackOpen flag by comparing a DeeplinkConfig value with a fixed string, so the flag
 * follows the most recent source load.
 */
package com.w.v;

import android.app.Activity;

import com.nativeconfig.DeeplinkConfig;

import app.sdk.ads.nativead.AdPlatform;
import app.sdk.ads.nativead.LastSplashKey;
import adsdk.ads.mediation.adapter.AdRequest;
import adsdk.ads.mediation.adapter.AdSource;
import adsdk.ads.mediation.adapter.AdViews;
import app.quaveno.DebugLog;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class Opom extends AdViews {
    public static final String adapterName = StringDecoder2.decode(new byte[]{}, 189);
    public static final String TAG = StringDecoder.decode(new byte[]{}, 65);
    /**
     * Shared by all instances; false until loadAdSource first runs.
     */
    public static boolean isAcBackOpen;

    @Override
    public void checkAD(AdRequest request) {

    }

    @Override
    public boolean init(Activity activity) {

        super.init(activity);

        DebugLog.debug(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 126));
        return true;
    }

    @Override
    public String getName() {
        return StringDecoder2.decode(new byte[]{}, 164);
    }

    @Override
    public void loadAD(AdRequest request) {
        AdPlatform.getInstance().load(request);
    }

    @Override
    public void loadAdSource(AdSource adSource) {

        AdPlatform.getInstance().loadSource(adSource.getKey());
        // equals is called on the resolved value, so a null from resolveKey would throw here.
        isAcBackOpen = DeeplinkConfig.resolveKey(StringDecoder2.decode(new byte[]{}, 154)).equals(StringDecoder.decode(new byte[]{}, 21));
    }

    @Override
    public void openAD(AdRequest request, adsdk.ads.mediation.adapter.AdOpenListener listener) {

        AdPlatform.getInstance().open(request, listener);
    }

    public void openSplash(AdRequest requester, String mThisKey) {

        AdPlatform.getInstance().openSplashAd(requester, mThisKey);
    }

    @Override
    public void openSplash(String pos, String mThisKey, String yourKey, String idKey) {
        AdPlatform.getInstance().openSplash(pos, mThisKey, yourKey, idKey);
    }

    @Override
    public void closeAD(AdRequest request) {
        AdPlatform.getInstance().close(request);
    }

    @Override
    public void onDestroy() {

        // Destroys the platform's resources for the last splash key before the base class cleanup
        // runs.
        AdPlatform.getInstance().destroy(LastSplashKey.getInstance().getSplashKey());
        super.onDestroy();
    }

    @Override
    public void clearTimeOutAd(AdRequest request) {
        AdPlatform.getInstance().clearTimeOut(request);
    }

    @Override
    public void onPause() {

        super.onPause();
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 4), StringDecoder2.decode(new byte[]{}, 211));
    }
}
