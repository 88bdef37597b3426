/*
 * Tracks the application and the front activity for code that has no activity of its own. attach
 * registers the lifecycle callbacks once per application object; created or resumed activities
 * then become current, and destroying the current one clears it. It also holds one shared AdConfig
 * with the ad SDK's ready flag and token. The fields are unsynchronized, and the lifecycle
 * callbacks arrive on the main thread.
 */
package app.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import ad.sdk.core.util.view.ViewUtils;

/**
 * Keeps the application and the activity in front, for the parts that need them outside an activity.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker instance = new ActivityTracker();
    /**
     * One AdConfig for the process, shared by every caller of getAdConfig.
     */
    private static final AdConfig adConfig = new AdConfig();
    private Application application;
    private Activity currentActivity;

    /** The ad SDK's readiness and its token, once it has started. */
    public static class AdConfig {
        private boolean ready;
        private Object adToken;

        public boolean isReady() {
            return ready;
        }

        public Object getAdToken() {
            return adToken;
        }

        public void setReady(boolean ready, Object adToken) {
            this.ready = ready;
            this.adToken = adToken;
        }
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    /** The activity in front, through its own settings. */
    public static class Current {
        /** The settings that the activity in front keeps, or null before there is one. */
        public SharedPreferences getActivity() {
            // Reads the live field each call, so a Current made earlier follows later activity
            // changes.
            Activity activity = instance.currentActivity;
            return activity == null ? null : activity.getPreferences(Context.MODE_PRIVATE);
        }
    }

    public static Current current() {
        return new Current();
    }

    public static ActivityTracker getCurrent() {
        return instance;
    }

    /** Takes an ad's container off the screen. */
    public static void removeContainer(FrameLayout container) {
        ViewUtils.removeFromParent(container);
    }

    public static AdConfig getAdConfig() {
        return adConfig;
    }

    public void attach(Activity activity) {
        // Registers only when the application object changes, so repeated attach calls do not add
        // duplicate callbacks.
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(this);
        }
        // Set directly too, since the attaching activity may already be past onCreate and onResume
        // when the callbacks get registered.
        currentActivity = activity;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        // Falls back to the application when no activity is current, e.g. after the last one is
        // destroyed; null only before the first attach.
        return currentActivity != null ? currentActivity : application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity getActivity() {
        return currentActivity;
    }

    public Activity getTopActivity() {
        return currentActivity;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the current one, so destroying a background
        // activity after another resumed keeps the front one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
