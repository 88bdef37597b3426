package app.core.common.base.worker;

/**
 * Work for a background thread of the TaskExecutor.
 */
public abstract class BackgroundTask implements Runnable {

    public abstract void doInBackground();

    @Override
    public void run() {
        doInBackground();
    }
}
