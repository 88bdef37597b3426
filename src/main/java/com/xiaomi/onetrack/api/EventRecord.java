/*
 * Immutable value object: the constructor stores all six fields and the getters only read them
 * back, so nothing here checks or defaults a null string.
 */
package com.xiaomi.onetrack.api;

/**
 * An event that the app hands over whole: its name, account, time, app and channel.
 */
public class EventRecord {
    private final String eventName;
    private final String accountId;
    private final String accountName;
    private final long eventTime;
    private final String appId;
    private final String channel;

    /**
     * Five of the six arguments are Strings, so their order matters: eventName, accountId,
     * accountName, then the long time, appId and channel; swapping two strings still compiles.
     */
    public EventRecord(String eventName, String accountId, String accountName, long eventTime, String appId,
                       String channel) {
        this.eventName = eventName;
        this.accountId = accountId;
        this.accountName = accountName;
        this.eventTime = eventTime;
        this.appId = appId;
        this.channel = channel;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
