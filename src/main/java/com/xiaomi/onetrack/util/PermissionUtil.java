/*
 * Checks READ_PHONE_STATE for this process's own pid and uid; canReadDeviceId always gives the
 * same answer as canReadPhoneState.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Whether the app may read the phone's identifiers.
 */
public class PermissionUtil {
    public static boolean canReadPhoneState(Context context) {
        return context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canReadDeviceId(Context context) {
        return canReadPhoneState(context);
    }
}
