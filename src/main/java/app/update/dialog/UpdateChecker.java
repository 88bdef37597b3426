/*
 * Shows at most one update dialog at a time on the current activity, built from the update JSON
 * held by the game hub. checkUpdate(true) shows it whenever update info exists, so a caller that
 * runs it on each resume brings a dismissed dialog back. When the hub marks the update as forced,
 * the dialog can't be cancelled and has no cancel button. Its OK button then also queues the exit
 * dialog work after opening the download page. resizeDialog sets the dialog's width from the
 * screen.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.json.JSONObject;

import app.sdk.core.ActivityTracker;
import app.sdk.game.GameHub;
import app.util.format.ExitDialogWorker;

/**
 * Offers the update that the game's server announced ({"msg": text, "url": download page}); a forced update
 * leaves only the way out, through the exit dialog.
 */
public class UpdateChecker {
    private static final UpdateChecker instance = new UpdateChecker();
    /**
     * The last dialog shown; while it is visible, no second dialog is stacked on top.
     */
    private AlertDialog dialog;

    public static UpdateChecker getInstance() {
        return instance;
    }

    public void checkUpdate(boolean resume) {
        if (resume && !TextUtils.isEmpty(GameHub.getInstance().getUpdateInfo())) {
            showDialog();
        }
    }

    public void showDialog() {
        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        String info = GameHub.getInstance().getUpdateInfo();
        // Nothing is shown without a current activity or update text, or while the previous dialog
        // is still up.
        if (activity == null || TextUtils.isEmpty(info) || (dialog != null && dialog.isShowing())) {
            return;
        }
        final JSONObject update;
        try {
            // Text that isn't a JSON object shows nothing and raises nothing.
            update = new JSONObject(info);
        } catch (Exception e) {
            return;
        }
        final boolean forced = GameHub.getInstance().isForceUpdate();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(update.optString("msg"))
                .setCancelable(!forced)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // optString gives an empty string for a missing url, and then no page is
                    // opened.
                    String url = update.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    // Queued even when no url was opened, so pressing OK on a forced update always
                    // leads to the exit dialog.
                    if (forced) {
                        WorkManager.getInstance(activity).enqueue(OneTimeWorkRequest.from(ExitDialogWorker.class));
                    }
                });
        if (!forced) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        dialog = builder.show();
        resizeDialog();
    }

    public void resizeDialog() {
        if (dialog != null && dialog.isShowing()) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // On a screen 1080 px wide the dialog becomes 864 px; its height stays as the window
            // had it.
            params.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            dialog.getWindow().setAttributes(params);
        }
    }
}
