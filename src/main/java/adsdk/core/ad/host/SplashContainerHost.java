package adsdk.core.ad.host;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Places the container of a splash ad.
 */
public interface SplashContainerHost {
    Activity getActivity();

    void onContainerReady(FrameLayout container, String key);
}
