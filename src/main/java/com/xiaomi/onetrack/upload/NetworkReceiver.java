/*
 * Forwards each broadcast to the given scheduler's handler as an empty message, so the scheduler's
 * sync runs on that handler's thread and not inside onReceive.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Asks the URL-ping scheduler to sync when the network changes.
 */
public class NetworkReceiver extends BroadcastReceiver {
    private static final int MSG_SYNC = 10;
    private final TriggerScheduler scheduler;

    public NetworkReceiver(TriggerScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TriggerScheduler.getHandler(scheduler).sendEmptyMessage(MSG_SYNC);
    }
}
