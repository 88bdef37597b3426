/*
 * Holds stats events as JSON objects in memory, saves the whole list to prefs after each change so
 * it survives a restart, and posts batches to the stats.url server on a background executor. One
 * sending flag allows a single batch in flight, and the batch is a snapshot, so events queued
 * meanwhile wait for the next send. Entries leave the list only after a 200 response, and a
 * successful send that leaves events behind starts the next one.
 */
package app.remote.config.cache.report;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.manager.ConfigManager;
import app.http.HttpClientManager;
import app.quaveno.DebugLog;
import app.quaveno.PrefsStore;
import app.ui.display.inset.task.TaskExecutor;

/**
 * The stats queue: events wait here, are kept across runs, and are sent in batches to the stats server that the
 * setting "stats.url" names.
 */
public class StatsQueue {
    /**
     * Prefs key of the saved pending array; CacheManager reads the same key back at start-up.
     */
    public static final String PENDING_KEY = "stats_pending";
    private static final StatsQueue instance = new StatsQueue();
    private final List<JSONObject> pending = new ArrayList<>();
    private boolean sending;

    public static StatsQueue getInstance() {
        return instance;
    }

    public void init(Context context) {
        DebugLog.debug("StatsQueue", "init " + context.getPackageName());
    }

    public void addEvent(String event, String data) {
        queueEvent(event, data);
    }

    /**
     * Synchronized like send's snapshot and removal, so an add cannot land between them; an event
     * that JSON rejects is dropped without touching prefs.
     */
    public synchronized void queueEvent(String event, String data) {
        try {
            pending.add(new JSONObject().put("event", event).put("data", data));
        } catch (JSONException e) {
            return;
        }
        PrefsStore.putString(PENDING_KEY, new JSONArray(pending).toString());
    }

    public void putEvent(String event, Map<String, Object> params) {
        queueEvent(event, new JSONObject(params).toString());
        send();
    }

    public synchronized int pendingCount() {
        return pending.size();
    }

    public void flush() {
        send();
    }

    /** Sends what is pending, one send at a time; what a send took is sent again only if that send failed. */
    public void send() {
        final String url = ConfigManager.getInstance().getValue("stats.url");
        final List<JSONObject> batch;
        synchronized (this) {
            // No URL, nothing pending, or a batch already in flight: nothing starts, and a caller
            // arriving mid-send depends on the chained send that follows a success.
            if (TextUtils.isEmpty(url) || pending.isEmpty() || sending) {
                return;
            }
            sending = true;
            batch = new ArrayList<>(pending);
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                // Stays 0 if postBytes throws; the finally block then treats the batch as failed,
                // keeps it, and the exception still leaves the task.
                int status = 0;
                try {
                    status = HttpClientManager.getInstance().postBytes(url,
                            new JSONArray(batch).toString().getBytes()).getStatusCode();
                } finally {
                    boolean more;
                    synchronized (StatsQueue.this) {
                        sending = false;
                        if (status == 200) {
                            // Only the snapshot's objects are removed, so events queued while the
                            // request ran stay pending.
                            pending.removeAll(batch);
                            PrefsStore.putString(PENDING_KEY, new JSONArray(pending).toString());
                        }
                        more = status == 200 && !pending.isEmpty();
                    }
                    DebugLog.debug("StatsQueue", "sent " + batch.size() + ": " + status);
                    if (more) {
                        // Chains the next batch only after a success, so a failing server is not
                        // retried in a loop; failed events wait for the next send or flush.
                        send();
                    }
                }
            }
        });
    }
}
