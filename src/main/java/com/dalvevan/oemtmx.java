/*
 * Bridges Java and a native library. MvbEBgJ passes each typed message to the single registered
 * callback; with none set, the message is dropped and an error is logged. The native methods carry
 * calls the other way, with strings, floats and integer codes as arguments. setCallback has to run
 * before messages are expected, or they are lost.
 */
package com.dalvevan;

import android.util.Log;

import app.DecoderHelper.StringDecoder;

public class oemtmx {

    public interface MessageCallback {
        void onMessage(int type, String text, String data);
    }

    /**
     * Only one callback is held; a later setCallback replaces the earlier one, and passing null
     * switches forwarding off.
     */
    private static MessageCallback callback;

    public static void setCallback(MessageCallback cb) {
        callback = cb;
    }

    // Forwards a message to the registered callback, or logs an error when none is set
    public static void MvbEBgJ(int type, String text, String data) {
        // Reading the field into a local once means the null check and the call use the same
        // reference, even if setCallback changes the field in between.
        MessageCallback cb = callback;
        if (cb != null) {
            cb.onMessage(type, text, data);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 224));
        }
    }

    /**
     * Native methods have no Java body; the library defining them must be loaded before any of
     * them is called, or the runtime throws UnsatisfiedLinkError.
     */
    public static native void EBAvxnLuQs();

    public static native void HcfGNTEVBVrdodGSiFY();

    public static native void GlEDQJZVLOWnukI(String str1, String str2, String str3, String str4);

    public static native void dfJrBdHAjsRvCNAlYoQ(String str);

    public static native void xfbNkb(String key, String value);

    public static native void VDNLYhXgMZ(String key, float value);

    public static native void bQfKFCIhsuSxMwxVQcUw(int mode);

    public static native void MPCFbiUhd();

    public static native void PDOJz();

    public static native void pMIOdi(String path);

    public static native void DHFpyt(String key, String value, float num);

    public static native void ABonxnxGsoUL(String key, int id, float value);

    public static native void NnvGS(String key, int index, float value);

    public static native void cmywKHqoulMqRrQqreq(String first, String second, float mode);

    public static native void ioNngEtcc(String key, int index, float value);

    public static native void QXjhrMJgy();

    public static native void YVsfgRHcFzcPTWJW(String param1, String param2, String param3, String param4);

    public static native void HdezUQHEOJy(int code, String message, int level);

    public static native void xfxOVf();


}
