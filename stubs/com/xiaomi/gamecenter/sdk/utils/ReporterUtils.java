package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

/**
 * Stand-in for the game-center SDK's reporter: a reported code is a counted event.
 */
public class ReporterUtils {
    private static final ReporterUtils instance = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return instance;
    }

    public void report(int code) {
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(code).build());
    }
}
