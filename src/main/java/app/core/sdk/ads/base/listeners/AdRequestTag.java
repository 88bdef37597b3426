package app.core.sdk.ads.base.listeners;

/**
 * A marker interface used to tag ad requests.
 */
public interface AdRequestTag {
}
