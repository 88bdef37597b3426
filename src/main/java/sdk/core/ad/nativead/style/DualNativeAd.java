package sdk.core.ad.nativead.style;

import android.content.Context;

import adsdk.core.ads.render.template.DualBannerView;
import sdk.core.ad.nativead.NativeAdCallback;

/**
 * A native ad style drawn as the template banner with its ratio frame.
 */
public class DualNativeAd extends DualBannerView {
    public DualNativeAd(Context context, NativeAdCallback listener) {
        super(context, listener);
    }
}
