package com.xiaomi.gamecenter.channel.st;

/**
 * The six bytes that end a zip comment holding a channel.
 */
public class ChannelConstants {
    public static final byte[] MAGIC = {'C', 'H', 'N', 'L', 'V', '1'};
}
