package ad.sdk.ads.banner;

import android.view.View;

/**
 * A place that a host gives a native ad's media.
 */
public interface AdContainer {
    View getView();
}
