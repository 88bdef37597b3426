package com.xiaomi.onetrack.cache2;

/**
 * Adds an event to the cache file.
 */
public class AppendTask implements Runnable {
    private final String key;
    private final String event;

    public AppendTask(String key, String event) {
        this.key = key;
        this.event = event;
    }

    @Override
    public void run() {
        EventCache.append(key, event);
    }
}
