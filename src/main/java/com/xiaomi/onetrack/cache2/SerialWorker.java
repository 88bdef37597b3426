/*
 * Lazily creates one named HandlerThread for this class and runs every posted Runnable on it, one
 * at a time, in posting order.
 */
package com.xiaomi.onetrack.cache2;

import android.os.Handler;
import android.os.HandlerThread;

import app.DecoderHelper.StringDecoder2;

/**
 * 懒加载的后台 HandlerThread，按顺序执行投递的任务。
 */
public class SerialWorker {
    private static final String tag = StringDecoder2.timer(new byte[]{}, 131);
    private static String threadName = StringDecoder2.timer(new byte[]{}, 133);
    private static Handler handler;

    private static void ensureStarted() {
        if (handler == null) {
            synchronized (SerialWorker.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        // ensureStarted has to run before post because handler is null until the first call; its
        // double-checked class lock lets only one caller create the thread.
        ensureStarted();
        handler.post(runnable);
    }

}
