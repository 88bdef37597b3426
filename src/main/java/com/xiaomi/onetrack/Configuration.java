/*
 * Holds the app id and channel the tracker was set up with. The ad-event app id returns that same
 * app id, while the plugin id, international flag and mode are fixed values.
 */
package com.xiaomi.onetrack;

/**
 * The app's tracker settings.
 */
public class Configuration {
    private final String appId;
    private final String channel;

    public Configuration(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAdEventAppId() {
        return appId;
    }

    public String getPluginId() {
        return "";
    }

    public boolean isInternational() {
        return false;
    }

    public OneTrack.Mode getMode() {
        return OneTrack.Mode.APP;
    }
}
