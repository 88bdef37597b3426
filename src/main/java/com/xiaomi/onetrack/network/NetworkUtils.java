/*
 * Reports the device's connectivity from the active network given by the platform
 * ConnectivityManager. isNetworkConnected takes its context from AppContext and answers true for a
 * network that is connected or connecting. getNetType uses a context from the caller and maps the
 * network's transport and mobile subtype onto OneTrack.NetType values. Both methods catch
 * exceptions and log them. They then fall back to false or UNKNOWN instead of throwing.
 */
package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class NetworkUtils {
    private static final String EMPTY_TAG = null;
    /** LTE carrier aggregation, a network type that the SDK keeps hidden. */
    private static final int NETWORK_TYPE_LTE_CA = 19;

    /**
     * Returns true only when a context is available and the active network is connected or
     * connecting. A missing context, no active network, or any exception during the lookup gives
     * false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                // If the service name from StringDecoder2.timer gives no service, the cast yields
                // null. The call on the next line then throws, and the catch below returns false.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                        StringDecoder2.timer(new byte[]{}, 151)
                );
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger.debug(
                        StringDecoder2.timer(new byte[]{}, 90),
                        StringDecoder.count(new byte[]{}, 231)
                );
                return false;
            }
        }
        return false;
    }

    /**
     * A null context throws inside the try, so the method logs the error and ends with UNKNOWN
     * instead of propagating it.
     */
    public static OneTrack.NetType getNetType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    StringDecoder2.timer(new byte[]{}, 95)
            );
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // isConnected excludes networks that are still connecting, unlike
            // isConnectedOrConnecting above. A connecting network therefore reports NOT_CONNECTED
            // here, while isNetworkConnected reports true for it.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return OneTrack.NetType.WIFI;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Worked mapping: HSPAP gives MOBILE_3G; LTE, IWLAN or raw subtype 19 give
                    // MOBILE_4G; NR gives MOBILE_5G. Any subtype not listed, including
                    // NETWORK_TYPE_UNKNOWN, gives UNKNOWN.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            return OneTrack.NetType.MOBILE_2G;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            return OneTrack.NetType.MOBILE_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        case NETWORK_TYPE_LTE_CA:
                            return OneTrack.NetType.MOBILE_4G;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return OneTrack.NetType.MOBILE_5G;
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                }
                // A connected network of any other transport type skips all three checks and
                // reaches the UNKNOWN return at the end.
                if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return OneTrack.NetType.ETHERNET;
                }
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            // The exception is passed to the logger with its stack, and execution continues to the
            // UNKNOWN fallback.
            Logger.error(
                    StringDecoder2.timer(new byte[]{}, 132),
                    StringDecoder.count(new byte[]{}, 172),
                    e
            );
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
