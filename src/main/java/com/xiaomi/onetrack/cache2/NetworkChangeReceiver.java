/*
 * On each broadcast it receives, runs a StartupTask on TaskExecutor. The task is given this
 * receiver, and through its public field the BackoffHandler.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * Restarts the uploads when the network comes back.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public final BackoffHandler backoffHandler;

    public NetworkChangeReceiver(BackoffHandler backoffHandler) {
        this.backoffHandler = backoffHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new StartupTask(this));
    }
}
