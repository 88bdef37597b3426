/*
 * Refills the stats queue at start-up from the JSON array that StatsQueue saves under its pending
 * key. Each saved entry goes back through queueEvent, which saves the whole list again, so load
 * should run once and before anything else is queued, or entries would be added twice.
 */
package app.remote.config.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.quaveno.PrefsStore;
import app.remote.config.cache.report.StatsQueue;

/**
 * Puts the stats events that the last run kept back into the queue.
 */
public class CacheManager {
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public void load() {
        try {
            JSONArray saved = new JSONArray(PrefsStore.getString(StatsQueue.PENDING_KEY, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject event = saved.getJSONObject(i);
                StatsQueue.getInstance().queueEvent(event.getString("event"), event.getString("data"));
            }
        } catch (JSONException e) {
            // A malformed saved array is reset to empty so it is not re-read on every start;
            // entries re-queued before the bad one stay in memory.
            PrefsStore.putString(StatsQueue.PENDING_KEY, "[]");
        }
    }
}
