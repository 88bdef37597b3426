package ad.sdk.ads.request;

import android.view.View;

/**
 * Told when a native ad's view is ready to show.
 */
public interface AdShowListener {
    void onShow(View adView, String key);
}
