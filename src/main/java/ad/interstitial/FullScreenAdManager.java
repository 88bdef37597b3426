/*
 * Manages full-screen interstitial ads from the mediation SDK, keyed by slot id. load builds an
 * MMAdConfig sized for the configured orientation and creates a fresh loader. Its success callback
 * stores the loaded ad in the shared ads array, and show later looks that ad up, so load has to
 * finish first. show attaches an interaction listener and then calls showAd after a short delay on
 * the main thread. close and destroyAd remove the slot's entry and destroy it, and so do the
 * listener's render-failure and close callbacks.
 */
package ad.interstitial;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import app.quaveno.MainThreadHandler;
import app.quaveno.DebugLog;
import app.splash.config.AppConfig;
import app.sdk.core.ActivityTracker;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import ads.nativead.embedded.AdDispatcher;
import ads.nativead.embedded.AdHost;
import app.sdk.nativead.embedded.LoadRequest;

public class FullScreenAdManager {

    /**
     * Holds at most one loaded ad per slot id; an entry lives from a successful load until
     * destroyAd, close, a render failure or the ad's close callback removes it.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * A single flag shared by every slot: show clears it and onAdShown sets it, so it only tells
     * whether the most recent show actually reached the screen.
     */
    public boolean showing; //插屏广告展示中

    /**
     * Returns true for any arguments, including none.
     */
    public boolean isSupported(String... strings) {
        return true;
    }

    /**
     * 销毁广告
     *
     * @param slot
     */
    public void destroyAd(final LoadRequest slot) {
        // 销毁广告:开发者调用该方法完成销毁广告动作
        try {
            // A null slot or a slot with no stored ad throws here or at onDestroy, and the empty
            // catch swallows it; the entry is removed before onDestroy, so it is gone even if
            // onDestroy throws.
            int id = slot.getSlotId();
            MMFullScreenInterstitialAd miFullAd = ads.get(id);
            ads.remove(id);
            miFullAd.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * 加载广告
     *
     * @param request
     */
    public void load(final LoadRequest request) {

        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 224) + request.getSlotId());
        // 加载广告:load fullad
        Activity activity = ActivityTracker.getInstance().getActivity();
        // Without a current activity the config has no insert activity to use, so the request is
        // failed at once and no loader is created.
        if (activity == null) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 189));
            request.reportFailure(StringDecoder2.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 98),
                    "", "");
            return;
        }
        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.supportDeeplink = true;
        mAdConfig.setInsertActivity(activity);

        // 0 means landscape, any other mode is treated as portrait
        boolean portrait = AppConfig.getInstance().getOrientation() != 0;
        // Example: orientation 0 gives landscape with 1920 wide by 1080 high; 1, or any other
        // value, gives portrait with 1080 by 1920. Image and view sizes are always set to the same
        // pair.
        if (portrait) {
            // 竖版大小
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mAdConfig.imageHeight = 1920;
            mAdConfig.imageWidth = 1080;
            mAdConfig.viewWidth = 1080;
            mAdConfig.viewHeight = 1920;
        } else {
            // 横版大小
            mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mAdConfig.imageHeight = 1080;
            mAdConfig.imageWidth = 1920;
            mAdConfig.viewWidth = 1920;
            mAdConfig.viewHeight = 1080;
        }

        // Each load call builds a new loader from the application context and the request's
        // placement id; onCreate is called before load.
        MMAdFullScreenInterstitial mFullScreenInterstitialAd = new
                MMAdFullScreenInterstitial(ActivityTracker.getInstance()
                .getApplication(), request.getPlacementId());
        mFullScreenInterstitialAd.onCreate();

        mFullScreenInterstitialAd.load(mAdConfig, new MMAdFullScreenInterstitial
                .FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 40) + error.errorCode
                        + StringDecoder2.decode(new byte[]{}, 133) + error.toString() +
                        StringDecoder2.decode(new byte[]{}, 117) + error
                                .errorMessage);

                // The error code is turned into a String by concatenating it with an empty string.
                request.reportError(StringDecoder2.decode(new byte[]{}, 202), "", error.errorCode + "",
                        StringDecoder.decode(new byte[]{}, 93) + error.externalErrorCode + StringDecoder
                                .decode(new byte[]{}, 35) + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd miFullAd) {
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 210) + request
                        .getSlotId());
                // If this slot already holds a different ad from an earlier load, that ad is
                // destroyed before being overwritten so it is not left undestroyed; a callback
                // repeating the same instance is kept as is.
                MMFullScreenInterstitialAd previous = ads.get(request.getSlotId());
                if (previous != null && previous != miFullAd) {
                    previous.onDestroy();
                }
                ads.put(request.getSlotId(), miFullAd);
                request.notifyLoaded();
                request.markLoaded();
            }
        });

    }

    /**
     * 关闭广告
     * @param slot
     */
    public void close(LoadRequest slot) {
        if (slot != null) {
            // The slot is reset before its ad is removed. The ad is null if it was never loaded or
            // was already closed, and the dispatcher still releases the slot's ad type in that
            // case.
            slot.reset();
            MMFullScreenInterstitialAd ad =  ads.get(slot.getSlotId());
            ads.remove(slot.getSlotId());
            if (ad != null)
                ad.onDestroy();
            AdDispatcher.getInstance().release(slot.getAdType());
        }
    }

    /**
     * 展示广告
     *
     * @param request
     * @param host
     */
    public void show(final LoadRequest request, final AdHost host) {

        DebugLog.debug(StringDecoder.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 230) + request.getSlotId());
        // 展示广告，将fullad传入展示方法[注意:在广告关闭后需要销毁广告]
        final MMFullScreenInterstitialAd ad = ads.get(request.getSlotId());

        // The host activity is checked before the stored ad, so a missing activity reports failure
        // even when an ad is loaded.
        if (host.getActivity() == null) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 236), StringDecoder2.decode(new byte[]{}, 202));
            request.reportFailure(StringDecoder2.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 50), "", "");
            return;
        }

        if (ad != null && host.getActivity() != null) {
            // Clearing the flag here means that if the ad closes without onAdShown having fired,
            // no dismissal is reported.
            showing = false; //设置状态
            ad.setInteractionListener(new MMFullScreenInterstitialAd
                    .FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd miFullAd) {
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 213) + request
                            .getSlotId());
                    //设置展示状态
                    showing = true;
                    request.markShown();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd miFullAd, int errorCode,
                                           String errorMessage) {
                    DebugLog.debug(StringDecoder.decode(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 221) + errorCode + StringDecoder2.decode(new byte[]{},
                            87) + errorMessage);
                    request.reportFailure(StringDecoder.decode(new byte[]{}, 214), "", errorCode + "",
                            errorMessage);
                    // After a render failure the entry is removed and destroyed, so a later show
                    // for this slot takes the failure branch unless load runs again.
                    ads.remove(request.getSlotId());
                    miFullAd.onDestroy();
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd miFullAd) {
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 50));
                    request.markClicked();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd miFullAd) {
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 64));
                    // Dismissal is reported only after a confirmed display, while reset runs on
                    // every close.
                    if (showing) {
                        request.markDismissed();
                    }
                    request.reset();
                    //广告关闭后销毁广告
                    ads.remove(request.getSlotId());
                    miFullAd.onDestroy();
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd miFullAd) {
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, 190), StringDecoder2.decode(new byte[]{}, 156));
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd miFullAd) {
                    DebugLog.debug(StringDecoder2.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 117));
                }
            });
            // showAd runs 500 ms later on the main thread, and host.getActivity() is read again at
            // that moment rather than reusing the value checked above.
            MainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(host.getActivity());
                }
            }, 500);
        } else {
            // Reached when the slot has no stored ad, because it never loaded or was already
            // removed by a close, a render failure or destroyAd.
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 114));
            request.reportFailure(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 35), "",
                    "");
        }
    }

}
