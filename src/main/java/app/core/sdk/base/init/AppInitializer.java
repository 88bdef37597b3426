package app.core.sdk.base.init;

import android.app.Activity;
import android.content.Intent;

import app.quaveno.DebugLog;

/**
 * Hands the game activity's events on to the parts that take them.
 */
public class AppInitializer {
    private static final String TAG = "AppInitializer";

    public static void trackCreate(Activity activity) {
        DebugLog.debug(TAG, "create " + activity.getLocalClassName());
    }

    public static void trackResume(Activity activity) {
        DebugLog.debug(TAG, "resume " + activity.getLocalClassName());
    }

    public static void trackPause(Activity activity) {
        DebugLog.debug(TAG, "pause " + activity.getLocalClassName());
    }

    public static void trackNewIntent(Activity activity, Intent intent) {
        DebugLog.debug(TAG, "new intent " + intent);
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        DebugLog.debug(TAG, "result " + requestCode + " " + resultCode);
    }
}
