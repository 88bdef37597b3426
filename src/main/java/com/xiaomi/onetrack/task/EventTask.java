/*
 * EventData subclass built from raw event arguments. It sets the name, ids and app id, stamps the
 * creation time with the current clock, parses the body as JSON, and reads the priority from
 * ConfigCache with TYPE_IMMEDIATE as the default.
 */
package com.xiaomi.onetrack.task;

import com.xiaomi.onetrack.database.ConfigCache;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

import app.DecoderHelper;
import app.DecoderHelper.StringDecoder;

/**
 * 存储事件和优先级
 */
public class EventTask extends EventData {

    private static final String TAG = null;

    public EventTask(String eventName, String appId, String eventId, String eventBody) {
        // A failure is only logged, and fields set before it keep their values. If the body is not
        // valid JSON, the payload stays null and the priority stays 0, so isValid returns false.
        try {
            setEventName(eventName);
            setEventId(eventId);
            setAppId(appId);
            setCreateTime(System.currentTimeMillis());
            setPayload(new JSONObject(eventBody));
            setPriority(ConfigCache.getInstance().getInt(eventName, eventId, DecoderHelper.decode(new byte[]{}, 13), EventData.TYPE_IMMEDIATE));
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 82) + e.toString());
        }
    }
}
