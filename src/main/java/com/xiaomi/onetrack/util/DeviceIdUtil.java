package com.xiaomi.onetrack.util;

import android.content.Context;

import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;

/**
 * The advertising id on devices whose system gives it.
 */
public class DeviceIdUtil {
    public static String getOaid(Context context) {
        return new PrimaryOaidHelper().getOaid(context);
    }
}
