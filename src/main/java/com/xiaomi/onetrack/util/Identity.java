package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import org.json.JSONObject;

import app.config.manager.ConfigManager;

/**
 * The tracker's server: the "onetrack.host" setting, or the host that the cloud config names. Keys are
 * exchanged at /keys, events go to /track and configs come from /config.
 */
public class Identity {
    private static final Identity instance = new Identity();
    private String host;

    public static Identity getInstance() {
        return instance;
    }

    private String base() {
        return TextUtils.isEmpty(host) ? ConfigManager.getInstance().getValue("onetrack.host") : host;
    }

    public String getHost() {
        return base() + "/keys";
    }

    public String getUrl() {
        return base() + "/track";
    }

    public String getConfigUrl() {
        return base() + "/config";
    }

    public void update(JSONObject config) {
        String newHost = config.optString("host");
        if (!TextUtils.isEmpty(newHost)) {
            host = newHost;
        }
    }
}
