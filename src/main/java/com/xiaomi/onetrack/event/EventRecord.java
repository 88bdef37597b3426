/*
 * Holds one event: its name, session id and category, an int type, timestamp, payload string and
 * retry count. It also carries separate data, id, status and level fields. Validity depends only
 * on the three identity strings being non-empty.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import app.DecoderHelper.StringDecoder2;

public class EventRecord {
    /**
     * setType accepts any int and does not check it against these constants; EventBatch stores its
     * priority there.
     */
    public static final int TYPE_BATCH = 2;
    public static final int TYPE_INSTANT = 1;
    public static final int TYPE_NORMAL = 0;
    private static final String TAG = null;

    /**
     * Starts null, unlike the other strings, which start as "". A freshly built record therefore
     * fails isValid until a category is set.
     */
    private String category;
    private String eventName = "";
    private String payload = "";
    private int retryCount = 0;
    private String sessionId = "";
    private long timestamp;
    private int type;

    public String getPayload() {
        return this.payload;
    }

    public int getType() {
        return this.type;
    }

    public String getCategory() {
        return this.category;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. A record with category "x", session ""
     * and name "n" returns false.
     */
    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(this.category) && !TextUtils.isEmpty(this.sessionId) && !TextUtils.isEmpty(this.eventName);
        } catch (Exception e) {
            Logger.debug(StringDecoder2.timer(new byte[0], 14), (StringDecoder2.timer(new byte[0], 12) + e.getMessage()));
            return false;
        }
    }

    public void setPayload(String str) {
        this.payload = str;
    }

    public void setCategory(String str) {
        this.category = str;
    }

    public void setSessionId(String str) {
        this.sessionId = str;
    }

    public void setEventName(String str) {
        this.eventName = str;
    }

    public void setType(int i) {
        this.type = i;
    }


    /**
     * Replaces the count outright, and nothing in this class increments it.
     */
    public void setRetryCount(int i) {
        this.retryCount = i;
    }


    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    private String data;
    private int id;
    private int status;
    private int level;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
