package sdk.core.ad.nativead;

/**
 * The host of a native ad's view, as each view family takes it.
 */
public interface NativeAdCallback extends adsdk.core.ads.render.NativeAdListener, app.ui.banner.overlay.NativeAdListener {
}
