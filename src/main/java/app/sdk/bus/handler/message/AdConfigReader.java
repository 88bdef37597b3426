package app.sdk.bus.handler.message;

import android.app.Application;

import app.config.manager.ConfigManager;

/**
 * The banner settings: how many banner units fit ("banner.count") and the most there may be ("banner.limit"); and
 * the feed ad's width, the screen's width at most its height.
 */
public class AdConfigReader {
    private final Application application;

    public AdConfigReader(Application application) {
        this.application = application;
    }

    public int getCount() {
        return ConfigManager.getInstance().getInt("banner.count", 1);
    }

    public int getLimit() {
        return ConfigManager.getInstance().getInt("banner.limit", 3);
    }

    public int getAdWidth() {
        return app.quaveno.DeviceIds.getScreenSize(application).width;
    }

    public int getMaxWidth() {
        return app.quaveno.DeviceIds.getScreenSize(application).height;
    }
}
