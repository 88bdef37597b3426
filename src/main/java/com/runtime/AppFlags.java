package com.runtime;

import app.config.manager.ConfigManager;

/**
 * Flags of the running app kept in its settings.
 */
public class AppFlags {
    /** The ad debug flag: 1 turns the ad SDK's debug log on. */
    public static int getStoredInt() {
        return ConfigManager.getInstance().getInt("ad.debug", 0);
    }
}
