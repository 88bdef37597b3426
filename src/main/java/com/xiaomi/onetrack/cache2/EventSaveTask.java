/*
 * Runnable that stores one event through EventStore and EventDatabase, logs its id and payload,
 * then requests an upload whose reason is the event's priority.
 */
package com.xiaomi.onetrack.cache2;

import com.xiaomi.onetrack.cache.EventDatabase;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger;

import app.DecoderHelper.StringDecoder2;

/**
 * 保存事件的任务
 *
 */
public class EventSaveTask implements Runnable {
    public final EventStore dbManager;
    public final EventData event;

    public EventSaveTask(EventStore dbManager, EventData event) {
        this.dbManager = dbManager;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // 保存事件
            EventStore.saveEvent(dbManager, event);
            // The event goes to two stores in turn: first EventStore.saveEvent with the given
            // store, then EventDatabase.insertAsync.
            EventDatabase.getInstance().insertAsync(event);
            Logger.debug(StringDecoder2.timer(new byte[]{}, 198), StringDecoder2.timer(new byte[]{}, 234) + event.getEventId() + StringDecoder2.timer(new byte[]{}, 212) + event.getPayload().toString());
            // 按事件优先级触发一次上传
            int reason = event.getPriority();
            EventUploader.getInstance().scheduleUpload(reason, false);
        } catch (Exception e) {
            // Any exception, including one from calling toString on a null payload in the log
            // line, is logged and dropped, so no upload is scheduled for that event.
            Logger.error(StringDecoder2.timer(new byte[]{}, 182), StringDecoder2.timer(new byte[]{}, 203), e);
        }
    }
}
