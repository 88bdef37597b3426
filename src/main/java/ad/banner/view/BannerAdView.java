/*
 * An abstract banner ad view that puts its creative in place from one of three sources, tried in
 * order: a media view from the ad data, a ready-made image view, or an image URL fetched through
 * the shared image cache. Each path that gets a creative sets imageReady. Only the URL path calls
 * showAd by itself, after the bitmap arrives. showAd cancels the request's timeout, marks it
 * displayed, then either reloads or reports, and hands the view to the listener or the presenter
 * facade. refreshAd repeats that last step for a creative that is already ready, and setGGLogo
 * builds the source label and logo strip.
 */
package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yh.xxct.mi.R;

import java.util.List;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import ad.sdk.ads.banner.AdContainer;
import ad.sdk.ads.banner.AdData;
import ads.nativead.embedded.AdHost;
import ad.sdk.ads.request.NativeAdPresenter;
import ad.sdk.ads.request.AdRequest;
import ad.sdk.ads.request.AdShowListener;
import app.util.DisplayUtils;
import app.cache.image.ImageCache;
import app.quaveno.DebugLog;

public abstract class BannerAdView extends BaseAdView {
    public BannerAdView(@NonNull Context context, AdHost host) {
        this(context, null, host);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdHost callback) {
        this(context, attrs, 0, callback);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdHost host) {
        super(context, attrs, defStyleAttr, host);
        // A null listener here means showAd later falls back to the presenter facade.
        // setAdResources reads adData at once, so adData must already be set by the superclass
        // constructor on this path.
        if (isImageReady()) {
            setAdResources(null);
        }
    }

    /**
     * Returns the first non-empty URL in list order; for ["", null, "b"] the result is "b". Null
     * is returned only when adData itself is null. Otherwise the fallback URL is returned, and it
     * may be null or empty.
     */
    public String getImageUrl() {
        if (adData != null) {
            List<String> imageUrls = adData.getImageUrls();
            if (imageUrls != null && imageUrls.size() > 0) {
                for (String s : imageUrls) {
                    if (!TextUtils.isEmpty(s)) {
                        return s;
                    }
                }
            }
            // No usable entry in the list: use the single fallback url
            return adData.getFallbackUrl();
        }
        return null;
    }

    @Override
    public void setAdResources(AdShowListener callback) {
        // The three sources are checked in priority order: media view first, then prebuilt image
        // view, then URL.
        View mediaView = adData.getMediaView();
        if (mediaView != null) {
            // A View can have only one parent, so it is detached from any earlier container before
            // it is placed again.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            imageReady = true;
            setMediaViewParams(mediaView);
        } else {
            // The URL is computed before the image-view check, but it is only used when there is
            // no image view.
            String imgUrl = getImageUrl();
            if (adData.getImageView() != null) {
                imageReady = true;
                setImageViewParams(adData.getImageView());
            } else {
                // With no media view, no image view and no URL, the failure is reported and the
                // method returns. Nothing is shown and the listener is not called.
                if (TextUtils.isEmpty(imgUrl)) {
                    // A slot id of -1 selects the static error report keyed by slot name and
                    // request key. Any other id uses the request's own report method.
                    if (adRequest.getSlotId() != -1) {
                        adRequest.report(StringDecoder2.decode(new byte[]{}, 65), StringDecoder2.decode(new byte[]{}, 178), "", "");
                    } else {
                        AdRequest.reportError(adRequest.getSlotName(StringDecoder2.decode(new byte[]{}, 22)), AdRequest.EventType.LOAD_FAILED, adRequest.getRequestKey());
                    }
                    return;
                }
                // Loading is asynchronous, so showAd on this path runs only from onBitmapLoaded.
                loadImage(imgUrl, new ImageCache.Callback() {
                    @Override
                    public void onBitmapLoaded(String source, Bitmap bitmap) {
                        // The request can be gone by the time the image arrives; in that case the
                        // result is only logged.
                        if (adRequest == null) {
                            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 230));
                            return;
                        }

                        // Null and recycled bitmaps are reported under separate events, and in
                        // both cases nothing is displayed.
                        if (bitmap == null) {
                            adRequest.report(StringDecoder2.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 187), "", "");
                            return;
                        } else if (bitmap.isRecycled()) {
                            adRequest.report(StringDecoder2.decode(new byte[]{}, 225), StringDecoder2.decode(new byte[]{}, 18), "", "");
                            return;
                        }

                        // The bitmap is stored and imageReady set before layout, so a later
                        // refreshAd can re-show the ad without loading again. The ad is then
                        // attached to the host's container when one exists, and shown with the
                        // listener passed to setAdResources.
                        adData.setBitmap(bitmap);
                        imageReady = true;
                        setImageViewParams(bitmap);
                        if (hostState != null) {
                            setMediaViewParams(hostState.getAdView());
                        }

                        showAd(callback, getSlotKey());
                    }

                    @Override
                    public void onLoadFailed(String source, String failReason) {
                        if (adRequest == null) {
                            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 94), StringDecoder2.decode(new byte[]{}, 212));
                            return;
                        }
                        // The loader's failReason is forwarded as-is in the per-slot report, using
                        // the same -1 split as the empty-URL case.
                        if (adRequest.getSlotId() != -1) {
                            adRequest.report(StringDecoder.decode(new byte[]{}, 34), failReason, "", "");
                        } else {
                            AdRequest.reportError(adRequest.getSlotName(StringDecoder.decode(new byte[]{}, 81)), AdRequest.EventType.LOAD_FAILED, adRequest.getRequestKey());
                        }
                    }
                });
            }
        }
    }

    public void setDownloadListener(TextView textView) {
        // Registers a listener that does not override any callback
        adData.setClickListener(new AdData.ClickListener() {
        });
    }

    /**
     * Adds nothing when adData is null. Otherwise it adds an optional title label followed by a
     * logo image, left to right.
     */
    public void setGGLogo(LinearLayout gglogoLayout) {
        if (adData == null) {
            return;
        }

        // The title label is only created for a non-empty title, with 5dp horizontal padding.
        if (!TextUtils.isEmpty(adData.getAdTitle())) {
            TextView tvSource = new TextView(getContext());
            tvSource.setId(R.id.tv_source);
            tvSource.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 27)));
            tvSource.setText(adData.getAdTitle());
            tvSource.setPadding(DisplayUtils.dpToPx(getContext(), 5f), 0, DisplayUtils.dpToPx(getContext(), 5f), 0);
            tvSource.setGravity(Gravity.CENTER);
            tvSource.setTextColor(Color.WHITE);
            tvSource.setTextSize(10);
            tvSource.setText(adData.getAdTitle());
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            gglogoLayout.addView(tvSource, tvParams);
        }

        // The logo height is fixed at 15dp; only its width varies.
        int imageHeight = DisplayUtils.dpToPx(getContext(), 15f);
        ImageView adLogo = new ImageView(getContext());
        int imageWidth;
        // Example: a 200x50 logo at a density where 15dp is 30px gets width 200*30/50 = 120px.
        // Integer division truncates any fraction. Without a logo bitmap, a bundled drawable is
        // shown at 30dp wide.
        if (adData.getLogoBitmap() != null) {
            Bitmap b = adData.getLogoBitmap();
            // Scale the logo to the fixed height, keeping its aspect ratio
            imageWidth = b.getWidth() * imageHeight / b.getHeight();
            adLogo.setImageBitmap(adData.getLogoBitmap());
        } else {
            imageWidth = DisplayUtils.dpToPx(getContext(), 30f);
            adLogo.setImageResource(R.drawable.f10);
        }
        adLogo.setId(R.id.dg_);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
                imageWidth,
                DisplayUtils.dpToPx(getContext(), 15f)
        );
        // The 10dp left margin separates the logo from the title label when both are present.
        ivParams.leftMargin = DisplayUtils.dpToPx(getContext(), 10f);
        gglogoLayout.addView(adLogo, ivParams);
    }

    @Override
    public void showAd(AdShowListener callback, String msg) {
        // Without a request, bookkeeping is skipped but the ad is still handed on for display.
        if (adRequest != null) {
            adRequest.cancelTimeout();
            adRequest.markDisplayed();

            // For a real slot, the request reloads unless its slot name matches a fixed key,
            // compared ignoring case. A -1 slot instead reports a SHOWN event.
            if (adRequest.getSlotId() != -1) {
                String slotKey = adRequest.getSlotName(StringDecoder.decode(new byte[]{}, 216));
                if (!StringDecoder.decode(new byte[]{}, 14).equalsIgnoreCase(slotKey)) {
                    adRequest.reload();
                }
            } else {
                AdRequest.reportError(adRequest.getSlotName(StringDecoder.decode(new byte[]{}, 65)), AdRequest.EventType.SHOWN, adRequest.getRequestKey());
            }
        }

        // Exceptions from the listener or facade are caught and logged, so they never reach the
        // caller.
        try {
            if (callback != null) {
                callback.onShow(this, msg);
            } else {
                NativeAdPresenter.getFacade().show(this, msg);
            }
        } catch (Exception e) {
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 233), e);
        }
    }

    @Override
    public void setMediaViewParams(AdContainer ad) {
        // The two steps use separate try blocks, so a layout failure still lets the media view be
        // added. Casting the container's params to FrameLayout.LayoutParams throws if they are
        // another type, and that is caught here.
        try {
            adData.layoutMedia(ad, mediaView, (FrameLayout.LayoutParams) ad.getView().getLayoutParams());
        } catch (Exception e) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 183), e);
        }
        try {
            adData.addMediaView((ViewGroup) ad.getView(), mediaView, ad.getView().getLayoutParams());
        } catch (Exception e) {
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 21), e);
        }
    }

    @Override
    public void refreshAd(AdShowListener adCallback) {
        // This does nothing until a creative is ready; it repeats the final steps of a successful
        // image load.
        if (imageReady) {
            if (hostState != null) {
                setMediaViewParams(hostState.getAdView());
            }
            showAd(adCallback, getSlotKey());
        }
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView adImage = new ImageView(context);
        // CENTER_CROP fills the view's bounds and crops the overflow instead of letting the image
        // bars.
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adImage.setTag(StringDecoder.decode(new byte[]{}, 235));
        if (bitmap != null) {
            adImage.setImageBitmap(bitmap);
        } else {
            adImage.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 111)));
        }
        return adImage;
    }

    /**
     * Any negative configured width becomes 1000, while zero and positive values pass through: -1
     * gives 1000, 320 gives 320.
     */
    public int getAdWidth(AdRequest iRequest) {
        int w = iRequest.getSlotWidth(StringDecoder2.decode(new byte[]{}, 17));
        // Negative means not configured
        return w < 0 ? 1000 : w;
    }

    /**
     * Delegates to the shared ImageCache instance; the outcome arrives through the callback.
     */
    public void loadImage(String imageUrl, ImageCache.Callback imageOperations) {
        ImageCache.sharedInstance().loadImage(getContext(), imageUrl, imageOperations);
    }
}
