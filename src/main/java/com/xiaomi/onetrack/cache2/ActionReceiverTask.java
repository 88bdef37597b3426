/*
 * Runnable that reads a broadcast Intent's action and, only if it equals one of two decoded
 * strings, logs, asks EventUploader to schedule an upload and then fires TriggerScheduler.
 */
package com.xiaomi.onetrack.cache2;

import android.content.Intent;

import com.xiaomi.onetrack.upload.TriggerScheduler;
import com.xiaomi.onetrack.util.Logger;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

/**
 * 处理广播动作：动作匹配时触发一次上传。
 */
public class ActionReceiverTask implements Runnable {

    public final ActionDispatcher owner;
    public final Intent intent;

    public ActionReceiverTask(ActionDispatcher owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(StringDecoder.count(new byte[]{}, 80))
                || action.equals(StringDecoder2.timer(new byte[]{}, 168))) {
            Logger.debug(StringDecoder.count(new byte[]{}, 126), StringDecoder.count(new byte[]{}, 32));
            // The reason is 0 when the action equals the string decoded from index 114, otherwise
            // 2; false is passed to scheduleUpload unchanged.
            int reason = action.equals(StringDecoder.count(new byte[]{}, 114)) ? 0 : 2;
            EventUploader.getInstance().scheduleUpload(reason, false);
            TriggerScheduler.getInstance().trigger();
        }
    }
}
