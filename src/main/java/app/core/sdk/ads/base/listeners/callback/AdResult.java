/*
 * Callback that delivers a single ad identifier string through onResult.
 */
package app.core.sdk.ads.base.listeners.callback;

public interface AdResult {
    void onResult(String adid);
}
