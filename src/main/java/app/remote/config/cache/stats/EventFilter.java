package app.remote.config.cache.stats;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.store.ConfigStore;

/**
 * The stats rules from the remote config: which events may be sent while an update is pending ("stats_allow"),
 * which go out at once ("stats_direct"), and which are only counted ("stats_aggregate"); each a comma list.
 */
public class EventFilter {
    private static final EventFilter instance = new EventFilter();
    private List<String> allowed = new ArrayList<>();
    private List<String> direct = new ArrayList<>();
    private List<String> aggregated = new ArrayList<>();
    public final Map<String, Integer> counts = new HashMap<>();

    public static EventFilter getInstance() {
        return instance;
    }

    public void init() {
        allowed = rule("stats_allow");
        direct = rule("stats_direct");
        aggregated = rule("stats_aggregate");
    }

    private static List<String> rule(String key) {
        Object value = ConfigStore.getInstance().remoteValues.get(key);
        return value == null || TextUtils.isEmpty(value.toString())
                ? new ArrayList<String>() : Arrays.asList(value.toString().split(","));
    }

    public boolean isAllowed(String event) {
        return allowed.isEmpty() || allowed.contains(event);
    }

    public int getAggregateIndex(String event) {
        return aggregated.indexOf(event);
    }

    public synchronized void aggregate(int index, String event, Map<String, Object> params) {
        Integer count = counts.get(aggregated.get(index));
        counts.put(aggregated.get(index), count == null ? 1 : count + 1);
    }

    public boolean isDirect(String event) {
        return direct.contains(event);
    }
}
