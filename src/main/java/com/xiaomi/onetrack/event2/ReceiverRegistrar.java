/*
 * Registers the shared static ConnectivityReceiver for two broadcast actions. init creates the
 * singleton once; its constructor hands the application context to a ReceiverRegisterTask on
 * TaskExecutor, so that registration runs off the caller's thread. register performs the
 * registration directly on whatever context it is given.
 */
package com.xiaomi.onetrack.event2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import app.DecoderHelper;
import app.DecoderHelper.StringDecoder;

public class ReceiverRegistrar {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 119);

    private static ReceiverRegistrar instance = null;

    private static BroadcastReceiver networkReceiver = new ConnectivityReceiver();

    private ReceiverRegistrar(Context context) {
        // Uses the application context so the registration is not tied to the lifetime of the
        // caller's activity or service.
        Context appContext = context.getApplicationContext();
        TaskExecutor.execute(new ReceiverRegisterTask(this, appContext));
    }

    public static void init(Context context) {
        // Once an instance exists, later init calls do nothing.
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerReceiver(context);
    }

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DecoderHelper.decode(new byte[]{}, 40));
        intentFilter.addAction(DecoderHelper.decode(new byte[]{}, 153));
        context.registerReceiver(networkReceiver, intentFilter);
    }
}
