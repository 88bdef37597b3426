package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

/**
 * Stand-in for the game-center SDK's float-ball reports: page views through the tracker.
 */
public class MiFloatDataReport {
    public static void reportFloatShow() {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName("float")
                .curpageEventName("show").curpageEventId("float_show").build());
    }

    public static void reportMenuShow() {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName("float")
                .curpageEventName("menu").curpageEventId("menu_show").build());
    }
}
