package app.core.sdk.ads.base.listeners;

/**
 * A marker interface for ad events.
 */
public interface AdEventTag {
}
