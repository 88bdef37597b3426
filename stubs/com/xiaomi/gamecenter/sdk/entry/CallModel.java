package com.xiaomi.gamecenter.sdk.entry;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game-center SDK's calls in progress, by call id.
 */
public class CallModel {
    private static final Map<Integer, Object> calls = new HashMap<>();

    public static synchronized Object remove(int callId) {
        return calls.remove(callId);
    }
}
