/*
 * Supplies the device identifier to the base provider by asking the shared DeviceIdHelper
 * instance. It also offers a static check that two fixed strings are non-empty once normalized.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.StringUtils;

import app.DecoderHelper.StringDecoder;

public class DeviceIdProvider extends BaseDeviceIdProvider {

    public static final String PRIMARY_KEY = null;
    public static final String SECONDARY_KEY = null;

    /**
     * True only when both normalized values are non-empty; the && skips the second check if the
     * first one fails.
     */
    public static boolean hasDeviceIds() {
        return !TextUtils.isEmpty(StringUtils.normalize(StringDecoder.decode(new byte[]{}, 152))) && !TextUtils.isEmpty(StringUtils.normalize(StringDecoder.decode(new byte[]{}, 104)));
    }

    @Override
    public String getDeviceId(Context context) {
        return DeviceIdHelper.getInstance(context).getDeviceId();
    }

}
