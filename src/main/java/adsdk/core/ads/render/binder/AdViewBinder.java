package adsdk.core.ads.render.binder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ads.nativead.embedded.AdHost;
import app.sdk.core.ActivityTracker;

/**
 * Hosts an ad's media in the view of a layout that it binds by id.
 */
public class AdViewBinder implements AdHost {
    private final ViewGroup root;
    private ViewGroup bound;

    public AdViewBinder(ViewGroup root) {
        this.root = root;
    }

    public void bindView(int id) {
        bound = root.findViewById(id);
    }

    public Activity getActivity() {
        return ActivityTracker.getInstance().getActivity();
    }

    public void attachView(View adView, String containerId) {
        bound.addView(adView);
    }
}
