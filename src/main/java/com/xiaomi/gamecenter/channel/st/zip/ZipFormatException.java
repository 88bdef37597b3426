package com.xiaomi.gamecenter.channel.st.zip;

/**
 * A zip file whose layout the channel tool cannot write to.
 */
public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}
