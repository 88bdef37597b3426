package app.core.sdk.ads.base.listeners;

/**
 * A marker interface for interstitial ads.
 */
public interface InterstitialTag {
}
