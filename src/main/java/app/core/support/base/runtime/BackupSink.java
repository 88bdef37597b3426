package app.core.support.base.runtime;

import app.timing.TimeKeeper;

/**
 * The time from which the config store counts a task's run time.
 */
public class BackupSink {
    public static long onFailure() {
        return TimeKeeper.getInstance().timestamp;
    }
}
