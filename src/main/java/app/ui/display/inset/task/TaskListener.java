/*
 * Callbacks that BaseTask.run invokes around runTask on the worker thread.
 */
package app.ui.display.inset.task;

public interface TaskListener {
    void onTaskStart(BaseTask task);

    void onTaskEnd(BaseTask task);
}
