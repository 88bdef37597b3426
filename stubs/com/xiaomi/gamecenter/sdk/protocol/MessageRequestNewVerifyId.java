package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game-center SDK's ID check request (a service, not rebuilt here): it answers from its input,
 * verified (code 0) when a name and an ID number of 15 or 18 characters are given, else code 407.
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
        boolean verified = name != null && !name.isEmpty() && idNumber != null
                && (idNumber.length() == 15 || idNumber.length() == 18);
        try {
            return new JSONObject().put("code", verified ? 0 : 407).put("verified", verified).put("token", "token-" + uid)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
