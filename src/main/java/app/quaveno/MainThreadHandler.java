package app.quaveno;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, for work that must run on the UI thread.
 */
public class MainThreadHandler {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return handler;
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
