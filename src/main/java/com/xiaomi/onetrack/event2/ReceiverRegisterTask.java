/*
 * A Runnable that calls the static ReceiverRegistrar.register with the context given at
 * construction, on whatever thread runs it.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;

/**
 * Registers the tracker's receivers off the main thread.
 */
public class ReceiverRegisterTask implements Runnable {
    private final ReceiverRegistrar registrar;
    private final Context context;

    public ReceiverRegisterTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
