/*
 * Wraps one SDK native ad manager and forwards each ad operation to it, keyed by an integer
 * instance id, a type string or request objects. The wrapped proxy is built once in the
 * constructor. If that fails, it stays null and every method does nothing, returning false or null
 * where a result is expected. Errors thrown by the proxy are caught inside each call, so none
 * reach the caller. getInstance lazily creates one shared instance, but the public constructor
 * still allows others.
 */
package ads.nativead.embedded;

import app.DecoderHelper.TextDecoder;
import sdk.core.ad.nativead.NativeAdData;
import app.quaveno.DebugLog;

/**
 * Singleton that forwards native/embedded ad operations to the proxy.
 */
public class NativeAdManager {

    public static String TAG = "NativeDispachProxy";
    public static NativeAdManager instance;
    public sdk.core.ad.nativead.manager.NativeAdManager proxy = null;

    /**
     * The instance is created on the first call and reused on every later one.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    public NativeAdManager() {
        // Only Exception is caught here, so an Error from the proxy constructor still propagates,
        // unlike the other methods, which catch Throwable.
        try {
            proxy = new sdk.core.ad.nativead.manager.NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putData(int instanceId, Object nativeData) {
        if (proxy != null) {
            try {
                proxy.putNativeData(instanceId, nativeData);
            } catch (Throwable e) {
                // ignored
            }
        }
    }

    public void closeAd(String adType) {
        if (proxy != null) {
            try {
                proxy.closeNativeAD(adType);
            } catch (Throwable e) {
                // ignored
            }
        }
    }

    /**
     * Open embedded ad with request handler
     * @return forwarded result from proxy, false on failure
     */
    public boolean openAd(NativeAdData request, AdHost host) {
        if (proxy != null) {
            try {
                return proxy.openEmbeddedAd(request, host);
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Dispatch ad with parameters
     * Forwards to proxy's native dispatch method; always returns false
     */
    public boolean dispatchAd(AdRequest params, AdHost callback) {
        if (proxy != null) {
            try {
                proxy.dispatchNativeAd(params, callback);
            } catch (Throwable e) {
                DebugLog.debug(TAG, TextDecoder.decode(new byte[]{}, 0xcd) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    public void removeData(int instanceId) {
        // Logging comes before the null check, so the message is written even when there is no
        // proxy.
        DebugLog.debug(TAG, TextDecoder.decode(new byte[]{}, 0x3a));
        if (proxy != null) {
            try {
                proxy.removeNativeData(instanceId);
            } catch (Throwable e) {
                // ignored
            }
        }
    }

    public Object getData(int instanceId) {
        if (proxy != null) {
            try {
                // A null result can mean no data for the id, no proxy, or a caught error.
                return proxy.getNativeDataById(instanceId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void closeAdById(int instanceId) {
        if (proxy != null) {
            try {
                proxy.closeNativeAdById(instanceId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void reportEvent(int eventCode) {
        if (proxy != null) {
            try {
                // The event code is forwarded with a fixed second argument of 1 and a null third
                // argument.
                proxy.eventCallBack(eventCode, 1, null);
            } catch (Throwable e) {
                // ignored
            }
        }
    }

    public boolean closeEmbedded(AdRequest params) {
        if (proxy != null) {
            try {
                return proxy.closeEmbeddedAd(params);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
