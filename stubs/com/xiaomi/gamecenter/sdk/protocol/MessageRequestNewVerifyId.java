package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game-center SDK's ID check request (a service, not rebuilt here): it answers from its input,
 * verified when the name and the number are both given.
 */
public class MessageRequestNewVerifyId {
    private final String uid;
    private final String name;
    private final String idNumber;

    public MessageRequestNewVerifyId(Context context, String session, String appId, String uid, String name,
                                     String idNumber) {
        this.uid = uid;
        this.name = name;
        this.idNumber = idNumber;
    }

    public String execute() {
        boolean verified = name != null && !name.isEmpty() && idNumber != null && !idNumber.isEmpty();
        try {
            return new JSONObject().put("code", 0).put("verified", verified).put("token", "token-" + uid)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
