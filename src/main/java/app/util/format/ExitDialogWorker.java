/*
 * A WorkManager worker whose doWork logs a line, posts a dialog to the main thread and reports
 * success without waiting. The dialog is attached to the activity currently tracked by
 * ActivityTracker and shows text from a string resource. Its only way out is a button that ends
 * the process with System.exit(0), and its width is set to 80% of the screen.
 */
package app.util.format;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.yh.xxct.mi.R;

import app.DecoderHelper.StringDecoder2;
import app.sdk.core.ActivityTracker;
import app.quaveno.DebugLog;
import app.quaveno.MainThreadHandler;

public class ExitDialogWorker extends Worker {

    public ExitDialogWorker(@NonNull Context context, @NonNull WorkerParameters parameters) {
        super(context, parameters);
        StringDecoder2.decode(new byte[]{}, 45);
    }

    @NonNull
    @Override
    public Result doWork() {
        String message = StringDecoder2.decode(new byte[]{}, 168);
        String detail = StringDecoder2.decode(new byte[]{}, 211);
        DebugLog.debug(message, detail);
        // The dialog has to be shown on the main thread.
        MainThreadHandler.post(new Runnable() {
            @Override
            @RequiresApi(api = 17)
            public void run() {
                ActivityTracker tracker = ActivityTracker.getInstance();
                // This context inflates the layout and supplies the string and display metrics,
                // while the Dialog itself is bound to the activity.
                Context context = tracker.getContext();
                showDialog(ExitDialogWorker.this, context);
            }
        });
        // Success is returned before the posted task runs, so the work counts as done even if no
        // dialog appears.
        Result result = Result.success();
        return result;
    }

    // Shows a non-cancelable dialog over the current activity whose button exits the process.
    @RequiresApi(api = 17)
    public final void showExitDialog(Context context) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // isDestroyed is why API 17 is required; with no live activity the method returns and
        // nothing is shown.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        Dialog dialog = new Dialog(activity, R.style.sbg);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.k5y, null);

        TextView textView = contentView.findViewById(R.id.srg);
        textView.setText(context.getString(R.string.xbm));

        View btnExit = contentView.findViewById(R.id.yk6);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300);
                animator.start();
                // Status 0 ends the whole process right after the fade starts.
                System.exit(0);
            }
        });

        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        // With both cancel routes off, back and outside taps do nothing, so the exit button is the
        // only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The value is truncated to int; for example, a 1080 px wide screen gives a width of 864
        // px.
        params.width = (int) ((double) metrics.widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);

    }

    /**
     * A static bridge that the posted runnable uses to reach showExitDialog.
     */
    public static void showDialog(ExitDialogWorker worker, Context context) {
        worker.showExitDialog(context);
    }

}
