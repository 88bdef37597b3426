package ad.sdk.nativead.embedded;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

import ad.sdk.nativead.listener.NativeFeedAd;
import ads.nativead.embedded.AdRequest;
import ads.nativead.embedded.AppProvider;
import ads.nativead.embedded.NativeAdManager;

/**
 * A native feed request: the app renders the loaded ad itself, in the place that its game position names; a
 * "native" one through the native view manager.
 */
public class LoadRequest extends ad.sdk.ads.request.AdRequest {
    private ReleaseCallback releaseCallback;

    /** Frees the loaded ad. */
    public interface ReleaseCallback {
        void onRelease();
    }

    public LoadRequest(String position, String placementId) {
        this(position, "feed", placementId);
    }

    public LoadRequest(String position, String adType, String placementId) {
        super(position, adType, placementId);
    }

    public String getType() {
        return getAdType();
    }

    public String getErrorTag() {
        return getPosition();
    }

    public void onLoadSuccess() {
        markLoaded();
    }

    public void notifyFailure(String where, String message) {
        reportFailure(where, "", "", message);
    }

    public void notifyClicked() {
        markClicked();
    }

    public void notifyShown() {
        markShown();
    }

    public void setReleaseCallback(ReleaseCallback releaseCallback) {
        this.releaseCallback = releaseCallback;
    }

    @Override
    public void release() {
        super.release();
        if (releaseCallback != null) {
            releaseCallback.onRelease();
        }
    }

    /**
     * Hands a native ad to the native view manager; renders a feed ad's logo and title in the request's place and
     * hands the views to the ad's registrar.
     */
    public void bindAd(NativeFeedAd data) {
        if (getAdType().equals("native")) {
            AdRequest request = new AdRequest(this);
            data.nativeRequest = request;
            AppProvider.getInstance().putNativeData(request, data);
            NativeAdManager.getInstance().dispatchAd(request, null);
            return;
        }
        FrameLayout place = AppProvider.getInstance().getLayout(getPosition());
        LinearLayout group = new LinearLayout(place.getContext());
        ImageView logo = new ImageView(place.getContext());
        logo.setImageBitmap(data.adLogo);
        TextView title = new TextView(place.getContext());
        title.setText(data.getTitleOrEmpty());
        group.addView(logo);
        group.addView(title);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        place.addView(group, params);
        data.groupRegistrar.register(group, Collections.singletonList(title), params);
    }
}
