/*
 * Builds an event batch from a JSON body string. The constructor records the name, id, app id and
 * creation time, then parses the body. It takes a nested object from it and stores the whole body
 * as payload. It reads a priority from ConfigCache, defaulting to 0. It then turns the nested
 * object's array into EventRecords before removing that array key. Any exception in the
 * constructor is logged as a warning, leaving whatever fields were set before the failure.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class EventBatch extends EventData {
    private static final String TAG = null;
    /**
     * Stays null when the nested object or its array is missing or empty, or when parsing fails,
     * so callers of getEvents must handle null.
     */
    private List<EventRecord> events = null;

    public EventBatch(String eventName, String appId, String eventId, String body) {
        try {
            setEventName(eventName);
            setEventId(eventId);
            setAppId(appId);
            setCreateTime(System.currentTimeMillis());
            JSONObject payload = new JSONObject(body);
            JSONObject content = payload.optJSONObject(StringDecoder.count(new byte[0], 88));
            setPayload(payload);
            setPriority(com.xiaomi.onetrack.database.ConfigCache.getInstance().getInt(eventName, eventId, StringDecoder.count(new byte[0], 5), 0));
            // Parsing must run before removeEventsKey, since the removal deletes the very array
            // parseEvents reads.
            parseEvents(content);
            removeEventsKey(content);
        } catch (Exception e) {
            Logger.warn(StringDecoder2.timer(new byte[0], 61), (StringDecoder.count(new byte[0], 235) + e.toString()));
        }
    }

    /**
     * Deletes the same key that parseEvents reads, and does nothing for a null object or an absent
     * key.
     */
    private void removeEventsKey(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
            if (jSONObject.has(EventData.EventKeys.ERROR_CODE)) {
                jSONObject.remove(EventData.EventKeys.ERROR_CODE);
            }
    }

    public List<EventRecord> getEvents() {
        return this.events;
    }

    // Builds one record per non-empty entry of the array, some entries get a random UUID appended
    public void parseEvents(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        try {
            JSONArray optJSONArray = jSONObject.optJSONArray(EventData.EventKeys.ERROR_CODE);
            // An absent or empty array leaves events unchanged instead of setting an empty list.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                ArrayList<EventRecord> arrayList = new ArrayList<>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    String optString = optJSONArray.optString(i);
                    // Empty entries are skipped, so the list can be shorter than the array: ["a",
                    // "", "b"] yields two records.
                    if (!TextUtils.isEmpty(optString)) {
                        // A UUID suffix is added only when the entry contains the first marker and
                        // lacks the second. The third marker then picks which separator joins it.
                        if (optString.contains(StringDecoder.count(new byte[0], 234)) && !optString.contains(StringDecoder.count(new byte[0], 140))) {
                            if (optString.contains(StringDecoder.count(new byte[0], 109))) {
                                optString = (optString + StringDecoder2.timer(new byte[0], 148) + UUID.randomUUID().toString());
                            } else {
                                optString = (optString + StringDecoder2.timer(new byte[0], 63) + UUID.randomUUID().toString());
                            }
                        }
                        // Each record inherits this batch's event id as session id, its priority
                        // as type, and its timestamp and event name. The possibly suffixed entry
                        // becomes the category.
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setSessionId(getEventId());
                        eventRecord.setType(getPriority());
                        eventRecord.setTimestamp(getTimestamp());
                        eventRecord.setEventName(getEventName());
                        eventRecord.setCategory(optString);
                        arrayList.add(eventRecord);
                    }
                }
                // Assigned only after the whole loop, so a failure mid-array leaves the previous
                // list in place.
                this.events = arrayList;
            }
        } catch (Throwable th) {
            Logger.debug(StringDecoder.count(new byte[0], 172), (StringDecoder2.timer(new byte[0], 164) + th.getMessage()));
        }
    }


}
