package sdk.core.ad.nativead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ad.sdk.core.util.view.ViewUtils;
import ads.nativead.embedded.AdHost;

/**
 * The view of a native ad: the host that it shows through, and its close.
 */
public abstract class NativeAdView extends FrameLayout {
    public AdHost adListener;
    private OnCloseListener onCloseListener;

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void setAdListener(AdHost adListener) {
        this.adListener = adListener;
    }

    public void close() {
        ViewUtils.removeFromParent(this);
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    /** A click on the ad that the game reports. */
    public void onClick() {
        performClick();
    }
}
