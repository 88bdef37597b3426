package app.quaveno;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread.
 */
public class MainThreadRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
