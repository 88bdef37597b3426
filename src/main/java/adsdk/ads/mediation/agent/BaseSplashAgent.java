/*
 * Opens and closes a splash position through the AdDispatcher and remembers the last position
 * opened, so that the no-argument close can close it.
 */
package adsdk.ads.mediation.agent;

import ads.nativead.embedded.AdDispatcher;
import adsdk.ads.mediation.adapter.AdRequest;
import adsdk.ads.mediation.adapter.AdOpenListener;

/**
 * The agent of splash ads.
 */
public class BaseSplashAgent extends BaseAgent {
    public BaseInitAgent initAgent;
    /**
     * This is set by load or start; it stays null until one of them runs, and close then does
     * nothing.
     */
    private String position;

    public void process(AdRequest request, AdOpenListener listener) {
        load(request);
    }

    @Override
    public void load(AdRequest request) {
        position = request.getInfo();
        super.load(request);
    }

    /** Starts the ad source if it has not started, then opens the splash position. */
    public void start(String slotId, String videoSlotId, String appId, String channelId) {
        // The source starts only when an init agent is set and not yet initialized, and its result
        // is ignored. The open below runs at once, without waiting for the start to finish.
        if (initAgent != null && !initAgent.initialized) {
            initAgent.loadSource(new adsdk.ads.mediation.adapter.AdSource(appId), new BaseInitAgent.InitListener() {});
        }
        position = slotId;
        AdDispatcher.getInstance().open(slotId);
    }

    public void close() {
        if (position != null) {
            AdDispatcher.getInstance().close(position);
        }
    }
}
