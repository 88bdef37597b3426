/*
 * Logs a debug message when a broadcast's action equals one of two strings from the decoder
 * helpers. The message logged is one of two further strings, chosen by comparing the action
 * against a third.
 */
package com.xiaomi.onetrack.event2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

/**
 * 收到两种指定的广播时记录日志
 */
public final class ActionLogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取广播Action
        String tag = intent.getAction();
        if (tag.equals(StringDecoder2.timer(new byte[]{}, 211)) || tag.equals(StringDecoder.count(new byte[]{}, 11))) {
            String status = tag.equals(StringDecoder2.timer(new byte[]{}, 34))
                    ? StringDecoder2.timer(new byte[]{}, 237)
                    : StringDecoder2.timer(new byte[]{}, 235);
            Logger.debug(StringDecoder.count(new byte[]{}, 22), status);
        }
    }
}
