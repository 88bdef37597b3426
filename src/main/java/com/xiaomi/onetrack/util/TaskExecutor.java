package com.xiaomi.onetrack.util;

/**
 * Runs the tracker's background work on the app's task executor.
 */
public class TaskExecutor {
    public static void execute(Runnable runnable) {
        app.ui.display.inset.task.TaskExecutor.getInstance().execute(runnable);
    }
}
