package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;

/**
 * Asks the device's advertising-id service (the setting {@code oaid.fallback.service}, "package/class") for the id;
 * with no such setting or service, "".
 */
public class FallbackOaidHelper {
    public String getOaid(Context context) {
        return PrimaryOaidHelper.ask(context, "oaid.fallback.service", binder -> new IOaidService.Proxy(binder).getOaid());
    }
}
