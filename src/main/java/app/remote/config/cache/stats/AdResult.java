package app.remote.config.cache.stats;

import java.util.HashMap;
import java.util.Map;

import app.quaveno.PrefsStore;

/**
 * Session figures of the stats pipeline: events seen, time spent on the game screen, and result events.
 */
public class AdResult {
    private static final String DURATION_KEY = "stats_duration";
    private static final AdResult instance = new AdResult();
    public final Map<String, Integer> seen = new HashMap<>();

    public static AdResult getInstance() {
        return instance;
    }

    public void init() {
        seen.clear();
    }

    public synchronized void onEvent(String event, Map<String, Object> params) {
        Integer count = seen.get(event);
        seen.put(event, count == null ? 1 : count + 1);
    }

    public HashMap<String, Object> buildResult(int resultType, String event, String message) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", resultType);
        result.put("event", event);
        result.put("message", message);
        return result;
    }

    public synchronized void addDuration(int millis) {
        PrefsStore.putLong(DURATION_KEY, takeDuration() + millis);
    }

    public synchronized long takeDuration() {
        long duration = PrefsStore.getLong(DURATION_KEY, 0);
        PrefsStore.putLong(DURATION_KEY, 0);
        return duration;
    }
}
