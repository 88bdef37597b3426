package adsdk.ads.mediation.adapter;

/**
 * An ad source: the key (the ad SDK's app id) with which an adapter starts it.
 */
public class AdSource {
    private final String key;

    public AdSource(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
