package adsdk.ads.mediation.agent;

import adsdk.ads.mediation.adapter.AdRequest;
import adsdk.ads.mediation.adapter.StringDecoder2;

/**
 * The agent of banner ads.
 */
public class BaseBannerAgent extends BaseAgent {

    public void load(AdRequest request, StringDecoder2 listener) {
        load(request);
    }
}
