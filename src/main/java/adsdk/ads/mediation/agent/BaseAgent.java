/*
 * Passes an adapter's calls for one ad type to the AdDispatcher singleton, keyed by the request's
 * position string from getInfo. load, process and show all open that position, so a preloaded ad
 * shows at once and any other is loaded and then shown.
 */
package adsdk.ads.mediation.agent;

import ads.nativead.embedded.AdDispatcher;
import adsdk.ads.mediation.adapter.AdRequest;
import app.quaveno.DebugLog;

/**
 * The agent of one ad type: it hands an adapter's calls to the ad dispatcher.
 */
public class BaseAgent {

    /**
     * Only logs the time-out; no request is closed.
     */
    public void timeOut(int slotId) {
        DebugLog.debug(getClass().getSimpleName(), "time out of request " + slotId);
    }

    public void load(AdRequest request) {
        AdDispatcher.getInstance().open(request.getInfo());
    }

    public void process(AdRequest request) {
        load(request);
    }

    public void show(AdRequest request) {
        load(request);
    }

    public boolean check(AdRequest request) {
        return AdDispatcher.getInstance().isReady(request.getInfo());
    }

    public void close(AdRequest request) {
        AdDispatcher.getInstance().close(request.getInfo());
    }
}
