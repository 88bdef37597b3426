/*
 * Banner load that takes an open listener, drops it and opens the position as BaseAgent does.
 */
package adsdk.ads.mediation.agent;

import adsdk.ads.mediation.adapter.AdRequest;
import adsdk.ads.mediation.adapter.AdOpenListener;

/**
 * The agent of banner ads.
 */
public class BaseBannerAgent extends BaseAgent {

    public void load(AdRequest request, AdOpenListener listener) {
        load(request);
    }
}
