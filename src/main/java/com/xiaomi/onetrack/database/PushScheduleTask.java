/*
 * Walks an array in the given JSON config. For each entry whose target number exceeds the value
 * ConfigCache holds for its key, it posts a message to RemoteConfigFetcher's handler after a
 * random delay. It then marks the key in the shared pending map, so later runs skip keys already
 * scheduled.
 */
package com.xiaomi.onetrack.database;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

/**
 * 遍历配置中的条目，满足条件时随机延迟发送消息，并标记为已安排
 */
public final class PushScheduleTask implements Runnable {
    public final JSONObject json;

    public PushScheduleTask(JSONObject config) {
        this.json = config;
    }

    @Override
    public void run() {
        Logger.debug(StringDecoder.count(new byte[]{}, 114),
                StringDecoder2.timer(new byte[]{}, 138));

        JSONArray array = this.json.optJSONArray(StringDecoder2.timer(new byte[]{}, 123));
        if (null != array) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // A null array element yields an empty key and is skipped below.
                String key = item == null ? "" : item.optString(StringDecoder.count(new byte[]{}, 229));
                Logger.debug(StringDecoder2.timer(new byte[]{}, 121),
                        StringDecoder2.timer(new byte[]{}, 84) + key);
                if (!TextUtils.isEmpty(key)) {
                    int target = item == null ? 0 : item.optInt(StringDecoder2.timer(new byte[]{}, 9));
                    int current = ConfigCache.getInstance().getIntValue(key);
                    boolean supported = RemoteConfigFetcher.shouldRefresh(key);
                    // The containsKey test runs first because get returns null for an absent key,
                    // and unboxing null would throw.
                    boolean scheduled = RemoteConfigFetcher.getPendingMap().containsKey(key) && RemoteConfigFetcher.getPendingMap().get(key);
                    Logger.debug(StringDecoder.count(new byte[]{}, 115),
                            StringDecoder2.timer(new byte[]{}, 89) + current + StringDecoder2.timer(new byte[]{}, 123) + target + StringDecoder.count(new byte[]{}, 62) + supported + StringDecoder.count(new byte[]{}, 198) + scheduled);
                    // Example: a target of 5 with a current value of 3, a supported key and
                    // nothing scheduled sends a message. A target of 3 with a current value of 3
                    // does not.
                    if (target > 0 && target > current && supported && !scheduled) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = key;
                        // 随机延迟，最多30分钟
                        long delay = (long) (Math.random() * 1800000.0d);
                        Logger.debug(StringDecoder2.timer(new byte[]{}, 8),
                                StringDecoder.count(new byte[]{}, 182) + delay + StringDecoder.count(new byte[]{}, 231));
                        RemoteConfigFetcher.getHandler().sendMessageDelayed(message, delay);
                        // The key is marked after the message is queued, so this entry is not
                        // scheduled twice.
                        RemoteConfigFetcher.getPendingMap().put(key, Boolean.TRUE);
                    }
                }
            }
        }
    }
}
