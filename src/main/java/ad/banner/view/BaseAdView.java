package ad.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.ads.banner.AdContainer;
import ad.sdk.ads.banner.AdData;
import ad.sdk.ads.request.AdRequest;
import ad.sdk.ads.request.AdShowListener;
import ads.nativead.embedded.AdHost;
import app.quaveno.AssetReader;
import app.ui.display.inset.registry.SingletonBase;
import app.ui.banner.overlay.layout.LayoutBuilder;
import sdk.core.ad.nativead.view.NativeAdView;

/**
 * A native ad's view, built from the ad that hosts it: it makes its views, lays them out once it has a host and
 * then shows itself when its image is ready. Its two families name the same hooks in two ways (initView and
 * initViews, applyAdLayout and renderAdContent, getAdType and getAdTypeKey), so it declares both.
 */
public abstract class BaseAdView extends NativeAdView {
    public final AdData adData;
    public final AdRequest adRequest;
    public final AdRequest adInfo;
    public AdData hostState;
    public boolean imageReady;
    public View mediaView;
    public final List<View> views = new ArrayList<>();
    public final List<View> adViews = views;
    public final AssetReader assetReader = (AssetReader) SingletonBase.getInstance(AssetReader.class);
    public LayoutBuilder bsl;

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr, AdHost host) {
        super(context, attrs, defStyleAttr);
        adData = (AdData) host;
        adRequest = adData.getAdRequest();
        adInfo = adRequest;
        initView();
        initViews();
    }

    /** Lays the view out for its host, then sets its image; a layout that fails reports the ad's failure. */
    @Override
    public void setAdListener(AdHost adListener) {
        super.setAdListener(adListener);
        try {
            if (applyAdLayout() && renderAdContent()) {
                setAdResources(null);
            }
        } catch (RuntimeException e) {
            adRequest.report("layout ", getAdType(), "", e.toString());
        }
    }

    public boolean isImageReady() {
        return imageReady;
    }

    public String getSlotKey() {
        return adRequest.getPosition();
    }

    public void dismissAd() {
        close();
    }

    public void initView() {
    }

    public void initViews() {
    }

    public boolean applyAdLayout() {
        return true;
    }

    public boolean renderAdContent() {
        return true;
    }

    public String getAdType() {
        return getAdTypeKey();
    }

    public String getAdTypeKey() {
        return adRequest.getAdType();
    }

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View view);

    public abstract void setAdResources(AdShowListener callback);

    public abstract void showAd(AdShowListener callback, String msg);

    public abstract void setMediaViewParams(AdContainer container);

    public abstract void refreshAd(AdShowListener callback);
}
