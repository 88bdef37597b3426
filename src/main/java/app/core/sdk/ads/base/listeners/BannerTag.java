package app.core.sdk.ads.base.listeners;

/**
 * A marker interface for banner ads.
 */
public interface BannerTag {
}
