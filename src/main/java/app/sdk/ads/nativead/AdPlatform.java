package app.sdk.ads.nativead;

import ads.nativead.embedded.AdDispatcher;
import adsdk.ads.mediation.adapter.AdRequest;
import adsdk.ads.mediation.adapter.AdOpenListener;
import adsdk.ads.mediation.agent.BaseInitAgent;

/**
 * The ad platform that the adapter hands its calls to: it starts the ad SDK and opens and closes the ads of the
 * game's positions through the ad dispatcher.
 */
public class AdPlatform {
    private static final AdPlatform instance = new AdPlatform();
    public final BaseInitAgent initAgent = new BaseInitAgent();

    public static AdPlatform getInstance() {
        return instance;
    }

    /** Loads the ad of a position ahead of its show. */
    public void load(AdRequest request) {
        AdDispatcher.getInstance().load(request.getInfo());
    }

    public void loadSource(String key) {
        initAgent.loadSource(new adsdk.ads.mediation.adapter.AdSource(key), new BaseInitAgent.InitListener() {});
    }

    public void open(AdRequest request, AdOpenListener listener) {
        AdDispatcher.getInstance().open(request.getInfo(), request.values);
    }

    public void openSplashAd(AdRequest request, String key) {
        LastSplashKey.getInstance().splashKey = key;
        AdDispatcher.getInstance().open(request.getInfo());
    }

    public void openSplash(String position, String key, String yourKey, String idKey) {
        LastSplashKey.getInstance().splashKey = key;
        AdDispatcher.getInstance().open(position);
    }

    public void close(AdRequest request) {
        AdDispatcher.getInstance().close(request.getInfo());
    }

    public void destroy(String position) {
        AdDispatcher.getInstance().close(position);
    }

    public void clearTimeOut(AdRequest request) {
        AdDispatcher.getInstance().close(request.getInfo());
    }
}
