package ads.manager.tip;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Callbacks for application and activity lifecycle events.
 */
public interface LifecycleCallbacks {

    /**
     * Called when the application is created.
     *
     * @param application The application.
     */
    void onAppCreate(Application application);

    /**
     * Called when an activity is created.
     *
     * @param activity The activity being created.
     */
    void onActivityCreated(Activity activity);

    /**
     * Called when an activity is started.
     *
     * @param activity The activity being started.
     */
    void onActivityStarted(Activity activity);

    /**
     * Called when the application is attached to a base context.
     *
     * @param application The application being attached to a base context.
     * @param baseContext The base context of the application.
     */
    void onAppAttached(Application application, Context baseContext);

    /**
     * Called when an activity is resumed.
     *
     * @param activity The activity being resumed.
     */
    void onActivityResumed(Activity activity);

    /**
     * Called when an activity is paused.
     *
     * @param activity The activity being paused.
     */
    void onActivityPaused(Activity activity);

    /**
     * Called when the application is terminated.
     */
    void onAppTerminated();

    /**
     * Called when the context is ready.
     *
     * @param context The context that is ready.
     */
    void onContextReady(Context context);
}
