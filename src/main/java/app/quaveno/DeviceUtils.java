package app.quaveno;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

import java.math.BigDecimal;

public final class DeviceUtils {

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
            return getResourceId(context, StringDecoder2.decode(new byte[]{},0xd0), StringDecoder.decode(new byte[]{},0xa6));
        }
        return 0;
    }

    public static String getNetworkType(Context context) {
        String networkType = "";
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{},0x07));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                return networkType;
            }
            if (networkInfo.getTypeName().toLowerCase().equals(StringDecoder2.decode(new byte[]{},0xf3))) {
                return StringDecoder.decode(new byte[]{},0x86);
            } else {
                networkType = StringDecoder.decode(new byte[]{},0x62);
                // Map the mobile network subtype to its label
                switch (networkInfo.getSubtype()) {
                    case 3:
                        networkType = StringDecoder.decode(new byte[]{},0x32);
                        break;
                    case 5:
                        networkType = StringDecoder2.decode(new byte[]{},0x2a);
                        break;
                    case 6:
                        networkType = StringDecoder2.decode(new byte[]{},0x76);
                        break;
                    case 7:
                        networkType = StringDecoder2.decode(new byte[]{},0x3f);
                        break;
                    case 8:
                        networkType = StringDecoder2.decode(new byte[]{},0xa9);
                        break;
                    case 9:
                        networkType = StringDecoder2.decode(new byte[]{},0x00);
                        break;
                    case 10:
                        networkType = StringDecoder.decode(new byte[]{},0xf7);
                        break;
                    case 12:
                        networkType = StringDecoder2.decode(new byte[]{},0xf1);
                        break;
                    case 13:
                        networkType = StringDecoder.decode(new byte[]{},0xf9);
                        break;
                    case 14:
                        networkType = StringDecoder2.decode(new byte[]{},0x6d);
                        break;
                    case 15:
                        networkType = StringDecoder.decode(new byte[]{},0x29);
                        break;
                }
            }
        }
        return networkType;
    }

    public static void setImmersiveMode(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            // Hide the system bars using sticky immersive flags
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static String getMetaDataString(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo.metaData.get(key) != null) {
                value  = value + applicationInfo.metaData.get(key) ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    // Divides with the given scale, rounding half up.
    public static double divide2(double dividend, double divisor, int scale) {
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, 4).doubleValue();
    }
}
