/*
 * Holds the content of one loaded native feed ad and hands it to the native layer, which reads it
 * through NativeAdData and hosts its views through NativeAdCallback. The loader fills the texts,
 * images, icon, logo and video view through the setters. Views attach into the AppProvider layout
 * keyed by the request's position, which is created over the front activity on first use.
 * registerViews needs setGroupRegistrar to have been called first, since it calls the group
 * registrar with no null check.
 */
package ad.sdk.nativead.listener;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.ads.banner.AdContainer;
import ad.sdk.nativead.embedded.LoadRequest;
import ads.nativead.embedded.AppProvider;
import sdk.core.ad.nativead.NativeAdData;
import app.sdk.core.ActivityTracker;
import sdk.core.ad.nativead.NativeAdCallback;
import sdk.core.ad.request.AdRequest;

/**
 * The content of a loaded native feed ad that the app renders itself, and the registrars that take its views. As
 * a native ad it hosts its own view, in the place of its position.
 */
public class NativeFeedAd implements NativeAdData, NativeAdCallback {
    public final Application application;
    public final LoadRequest request;
    public Object ad;
    public Bitmap adLogo;
    /**
     * The texts start empty, so readers get "" rather than null until the loader sets them, while
     * iconUrl starts null.
     */
    public String ctaText = "";
    public String title = "";
    public String description = "";
    public String iconUrl;
    public String sourceLabel = "";
    public List<String> imageUrls = new ArrayList<>();
    public View videoView;
    public ViewRegistration.ContainerRegistrar containerRegistrar;
    /**
     * Of the two registrars, only this one is used in this class, by registerViews.
     */
    public ViewRegistration.GroupRegistrar groupRegistrar;
    public VideoCallback videoCallback;
    public AdRequest nativeRequest;
    public Bitmap bitmap;
    public ClickListener clickListener;

    /** Told what the ad's video does. */
    public interface VideoCallback {
        void onVideoAdComplete();

        void onVideoAdError(int code, String message);

        void onVideoLoad();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdStartPlay();
    }

    public NativeFeedAd(Application application, LoadRequest request) {
        this.application = application;
        this.request = request;
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSourceLabel(String sourceLabel) {
        this.sourceLabel = sourceLabel;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    /** The icon's address, null when the ad has none. */
    public String getId() {
        // An empty address counts as none, so "" gives null and "x" gives "x"; getFallbackUrl, by
        // contrast, returns iconUrl as it is, so "" stays "".
        return iconUrl == null || iconUrl.isEmpty() ? null : iconUrl;
    }

    public String getTitleOrEmpty() {
        // Turns a null title into "", whereas getAdTitle returns the field unchanged.
        return title == null ? "" : title;
    }

    public void setContainerRegistrar(ViewRegistration.ContainerRegistrar containerRegistrar) {
        this.containerRegistrar = containerRegistrar;
    }

    public void setGroupRegistrar(ViewRegistration.GroupRegistrar groupRegistrar) {
        this.groupRegistrar = groupRegistrar;
    }

    public VideoCallback getVideoCallback() {
        return videoCallback;
    }

    public LoadRequest getAdRequest() {
        return request;
    }

    public AdRequest getRequest() {
        return nativeRequest;
    }

    public String getFallbackUrl() {
        return iconUrl;
    }

    public View getMediaView() {
        return videoView;
    }

    public Bitmap getImageView() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getAdTitle() {
        return title;
    }

    public Bitmap getLogoBitmap() {
        return adLogo;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AdContainer getAdView() {
        // This ad has no AdContainer of its own, so callers always get null here.
        return null;
    }

    public void layoutMedia(AdContainer container, View mediaView, FrameLayout.LayoutParams params) {
        // The container argument is not used; only the given params are set on the media view.
        mediaView.setLayoutParams(params);
    }

    public void addMediaView(ViewGroup group, View mediaView, ViewGroup.LayoutParams params) {
        group.addView(mediaView, params);
    }

    public void registerViews(ViewGroup group, List<View> clickViews) {
        // The group's own layout params are cast to FrameLayout.LayoutParams, so a group whose
        // params are of another kind throws ClassCastException, and a group with no params passes
        // null on.
        groupRegistrar.register(group, clickViews, (FrameLayout.LayoutParams) group.getLayoutParams());
    }

    public Activity getActivity() {
        return ActivityTracker.getInstance().getActivity();
    }

    public void attachView(View adView, String containerId) {
        // containerId is not used; the view always goes into the layout of this request's
        // position, created by AppProvider if that position has none yet.
        AppProvider.getInstance().getLayout(request.getPosition()).addView(adView);
    }
}
