package app.bus.handler.runtime.state;

import app.quaveno.PrefsStore;

/**
 * Whether the minors' spending limit applies: on once the player's real-name check found a minor.
 */
public class QuotaSwitch {
    private static final String KEY = "quota_minor";
    private static final QuotaSwitch instance = new QuotaSwitch();

    public static QuotaSwitch getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return PrefsStore.getInt(KEY, 0) == 1;
    }

    public void setEnabled(boolean minor) {
        PrefsStore.putInt(KEY, minor ? 1 : 0);
    }
}
