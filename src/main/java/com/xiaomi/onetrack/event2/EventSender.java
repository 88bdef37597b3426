/*
 * Entry point that queues each event on TaskExecutor, so callers return without waiting: sendEvent
 * wraps its four arguments in a SendEventTask and sendEventInBackground wraps them in a
 * SendBackgroundEventTask.
 */
package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.util.TaskExecutor;

/**
 *上报事件入口类
 */
public class EventSender {

    private static final String TAG = null;

    /**
     *发送event
     */
    public static void sendEvent(String appId, String eventName,
                            String eventId, String eventBody) {
        TaskExecutor.execute(new SendEventTask(appId, eventName, eventId, eventBody));
    }

    public static void sendEventInBackground(String appId, String eventName,
                                       String eventId, String eventBody) {
        TaskExecutor.execute(new SendBackgroundEventTask(appId, eventName, eventId, eventBody));
    }
}
