package app.core.sdk.ads.base.listeners;

/**
 * Listener to notify when a result is received.
 */
public interface ResultListener {

    /**
     * Called when a result is received.
     *
     * @param adLoadState  the state associated with the result
     * @param sdkAdsResult the status code indicating the result
     */
    void onResult(String adLoadState, int sdkAdsResult);
}
