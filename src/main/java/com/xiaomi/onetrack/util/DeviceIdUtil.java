package com.xiaomi.onetrack.util;

import android.content.Context;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidInfo;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;

/**
 * The advertising id on devices whose system gives it: the system's id service (the setting
 * {@code oaid.info.service}, "package/class"); with no such setting or service, "".
 */
public class DeviceIdUtil {
    public static String getOaid(Context context) {
        return PrimaryOaidHelper.ask(context, "oaid.info.service", binder -> new IOaidInfo.Proxy(binder).getOaid());
    }
}
