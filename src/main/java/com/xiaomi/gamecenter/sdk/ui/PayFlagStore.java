/*
 * Keeps a process-wide map from string keys to boolean flags. setFlag and clearFlag write the map,
 * and trackFlag reads it and also records a numbered tracking event on each read. All three
 * methods lock on the class, so reads and writes from different threads see one consistent map. A
 * key that was never set reads as false, the same as a cleared one.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

import app.DecoderHelper.StringDecoder;

public class PayFlagStore {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every caller. clearFlag stores false rather than removing the key, so entries are
     * only added or overwritten, never dropped.
     */
    private static Map<String, Boolean> flags = new HashMap();
    private static boolean enabled = false;
    private static final String TAG = StringDecoder.decode(new byte[0], 13);

    private PayFlagStore() {
    }

    /**
     * Example: after setFlag("a"), trackFlag(true, "a") records event 2094 and returns true, while
     * trackFlag(false, "a") records event 2092 instead. After clearFlag("a") either call returns
     * false, and for a key never passed to setFlag the null lookup also gives false.
     */
    public static synchronized boolean trackFlag(boolean fillProfile, String flag) {
        OneTrackNumBean evt;
        synchronized (PayFlagStore.class) {
            PatchProxyResult proxy = PatchProxy.a(new Object[]{Byte.valueOf(fillProfile ? (byte) 1 : 0), flag}, null, changeQuickRedirect, true, 1089, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
            // When the proxy result's a field is true, its b value is returned and neither the
            // event nor the map lookup happens.
            if (proxy.a) {
                return ((Boolean) proxy.b).booleanValue();
            }
            if (fillProfile) {
                evt = new OneTrackNumBean.Builder().num(2094).eventType(StringDecoder.decode(new byte[0], 7)).build();
                DataCollectFactory.getInstance().trackNum(evt);
            } else {
                evt = new OneTrackNumBean.Builder().num(2092).build();
                DataCollectFactory.getInstance().trackNum(evt);
            }
            Boolean re = flags.get(flag);
            if (re == null) {
                return false;
            }
            return re.booleanValue();
        }
    }

    public static synchronized void setFlag(String flag) {
        synchronized (PayFlagStore.class) {
            if (!PatchProxy.a(new Object[]{flag}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).a) {
                flags.put(flag, true);
            }
        }
    }

    public static synchronized void clearFlag(String flag) {
        synchronized (PayFlagStore.class) {
            if (!PatchProxy.a(new Object[]{flag}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).a) {
                flags.put(flag, false);
            }
        }
    }
}
