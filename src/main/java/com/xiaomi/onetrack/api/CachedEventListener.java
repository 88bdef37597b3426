package com.xiaomi.onetrack.api;

/**
 * Gets the events that waited in the cache: each key with its event.
 */
public interface CachedEventListener {
    void onEvent(String key, String event);
}
