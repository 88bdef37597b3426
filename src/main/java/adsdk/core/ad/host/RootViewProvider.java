package adsdk.core.ad.host;

import android.app.Activity;
import android.view.ViewGroup;

import app.sdk.core.ActivityTracker;

/**
 * The root view of the activity in front, over which a splash ad is shown.
 */
public class RootViewProvider {
    private static final RootViewProvider instance = new RootViewProvider();

    public static RootViewProvider getInstance() {
        return instance;
    }

    public ViewGroup getRootView(String key) {
        Activity activity = ActivityTracker.getInstance().getActivity();
        return activity.findViewById(android.R.id.content);
    }
}
