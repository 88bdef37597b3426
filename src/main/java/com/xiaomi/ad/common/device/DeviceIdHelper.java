/*
 * Works out a device identifier by calling, through reflection, a method on a class whose name
 * comes from StringDecoder, and keeps the answer in SharedPrefs. One lazily built instance does
 * all the work in its constructor: it loads the class, looks up the method, then reads the cached
 * value or calls the method and stores the result. Callers only read the finished deviceId field
 * afterwards.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.SharedPrefs;

import java.lang.reflect.Method;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class DeviceIdHelper {

    public static final String PREFS_FILE = null;
    public static final String KEY_DEVICE_ID = null;
    public static final String KEY_OAID_CACHE = null;
    public static final String KEY_FALLBACK_ID = null;
    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile DeviceIdHelper instance;
    public SharedPrefs prefs;
    public Class<?> serviceClass;
    public Object serviceInstance;
    public Method idMethod;
    public String deviceId;

    /**
     * Runs in a fixed order, because resolveDeviceId needs serviceInstance and idMethod to be set
     * first.
     */
    public DeviceIdHelper(Context context) {
        String className = StringDecoder.decode(new byte[]{}, 72);
        // If loading or instantiating the class fails, the error is swallowed and both fields stay
        // null.
        try {
            serviceClass = Class.forName(className);
            serviceInstance = serviceClass.newInstance();
        } catch (Exception ignored) {
        }
        Class<?>[] params = {Context.class};
        // When serviceClass is null, getMethod throws a NullPointerException that findMethod
        // catches, so idMethod ends up null.
        idMethod = findMethod(serviceClass, StringDecoder.decode(new byte[]{}, 93), params);
        deviceId = resolveDeviceId(context);
    }

    private Method findMethod(Class<?> c, String name, Class<?>... parameterTypes) {
        Method m = null;
        try {
            m = c.getMethod(name, parameterTypes);
        } catch (Exception ignored) {
        }
        return m;
    }

    /**
     * Only the first caller's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static DeviceIdHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper(context);
                }
            }
        }
        return instance;
    }

    private SharedPrefs getPrefs(Context context) {
        if (prefs == null) {
            // Built with the application context, so the prefs object does not hold on to an
            // Activity.
            prefs = new SharedPrefs(context.getApplicationContext(), StringDecoder2.decode(new byte[]{}, 33));
        }
        return prefs;
    }

    /**
     * Returns null for a null context. The method is called only when nothing is cached, and its
     * result is stored even when it is a fallback value. A cached value equal to the sentinel
     * string is reported as null.
     */
    private String resolveDeviceId(Context context) {
        if (context == null) {
            return null;
        }

        String cached = getPrefs(context).getString(StringDecoder.decode(new byte[]{}, 217), null);
        if (cached == null) {
            cached = invokeIdMethod(context, idMethod);
            getPrefs(context).putString(StringDecoder.decode(new byte[]{}, 50), cached);
        }
        if (TextUtils.equals(cached, StringDecoder.decode(new byte[]{}, 164))) {
            return null;
        }
        return cached;
    }

    /**
     * Gives back the method's String result. It gives one fallback string when the call throws or
     * returns a non-String, and another when the instance or method is missing, so it never
     * returns null itself.
     */
    private String invokeIdMethod(Context context, Method method) {
        if (serviceInstance != null && method != null) {
            try {
                Object result = method.invoke(serviceInstance, context);
                if (result instanceof String) {
                    return (String) result;
                }
            } catch (Exception e) {
                MLog.e(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 241), e);
            }
            return StringDecoder.decode(new byte[]{}, 17);
        }
        return StringDecoder2.decode(new byte[]{}, 244);
    }

    public String getDeviceId() {
        return deviceId;
    }

}
