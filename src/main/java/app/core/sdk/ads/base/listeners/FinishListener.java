package app.core.sdk.ads.base.listeners;

/**
 * Listener to notify when a finish event occurs.
 */
public interface FinishListener {

    /**
     * Called when the operation is finished.
     */
    void onFinish();
}
