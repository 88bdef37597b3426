package com.xiaomi.onetrack.util;

/**
 * The A/B test group of the user.
 */
public class UserGroupInfo {
    private final String userGroup;

    public UserGroupInfo(String userGroup) {
        this.userGroup = userGroup;
    }

    public String getUserGroup() {
        return userGroup;
    }
}
