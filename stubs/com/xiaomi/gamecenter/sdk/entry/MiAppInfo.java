package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the game-center SDK's app registration.
 */
public class MiAppInfo {
    private final String appId;

    public MiAppInfo(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
