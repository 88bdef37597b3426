package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

import com.xiaomi.onetrack.util.Logger2;

/**
 * Asks the device's advertising-id service for the id; a device without that service (as here) gives "".
 */
public class FallbackOaidHelper {
    public String getOaid(Context context) {
        Logger2.debug("FallbackOaidHelper", "no advertising-id service on " + android.os.Build.MANUFACTURER);
        return "";
    }
}
