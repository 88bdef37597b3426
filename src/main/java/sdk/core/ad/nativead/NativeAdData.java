package sdk.core.ad.nativead;

import ad.sdk.ads.banner.AdData;
import sdk.core.ad.request.AdRequest;

/**
 * A loaded native ad that the app renders itself: its content and the request that it answers.
 */
public interface NativeAdData extends AdData {
    AdRequest getRequest();
}
