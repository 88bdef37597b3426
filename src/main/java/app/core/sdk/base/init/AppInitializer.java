/*
 * Forwards Activity lifecycle calls, through static methods, to the analytics parts and the pay
 * service. start runs the set-up chains: StatsAgent attachBaseContext, onCreate and init, then
 * umeng init, then the three pay set-up steps. Each track method sends one event to StatsAgent,
 * umeng and pay. Resume and pause also reach StatsTracker, and pause then flushes it.
 * handleActivityResult also passes the result on to GameHub.
 */
package app.core.sdk.base.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talmetec.stats.StatsAgent;
import com.torvifen.UmengAnalyticsAdapter;

import app.pay.order.LifecycleServiceImpl;
import app.quaveno.DebugLog;
import app.remote.config.cache.stats.StatsTracker;
import app.sdk.game.GameHub;

/**
 * Starts the analytics parts once and hands the game activity's events on to the parts that take them.
 */
public class AppInitializer {
    private static final String TAG = "AppInitializer";
    /**
     * Static single instances, shared by all calls from any activity.
     */
    private static final UmengAnalyticsAdapter umeng = new UmengAnalyticsAdapter();
    private static final LifecycleServiceImpl pay = new LifecycleServiceImpl();

    public static void start(Activity activity) {
        // The application context is what each service's set-up receives.
        Context context = activity.getApplicationContext();
        // Each service's steps run in order, base context before onCreate before init, as in the
        // Application lifecycle.
        StatsAgent.getInstance().applicationAttachBaseContext(activity.getApplication(), context);
        StatsAgent.getInstance().applicationOnCreate(activity.getApplication());
        StatsAgent.getInstance().init(context);
        umeng.init(context);
        pay.onAppAttached(activity.getApplication(), context);
        pay.onAppCreate(activity.getApplication());
        pay.onContextReady(context);
    }

    public static void trackCreate(Activity activity) {
        DebugLog.debug(TAG, "create " + activity.getLocalClassName());
        StatsAgent.getInstance().activityOnCreate(activity);
        umeng.onCreate(activity);
        pay.onActivityCreated(activity);
    }

    public static void trackResume(Activity activity) {
        StatsAgent.getInstance().activityOnResume(activity);
        umeng.onResume(activity);
        pay.onActivityResumed(activity);
        StatsTracker.getInstance().onActivityResume(activity);
    }

    public static void trackPause(Activity activity) {
        StatsAgent.getInstance().activityOnPause(activity);
        umeng.onPause(activity);
        pay.onActivityPaused(activity);
        StatsTracker.getInstance().onActivityPause(activity);
        // The flush runs last, after StatsTracker has seen the pause.
        StatsTracker.getInstance().flush();
    }

    public static void trackNewIntent(Activity activity, Intent intent) {
        DebugLog.debug(TAG, "new intent " + intent);
        // Only the pay service receives new intents.
        pay.onNewIntent(intent);
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        StatsAgent.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        umeng.onActivityResult(activity, requestCode, resultCode, data);
        pay.onActivityResult(activity, requestCode, resultCode, data);
        // GameHub gets the request and result codes and the data, but no activity.
        GameHub.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
