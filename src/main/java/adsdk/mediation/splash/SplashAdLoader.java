/*
 * Loads a splash ad through the mediation library's MMAdSplash and shows it in a new FrameLayout.
 * The container goes either to the caller's SplashContainerHost or onto the app's root view,
 * behind which the app's own view is placed. Ad callbacks go to the attached SplashAdHost, or
 * become SplashAdHost.reportError calls with a matching HostState when no host is set. The
 * no-activity path, dismiss, skip and error all end in finishAd, which tells the host and removes
 * the container. The shared instance keeps host, adUnitId and container in fields that each load
 * overwrites, so attach the host before loading.
 */
package adsdk.mediation.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.TextDecoder;
import adsdk.core.ad.host.AdDisplayTracker;
import adsdk.core.ad.host.SplashAdHost;
import adsdk.core.ad.host.SplashContainerHost;
import adsdk.core.ad.host.RootViewProvider;
import app.splash.config.AppConfig;
import app.quaveno.DebugLog;
import app.sdk.core.ActivityTracker;

public class SplashAdLoader {
    /**
     * Created lazily by getInstance, so every caller shares one loader and its fields.
     */
    public static SplashAdLoader instance;
    /**
     * When null, each callback reports through SplashAdHost.reportError with a state instead of
     * calling a host.
     */
    public SplashAdHost host;
    /**
     * Assigned only after an activity is found, so the no-activity report still sees the id from
     * any earlier load.
     */
    public String adUnitId;
    /**
     * Replaced on each load; finishAd removes whichever container this field holds at that moment.
     */
    public FrameLayout container;
    public String logPrefix = StringDecoder.decode(new byte[]{}, 139);

    public static SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    /**
     * Without a listener, loadAd mounts the container on the root view itself.
     */
    public void attachHost(SplashAdHost act) {
        this.host = act;
        loadAd(act.getAdUnitId(), null);
    }

    /**
     * With a listener, the container is handed to the listener instead of the root view.
     */
    public void attachHostAndLoad(SplashAdHost act, SplashContainerHost listener) {
        this.host = act;
        loadAd(act.getAdUnitId(), listener);
    }

    // No-op.
    public void detachHost(SplashAdHost owner) {
    }

    public final void loadAd(String adUnitId, SplashContainerHost listener) {
        // The listener's activity wins; otherwise the app's current activity is used.
        Activity activity = listener != null ? listener.getActivity() : AppConfig.getInstance().getCurrentActivity();
        // No activity means nothing can load, so the failure is reported and the ad ended at once.
        if (activity == null) {
            if (host != null) {
                host.onLoadFailed(StringDecoder.decode(new byte[]{}, 25), TextDecoder.decode(new byte[]{}, 206), "", "");
            } else {
                SplashAdHost.reportError(TextDecoder.decode(new byte[]{}, 98), SplashAdHost.HostState.FAILED, this.adUnitId);
            }
            finishAd();
            return;
        }

        this.adUnitId = adUnitId;
        String prefix = logPrefix + StringDecoder.decode(new byte[]{}, 182) + this.adUnitId;
        DebugLog.debug(TextDecoder.decode(new byte[]{}, 19), prefix);
        // The splash is bound to the chosen activity and the new unit id.
        MMAdSplash mSplashAd = new MMAdSplash(activity, this.adUnitId);

        MMAdConfig adConfig = new MMAdConfig();
        // A portrait request: 1080 wide by 1920 high, with deep links allowed and a splash timeout
        // of 6000.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = 6000;
        adConfig.setSplashActivity(activity);
        // A fresh container per load, kept in the field so finishAd removes this one and not an
        // older one.
        container = new FrameLayout(activity);
        try {
            if (listener != null) {
                listener.onContainerReady(container, TextDecoder.decode(new byte[]{}, 4));
            } else {
                // On the root-view path the app's view, when createView returns one, fills the
                // container before the ad is shown.
                View view = AppConfig.getInstance().createView(AppConfig.getInstance().getContext(), false);
                if (view != null) {
                    container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                RootViewProvider.getInstance().getRootView(StringDecoder.decode(new byte[]{}, 209)).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The container is set inside the try, so if anything above throws, the config carries
            // no container but the load below still runs.
            adConfig.setSplashContainer(container);
            // As an ARGB colour int, -1 is 0xFFFFFFFF, which is opaque white.
            adConfig.sloganColor = -1;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String s = logPrefix + StringDecoder.decode(new byte[]{}, 124);
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 119), s);


        // Each callback logs with logPrefix first, then informs the host or reports a state.
        mSplashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdClicked() {
                String prefix = logPrefix + StringDecoder.decode(new byte[]{}, 188);
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 243), prefix);
                if (host != null) {
                    host.onClick();
                } else {
                    SplashAdHost.reportError(TextDecoder.decode(new byte[]{}, 59), SplashAdHost.HostState.CLICKED, SplashAdLoader.this.adUnitId);
                }
            }

            @Override
            public void onAdDismissed() {
                String prefix = logPrefix + StringDecoder.decode(new byte[]{}, 10);
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 57), prefix);
                // Without a host nothing is reported here, because finishAd reports CLOSED itself.
                if (host != null) {
                    host.onDismiss();
                }
                finishAd();
            }

            @Override
            public void onAdShow() {
                String prefix = logPrefix + StringDecoder.decode(new byte[]{}, 58);
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 192), prefix);
                // Show and show-finished are sent together, and without a host both SHOWN and
                // EXPOSED are reported.
                if (host != null) {
                    host.onShowAd();
                    host.onShowFinished();
                } else {
                    SplashAdHost.reportError(StringDecoder.decode(new byte[]{}, 91), SplashAdHost.HostState.SHOWN, SplashAdLoader.this.adUnitId);
                    SplashAdHost.reportError(StringDecoder.decode(new byte[]{}, 151), SplashAdHost.HostState.EXPOSED, SplashAdLoader.this.adUnitId);
                }
            }

            @Override
            public void onAdSkip() {
                String prefix = logPrefix + StringDecoder.decode(new byte[]{}, 167);
                DebugLog.debug(TextDecoder.decode(new byte[]{}, 163), prefix);
                // Skip is handled like dismiss: the host hears onDismiss, then the ad is ended.
                if (host != null) {
                    host.onDismiss();
                }
                finishAd();

            }

            @Override
            public void onError(MMAdError error) {
                String prefix = logPrefix + StringDecoder.decode(new byte[]{}, 130) + error.errorCode + StringDecoder.decode(new byte[]{}, 19) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 186) + error.errorMessage;
                DebugLog.debug(TextDecoder.decode(new byte[]{}, 69), prefix);
                if (host != null) {
                    // The host gets the numeric error code as text, and the external code joined
                    // with the library's message as detail.
                    host.onLoadFailed(TextDecoder.decode(new byte[]{}, 69), "", String.valueOf(error.errorCode), TextDecoder.decode(new byte[]{}, 112) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 57) + error.errorMessage);
                } else {
                    SplashAdHost.reportError(TextDecoder.decode(new byte[]{}, 195), SplashAdHost.HostState.FAILED, SplashAdLoader.this.adUnitId);
                }
                finishAd();
            }
        });

    }

    // Ends the splash ad and removes its container.
    public final void finishAd() {
        // With a host, the display tracker is told about the host's container before onFinish;
        // without one, a CLOSED report stands in.
        if (host != null) {
            AdDisplayTracker.getInstance().onAdFinished(host.getContainer());
            host.onFinish();
        } else {
            SplashAdHost.reportError(StringDecoder.decode(new byte[]{}, 235), SplashAdHost.HostState.CLOSED, adUnitId);
        }
        // Runs on both branches, so the loader's own container is removed whether or not a host
        // exists.
        ActivityTracker.removeContainer(container);
    }

}
