package com.runtime;

import app.splash.config.AppConfig;

/**
 * What the running program knows of itself: the device id it was given and the banner line of the splash footer.
 */
public class RuntimeInfo {
    private static String deviceId = "";

    public static void setDeviceId(String id) {
        deviceId = id == null ? "" : id;
    }

    public static String getCachedDeviceId() {
        return deviceId;
    }

    public static String getBannerText() {
        return AppConfig.getInstance().getRefreshText();
    }

    public static String getStatusInfo() {
        return deviceId + " " + getBannerText();
    }
}
