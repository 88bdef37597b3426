package com.nativeconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The switches that the game was opened with: the parameters of the last deep link.
 */
public class DeeplinkConfig {
    private static final Map<String, String> values = new HashMap<>();

    public static synchronized void putAll(Map<String, String> params) {
        values.putAll(params);
    }

    public static synchronized String resolveKey(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
