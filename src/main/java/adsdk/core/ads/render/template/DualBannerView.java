/*
 * Sizes and places a banner ad inside a host frame. initView builds the view tree, either in code
 * for one ad type or from an inflated layout for the rest. It wires an AdViewBinder and the close
 * handlers, and it must run before the other methods because they use rootView, contentLayout and
 * ratioLayout. applyAdLayout then reads numeric size and margin settings from adInfo and picks one
 * of three sizing paths by adType. Only the third path checks the values against the screen
 * bounds. setImageViewParams and setMediaViewParams put the creative into ratioLayout.
 */
package adsdk.core.ads.render.template;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ojgmpe.RatioFrameLayout;
import com.yh.xxct.mi.R;

import app.quaveno.DebugLog;
import adsdk.core.common.util.support.AdSizeReader;
import adsdk.core.common.util.support.ConfigReaderFactory;
import ads.nativead.embedded.AppProvider;
import ad.banner.view.BannerAdView;
import ads.nativead.embedded.AdHost;
import adsdk.core.ads.render.binder.AdViewBinder;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.TextDecoder;
import app.config.ImageViewHelper;
import app.util.DisplayUtils;
import adsdk.core.common.util.display.ScreenUtils;
import app.sdk.core.ActivityTracker;
import adsdk.core.common.state.mode.DisplayModeManager;

public class DualBannerView extends BannerAdView {

    /**
     * Decoded tag passed to DebugLog for this view's debug messages.
     */
    public String logTag = TextDecoder.decode(new byte[]{}, 90);
    /**
     * Set from adInfo in initView and read by applyAdLayout to choose a sizing path. The fallback
     * path in applyAdLayout overwrites it, so it can differ from what getAdType returns.
     */
    public String adType;

    /**
     * The outer container added to this view. It is built in code for one ad type and inflated for
     * the others.
     */
    public ViewGroup rootView;
    public RelativeLayout contentLayout;
    public RatioFrameLayout ratioLayout;
    /**
     * Stays null when initView builds the tree in code, because only the inflated layout supplies
     * the icons.
     */
    public ImageView overlayIcon;
    public ImageView closeIcon;

    public DualBannerView(@NonNull Context context, AdHost adListener) {
        super(context, adListener);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Builds a new ImageView for each call, so calling this twice stacks two images in
        // ratioLayout. FIT_CENTER keeps the bitmap's aspect ratio within the full width.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgLayoutParams.gravity = Gravity.CENTER;
        ratioLayout.addView(imageView, imgLayoutParams);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgLayoutParams.gravity = Gravity.CENTER;
        ratioLayout.addView(view, imgLayoutParams);
        // Runs after addView so the helper sees the view already attached to ratioLayout.
        ImageViewHelper.applyWidthOnLayout(view);
    }

    @Override
    public boolean applyAdLayout() {
        AdSizeReader configReader = ConfigReaderFactory.create(AppProvider.getApp().getApplication());
        try {
        // Each of the four settings goes through Integer.parseInt, so a missing or non-numeric
        // value throws. The catch at the end reports the error and returns false before any layout
        // params are applied.
        int width = Integer.parseInt(adInfo.getConfigValue(StringDecoder.decode(new byte[]{}, 104)));
        int height = Integer.parseInt(adInfo.getConfigValue(StringDecoder.decode(new byte[]{}, 254)));

        int leftMargin = Integer.parseInt(adInfo.getConfigValue(TextDecoder.decode(new byte[]{}, 31)));
        int topMargin = Integer.parseInt(adInfo.getConfigValue(TextDecoder.decode(new byte[]{}, 138)));

        final FrameLayout.LayoutParams params;
        // For the two matched platforms the frame wraps its content width. Every other platform
        // fills the parent width. The adType branches below may still override these params.
        if (adInfo.getPlatform().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 183))
                || adInfo.getPlatform().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 142))) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        DebugLog.debug(logTag, TextDecoder.decode(new byte[]{}, 162) + adInfo.getAdId());

            final String layoutType;
            // An empty or null layout type becomes the empty string, so the TextUtils.equals
            // checks below simply fail to match instead of throwing.
            if (!TextUtils.isEmpty(adInfo.getLayoutType())) {
                layoutType = adInfo.getLayoutType().toLowerCase();
            } else {
                layoutType = "";
            }

            if (adType.equals(StringDecoder.decode(new byte[]{}, 152))) {
                // Ten dp of padding, used only by the framed layout types in this branch.
                int padding = DisplayUtils.dpToPx(getContext(), 10);
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 192), TextDecoder.decode(new byte[]{}, 81) + adInfo.getPlatform());
                if (adInfo.getPlatform().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 83))
                        || adInfo.getPlatform().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 240))) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 185)));
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                //设置宽高
                if (TextUtils.equals(layoutType, TextDecoder.decode(new byte[]{}, 154))) {
                    // Makes the content square using the config reader's height as the side, for
                    // example 1080 by 1080 when getHeight returns 1080.
                    ViewGroup.LayoutParams contentLayoutParameters = contentLayout.getLayoutParams();
                    contentLayoutParameters.width = configReader.getHeight();
                    contentLayoutParameters.height = contentLayoutParameters.width;
                    contentLayout.setLayoutParams(contentLayoutParameters);
                }

                String adSpec = adInfo.getAdSpec();
                // Reads the orientation from the activity that ActivityTracker currently holds, so
                // this needs a tracked activity.
                int orientation = ActivityTracker.getInstance().getActivity().getResources().getConfiguration().orientation;

                if (TextUtils.equals(layoutType, TextDecoder.decode(new byte[]{}, 57))) {
                    if (adSpec.contains(TextDecoder.decode(new byte[]{}, 196))) {
                        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                            ViewGroup.LayoutParams contentLayoutParameters = contentLayout.getLayoutParams();
                            // Integer arithmetic truncates. A getHeight of 1080 gives width 810,
                            // and height 810 * 3 / 4 = 607.
                            contentLayoutParameters.width = configReader.getHeight() * 3 / 4;
                            contentLayoutParameters.height = contentLayoutParameters.width * 3 / 4;
                            contentLayout.setLayoutParams(contentLayoutParameters);
                        }
                    }
                }

                if (TextUtils.equals(layoutType, TextDecoder.decode(new byte[]{}, 43))
                        || TextUtils.equals(layoutType, TextDecoder.decode(new byte[]{}, 231))
                        || TextUtils.equals(layoutType, TextDecoder.decode(new byte[]{}, 227))) {
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.mg3);
                    // Display mode 0 shows the close icon. Any other mode shows the overlay icon
                    // and the extra view with id ajv.
                    if (DisplayModeManager.getInstance().getMode() == 0) {
                        closeIcon.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.ajv).setVisibility(View.VISIBLE);
                        overlayIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else if (adType.equals(StringDecoder.decode(new byte[]{}, 173))) {
                // Fills the width and centers the frame. The parsed width, height and margins are
                // not used on this path.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
            } else {
                // Any unmatched ad type is treated as the type whose decoded value comes next. The
                // field is rewritten so later reads see that value.
                adType = TextDecoder.decode(new byte[]{}, 43);

                // A top margin beyond the reader's width cannot fit at all. The path reports an
                // error and returns false without calling setLayoutParams.
                if (topMargin > configReader.getWidth()) {
                    adInfo.reportError(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 240), "", "");
                    return false;
                } else if (topMargin + height > configReader.getWidth()) {
                    // If the banner would overflow, the width is shrunk and the banner centered
                    // horizontally. With getWidth 1920, topMargin 1700, height 300, getHeight
                    // 1080, the width becomes 220 and leftMargin (1080 - 220) / 2 = 430. The
                    // height is left unchanged.
                    width = configReader.getWidth() - topMargin;
                    leftMargin = (configReader.getHeight() - width) / 2;
                }

                // This layout type has a minimum size of 240 dp. A smaller width is raised to 240
                // dp and made square, which replaces any clamped width from above.
                if (TextUtils.equals(layoutType, TextDecoder.decode(new byte[]{}, 158))
                        && width < DisplayUtils.dpToPx(ActivityTracker.getInstance().getContext(), 240)) {
                    width = DisplayUtils.dpToPx(ActivityTracker.getInstance().getContext(), 240);
                    height = width;
                }

                params.width = width;
                params.height = height;
                params.topMargin = topMargin;
                params.leftMargin = leftMargin;

                if (TextUtils.equals(layoutType, StringDecoder.decode(new byte[]{}, 104))) {
                    // The cast holds because initView attached rootView with
                    // FrameLayout.LayoutParams.
                    FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    // The root and the frame both get 90% of the width, truncated. A width of 600
                    // gives 540.
                    rootLayoutParams.height = (int) (width * 0.9);
                    params.height = rootLayoutParams.height;
                    rootView.setLayoutParams(rootLayoutParams);
                }

                // Writes the final width, height and margins back into adInfo as strings, after
                // clamping and the minimum size have been applied.
                adInfo.putValue(StringDecoder.decode(new byte[]{}, 50), "" + width);
                adInfo.putValue(TextDecoder.decode(new byte[]{}, 80), "" + height);
                adInfo.putValue(StringDecoder.decode(new byte[]{}, 48), "" + leftMargin);
                adInfo.putValue(TextDecoder.decode(new byte[]{}, 9), "" + topMargin);

                if (TextUtils.equals(layoutType, TextDecoder.decode(new byte[]{}, 73))
                        || TextUtils.equals(layoutType, TextDecoder.decode(new byte[]{}, 179))) {
                    // These framed layout types use 5 dp of padding and always show the close
                    // icon, regardless of display mode.
                    int padding = DisplayUtils.dpToPx(getContext(), 5);
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.mg3);
                    closeIcon.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams ratioParams = ratioLayout.getLayoutParams();
                // In portrait the ratio frame is forced to a 1:1 ratio and orientation 0.
                // Landscape only sets the width and keeps the existing ratio.
                if (!ScreenUtils.isLandscape(ActivityTracker.getInstance().getActivity())) {
                    ratioParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ratioLayout.setRatio(1f);  //设置宽高比
                    ratioLayout.setScreenOrientation(0);
                } else {
                    ratioParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                ratioLayout.setLayoutParams(ratioParams);
            }
            // Applies the frame params for the first two paths and for a successful fallback path.
            setLayoutParams(params);
            return true;
        } catch (Exception e) {
            // Catches parse failures and any other runtime exception in this method, such as a
            // null adType when initView has not run, and turns them into an error report plus
            // false.
            adInfo.reportError(TextDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 116), "", "");
            DebugLog.debug(logTag, TextDecoder.decode(new byte[]{}, 194) + adInfo.getAdId() + StringDecoder.decode(new byte[]{}, 68), e);
            return false;
        }
    }

    @Override
    public String getAdType() {
        // Returns the type from adInfo, not the adType field, so this ignores the fallback rewrite
        // done in applyAdLayout.
        return adInfo.getAdType();
    }

    @Override
    public void initView() {
        adType = adInfo.getAdType();
        // For this ad type the tree is built in code. The ratio frame gets id lkk so AdViewBinder
        // can find it the same way it does in the inflated layout.
        if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 107))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            contentLayout = new RelativeLayout(getContext());
            ratioLayout = new RatioFrameLayout(getContext());
            ratioLayout.setId(R.id.lkk);
            contentLayout.addView(ratioLayout);
            rootView.addView(contentLayout);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            AdViewBinder nativeAdListener = new AdViewBinder(rootView);
            nativeAdListener.bindView(R.id.lkk);
            // The binder over rootView replaces the listener passed to the constructor.
            adListener = nativeAdListener;
            // Called after the icon fields are set so their click handlers attach. On this path
            // the icons are null, so only the handler on this view is set.
            bindClickListeners();
            // contentLayout and ratioLayout are added to the inherited views list on both paths.
            views.add(contentLayout);
            views.add(ratioLayout);
            params.gravity = Gravity.CENTER;
            addView(rootView, params);
        } else {
            // Inflating with a null parent drops the layout's root params. The addView call below
            // supplies the centered wrap-content params instead.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.stf, null);
            contentLayout = rootView.findViewById(R.id.kaq);
            ratioLayout = rootView.findViewById(R.id.lkk);
            overlayIcon = rootView.findViewById(R.id.xxm);
            closeIcon = rootView.findViewById(R.id.tz2);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            AdViewBinder nativeAdListener = new AdViewBinder(rootView);
            nativeAdListener.bindView(R.id.lkk);
            adListener = nativeAdListener;
            bindClickListeners();
            views.add(contentLayout);
            views.add(ratioLayout);
            params.gravity = Gravity.CENTER;
            addView(rootView, params);
        }
    }

    /**
     * Both icons close the ad through dismissAd, and each is skipped when it is null.
     */
    public final void bindClickListeners() {
        if (overlayIcon != null) {
            overlayIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAd();
                }
            });
        }
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAd();
                }
            });
        }
        // The empty listener makes this view clickable, so taps on the banner area are consumed
        // here rather than reaching views underneath.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onClick() {
    }
}
