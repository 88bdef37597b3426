/*
 * Static Android helpers for resource lookup, network classification, window flags, manifest
 * meta-data, screen size and decimal division. Each method works only from the Context or Activity
 * it is given and keeps no state. getIconResId builds on getResourceId, and ChannelConfig reads
 * its settings through getMetaDataString.
 */
package app.quaveno;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DeviceUtils {

    /**
     * Returns 0 for a null context or when the app's own package resources cannot be found;
     * Resources.getIdentifier also returns 0 when no resource has that name and type.
     */
    public static int getResourceId(Context context, String name, String type) {
        if (context == null) {
            return 0;
        }
        PackageManager packageManager = context.getPackageManager();

        try {
            Resources resourcesForApplication = packageManager.getResourcesForApplication(context.getPackageName());
            return resourcesForApplication.getIdentifier(name, type, context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIconResId(Context context) {
        if (context != null) {
            // Name and type both come from decoded strings, so the result is the id of that one
            // fixed resource, or 0.
            return getResourceId(context, StringDecoder2.decode(new byte[]{},0xd0), StringDecoder.decode(new byte[]{},0xa6));
        }
        return 0;
    }

    /**
     * Returns the empty string for a null context or when there is no active network that is
     * connected or connecting.
     */
    public static String getNetworkType(Context context) {
        String networkType = "";
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{},0x07));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                return networkType;
            }
            // The lowercased type name is compared with a decoded value; a match returns its own
            // label at once and skips the subtype switch.
            if (networkInfo.getTypeName().toLowerCase().equals(StringDecoder2.decode(new byte[]{},0xf3))) {
                return StringDecoder.decode(new byte[]{},0x86);
            } else {
                // Default mobile label, kept for any subtype not listed below, for example
                // NETWORK_TYPE_GPRS.
                networkType = StringDecoder.decode(new byte[]{},0x62);
                // Map the mobile network subtype to its label
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkType = StringDecoder.decode(new byte[]{},0x32);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        networkType = StringDecoder2.decode(new byte[]{},0x2a);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkType = StringDecoder2.decode(new byte[]{},0x76);
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        networkType = StringDecoder2.decode(new byte[]{},0x3f);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        networkType = StringDecoder2.decode(new byte[]{},0xa9);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkType = StringDecoder2.decode(new byte[]{},0x00);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkType = StringDecoder.decode(new byte[]{},0xf7);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        networkType = StringDecoder2.decode(new byte[]{},0xf1);
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = StringDecoder.decode(new byte[]{},0xf9);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = StringDecoder2.decode(new byte[]{},0x6d);
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = StringDecoder.decode(new byte[]{},0x29);
                        break;
                }
            }
        }
        return networkType;
    }

    public static void setImmersiveMode(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // Hide the system bars using sticky immersive flags
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Missing keys and any exception, including a NullPointerException when the app has no
     * meta-data bundle, give the empty string, so the result is never null.
     */
    public static String getMetaDataString(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData.get(key) != null) {
                // Concatenating with the empty string turns any stored type into its string form,
                // so an integer value of 10 comes back as "10".
                value  = value + applicationInfo.metaData.get(key) ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isLargeScreen(Context context) {
        // Only the size bits are compared, so LARGE (3) and XLARGE (4) give true while SMALL and
        // NORMAL give false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Divides with the given scale, rounding half up.
    public static double divide(double dividend, double divisor, int scale) {
        // Going through Double.toString gives BigDecimal the short decimal form, so divide(2, 3,
        // 2) yields 0.67 and divide(0.1, 0.3, 1) yields 0.3. A zero divisor throws
        // ArithmeticException, and NaN or infinity throws NumberFormatException.
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
