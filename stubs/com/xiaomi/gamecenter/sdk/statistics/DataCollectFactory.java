package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;

/**
 * Stand-in for the game-center SDK's statistics entry: it hands each event on to the app's event tracker.
 */
public class DataCollectFactory {
    private static final DataCollectFactory instance = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return instance;
    }

    public void trackNum(OneTrackNumBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("num", bean.num);
        params.put("event_type", bean.eventType);
        OneTrack.track("num_" + bean.num, params);
    }

    public void trackPV(OneTrackEventBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", bean.pageName);
        params.put("event", bean.eventName);
        OneTrack.track(bean.eventId.isEmpty() ? "page_view" : bean.eventId, params);
    }
}
