package ad.sdk.ads.request;

import ad.banner.view.BaseAdView;

/**
 * Shows a ready native ad view through its host and registers its click views with the ad.
 */
public class NativeAdPresenter {
    private static final NativeAdPresenter facade = new NativeAdPresenter();

    public static NativeAdPresenter getFacade() {
        return facade;
    }

    public void show(BaseAdView adView, String key) {
        adView.adListener.attachView(adView, key);
        adView.adData.registerViews(adView, adView.views);
    }
}
