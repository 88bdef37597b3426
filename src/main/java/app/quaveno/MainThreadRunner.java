package app.quaveno;

/**
 * Runs work on the UI thread.
 */
public class MainThreadRunner {

    public static void post(Runnable runnable) {
        MainThreadHandler.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        post(runnable);
    }
}
