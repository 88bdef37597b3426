/*
 * Turns what the stats pipeline only counted into one "summary" event: AdResult's accumulated page
 * duration plus each aggregated event's count, both cleared as they are taken. With nothing to
 * report it still flushes the queue, so every flush ends in a send attempt.
 */
package app.remote.config.cache.stats;

import java.util.HashMap;
import java.util.Map;

import app.remote.config.cache.report.StatsQueue;
import app.remote.config.core.cache.AdResult;

/**
 * Sends what the stats pipeline only counted: the time on the game screen and the aggregated events.
 */
public class SummaryReporter {
    private static final SummaryReporter instance = new SummaryReporter();

    public static SummaryReporter getInstance() {
        return instance;
    }

    public void init() {
        // Counts from before init are dropped at start-up.
        EventFilter.getInstance().counts.clear();
    }

    public void flush() {
        HashMap<String, Object> params = new HashMap<>();
        long duration = AdResult.getInstance().takeDuration();
        if (duration > 0) {
            params.put("duration", duration);
        }
        // Locked on EventFilter, the monitor its aggregate method holds, so no count is lost
        // between the copy and the clear.
        synchronized (EventFilter.getInstance()) {
            for (Map.Entry<String, Integer> count : EventFilter.getInstance().counts.entrySet()) {
                params.put(count.getKey(), count.getValue());
            }
            EventFilter.getInstance().counts.clear();
        }
        if (!params.isEmpty()) {
            StatsQueue.getInstance().putEvent("summary", params);
        } else {
            StatsQueue.getInstance().flush();
        }
    }
}
