package app.core.support.base.runtime;

import app.timing.TimeKeeper;

/**
 * The time from which the config store counts a task's run time.
 */
public class TaskStartTime {
    public static long get() {
        return TimeKeeper.getInstance().timestamp;
    }
}
