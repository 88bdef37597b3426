package com.xiaomi.onetrack.database;

/**
 * Requests the config of a key that a push asked for, then lets the key be asked for again.
 */
public class MessageTask implements Runnable {
    private final RemoteConfigFetcher.ConfigHandler handler;
    private final String key;

    public MessageTask(RemoteConfigFetcher.ConfigHandler handler, String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        RemoteConfigFetcher.requestConfigFor(key);
        RemoteConfigFetcher.getPendingMap().remove(key);
    }
}
