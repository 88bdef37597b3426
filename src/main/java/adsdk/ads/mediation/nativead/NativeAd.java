package adsdk.ads.mediation.nativead;

/**
 * A native ad that an adapter holds.
 */
public interface NativeAd {
}
