package sdk.core.ad.nativead.style;

import android.content.Context;

import app.ui.banner.overlay.dual.AdLayoutView;
import sdk.core.ad.nativead.NativeAdCallback;

/**
 * A native ad style drawn as the banner that the asset layout places.
 */
public class EmbeddedAdView extends AdLayoutView {
    public EmbeddedAdView(Context context, NativeAdCallback listener) {
        super(context, listener);
    }
}
