package com.xiaomi.gamecenter.sdk.entry;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game-center SDK's calls in progress, by call id.
 */
public class CallModel {
    private static final Map<Integer, Object> calls = new HashMap<>();

    private static int nextId;

    /** Keeps a call's callback until the call ends; the id finds it. */
    public static synchronized int add(Object call) {
        calls.put(++nextId, call);
        return nextId;
    }

    public static synchronized Object get(int callId) {
        return calls.get(callId);
    }

    public static synchronized Object remove(int callId) {
        return calls.remove(callId);
    }
}
