/*
 * Drives event uploads on a Looper: each message's what value is an upload type passed to
 * EventUploader, and a failed upload queues one retry message whose delay doubles up to a cap.
 * Callers queue types through scheduleMessage, which holds off while a retry is pending. The
 * backoffDelay field is shared by the retry path and handleMessage, and it goes back to its
 * default after a successful retry.
 */
package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.database.OneTrackPolicy;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class BackoffHandler extends Handler {
    private static final String TAG = null;
    private static final int DELAY_SHORT = 5000;
    private static final int DELAY_MEDIUM = 15000;
    private static final int DELAY_MAX = 1200000;
    private final int MSG_RETRY = 1000;
    private final int MAX_BACKOFF = 1200000;
    private final int DEFAULT_DELAY = 10000;
    /**
     * Current retry delay in milliseconds. Only retryWithBackoff changes it after construction.
     */
    private int backoffDelay = DEFAULT_DELAY;
    private BroadcastReceiver receiver;
    private AtomicBoolean started = new AtomicBoolean(false);

    /**
     * The receiver is registered as soon as the handler exists. With no application context,
     * nothing is registered.
     */
    public BackoffHandler(Looper looper) {
        super(looper);
        this.receiver = new NetworkChangeReceiver(this);
        this.registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getStarted(BackoffHandler handler) {
        return handler.started;
    }

    /**
     * Retries use type 2 only. On failure the delay doubles from 10000 to 20000, then 40000, and
     * so on up to 640000. The next step, 1280000, is capped to 1200000, and the delay stays there
     * until an upload succeeds.
     */
    private void retryWithBackoff() {
        if (EventUploader.getInstance().uploadEvents(2)) {
            backoffDelay = DEFAULT_DELAY;
            Logger.debug(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 90));
        } else {
            // Clearing any queued retry keeps at most one retry message in the queue.
            removeMessages(MSG_RETRY);
            backoffDelay *= 2;
            if (backoffDelay > MAX_BACKOFF) {
                backoffDelay = MAX_BACKOFF;
            }
            Logger.debug(StringDecoder2.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 242) + backoffDelay);
            sendEmptyMessageDelayed(MSG_RETRY, backoffDelay);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int type;
        // Every message, retries included, is dropped unless reporting is allowed, the switch is
        // on and isEnabled returns false.
        if (!OneTrackPolicy.canReport() || !OneTrackPolicy.isSwitchOn() || OneTrackPolicy.isEnabled()) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 197) + OneTrackPolicy.canReport() + StringDecoder.decode(new byte[]{}, 60) + OneTrackPolicy.isSwitchOn() + StringDecoder.decode(new byte[]{}, 164) + OneTrackPolicy.isEnabled());
            return;
        }
        type = msg.what;
        if (type == MSG_RETRY) {
            retryWithBackoff();
        } else {
            boolean upload = EventUploader.getInstance().uploadEvents(type);
            Logger.debug(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 204) + upload + StringDecoder2.decode(new byte[]{}, 98) + type);
            if (!upload) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 253));
                // A retry that is already waiting is left alone, so failures of several types
                // share one retry and never push its time back.
                if (!this.hasMessages(MSG_RETRY)) {
                    this.sendEmptyMessageDelayed(MSG_RETRY, backoffDelay);
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 4), StringDecoder2.decode(new byte[]{}, 214) + backoffDelay);
                }
            }
        }
    }

    /**
     * New requests are ignored while a retry is pending. With sendImmediately, a pending message
     * of the same type is replaced by one due now. Otherwise an existing message is kept, and a
     * missing one is added after that type's policy interval.
     */
    public void scheduleMessage(int type, boolean sendImmediately) {
        if(hasMessages(MSG_RETRY)) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 178) + type);
            return;
        }
        long val;
        if (sendImmediately) {
            removeMessages(type);
        }

        if (!hasMessages(type)) {
            if (sendImmediately) {
                val = 0;
            } else {
                val = OneTrackPolicy.getInterval(type);
            }
            Logger.debug(StringDecoder.decode(new byte[]{}, 28), StringDecoder2.decode(new byte[]{}, 125) + type + StringDecoder.decode(new byte[]{}, 33) + val);
            this.sendDelayed(type, val);
        }
    }

    private void registerReceiver(Context context) {
        if(context == null) {
            return;
        }

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, 172));
            // Passing this handler as the scheduler makes the receiver's callbacks run on this
            // handler's looper thread. Any registration failure is logged and then ignored.
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 184) + e);
        }
    }

    /**
     * Removing first leaves at most one pending message per type.
     */
    private void sendDelayed(int type, long delay) {
        removeMessages(type);
        Logger.debug(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 110) + type + StringDecoder2.decode(new byte[]{}, 1) + delay);
        sendEmptyMessageDelayed(type, delay);
    }

    public void startAsync() {
        TaskExecutor.execute(new BackoffHandlerTask(this));
    }
}
