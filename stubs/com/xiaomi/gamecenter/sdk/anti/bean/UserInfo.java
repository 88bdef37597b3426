package com.xiaomi.gamecenter.sdk.anti.bean;

/**
 * Stand-in for the game-center SDK's verified player.
 */
public class UserInfo {
    final String uid;
    final String idNo;
    final String name;
    String token;
    boolean verified;

    public UserInfo(String uid, String idNo, String name) {
        this.uid = uid;
        this.idNo = idNo;
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getName() {
        return name;
    }
}
