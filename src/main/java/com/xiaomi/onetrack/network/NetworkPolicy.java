package com.xiaomi.onetrack.network;

/**
 * Whether stored events may be uploaded now: while there is a network.
 */
public class NetworkPolicy {
    public static boolean isUploadAllowed() {
        return NetworkUtils.isNetworkConnected();
    }
}
