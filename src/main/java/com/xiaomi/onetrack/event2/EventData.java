/*
 * Holds one event (name, app id, event id, priority, JSON payload, timestamps) and builds the JSON
 * header of common fields that goes with each event. The two static builders, buildEventWithPlugin
 * (reached through buildEvent with an empty plugin id) and buildEventFromRecord, each fill a new
 * JSONObject. When the event is not real-time they first add device identifiers, chosen by the
 * international setting, plus session, plugin, account and international fields; then they add
 * device, SDK, network, app, channel, mode, timezone, user-group and real-time fields in every
 * case. Instances are filled either through setters, as EventTask does, or through
 * EventDataBuilder, whose static getters the private constructor reads. isValid accepts an
 * instance only when its payload has two required keys and its name and app id are set.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventRecord;
import com.xiaomi.onetrack.util.DeviceStatus;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.TimezoneUtil;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.oaid.OaidHelper;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.UserGroupInfo;
import com.xiaomi.onetrack.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.DecoderHelper;
import app.DecoderHelper.StringDecoder;

public class EventData {

    private static final String TAG = null;

    private String eventName;

    private String appId;

    private String eventId;

    /**
     * Defaults to 0, which equals TYPE_NORMAL, when no setter or builder assigns it.
     */
    private int priority;

    private JSONObject payload;

    private long timestamp;

    /**
     * EventTask stamps this with the clock at construction; timestamp is separate and is only set
     * through its setter or the builder, so it stays 0 otherwise.
     */
    private long createTime;

    /**
     * Priority levels; EventTask falls back to TYPE_IMMEDIATE when the config cache has no value
     * for the event.
     */
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_IMMEDIATE = 1;

    public static final int TYPE_BATCH = 2;

    /**
     * Leaves every field null or 0, so subclasses such as EventTask must fill it through the
     * setters.
     */
    public EventData() {
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getEventId() {
        return eventId;
    }

    public int getPriority() {
        return priority;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a null name or app id fails the
     * check. Any exception thrown while checking is logged and reported as invalid, so the
     * exception never reaches the caller.
     */
    public boolean isValid() {
        try {
            return payload != null && payload.has(DecoderHelper.decode(new byte[]{}, 174))
                    && payload.has(DecoderHelper.decode(new byte[]{}, 144)) &&
                    !TextUtils.isEmpty(eventName) &&
                    !TextUtils.isEmpty(appId);
        } catch (Exception e) {
            Logger.error(DecoderHelper.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 51), e);
            return false;
        }
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    
    /**
     * Copies the builder's current values; the payload is the same JSONObject reference the
     * builder holds, so later edits to that object show in this instance.
     */
    private EventData(EventDataBuilder builder) {
        this.timestamp = EventDataBuilder.getTimestamp(builder);
        this.eventName = EventDataBuilder.getEventName(builder);
        this.appId = EventDataBuilder.getAppId(builder);
        this.eventId = EventDataBuilder.getEventId(builder);
        this.priority = EventDataBuilder.getPriority(builder);
        this.payload = EventDataBuilder.getPayload(builder);
        this.createTime = EventDataBuilder.getCreateTime(builder);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    /**
     * 创建信息
     *
     * @param eventName              事件名
     * @param configuration          配置对象
     * @param onTrackEventHookRecord 事件改写接口
     */
    public static JSONObject buildEvent(String eventName, Configuration configuration, OneTrack.IEventHook onTrackEventHookRecord, UserGroupInfo abTest, boolean isRealTime, boolean isAdEvent) throws JSONException {
        // The empty plugin id makes addPluginId fall back to the configuration's plugin id.
        return buildEventWithPlugin(eventName, configuration, onTrackEventHookRecord, "", abTest, isRealTime, isAdEvent);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 创建event工具，带有plugin id
     */
    public static JSONObject buildEventWithPlugin(String eventName, Configuration configuration,
                                                  OneTrack.IEventHook onTrackEventHookRecord, String pluginId, UserGroupInfo abTest,
                                                  boolean isRealTime, boolean isAdEvent) throws JSONException {
        // A fresh object on every call; JSONObject.put replaces any earlier value stored under the
        // same key.
        JSONObject data = new JSONObject();
        Context context = AppContext.getContext();
        data.put(EventKeys.EVENT_NAME,eventName);

        //设备标识符获取
        if (!isRealTime) {
            // A present override wins over the configuration. For example, if the override exists
            // and is false, the domestic branch runs even when configuration.isInternational() is
            // true.
            if (DeviceStatus.hasInternationalOverride() ? DeviceStatus.isInternationalOverride() : configuration.isInternational()) {
                // 如果是推荐事件项，才填 IMEI 字段
                if (onTrackEventHookRecord != null && onTrackEventHookRecord.isRecommendEvent(eventName)) {
                    String GAID = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(GAID)) {
                        data.put(EventKeys.IMEI, GAID);
                    }
                }
            } else {
                // The domestic branch puts the device id and OAID with no emptiness check.
                String deviceId = DeviceUtil.getDeviceId(context);
                data.put(EventKeys.DEVICE_ID, deviceId);
                data.put(EventKeys.OAID, OaidHelper.getInstance().getOaid(context));
            }
            // Real-time events skip this whole block, so they carry no session, plugin, account or
            // international fields.
            data.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            addPluginId(data, configuration, pluginId);
            addAccountInfo(data, context);
            // Read from DeviceStatus.isInternational(), not from the override-or-configuration
            // choice above, so the two can disagree.
            data.put(EventKeys.IS_INTERNATIONAL, DeviceStatus.isInternational());
        }

        data.put(EventKeys.DEVICE_MODEL, DeviceUtil.getModel());
        data.put(EventKeys.MANUFACTURER, DeviceUtil.getManufacturer());
        data.put(EventKeys.SDK_NAME, DecoderHelper.decode(new byte[]{}, 249));
        data.put(EventKeys.MAC_ADDRESS, DeviceStatus.getMacAddress());
        data.put(EventKeys.LANGUAGE, DeviceStatus.getLanguage());
        data.put(EventKeys.REGION, DeviceStatus.getRegion());
        data.put(EventKeys.SDK_VERSION, AppContext.getSdkVersion());
        // Stamped with the build-time clock, whereas buildEventFromRecord keeps the record's own
        // event time.
        data.put(EventKeys.EVENT_TIME, System.currentTimeMillis());
        data.put(EventKeys.NETWORK_TYPE, DeviceStatus.getNetworkType());
        // The value stored under this key is the toString() of NetworkUtils.getNetType.
        data.put(EventKeys.CONFIG_VERSION, NetworkUtils.getNetType(context).toString());
        data.put(EventKeys.ROM_VERSION, DeviceStatus.getRomVersion());
        data.put(EventKeys.PROTOCOL_VERSION, DecoderHelper.decode(new byte[]{}, 80));
        // Ad events report the configuration's ad-event app id instead of the regular one.
        if (isAdEvent) {
            data.put(EventKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            data.put(EventKeys.APP_ID, configuration.getAppId());
        }
        data.put(EventKeys.IS_AD, isAdEvent);
        data.put(EventKeys.PROCESS_NAME, AppContext.getProcessName());
        // A null or empty configured channel falls back to a fixed default.
        String channelCode =
                !TextUtils.isEmpty(configuration.getChannel())
                        ? configuration.getChannel()
                        : StringDecoder.decode(new byte[]{}, 12);
        data.put(EventKeys.CHANNEL, channelCode);
        // A null mode is treated as OneTrack.Mode.APP before its type string is taken.
        String mode =
                (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP)
                        .getType();
        data.put(EventKeys.MODE, mode);
        data.put(EventKeys.TIMEZONE, TimezoneUtil.format(PrefsStore.getTimezone()));
        // The key is present only while debug logging is on; otherwise it is absent rather than
        // false.
        if (Logger.debugEnabled) {
            data.put(EventKeys.IS_DEBUG, true);
        }
        // abTest is dereferenced without a null check, so a null argument throws
        // NullPointerException here.
        data.put(EventKeys.USER_GROUP, abTest.getUserGroup());
        data.put(EventKeys.CARRIER, DeviceUtil.getCarrier());
        data.put(EventKeys.IS_REALTIME, isRealTime);
        return data;
    }

    /**
     * 从事件记录构建事件数据
     */
    public static JSONObject buildEventFromRecord(EventRecord eventRecord, Configuration configuration, OneTrack.IEventHook onTrackEventHookRecord, UserGroupInfo abTest,
                                                  boolean isRealTime, boolean isAdEvent) throws JSONException {
        // Mirrors buildEventWithPlugin but takes the name, account, event time, app id and channel
        // from the record. The plugin id always comes from the configuration, isAdEvent only sets
        // the ad flag without changing the app id, and a data-type field is added at the end.
        JSONObject data = new JSONObject();
        Context context = AppContext.getContext();
        data.put(EventKeys.EVENT_NAME, eventRecord.getEventName());

        //设备标识符获取
        if (!isRealTime) {
            if (DeviceStatus.hasInternationalOverride() ? DeviceStatus.isInternationalOverride() : configuration.isInternational()) {
                // 如果是推荐事件项，才填 IMEI 字段
                if (onTrackEventHookRecord != null && onTrackEventHookRecord.isRecommendEvent(eventRecord.getEventName())) {
                    String GAID = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(GAID)) {
                        data.put(EventKeys.IMEI, GAID);
                    }
                }
            } else {
                String deviceId = DeviceUtil.getDeviceId(context);
                data.put(EventKeys.DEVICE_ID, deviceId);
                data.put(EventKeys.OAID, OaidHelper.getInstance().getOaid(context));
            }
            data.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());
            data.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
            // Account fields come only from the record and only when both id and name are
            // non-empty; the stored account in PrefsStore is not consulted here.
            if (!TextUtils.isEmpty(eventRecord.getAccountId()) && !TextUtils.isEmpty(eventRecord.getAccountName())) {
                data.put(EventKeys.ACCOUNT_ID, eventRecord.getAccountId());
                data.put(EventKeys.ACCOUNT_NAME, eventRecord.getAccountName());
            }
            data.put(EventKeys.IS_INTERNATIONAL, DeviceStatus.isInternational());
        }

        data.put(EventKeys.IS_AD, isAdEvent);
        data.put(EventKeys.DEVICE_MODEL, DeviceUtil.getModel());
        data.put(EventKeys.MANUFACTURER, DeviceUtil.getManufacturer());
        data.put(EventKeys.SDK_NAME, DecoderHelper.decode(new byte[]{}, 175));
        data.put(EventKeys.MAC_ADDRESS, DeviceStatus.getMacAddress());
        data.put(EventKeys.LANGUAGE, DeviceStatus.getLanguage());
        data.put(EventKeys.REGION, DeviceStatus.getRegion());
        data.put(EventKeys.SDK_VERSION, AppContext.getSdkVersion());
        // Uses the record's time rather than the current clock.
        data.put(EventKeys.EVENT_TIME, eventRecord.getEventTime());
        data.put(EventKeys.NETWORK_TYPE, DeviceStatus.getNetworkType());
        data.put(EventKeys.CONFIG_VERSION, NetworkUtils.getNetType(context).toString());
        data.put(EventKeys.ROM_VERSION, DeviceStatus.getRomVersion());
        data.put(EventKeys.PROTOCOL_VERSION, StringDecoder.decode(new byte[]{}, 21));
        // Taken from the record even when isAdEvent is true.
        data.put(EventKeys.APP_ID, eventRecord.getAppId());
        data.put(EventKeys.PROCESS_NAME, AppContext.getProcessName());
        // A null or empty channel on the record falls back to a fixed default.
        String channelCode =
                !TextUtils.isEmpty(eventRecord.getChannel())
                        ? eventRecord.getChannel()
                        : DecoderHelper.decode(new byte[]{}, 254);
        data.put(EventKeys.CHANNEL, channelCode);
        String mode =
                (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP)
                        .getType();
        data.put(EventKeys.MODE, mode);
        data.put(EventKeys.TIMEZONE, TimezoneUtil.format(PrefsStore.getTimezone()));
        if (Logger.debugEnabled) {
            data.put(EventKeys.IS_DEBUG, true);
        }
        data.put(EventKeys.USER_GROUP, abTest.getUserGroup());
        data.put(EventKeys.CARRIER, DeviceUtil.getCarrier());
        data.put(EventKeys.IS_REALTIME, isRealTime);
        // Only this builder adds the data-type field.
        data.put(EventKeys.DATA_TYPE, DecoderHelper.decode(new byte[]{}, 60));
        return data;
    }

    /**
     * Adds the stored account only when both id and name are non-empty, so a half-set account adds
     * neither field.
     */
    private static void addAccountInfo(JSONObject data, Context context) throws JSONException {
        String accountId = PrefsStore.getAccountId();
        String accountName = PrefsStore.getAccountName();
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountName)) {
            data.put(EventKeys.ACCOUNT_ID, accountId);
            data.put(EventKeys.ACCOUNT_NAME, accountName);
        }
    }

    /**
     * A non-empty pluginId wins; for null or "" the configuration's plugin id is used. buildEvent
     * always passes "", so it always ends up with the configuration's value.
     */
    private static void addPluginId(JSONObject data, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            // 增加 plugin_id 数据
            data.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            data.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }

    /**
     * JSON key names shared by both builders and by isValid's callers; each is computed once when
     * the class is initialised.
     */
    public static class EventKeys {
        public static String EVENT_NAME = StringDecoder.decode(new byte[]{}, 250);
        public static String DEVICE_ID = DecoderHelper.decode(new byte[]{}, 157);
        public static String OAID = StringDecoder.decode(new byte[]{}, 202);
        public static String ANDROID_ID = DecoderHelper.decode(new byte[]{}, 69);
        public static String IMEI = DecoderHelper.decode(new byte[]{}, 73);
        public static String DEVICE_SERIAL = DecoderHelper.decode(new byte[]{}, 181);
        public static String SESSION_ID = StringDecoder.decode(new byte[]{}, 241);
        public static String DEVICE_MODEL = StringDecoder.decode(new byte[]{}, 162);
        public static String MANUFACTURER = DecoderHelper.decode(new byte[]{}, 248);
        public static String SDK_NAME = DecoderHelper.decode(new byte[]{}, 10);
        public static String MAC_ADDRESS = DecoderHelper.decode(new byte[]{}, 236);
        public static String LANGUAGE = StringDecoder.decode(new byte[]{}, 127);
        public static String REGION = StringDecoder.decode(new byte[]{}, 237);
        public static String APP_ID = StringDecoder.decode(new byte[]{}, 187);
        public static String SDK_VERSION = StringDecoder.decode(new byte[]{}, 181);
        public static String PROCESS_NAME = StringDecoder.decode(new byte[]{}, 196);
        public static String CHANNEL = StringDecoder.decode(new byte[]{}, 68);
        public static String EVENT_TIME = StringDecoder.decode(new byte[]{}, 113);
        public static String NETWORK_TYPE = DecoderHelper.decode(new byte[]{}, 215);
        public static String CONFIG_VERSION = DecoderHelper.decode(new byte[]{}, 57);
        public static String ROM_VERSION = DecoderHelper.decode(new byte[]{}, 211);
        public static String PLUGIN_ID = DecoderHelper.decode(new byte[]{}, 101);
        public static String PROTOCOL_VERSION = DecoderHelper.decode(new byte[]{}, 142);
        public static String ACCOUNT_ID = DecoderHelper.decode(new byte[]{}, 240);
        public static String ACCOUNT_NAME = DecoderHelper.decode(new byte[]{}, 43);
        public static String IS_INTERNATIONAL = DecoderHelper.decode(new byte[]{}, 198);
        public static String MODE = DecoderHelper.decode(new byte[]{}, 94);
        public static String TIMEZONE = StringDecoder.decode(new byte[]{}, 81);
        public static String IS_DEBUG = StringDecoder.decode(new byte[]{}, 247);
        public static String USER_GROUP = StringDecoder.decode(new byte[]{}, 237);
        public static String CARRIER = DecoderHelper.decode(new byte[]{}, 209);
        public static String IS_AD = StringDecoder.decode(new byte[]{}, 140);
        public static String IS_REALTIME = DecoderHelper.decode(new byte[]{}, 241);
        public static String ERROR_CODE = StringDecoder.decode(new byte[]{}, 228);
        public static String DATA_TYPE = DecoderHelper.decode(new byte[]{}, 49);
    }

    /**
     * Fluent builder: each with* call stores one value and returns this so calls can be chained.
     * Fields that are never set stay null or 0 in the built event.
     */
    public static class EventDataBuilder {

        private String eventName;

        private String appId;

        private String eventId;

        private int priority;

        private JSONObject payload;

        private long timestamp;

        private long createTime;

        /**
         * These static getters are how EventData's private constructor reads the builder's private
         * fields.
         */
        public static long getTimestamp(EventDataBuilder builder) {
            return builder.timestamp;
        }

        public static String getEventName(EventDataBuilder builder) {
            return builder.eventName;
        }

        public static String getAppId(EventDataBuilder builder) {
            return builder.appId;
        }

        public static String getEventId(EventDataBuilder builder) {
            return builder.eventId;
        }

        public static int getPriority(EventDataBuilder builder) {
            return builder.priority;
        }

        public static JSONObject getPayload(EventDataBuilder builder) {
            return builder.payload;
        }

        public static long getCreateTime(EventDataBuilder builder) {
            return builder.createTime;
        }

        public EventDataBuilder withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventDataBuilder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public EventDataBuilder withEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public EventDataBuilder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventDataBuilder withCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public EventDataBuilder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public EventDataBuilder withPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Each call returns a new EventData from the builder's current values; the payload object
         * is shared between the builder and every EventData it builds.
         */
        public EventData build() {
            return new EventData(this);
        }
    }
}
