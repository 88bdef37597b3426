package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

/**
 * Stand-in for the MiMo ad mediation SDK (an ad network, not rebuilt here): it loads and shows from what it is
 * given and reports through the listeners that it is handed.
 */
public class MMFullScreenInterstitialAd {
    public final String placementId;
    private FullScreenInterstitialAdInteractionListener listener;
    private boolean destroyed;

    /** Told what happens while the ad is on screen. */
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);
    }

    MMFullScreenInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (destroyed || activity == null) {
            listener.onAdRenderFail(this, -1, destroyed ? "destroyed" : "no activity");
        } else {
            listener.onAdShown(this);
        }
    }

    public void onDestroy() {
        boolean open = !destroyed && listener != null;
        destroyed = true;
        if (open) {
            listener.onAdClosed(this);
        }
    }
}
