package com.device;

import com.deviceinfo.DeviceInfo;

import app.sdk.core.ActivityTracker;

/**
 * The device facade, with the app's package.
 */
public class AppInfo extends DeviceInfo {
    public static String getPackageName() {
        return ActivityTracker.getInstance().getContext().getPackageName();
    }
}
