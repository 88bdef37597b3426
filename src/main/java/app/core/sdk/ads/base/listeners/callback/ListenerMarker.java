/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package app.core.sdk.ads.base.listeners.callback;

public interface ListenerMarker {
}
