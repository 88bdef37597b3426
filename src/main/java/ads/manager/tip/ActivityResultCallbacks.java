package ads.manager.tip;

import android.app.Activity;
import android.content.Intent;

/**
 * Extends LifecycleCallbacks, so implementers must also handle every app and activity lifecycle
 * callback besides activity results and new intents.
 */
public interface ActivityResultCallbacks extends LifecycleCallbacks {
    /**
     * Called when an activity result is received.
     *
     * @param activity    The activity that received the result.
     * @param requestCode The request code associated with the result.
     * @param resultCode  The result code associated with the result.
     * @param data        The data intent associated with the result.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Called when a new intent is received.
     *
     * @param data The new intent received.
     */
    void onNewIntent(Intent data);
}
