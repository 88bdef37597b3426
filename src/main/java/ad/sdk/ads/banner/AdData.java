package ad.sdk.ads.banner;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.sdk.ads.request.AdRequest;

/**
 * The content of a native ad as its view shows it: images, title, logo and media, and the views that take its
 * clicks.
 */
public interface AdData {
    /** Told of a download that a click on the ad starts. */
    interface ClickListener {
    }

    AdRequest getAdRequest();

    List<String> getImageUrls();

    String getFallbackUrl();

    View getMediaView();

    Bitmap getImageView();

    void setBitmap(Bitmap bitmap);

    String getAdTitle();

    Bitmap getLogoBitmap();

    void setClickListener(ClickListener listener);

    /** The container that the ad's host gives it, or null. */
    AdContainer getAdView();

    void layoutMedia(AdContainer container, View mediaView, FrameLayout.LayoutParams params);

    void addMediaView(ViewGroup group, View mediaView, ViewGroup.LayoutParams params);

    /** Hands the shown view and its click views to the ad network. */
    void registerViews(ViewGroup group, List<View> clickViews);
}
