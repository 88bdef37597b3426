package com.xiaomi.ad.mediation.feedad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the MiMo ad mediation SDK (an ad network, not rebuilt here): it loads and shows from what it is
 * given and reports through the listeners that it is handed.
 */
public class MMFeedAd {
    private final String placementId;
    private boolean destroyed;

    /** Told what happens to the registered views. */
    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    /** Told what a video ad does; this stand-in has no video. */
    public interface FeedAdVideoListener {
        void onProgressUpdate(long current, long total);

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoLoaded(int duration);

        void onVideoPause();

        void onVideoResume();

        void onVideoStart();
    }

    MMFeedAd(String placementId) {
        this.placementId = placementId;
    }

    /** The ad's logo; this stand-in has none, so the app uses its own. */
    public Bitmap getAdLogo() {
        return null;
    }

    /** The texts of the ad are its placement id: the only content the request carries. */
    public String getTitle() {
        return placementId;
    }

    public String getDescription() {
        return "";
    }

    public String getCTAText() {
        return "";
    }

    public String getBrand() {
        return "";
    }

    public MMAdImage getIcon() {
        return new MMAdImage("");
    }

    public List<MMAdImage> getImageList() {
        return Collections.emptyList();
    }

    public View getVideoView(Context context) {
        return null;
    }

    /** Makes the click views report clicks, and reports the show. */
    public void registerView(Activity activity, ViewGroup container, ViewGroup customContainer, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams params,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        if (destroyed) {
            listener.onAdError(this, new MMAdError(-1, "destroyed"));
            return;
        }
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onAdClicked(MMFeedAd.this);
                }
            });
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        destroyed = true;
    }
}
