package adsdk.ads.mediation.agent;

import ad.interstitial.sdk.AdResult;
import adsdk.ads.mediation.adapter.AdSource;

/**
 * Starts the ad SDK with an ad source's key.
 */
public class BaseInitAgent {
    public boolean initialized;

    /** Told when the start has ended; by default it does nothing more. */
    public interface InitListener {
        default void onInitFinished(boolean initialized) {
        }
    }

    public void loadSource(AdSource source, final InitListener listener) {
        AdResult.getInstance().init(source.getKey(), new AdResult.Callback() {
            public void onSuccess() {
                initialized = AdResult.getInstance().isInitialized();
                listener.onInitFinished(initialized);
            }
        });
    }
}
