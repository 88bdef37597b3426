package com.xiaomi.onetrack.util;

/**
 * Whether reading identifiers is blocked: while the user has not allowed tracking.
 */
public class AccessGuard {
    public static boolean isBlocked() {
        return !PermissionUtil.canReadPhoneState(com.xiaomi.onetrack.event2.AppContext.getContext());
    }
}
