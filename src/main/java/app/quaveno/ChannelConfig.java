/*
 * Reads the app id, app key and channel from the application's manifest meta-data. Each getter
 * tries a plain key first and then the same key with PrefKeys.PREFIX prepended, reading both
 * through DeviceUtils.getMetaDataString.
 */
package app.quaveno;

import android.content.Context;
import android.text.TextUtils;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class ChannelConfig {

    public static String getAppId(Context context) {
        String appId = DeviceUtils.getMetaDataString(context, StringDecoder.decode(new byte[]{},0x49));
        if (TextUtils.isEmpty(appId)) {
            appId = DeviceUtils.getMetaDataString(context, withPrefix(StringDecoder.decode(new byte[]{},0x69)));
        }
        // An empty result from both lookups is replaced by a decoded default, so the app id is
        // never empty.
        return TextUtils.isEmpty(appId) ? StringDecoder2.decode(new byte[]{},0x21) : appId;
    }

    public static String getAppKey(Context context) {
        String appKey = DeviceUtils.getMetaDataString(context, StringDecoder.decode(new byte[]{},0x73));
        // There is no default here, unlike the other two getters, so the result is the empty
        // string when neither key holds a value.
        return TextUtils.isEmpty(appKey) ? DeviceUtils.getMetaDataString(context, withPrefix(StringDecoder.decode(new byte[]{},0x38))) : appKey;
    }

    public static String getChannel(Context context) {
        String channel = DeviceUtils.getMetaDataString(context, StringDecoder.decode(new byte[]{},0x1a));
        if (TextUtils.isEmpty(channel)) {
            channel = DeviceUtils.getMetaDataString(context, withPrefix(StringDecoder2.decode(new byte[]{},0x7e)));
        }
        // As with the app id, a decoded default stands in when both meta-data lookups come back
        // empty.
        return TextUtils.isEmpty(channel) ? StringDecoder2.decode(new byte[]{},0x66) : channel;
    }

    // Builds the fallback meta-data key.
    public static String withPrefix(String key) {
        return PrefKeys.PREFIX + key;
    }
}
