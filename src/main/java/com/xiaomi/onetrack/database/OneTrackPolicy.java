/*
 * Decides whether and how often tracked events may be uploaded, using static methods and static
 * state only. canReport requires both stored tokens to be present and the background check to be
 * false, isSwitchOn depends only on network connectivity, and getInterval picks an upload delay
 * from ConfigManager. A shared enabled flag is read and written through synchronized accessors.
 */
package com.xiaomi.onetrack.database;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.ConfigStore;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceStatus;
import com.xiaomi.onetrack.util.Logger;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class OneTrackPolicy {
    private static String tag = StringDecoder.count(new byte[]{}, 54);

    /**
     * Starts false and changes only through setEnabled; it is volatile and is also accessed under
     * the class lock.
     */
    private static volatile boolean enabled = false;
    private static volatile boolean ready = true;

    // 判断能否上报：两个标识均不为空，且状态检查返回 false
    public static boolean canReport() {
        // Stays false unless both checks pass, so any exception from the token store or the status
        // check (for example a token array shorter than two) yields false instead of propagating.
        boolean allowed = false;
        try {
            ConfigStore configStore = ConfigStore.getInstance();
            String[] idInfo = configStore.getTokens();
            boolean isNotEmpty = !TextUtils.isEmpty(idInfo[0]) && !TextUtils.isEmpty(idInfo[1]);
            boolean isInBackground = DeviceStatus.isInBackground(tag);
            if (isNotEmpty && !isInBackground) {
                allowed = true;
            }
        } catch (Exception e) {
            Logger.error(tag, StringDecoder.count(new byte[]{}, 166), e);
        }
        return allowed;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    // 数据上传网络开关，只看是否连接上网络
    public static boolean isSwitchOn() {
        return NetworkUtils.isNetworkConnected();
    }

    // 获取上传事件间隔
    public static int getInterval(int numberOfEvents) {
        // With debug logging on, the interval is forced to 0, so uploads are not delayed.
        if (Logger.debugEnabled) {
            Logger.debug(tag, StringDecoder2.timer(new byte[]{}, 108));
            return 0;
        }

        int defaultInterval = 60000;
        try {
            // The index is numberOfEvents + 1, so 2 events read element 3; an out-of-range index
            // or any failure in the lookup keeps the 60000 ms default.
            defaultInterval = ConfigManager.getIntervals().get(numberOfEvents + 1);
        } catch (Exception e) {
            // 保持默认值
        }

        Logger.debug(tag, StringDecoder2.timer(new byte[]{}, 232) + defaultInterval);
        return defaultInterval;
    }

    public static synchronized void setEnabled(boolean enabled) {
        OneTrackPolicy.enabled = enabled;
    }
}
