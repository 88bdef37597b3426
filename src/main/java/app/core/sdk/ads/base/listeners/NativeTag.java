package app.core.sdk.ads.base.listeners;

/**
 * A marker interface for native ads.
 */
public interface NativeTag {
}
