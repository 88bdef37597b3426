/*
 * Keeps a weak reference to the game activity handed in by its owner. On request, it shows a
 * dialog on that activity's UI thread, with the package name as title and the game hub's version
 * name as message.
 */
package app.web.bridge.activity;

import android.app.Activity;
import android.app.AlertDialog;

import java.lang.ref.WeakReference;

import app.sdk.game.GameHub;

/**
 * Holds the game activity for the web bridge and opens the debug dialog on it.
 */
public class ActivityInvoker {
    private static final ActivityInvoker instance = new ActivityInvoker();
    /**
     * Starts empty, so calls made before setActivity, or after the activity is collected, do
     * nothing.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActivityInvoker getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void invokeOnActivity() {
        final Activity current = activity.get();
        // A finishing activity is skipped as well.
        if (current == null || current.isFinishing()) {
            return;
        }
        // Posted to the UI thread, so invokeOnActivity can be called from any thread.
        current.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(current)
                        .setTitle(current.getPackageName())
                        .setMessage(GameHub.getInstance().getVerName())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
