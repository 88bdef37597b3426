/*
 * Makes the shared trigger scheduler run once for each broadcast received, whatever its intent;
 * the receiver keeps no state of its own.
 */
package com.xiaomi.onetrack.event2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.upload.TriggerScheduler;

/**
 * Starts the URL-ping uploads when the connectivity changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TriggerScheduler.getInstance().trigger();
    }
}
