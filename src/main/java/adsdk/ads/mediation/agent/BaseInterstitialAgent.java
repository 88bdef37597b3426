package adsdk.ads.mediation.agent;

import adsdk.ads.mediation.adapter.AdRequest;

/**
 * The agent of interstitial ads.
 */
public class BaseInterstitialAgent extends BaseAgent {

    public void hide(AdRequest request) {
        close(request);
    }
}
