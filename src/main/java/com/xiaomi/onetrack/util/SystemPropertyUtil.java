/*
 * Calls the hidden SystemProperties.get through reflection; any failure, such as a missing class
 * or method, returns the default.
 */
package com.xiaomi.onetrack.util;

/**
 * Reads a system property through the hidden android.os.SystemProperties.
 */
public class SystemPropertyUtil {
    public static String get(String key, String defValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // The method is static, so it is invoked with a null receiver.
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }
}
