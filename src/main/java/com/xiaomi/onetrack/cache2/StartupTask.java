/*
 * Starts the handler's asynchronous work. If the device is connected, it then queues upload types
 * 0, 1 and 2 on that handler, each after its policy interval. Messages are sent directly instead
 * of through scheduleMessage, so a pending retry does not block them. Any exception is logged and
 * ends the task.
 */
package com.xiaomi.onetrack.cache2;

import com.xiaomi.onetrack.database.OneTrackPolicy;
import com.xiaomi.onetrack.util.Logger;

import app.DecoderHelper.StringDecoder2;

public class StartupTask implements Runnable {
    /**
     * The receiver whose backoffHandler field is the handler this task works on.
     */
    public final NetworkChangeReceiver owner;

    public StartupTask(final NetworkChangeReceiver networkChangeReceiver) {
        this.owner = networkChangeReceiver;
    }

    @Override
    public void run() {
        this.owner.backoffHandler.startAsync();
        try {
            final boolean expected = true;
            final boolean connected = com.xiaomi.onetrack.network.NetworkUtils.isNetworkConnected() == expected;
            final byte[] encoded = {87, 67, 104, 69, 75, 48, 111, 117, 101, 104, 78, 43, 71, 50, 107, 61, 10};
            Logger.debug(StringDecoder2.decode(encoded, 13), StringDecoder2.decode(new byte[]{}, 85) + connected);
            if (connected) {
                final int[] types = {0, 1, 2};
                for (int i = 0; i < 3; ++i) {
                    final int type = types[i];
                    final int interval = OneTrackPolicy.getInterval(type);
                    // hasMessages differs from true only when nothing of this type is queued, so
                    // an existing schedule is neither duplicated nor reset.
                    if (this.owner.backoffHandler.hasMessages(type) != expected) {
                        this.owner.backoffHandler.sendEmptyMessageDelayed(type, interval);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 122), StringDecoder2.decode(new byte[]{}, 154) + ex);
        }
    }
}
