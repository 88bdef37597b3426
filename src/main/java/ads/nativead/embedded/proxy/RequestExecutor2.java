package ads.nativead.embedded.proxy;

import sdk.core.ad.nativead.NativeAdData;

/**
 * A loaded native ad as the native ad layer passes it on to be shown.
 */
public interface RequestExecutor2 extends NativeAdData {
}
