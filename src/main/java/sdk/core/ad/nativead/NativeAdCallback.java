package sdk.core.ad.nativead;

import ads.nativead.embedded.AdHost;

/**
 * The host of a native ad's view, as each view family takes it.
 */
public interface NativeAdCallback extends AdHost {
}
