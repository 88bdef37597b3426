/*
 * Holds the SDK's shared constants: two StringKey log-level keys, timing and retry values taken
 * from ConfigDefaults, and three URL strings, all set when the class loads.
 */
package com.xiaomi.ad.mediation.sdk;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class AdConstants {

    public static final String TAG = null;
    public static final StringKey PRIMARY_LOG_LEVEL = new StringKey(StringDecoder.decode(new byte[]{}, 2));
    public static final StringKey SECONDARY_LOG_LEVEL = new StringKey(StringDecoder2.decode(new byte[]{}, 11));
    /**
     * Thirty times ConfigDefaults.BASE_INTERVAL, so it changes whenever that base value changes.
     */
    public static final int CACHE_TIMEOUT = ConfigDefaults.BASE_INTERVAL * 30;
    public static final int MAX_RETRY_COUNT = ConfigDefaults.DEFAULT_COUNT;

    public static final String PRIMARY_URL = StringDecoder.decode(new byte[]{}, 134);
    public static final String SECONDARY_URL = StringDecoder.decode(new byte[]{}, 233);
    public static final String FALLBACK_URL = StringDecoder2.decode(new byte[]{}, 156);

}
