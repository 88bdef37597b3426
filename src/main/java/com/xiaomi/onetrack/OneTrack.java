package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.cache2.EventStore;
import com.xiaomi.onetrack.cache2.EventUploader;
import com.xiaomi.onetrack.database.ConfigManager;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventSender;
import com.xiaomi.onetrack.event2.ReceiverRegistrar;
import com.xiaomi.onetrack.upload.TriggerScheduler;

import java.util.Map;

import org.json.JSONObject;

/**
 * The event tracker: started once, it stores each tracked event and uploads the stored events.
 */
public class OneTrack {
    private static Configuration configuration;

    /** The network an event was sent over. */
    public enum NetType {
        WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, NOT_CONNECTED, UNKNOWN
    }

    /** What the tracker counts events for. */
    public enum Mode {
        APP;

        public String getType() {
            return name().toLowerCase();
        }
    }

    /** Tells which events are recommendation events. */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public static synchronized void init(Context context, Configuration config) {
        if (configuration != null) {
            return;
        }
        configuration = config;
        AppContext.init(context, config);
        ConfigManager.init();
        EventStore.init(context);
        ReceiverRegistrar.init(context);
        EventUploader.getInstance();
        TriggerScheduler.getInstance();
    }

    public static void track(String eventName, Map<String, Object> params) {
        EventSender.sendEvent(configuration.getAppId(), eventName, eventName,
                new JSONObject(params).toString());
    }
}
