package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * The id of this run of the app, which every event carries.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }
}
