/*
 * Lazily creates one scheduler that owns a background HandlerThread and a handler which delays,
 * coalesces and dispatches upload work. trigger() queues message 0 after a policy interval, and
 * message 0 ends in CacheUploader.upload() on that thread. Message MSG_SYNC re-queues message 0
 * with a one-second delay when upload is allowed. The constructor also registers a broadcast
 * receiver that holds a reference to this instance.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.database.OneTrackPolicy;
import com.xiaomi.onetrack.network.NetworkPolicy;
import com.xiaomi.onetrack.util.Logger;

import app.DecoderHelper.StringDecoder2;
import app.DecoderHelper.StringDecoder;

public class TriggerScheduler {

    private static final String LOG_TAG = null;

    /**
     * Any message code other than this one runs an upload; trigger() uses code 0.
     */
    private static final int MSG_SYNC = 10;

    /**
     * volatile makes the double-checked locking in getInstance() publish a fully built instance.
     */
    private static volatile TriggerScheduler sInstance = null;

    private SchedulerHandler mHandler;

    /**
     * Field initializers run before the constructor body, so the receiver already exists when
     * registerNetworkReceiver uses it.
     */
    private BroadcastReceiver mReceiver = new NetworkReceiver(this);

    private TriggerScheduler () {
        // The thread must be started before getLooper(), which returns null for a thread that is
        // not alive.
        HandlerThread local = new HandlerThread(StringDecoder.decode(new byte[]{}, 94));
        local.start();

        mHandler = new SchedulerHandler(local.getLooper());

        registerNetworkReceiver(AppContext.getContext());
    }

    public static SchedulerHandler getHandler(TriggerScheduler scheduler) {
        return scheduler.mHandler;
    }

    public void trigger() {
        mHandler.scheduleMessage(0);
    }

    public static TriggerScheduler getInstance() {
        // The second null check inside the lock stops two racing callers from each building a
        // scheduler and thread.
        if (null == sInstance) {
            synchronized (TriggerScheduler.class) {
                if (null == sInstance) {
                    sInstance = new TriggerScheduler();
                }
            }
        }
        return sInstance;
    }

    private void registerNetworkReceiver(Context context) {
        // With no context the receiver is not registered, but the handler still works.
        if (context == null) {
            return;
        }
        try {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 219));
            context.registerReceiver(mReceiver, intentFilter);
        } catch (Exception e) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 114),
                    StringDecoder2.decode(new byte[]{}, 219) + e);
        }
    }

    /**
     * Runs scheduled upload work on the scheduler's background thread.
     */
    public static final class SchedulerHandler extends Handler {

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Logger.debug(StringDecoder2.decode(new byte[]{}, 196),
                    StringDecoder2.decode(new byte[]{}, 220) + message.what);
            switch (message.what) {
                case MSG_SYNC:
                    // Sync does not upload directly; when allowed it replaces any pending message
                    // 0 with one due in 1000 ms.
                    boolean allowed = NetworkPolicy.isUploadAllowed();
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 251),
                            StringDecoder.decode(new byte[]{}, 2) + allowed);
                    if (allowed) {
                        sendDelayed(0, 1000L);
                    }
                    break;
                default:
                    // Runs on the handler thread, so uploads happen one at a time.
                    CacheUploader.upload();
                    break;
            }
        }

        public void scheduleMessage(int messageType) {
            // A pending message of the same type makes repeat calls no-ops, so bursts of triggers
            // collapse into a single delayed run.
            if (!hasMessages(messageType)) {
                long interval = OneTrackPolicy.getInterval(messageType);
                Logger.debug(StringDecoder2.decode(new byte[]{}, 133),
                        StringDecoder2.decode(new byte[]{}, 16) + messageType
                        + StringDecoder2.decode(new byte[]{}, 160) + interval);
                sendDelayed(messageType, interval);
            } else {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 68),
                        StringDecoder2.decode(new byte[]{}, 161) + messageType);
            }
        }

        public void cancelAll() {
            // A null token removes every pending message and callback on this handler.
            removeCallbacksAndMessages(null);
        }

        private void sendDelayed(int messageType, long delay) {
            // Removing first keeps at most one pending message per type; a direct call here resets
            // its delay instead of being skipped.
            removeMessages(messageType);
            Logger.debug(StringDecoder2.decode(new byte[]{}, 197),
                    StringDecoder2.decode(new byte[]{}, 122) + messageType
                    + StringDecoder2.decode(new byte[]{}, 255) + delay);
            sendEmptyMessageDelayed(messageType, delay);
        }
    }
}
