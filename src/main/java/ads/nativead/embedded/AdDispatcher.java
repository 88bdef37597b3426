package ads.nativead.embedded;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.interstitial.FullScreenAdManager;
import ad.interstitial.TemplateAdManager;
import ad.interstitial.feed.FeedAdController;
import adsdk.core.ad.host.SplashContainerHost;
import adsdk.mediation.splash.SplashAdLoader;
import app.ad.interstitial.BannerAdController;
import app.ad.reward.RewardVideoManager;
import app.config.manager.ConfigManager;
import app.quaveno.DebugLog;
import app.sdk.ads.slot.VideoRequest;
import app.sdk.core.ActivityTracker;
import app.sdk.nativead.embedded.LoadRequest;

/**
 * Routes the game's ad positions to the manager of their ad type and shows again the ads that wait for the game
 * window to get its focus back. A position is set as "ad.&lt;position&gt;" = "&lt;type&gt;,&lt;placement id&gt;",
 * the type one of banner, interstitial, video, splash, template, feed and native (a feed ad that the native view
 * manager shows).
 */
public class AdDispatcher implements AdHost, SplashContainerHost {
    private static final AdDispatcher instance = new AdDispatcher();
    public final FullScreenAdManager interstitials = new FullScreenAdManager();
    public final BannerAdController banners = new BannerAdController();
    public final RewardVideoManager videos = new RewardVideoManager();
    public final SplashAdLoader splash = SplashAdLoader.getInstance();
    public final TemplateAdManager templates = new TemplateAdManager();
    public final FeedAdController feeds = new FeedAdController();
    private final Map<String, LoadRequest> requests = new HashMap<>();

    public static AdDispatcher getInstance() {
        return instance;
    }

    /** The type and placement id set for a position; null when the position has none. */
    public String[] getPosition(String position) {
        String value = ConfigManager.getInstance().getValue("ad." + position);
        return value.contains(",") ? value.split(",", 2) : null;
    }

    public boolean isAdTypeExist(String adType) {
        return adType.equals("banner") || adType.equals("interstitial") || adType.equals("video")
                || adType.equals("splash") || adType.equals("template") || adType.equals("feed")
                || adType.equals("native");
    }

    /** Loads the ad of a position and shows it once it has loaded. */
    public void open(String position) {
        open(position, Collections.<String, String>emptyMap());
    }

    /** Opens a position with the values the game gave (place and size among them); a preloaded ad shows at once. */
    public void open(String position, Map<String, String> values) {
        LoadRequest loaded = requests.get(position);
        if (isReady(position)) {
            loaded.preload = false;
            if (loaded instanceof VideoRequest) {
                videos.showAd((VideoRequest) loaded, null);
                return;
            } else if (loaded.getAdType().equals("interstitial")) {
                interstitials.show(loaded, this);
                return;
            }
        }
        String[] entry = getPosition(position);
        if (entry == null || !isAdTypeExist(entry[0])) {
            new LoadRequest(position, "", "").reportFailure("open ", position, "", "no ad at this position");
            return;
        }
        close(position);
        if (entry[0].equals("banner")) {
            banners.loadBanner(hold(new app.sdk.nativead.embedded.BannerRequest(position, entry[1]), values), this);
        } else if (entry[0].equals("template")) {
            templates.postShow(hold(new ad.core.ads.slot.TemplateRequest(position, entry[1]), values));
        } else if (entry[0].equals("feed") || entry[0].equals("native")) {
            feeds.load(hold(new ad.sdk.nativead.embedded.LoadRequest(position, entry[0], entry[1]), values));
        } else if (entry[0].equals("splash")) {
            splash.attachHost(hold(new adsdk.core.ad.host.SplashAdHost(position, entry[1]), values));
        } else if (entry[0].equals("interstitial")) {
            final LoadRequest request = hold(new LoadRequest(position, entry[0], entry[1]), values);
            request.setOnLoaded(new Runnable() {
                public void run() {
                    interstitials.show(request, AdDispatcher.this);
                }
            });
            interstitials.load(request);
        } else {
            final VideoRequest slot = hold(new VideoRequest(position, entry[1]), values);
            slot.setOnLoaded(new Runnable() {
                public void run() {
                    videos.showAd(slot, null);
                }
            });
            videos.loadAd(slot);
        }
    }

    /** Loads the video or interstitial of a position without showing it; isReady tells when it has loaded. */
    public void load(String position) {
        String[] entry = getPosition(position);
        if (entry == null || isReady(position)) {
            return;
        } else if (entry[0].equals("video")) {
            close(position);
            VideoRequest slot = hold(new VideoRequest(position, entry[1]), Collections.<String, String>emptyMap());
            slot.preload = true;
            videos.loadAd(slot);
        } else if (entry[0].equals("interstitial")) {
            close(position);
            LoadRequest request = hold(new LoadRequest(position, entry[0], entry[1]),
                    Collections.<String, String>emptyMap());
            request.preload = true;
            interstitials.load(request);
        }
    }

    private <T extends LoadRequest> T hold(T request, Map<String, String> values) {
        request.values.putAll(values);
        requests.put(request.getPosition(), request);
        return request;
    }

    public void close(String position) {
        LoadRequest request = requests.remove(position);
        if (request instanceof app.sdk.nativead.embedded.BannerRequest) {
            banners.removeSlot((app.sdk.nativead.embedded.BannerRequest) request);
        } else if (request instanceof VideoRequest) {
            videos.destroyAd((VideoRequest) request);
        } else if (request instanceof adsdk.core.ad.host.SplashAdHost) {
            splash.finishAd();
        } else if (request instanceof ad.sdk.nativead.embedded.LoadRequest) {
            NativeAdManager.getInstance().closeAd(position);
            request.release();
            feeds.removeContainer((ad.sdk.nativead.embedded.LoadRequest) request);
            AppProvider.getInstance().removeSlot(position);
        } else if (request instanceof ad.core.ads.slot.TemplateRequest) {
            templates.releaseContainer((ad.core.ads.slot.TemplateRequest) request);
            request.destroy();
            AppProvider.getInstance().removeSlot(position);
        } else if (request != null) {
            interstitials.close(request);
        }
    }

    /** Forgets the closed ads of a type. */
    public void release(String adType) {
        for (String position : new ArrayList<>(requests.keySet())) {
            if (requests.get(position).getAdType().equals(adType) && requests.get(position).getState() == 0) {
                requests.remove(position);
            }
        }
    }

    /** Whether the manager of a position holds its loaded ad; a failed request is not ready. */
    public boolean isReady(String position) {
        LoadRequest request = requests.get(position);
        if (request == null || request.getState() == LoadRequest.FAILED) {
            return false;
        } else if (request instanceof app.sdk.nativead.embedded.BannerRequest) {
            return banners.banners.get(request.getId()) != null;
        } else if (request instanceof VideoRequest) {
            return videos.adCache.get(request.getId()) != null;
        } else if (request instanceof ad.core.ads.slot.TemplateRequest) {
            View container = templates.containers.get(request.getId());
            return container != null && container.getParent() != null;
        } else if (request instanceof ad.sdk.nativead.embedded.LoadRequest) {
            return feeds.listeners.get(request.getId()) != null;
        } else if (request instanceof adsdk.core.ad.host.SplashAdHost) {
            return splash.host == request && splash.container.getParent() != null;
        }
        return interstitials.ads.get(request.getSlotId()) != null;
    }

    /** The height of the banner shown at a position, 0 when none is. */
    public int getBannerHeight(String position) {
        LoadRequest request = requests.get(position);
        FrameLayout layout = request == null ? null : banners.layouts.get(request.getId());
        return layout == null || layout.getChildCount() == 0 ? 0 : layout.getChildAt(0).getLayoutParams().height;
    }

    /** Puts the banners that are open aside while the game window has lost its focus. */
    public void hide() {
        List<app.sdk.nativead.embedded.BannerRequest> open = new ArrayList<>();
        for (LoadRequest request : requests.values()) {
            if (request instanceof app.sdk.nativead.embedded.BannerRequest && banners.banners.get(request.getId()) != null) {
                open.add((app.sdk.nativead.embedded.BannerRequest) request);
            }
        }
        // queueing one banner takes every banner away, so all open ones are known first
        for (app.sdk.nativead.embedded.BannerRequest slot : open) {
            banners.queueSlot(slot);
        }
    }

    /** Opens again the banner positions that wait in the banner manager, with the values they were opened with. */
    public void show() {
        List<String> pending = new ArrayList<>();
        for (String position : requests.keySet()) {
            if (banners.pendingSlots.get(requests.get(position).getId()) != null) {
                pending.add(position);
            }
        }
        // a banner shown again clears the queue, so all queued ones are known first
        for (String position : pending) {
            DebugLog.debug("AdDispatcher", "show pending ad " + position);
            open(position, new HashMap<>(requests.get(position).values));
        }
    }

    public Activity getActivity() {
        return ActivityTracker.getInstance().getActivity();
    }

    public void attachView(View adView, String containerId) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.addContentView(adView, adView.getLayoutParams() != null ? adView.getLayoutParams()
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void onContainerReady(FrameLayout container, String key) {
        attachView(container, key);
    }
}
