package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

/**
 * Stand-in for the game-center SDK's answer to an ID check, read from its JSON.
 */
public class MessageVerifyId {
    private final JSONObject json;

    public MessageVerifyId(JSONObject json) {
        this.json = json;
    }

    public int getCode() {
        return json.optInt("code", -1);
    }

    public boolean isVerified() {
        return json.optBoolean("verified");
    }

    public String getToken() {
        return json.optString("token");
    }
}
