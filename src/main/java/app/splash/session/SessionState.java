/*
 * Builds a key-value snapshot of this run from the app config extras plus the device id, for the
 * debug trigger to show.
 */
package app.splash.session;

import java.util.HashMap;

import com.runtime.RuntimeInfo;

import app.splash.config.AppConfig;

/**
 * The state of this run that the debug trigger shows.
 */
public class SessionState {
    private static final SessionState instance = new SessionState();

    public static SessionState getInstance() {
        return instance;
    }

    public HashMap<String, String> getSessionData() {
        // A new map on each call, so adding the device id leaves the config's own extras
        // unchanged. An extras key named deviceId is replaced.
        HashMap<String, String> data = new HashMap<>(AppConfig.getInstance().getExtras());
        data.put("deviceId", RuntimeInfo.getCachedDeviceId());
        return data;
    }
}
