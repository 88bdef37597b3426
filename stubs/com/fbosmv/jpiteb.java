package com.fbosmv;

/**
 * Stand-in for the app's native library (the host's, not rebuilt here): it holds no keys, so it answers "".
 */
public class jpiteb {
    public static String zAeUPEXxydfpkounCB(String name, String value) {
        return "";
    }

    public static String shXTloTdCfDLyCEj() {
        return "";
    }
}
