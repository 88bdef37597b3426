package analytics.sdk.host;

import java.util.HashMap;

import app.remote.config.cache.stats.StatsTracker;

/**
 * Takes the player's key behaviours (levels, first runs...) into the app's own stats pipeline.
 */
public class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void keyBehaviorEvent(String name, HashMap<String, String> data) {
        StatsTracker.getInstance().reportStringMap(name, data == null ? new HashMap<String, String>() : data);
    }
}
