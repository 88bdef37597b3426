/*
 * Wraps a unit of work so that an optional TaskListener hears before and after runTask runs on the
 * executing thread.
 */
package app.ui.display.inset.task;

public abstract class BaseTask implements Runnable {
    public TaskListener listener;
    public int priority = 0;
    
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    // 任何继承这个线程的子类，业务逻辑就写在这个函数里
    public abstract void runTask();

    @Override
    public void run() {
        if (listener != null)
        {
            listener.onTaskStart(this);
        }
        // If runTask throws, onTaskEnd is skipped.
        runTask();
        if (listener != null)
        {
            listener.onTaskEnd(this);
        }
    }
}
