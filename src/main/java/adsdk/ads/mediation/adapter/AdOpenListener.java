package adsdk.ads.mediation.adapter;

/**
 * Listens to an ad that an adapter opens.
 */
public interface AdOpenListener {
}
