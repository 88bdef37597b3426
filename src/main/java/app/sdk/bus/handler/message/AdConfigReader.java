package app.sdk.bus.handler.message;

import app.config.manager.ConfigManager;

/**
 * The banner settings: how many banner units fit ("banner.count") and the most there may be ("banner.limit").
 */
public class AdConfigReader {

    private static int read(String key, int defValue) {
        try {
            return Integer.parseInt(ConfigManager.getInstance().getValueOrDefault(key, String.valueOf(defValue)));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public int getCount() {
        return read("banner.count", 1);
    }

    public int getLimit() {
        return read("banner.limit", 3);
    }
}
