package app.config.manager;

import app.splash.config.AppConfig;

/**
 * Key to value lookups over the settings of the app's config file; a setting that the file does not hold may be
 * given to the process as a system property (how runs and tests point the program's servers at this machine).
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public String get(String key) {
        return getValueOrDefault(key, "");
    }

    public String getValue(String key) {
        return getValueOrDefault(key, "");
    }

    public String getValueOrDefault(String key, String defaultValue) {
        return AppConfig.getInstance().getExtraOrDefault(key,
                key.isEmpty() ? defaultValue : System.getProperty(key, defaultValue));
    }

    /** A whole-number setting; the default when it is unset or not a number. */
    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getValueOrDefault(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The name that a logical name stands for; itself when none is set. */
    public String resolve(String name) {
        return getValueOrDefault(name, name);
    }
}
