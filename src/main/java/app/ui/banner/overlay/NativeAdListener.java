package app.ui.banner.overlay;

import ads.nativead.embedded.AdHost;

/**
 * The host that a native ad's view shows itself through.
 */
public interface NativeAdListener extends AdHost {
}
