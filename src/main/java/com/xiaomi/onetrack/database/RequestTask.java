package com.xiaomi.onetrack.database;

/**
 * Requests the config of one key.
 */
public class RequestTask implements Runnable {
    private final String key;

    public RequestTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        RemoteConfigFetcher.requestConfigFor(key);
    }
}
