package adsdk.core.common.state.mode;

import app.config.manager.ConfigManager;

/**
 * How a native ad shows its close control: 0 (the default) a close icon, any other mode ("ad.display.mode") an
 * overlay.
 */
public class DisplayModeManager {
    private static final DisplayModeManager instance = new DisplayModeManager();

    public static DisplayModeManager getInstance() {
        return instance;
    }

    public int getMode() {
        return ConfigManager.getInstance().getInt("ad.display.mode", 0);
    }
}
