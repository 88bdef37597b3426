/*
 * Keeps one process-wide instance that looks up an OAID string and caches it. getOaid serializes
 * callers on a private lock and returns the cached value once it is non-empty. Otherwise it makes
 * at most three lookups across calls. Each lookup uses DeviceIdUtil when DeviceStatus reports
 * support, else PrimaryOaidHelper and then FallbackOaidHelper. Once the limit is hit, calls return
 * the cached value without looking again.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.AccessGuard;
import com.xiaomi.onetrack.util.DeviceIdUtil;
import com.xiaomi.onetrack.util.DeviceStatus;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;

import app.DecoderHelper.StringDecoder;

public class OaidHelper {
    private static final String TAG = "";
    private static volatile OaidHelper instance;
    private volatile boolean initialized = false;
    private final int maxAttempts = 3;
    private volatile String oaid = "";
    private final Object lock = new Object();
    private volatile int attemptCount = 0;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance. The second check stops two racing threads from each creating one.
     */
    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (OaidHelper.instance == null) {
                    OaidHelper.instance = new OaidHelper();
                }
            }
        }
        return OaidHelper.instance;
    }

    private boolean isAttemptLimitReached() {
        return attemptCount >= maxAttempts;
    }

    /**
     * Each call that passes the guard checks adds exactly one to attemptCount, whichever source it
     * tries. After three calls with empty results, the fourth call and all later ones return
     * without a lookup.
     */
    public String getOaid(Context context) {
        synchronized (lock) {
            // When AccessGuard blocks access, a debug-enabled logger makes the call throw;
            // otherwise it logs and returns an empty string. Neither the cache nor the counter
            // changes.
            if (AccessGuard.isBlocked()) {
                if (Logger.debugEnabled) {
                    throw new IllegalStateException(StringDecoder.count(new byte[]{}, 249));
                }

                Logger.error(TAG, StringDecoder.count(new byte[]{}, 179));
                return "";
            }
            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }
            if (isAttemptLimitReached()) {
                Logger.debug(TAG, StringDecoder.count(new byte[]{}, 245));
                return oaid;
            }

            if (DeviceStatus.isSupported()) {
                // The result is stored even when it is null or empty. Since only non-empty values
                // return early above, such a result leaves later calls free to retry until the
                // limit.
                oaid = DeviceIdUtil.getOaid(context);
                attemptCount++;
                return oaid;
            }

            String dcc = new PrimaryOaidHelper().getOaid(context);
            if (dcc != null && !dcc.equals("")) {
                oaid = dcc;
                attemptCount += 1;
                return dcc;
            }

            String cta = new FallbackOaidHelper().getOaid(context);
            if (cta != null && !cta.equals("")) {
                oaid = cta;
                attemptCount++;
                return cta;
            }
            attemptCount++;
            return oaid;
        }
    }
}
