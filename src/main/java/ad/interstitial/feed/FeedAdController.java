/*
 * Loads one feed ad at a time from the mediation SDK for a LoadRequest, turns it into a
 * NativeFeedAd and later ties a container to it, so that clicks, impressions and video events
 * reach the request. loadNative asks for the ad on the current activity. On success it fills the
 * NativeFeedAd, wires release and registration callbacks, stores the ad in listeners under the
 * request id and binds it to the request, whose rendering calls a registrar that leads to
 * registerAd. currentId holds the id of the request registered last, so a repeated registration
 * for the same request is skipped. releaseAd and removeContainer drop a request's entries by id.
 */
package ad.interstitial.feed;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.yh.xxct.mi.R;

import java.util.ArrayList;
import java.util.List;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.sdk.core.ActivityTracker;
import app.sdk.bus.handler.message.AdConfigReader;
import app.quaveno.DebugLog;
import app.sdk.bus.handler.message.AdConfigReaders;
import ad.sdk.core.util.view.ViewUtils;
import ad.sdk.nativead.embedded.AdCallback;
import ad.sdk.nativead.embedded.FeedErrorReporter;
import ad.sdk.nativead.embedded.LoadRequest;
import ad.sdk.nativead.listener.ContainerProvider;
import ad.sdk.nativead.listener.NativeFeedAd;
import ad.sdk.nativead.listener.ViewRegistration;

public class FeedAdController {
    public int adWidth;
    /**
     * order, listeners and normalAd are all keyed by LoadRequest.getId(); listeners holds each
     * loaded NativeFeedAd until releaseAd destroys it.
     */
    public SparseArray<Integer> order = new SparseArray<>();
    public SparseArray<NativeFeedAd> listeners = new SparseArray<>();
    public SparseArray<FrameLayout> normalAd = new SparseArray<>();
    /**
     * Id of the request whose view was registered last. The registrars compare against it, so the
     * starting value -2 lets the first registration through unless a request has that id.
     */
    public int currentId = -2;

    /**
     * Static accessors for code that holds only the controller; each does nothing beyond the field
     * access or call it wraps.
     */
    public static int setCurrentId(FeedAdController adController, int id) {
        adController.currentId = id;
        return id;
    }

    public static SparseArray getListeners(FeedAdController adController) {
        return adController.listeners;
    }

    public static void registerAdFor(FeedAdController adController, Activity activity, LoadRequest loadRequest, NativeFeedAd feedAd, ViewGroup viewGroup, List list, FrameLayout.LayoutParams layoutParams) {
        adController.registerAd(activity, loadRequest, feedAd, viewGroup, list, layoutParams);
    }

    public static int getCurrentId(FeedAdController adController) {
        return adController.currentId;
    }

    /**
     * Both entry points only forward: destroy frees the request's ad, and load starts a new one.
     */
    public void destroy(LoadRequest loadRequest) {
        releaseAd(loadRequest);
    }

    public void load(LoadRequest loadRequest) {
        loadNative(loadRequest);
    }

    /**
     * The order and listener entries are dropped first. The FrameLayout is taken off screen and
     * forgotten only when it has a parent, so a layout that was never attached stays in normalAd.
     * Any exception is swallowed.
     */
    public void removeContainer(LoadRequest loadRequest) {
        try {
            int id = loadRequest.getId();
            this.order.remove(id);
            this.listeners.remove(id);
            FrameLayout frameLayout = this.normalAd.get(id);
            if (frameLayout == null || frameLayout.getParent() == null) {
                return;
            }
            ViewUtils.removeFromParent(frameLayout);
            this.normalAd.remove(id);
        } catch (Exception unused) {
        }
    }

    public void bindListener(LoadRequest loadRequest, AdCallback adCallback) {
    }

    public void loadNative(final LoadRequest loadRequest) {
        // The SDK is given an activity, so with none in front the request is failed at once and no
        // load starts.
        final Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            DebugLog.debug(StringDecoder2.decode(new byte[0], 145), StringDecoder2.decode(new byte[0], 100));
            loadRequest.reportError(StringDecoder.decode(new byte[0], 4), StringDecoder.decode(new byte[0], 144), "", "");
            return;
        }
        MMAdFeed mMAdFeed = new MMAdFeed(currentActivity, loadRequest.getPlacementId());
        MMAdConfig mMAdConfig = new MMAdConfig();
        // One ad is asked for, and onFeedAdLoaded uses only the first element of the list.
        mMAdConfig.adCount = 1;
        mMAdConfig.setFeedActivity(currentActivity);
        mMAdFeed.load(mMAdConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError mMAdError) {
                // The load error's code, external code and message are logged and also reported,
                // with the two codes joined as the failure's code.
                String str = StringDecoder.decode(new byte[0], 68) + mMAdError.errorCode
                        + StringDecoder.decode(new byte[0], 161) + mMAdError.externalErrorCode
                        + StringDecoder.decode(new byte[0], 11) + mMAdError.errorMessage;
                DebugLog.debug(StringDecoder2.decode(new byte[0], 242), str);
                loadRequest.reportLoadError(StringDecoder2.decode(new byte[0], 205), "", mMAdError.errorCode + StringDecoder2.decode(new byte[0], 78) + mMAdError.externalErrorCode, StringDecoder2.decode(new byte[0], 8) + mMAdError.errorMessage);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                // The request is marked loaded before the list is checked, so a null or empty
                // result is recorded as loaded and then as failed.
                loadRequest.onLoadSuccess();
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    DebugLog.debug(StringDecoder2.decode(new byte[0], 29), StringDecoder2.decode(new byte[0], 25));
                    loadRequest.notifyFailure("", StringDecoder2.decode(new byte[0], 199));
                    return;
                }
                final MMFeedAd mMFeedAd = list.get(0);
                NativeFeedAd feedAd = new NativeFeedAd(ActivityTracker.getInstance().getApplication(), loadRequest);
                feedAd.setAd(mMFeedAd);
                // A missing network logo falls back to the app's bundled drawable, so the rendered
                // group still has a logo to show.
                if (mMFeedAd.getAdLogo() != null) {
                    feedAd.setAdLogo(mMFeedAd.getAdLogo());
                } else {
                    feedAd.setAdLogo(((BitmapDrawable) currentActivity.getResources().getDrawable(R.drawable.mi_adlogo)).getBitmap());
                }
                String cTAText = mMFeedAd.getCTAText();
                String str = StringDecoder.decode(new byte[0], 252) + cTAText
                        + StringDecoder2.decode(new byte[0], 152) + mMFeedAd.getBrand();
                DebugLog.debug(StringDecoder.decode(new byte[0], 134), str);
                feedAd.setCtaText(mMFeedAd.getCTAText());
                feedAd.setTitle(mMFeedAd.getTitle());
                feedAd.setDescription(mMFeedAd.getDescription());
                // An empty description is replaced by the title: with a title of "Sale" and no
                // description, both fields read "Sale".
                if (TextUtils.isEmpty(feedAd.getDescription())) {
                    feedAd.setDescription(mMFeedAd.getTitle());
                }
                feedAd.setIconUrl(mMFeedAd.getIcon().getUrl());
                feedAd.setSourceLabel(StringDecoder.decode(new byte[0], 217));
                ArrayList arrayList = new ArrayList();
                // Only the URLs are kept, in the SDK's order; the for-each needs getImageList to
                // return a non-null list.
                for (MMAdImage mMAdImage : mMFeedAd.getImageList()) {
                    arrayList.add(mMAdImage.getUrl());
                }
                feedAd.setImageUrls(arrayList);
                // Releasing the request later destroys this SDK ad through releaseAd.
                loadRequest.setReleaseCallback(new LoadRequest.ReleaseCallback() {
                    @Override
                    public void onRelease() {
                        FeedAdController.this.releaseAd(loadRequest);
                    }
                });
                // Both registrars do the same work for their two kinds of container. When the
                // request's id differs from currentId they record it and call registerAd;
                // otherwise they do nothing. For requests A, A, B, A in turn, the second A is
                // skipped, and B and the last A register.
                feedAd.setContainerRegistrar(new ViewRegistration.ContainerRegistrar() {
                    @Override
                    public void register(ContainerProvider containerProvider, List<View> views, FrameLayout.LayoutParams layoutParams) {
                        if (FeedAdController.getCurrentId(FeedAdController.this) != loadRequest.getId()) {
                            FeedAdController.this.currentId = loadRequest.getId();
                            FeedAdController.this.registerAd(currentActivity, loadRequest, feedAd, (ViewGroup) containerProvider.getContainer(), views, layoutParams);
                        }
                    }
                });
                feedAd.setGroupRegistrar(new ViewRegistration.GroupRegistrar() {
                    @Override
                    public void register(ViewGroup viewGroup, List<View> views, FrameLayout.LayoutParams layoutParams) {
                        if (FeedAdController.getCurrentId(FeedAdController.this) != loadRequest.getId()) {
                            FeedAdController.this.currentId = loadRequest.getId();
                            FeedAdController.this.registerAd(currentActivity, loadRequest, feedAd, viewGroup, views, layoutParams);
                        }
                    }
                });
                // A video view keeps the ad without further checks. The other branch fails the
                // request and returns, so that ad is never stored in listeners or bound.
                View videoView = mMFeedAd.getVideoView(currentActivity);
                if (videoView != null) {
                    feedAd.setVideoView(videoView);
                } else if (feedAd.getId() == null && feedAd.getImageUrls().size() == 0 && TextUtils.isEmpty(feedAd.getTitleOrEmpty())) {
                    // Nothing to show: no video, no image and no text
                    DebugLog.debug(StringDecoder2.decode(new byte[0], 83), StringDecoder2.decode(new byte[0], 50));
                    loadRequest.reportLoadError(StringDecoder2.decode(new byte[0], 77), StringDecoder2.decode(new byte[0], 85), StringDecoder.decode(new byte[0], 76), StringDecoder.decode(new byte[0], 146));
                    return;
                }
                // The ad is stored before binding so that releaseAd can find and destroy it.
                // bindAd then renders the ad and, for a non-native request, calls the group
                // registrar, which leads to registerAd.
                FeedAdController.this.listeners.put(loadRequest.getId(), feedAd);
                loadRequest.bindAd(feedAd);
            }
        });
    }

    /**
     * Logs first, then ignores a null request. Otherwise it destroys the stored SDK ad if there is
     * one and removes its entry, so a second call for the same request finds nothing and does
     * nothing.
     */
    public void releaseAd(LoadRequest loadRequest) {
        DebugLog.debug(StringDecoder.decode(new byte[0], 231), StringDecoder2.decode(new byte[0], 94));
        if (loadRequest == null) {
            return;
        }
        NativeFeedAd feedAd = this.listeners.get(loadRequest.getId());
        if (feedAd != null) {
            MMFeedAd mMFeedAd = (MMFeedAd) feedAd.getAd();
            if (mMFeedAd != null) {
                mMFeedAd.destroy();
            }
            this.listeners.remove(loadRequest.getId());
        }
    }

    /**
     * Chooses by the request's type string: the hash picks a case and equals confirms it, and c
     * stays at 65535 when nothing matches. Each of the four matched types starts loadNative; every
     * other type is ignored.
     */
    public void dispatch(LoadRequest loadRequest) {
        String type = loadRequest.getType();
        type.hashCode();
        char c = 65535;
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(StringDecoder.decode(new byte[0], 174))) {
                    c = 0;
                }
                break;
            case -1733298371:
                if (type.equals(StringDecoder.decode(new byte[0], 193))) {
                    c = 1;
                }
                break;
            case -1643404568:
                if (type.equals(StringDecoder.decode(new byte[0], 121))) {
                    c = 2;
                }
                break;
            case 108417:
                if (type.equals(StringDecoder.decode(new byte[0], 14))) {
                    c = 3;
                }
                break;
            default:
                break;
        }
        if (c == 0 || c == 1 || c == 2 || c == 3) {
            loadNative(loadRequest);
        }
    }

    /**
     * Hands the container to the SDK: the container is the only view in the first list, and the
     * caller's views form the second. The interaction listener passes clicks and impressions to
     * the request, and the video listener forwards each video event to the ad's video callback
     * when one is set.
     */
    public final void registerAd(Activity activity, final LoadRequest loadRequest, final NativeFeedAd feedAd, ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        DebugLog.debug(StringDecoder2.decode(new byte[0], 46), StringDecoder2.decode(new byte[0], 0));
        ArrayList arrayList = new ArrayList();
        arrayList.add(viewGroup);
        ((MMFeedAd) feedAd.getAd()).registerView(activity, viewGroup, viewGroup, arrayList, list, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdClicked(MMFeedAd mMFeedAd) {
                loadRequest.notifyClicked();
                DebugLog.debug(StringDecoder.decode(new byte[0], 143), StringDecoder.decode(new byte[0], 221));
            }

            @Override
            public void onAdError(MMFeedAd mMFeedAd, MMAdError mMAdError) {
                String str = StringDecoder.decode(new byte[0], 48) + mMAdError.errorCode
                        + StringDecoder2.decode(new byte[0], 232) + mMAdError.externalErrorCode
                        + StringDecoder.decode(new byte[0], 180) + mMAdError.errorMessage;
                DebugLog.debug(StringDecoder.decode(new byte[0], 21), str);
                loadRequest.reportError(StringDecoder2.decode(new byte[0], 3), "", String.valueOf(mMAdError.errorCode), StringDecoder.decode(new byte[0], 55) + mMAdError.externalErrorCode + StringDecoder2.decode(new byte[0], 127) + mMAdError.errorMessage);
                // Besides the request's own failure report, the error is also logged under the
                // request's error tag, which is its position.
                FeedErrorReporter.getReporter().report(loadRequest.getErrorTag());
            }

            @Override
            public void onAdShown(MMFeedAd mMFeedAd) {
                loadRequest.notifyShown();
                DebugLog.debug(StringDecoder2.decode(new byte[0], 231), StringDecoder.decode(new byte[0], 194));
            }
        }, new MMFeedAd.FeedAdVideoListener() {
            @Override
            public void onProgressUpdate(long j, long j2) {
            }

            @Override
            public void onVideoCompleted() {
                if (feedAd.getVideoCallback() != null) {
                    feedAd.getVideoCallback().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoError(MMAdError mMAdError) {
                if (feedAd.getVideoCallback() != null) {
                    // The video error passes on the SDK's error code and message.
                    feedAd.getVideoCallback().onVideoAdError(mMAdError.errorCode, StringDecoder2.decode(new byte[0], 8) + mMAdError.errorMessage);
                }
            }

            @Override
            public void onVideoLoaded(int i) {
                if (feedAd.getVideoCallback() != null) {
                    feedAd.getVideoCallback().onVideoLoad();
                }
            }

            @Override
            public void onVideoPause() {
                if (feedAd.getVideoCallback() != null) {
                    feedAd.getVideoCallback().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoResume() {
                if (feedAd.getVideoCallback() != null) {
                    feedAd.getVideoCallback().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoStart() {
                if (feedAd.getVideoCallback() != null) {
                    feedAd.getVideoCallback().onVideoAdStartPlay();
                }
            }
        });
    }

    /**
     * Reads the configured ad width and caps it at the maximum width, keeping the result in
     * adWidth: with 800 configured and 720 as the maximum, adWidth becomes 720. It returns true in
     * every case and does not use its arguments.
     */
    public boolean checkWidth(String... strArr) {
        AdConfigReader adConfigReader = AdConfigReaders.getAdConfigReader(ActivityTracker.getInstance().getApplication());
        this.adWidth = adConfigReader.getAdWidth();
        int maxWidth = adConfigReader.getMaxWidth();
        if (this.adWidth > maxWidth) {
            this.adWidth = maxWidth;
        }
        int i = this.adWidth;
        if (i > maxWidth) {
            int scaledWidth = maxWidth * 9 / 10;
        } else {
            int scaledWidth = i * 9 / 10;
        }
        return true;
    }
}
