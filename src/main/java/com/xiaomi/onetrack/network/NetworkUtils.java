package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class NetworkUtils {
    private static final String EMPTY_TAG = null;
    private static final int RESERVED_CODE_16 = 16;
    private static final int RESERVED_CODE_17 = 17;
    private static final int RESERVED_CODE_18 = 18;
    private static final int RESERVED_CODE_19 = 19;
    private static final int RESERVED_CODE_20 = 20;

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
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

    public static OneTrack.NetType getNetType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    StringDecoder2.timer(new byte[]{}, 95)
            );
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return OneTrack.NetType.WIFI;
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (networkInfo.getSubtype()) {
                        case 1:  // GPRS
                        case 2:  // EDGE
                        case 4:  // CDMA
                        case 7:  // 1xRTT
                        case 11: // IDEN
                        case RESERVED_CODE_16:
                            return OneTrack.NetType.MOBILE_2G;
                        case 3:  // UMTS
                        case 5:  // EVDO_0
                        case 6:  // EVDO_A
                        case 8:  // HSDPA
                        case 9:  // HSUPA
                        case 10: // HSPA
                        case 12: // EVDO_B
                        case 14: // EHRPD
                        case 15: // HSPAP
                        case RESERVED_CODE_17:
                            return OneTrack.NetType.MOBILE_3G;
                        case 13: // LTE
                        case RESERVED_CODE_18:
                        case RESERVED_CODE_19:
                            return OneTrack.NetType.MOBILE_4G;
                        case RESERVED_CODE_20:
                            return OneTrack.NetType.MOBILE_5G;
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return OneTrack.NetType.ETHERNET;
                }
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            Logger.error(
                    StringDecoder2.timer(new byte[]{}, 132),
                    StringDecoder.count(new byte[]{}, 172),
                    e
            );
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
