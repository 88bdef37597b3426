/*
 * Static helpers that read screen size, notch data, a network hardware address and telephony
 * identifiers from the device. The methods do not depend on each other. Most return a fallback
 * value (zero size, a decoded default, an empty string or null) instead of throwing when data is
 * missing. The notch methods hand off to NotchUtils and pass its reflection exceptions to the
 * caller.
 */
package app.quaveno;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import app.notch.compat.NotchUtils;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public final class DeviceIds {

    /**
     * For an Activity it measures the decor view's visible display frame; otherwise it uses the
     * default display metrics. It returns 0×0 when no window manager is available.
     */
    public static ScreenSize getScreenSize(Context cxt){
        ScreenSize du = new ScreenSize(0, 0);
        if(cxt instanceof Activity){
            Rect rect = new Rect();
            ((Activity) cxt).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            du = new ScreenSize(rect.width(), rect.height());
        }else{
            WindowManager wm = (WindowManager) cxt.getSystemService(
                    StringDecoder.decode(new byte[]{}, 254)
            );
            if(wm != null){
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                du = new ScreenSize(metrics.widthPixels, metrics.heightPixels);
            }
        }
        return du;
    }

    public static boolean isNotchScreen(Activity cxt) throws IllegalAccessException, InvocationTargetException {
        return NotchUtils.isNotchScreen(cxt);
    }

    public static Rect getSafeInsets(Activity cxt) throws IllegalAccessException, InvocationTargetException {
        return NotchUtils.getSafeInsets(cxt);
    }

    /**
     * Takes the hardware address of the interface that owns the first usable local address and
     * formats it as uppercase hex pairs joined by colons, so bytes 0x0A and 0xFF give "0A:FF". Any
     * exception, such as a null address or a null hardware address, returns the decoded default.
     */
    public static String getMacAddress() {

        try {
            InetAddress ip = getLocalInetAddress();
            byte[] mac = NetworkInterface.getByInetAddress(ip).getHardwareAddress();
            // 把mac地址拼装成String
            StringBuilder sb = new StringBuilder();
            for(int i = 0;i<mac.length;i++){
                if(i!=0){
                    sb.append(':');
                }
                // mac[i]&0xFF 是为了把byte转化为正整数
                String s = Integer.toHexString(mac[i]&0xFF);
                // Adding int 0 to a one-digit string pads it, so "a" becomes "0a".
                sb.append(s.length()==1?0+s:s);
            }
            String result = sb.toString().toUpperCase();

            return result;
        }catch (Exception ex){

        }
        return StringDecoder2.decode(new byte[]{}, 24);
    }

    /**
     * Returns the first address on any interface that is not loopback and whose host text lacks a
     * decoded substring. It returns null when none qualifies or on a SocketException.
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            // 列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {// 是否还有元素
                NetworkInterface ni = en_netInterface.nextElement();// 得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();// 得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {
                    // A rejected address is reset to null, so an interface with no acceptable
                    // address does not end the outer loop.
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress() && !ip.getHostAddress().contains(
                            StringDecoder.decode(new byte[]{}, 135)
                    ))
                        break;
                    else
                        ip = null;
                }

                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * The result depends only on DeviceUtils.isLargeScreen and picks between two decoded labels.
     */
    public static String getDeviceType(Context ctx) {
        if (DeviceUtils.isLargeScreen(ctx)) {
            return StringDecoder2.decode(new byte[]{}, 102);
        } else {
            return StringDecoder.decode(new byte[]{}, 179);
        }
    }

    /**
     * 获取手机IMEI
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context mContext) {
        String imei = "";
        int sdkVersion = Build.VERSION.SDK_INT;
        if(sdkVersion > Build.VERSION_CODES.P){
            return imei;
        }
        if (ContextCompat.checkSelfPermission(mContext,
                StringDecoder.decode(new byte[]{}, 228)) !=
                PackageManager.PERMISSION_GRANTED) {
            return imei;
        }
        try {
            TelephonyManager tm =
                    (TelephonyManager) mContext.getSystemService(
                            StringDecoder2.decode(new byte[]{}, 61)
                    );
            if (tm.getDeviceId() != null) {
                imei = tm.getDeviceId();
            }
            //8.0以下用getDeviceId()，8.0以上并且SDK是28以下的用getImei()
            if  (sdkVersion < Build.VERSION_CODES.O)   {
                if (tm.getDeviceId() != null) {
                    imei = tm.getDeviceId();
                }
            }  else  {
                // From API 26 on, this replaces the earlier getDeviceId result with the IMEI, or
                // the MEID when the IMEI is null, so the method can return null.
                imei = (tm.getImei() == null ? tm.getMeid() : tm.getImei());
            }
            return imei;
        } catch (Exception e) {
            return imei;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getSecureSettingValue(Context mContext) {
        // Reads the Secure settings entry for a decoded key, which can be null.
        return Settings.Secure.getString(
                mContext.getContentResolver(),
                StringDecoder.decode(new byte[]{}, 12)
        );
    }

    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context mContext) {
        // SIM IMSI
        String subscriberId = "";
        int sdkVersion = Build.VERSION.SDK_INT;
        if(sdkVersion > Build.VERSION_CODES.P){
            return subscriberId;
        }
        if (ContextCompat.checkSelfPermission(mContext,
                StringDecoder2.decode(new byte[]{}, 28)) !=
                PackageManager.PERMISSION_GRANTED) {
            return subscriberId;
        }
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(
                    StringDecoder.decode(new byte[]{}, 146)
            );
            subscriberId = tm.getSubscriberId() == null ? "" : tm.getSubscriberId();
            return subscriberId;
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return subscriberId;
        }
    }
}
