package sdk.core.ad.nativead.style;

import android.content.Context;

import ads.nativead.embedded.AppProvider;
import adsdk.core.ads.render.template.DualBannerView;
import sdk.core.ad.nativead.NativeAdCallback;

/**
 * The native ad style of an ad id with two sub-ads: the template banner of the first.
 */
public class DualAdView extends DualBannerView {
    public DualAdView(Context context, String adId) {
        super(context, (NativeAdCallback) AppProvider.getInstance().getNativeData(AppProvider.getInstance().getSubRequests(adId).get(0)));
    }
}
