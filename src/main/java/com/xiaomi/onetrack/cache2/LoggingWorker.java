/*
 * Lazily starts a single named HandlerThread shared by every caller and posts runnables to its
 * Looper, logging the calling thread's id on each post and once when the thread is created.
 */
package com.xiaomi.onetrack.cache2;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

/**
 * 懒加载的后台 HandlerThread，投递任务前会打印调用线程。
 */
public class LoggingWorker {
    private static final String tag = StringDecoder.count(new byte[]{}, 251);
    private static String threadName = StringDecoder2.timer(new byte[]{}, 220);
    private static Handler handler;

    public static void ensureStarted() {
        // Double-checked locking on the class lock: only the first caller creates the thread, and
        // later calls skip the lock.
        if (handler == null) {
            synchronized (LoggingWorker.class) {
                if (handler == null) {
                    Log.d(StringDecoder.count(new byte[]{}, 8), StringDecoder2.timer(new byte[]{}, 32) + Thread.currentThread().getId());
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        Log.d(StringDecoder.count(new byte[]{}, 130), StringDecoder2.timer(new byte[]{}, 136) + Thread.currentThread().getId());
        // ensureStarted must come first because handler stays null until then; runnables then run
        // one at a time in posting order on the single looper.
        ensureStarted();
        handler.post(runnable);
    }

}
