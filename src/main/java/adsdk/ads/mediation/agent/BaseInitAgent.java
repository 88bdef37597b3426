package adsdk.ads.mediation.agent;

import ad.interstitial.sdk.AdSdkStarter;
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
        AdSdkStarter.getInstance().init(source.getKey(), new AdSdkStarter.Callback() {
            public void onSuccess() {
                initialized = AdSdkStarter.getInstance().isInitialized();
                listener.onInitFinished(initialized);
            }
        });
    }
}
