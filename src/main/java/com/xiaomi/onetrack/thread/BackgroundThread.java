/*
 * Runs posted Runnables one at a time on a single background HandlerThread. The thread and its
 * Handler are created on the first post and reused afterwards.
 */
package com.xiaomi.onetrack.thread;

import android.os.Handler;
import android.os.HandlerThread;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class BackgroundThread {
    private static String threadName = StringDecoder.count(new byte[0], 147);
    private static volatile Handler handler = null;
    private static final String TAG = StringDecoder2.timer(new byte[0], 216);

    /**
     * Double-checked locking creates the thread only once. The volatile field lets other threads
     * see a fully built Handler.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundThread.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    // The thread must start before getLooper, because HandlerThread returns no
                    // looper for a thread that is not alive.
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
