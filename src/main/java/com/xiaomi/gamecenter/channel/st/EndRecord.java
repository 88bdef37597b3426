package com.xiaomi.gamecenter.channel.st;

import java.nio.ByteBuffer;

/**
 * A zip file's end-of-central-directory record and where it starts in the file.
 */
public class EndRecord {
    private final ByteBuffer first;
    private final Long second;

    private EndRecord(ByteBuffer first, Long second) {
        this.first = first;
        this.second = second;
    }

    public static EndRecord read(ByteBuffer record, Long offset) {
        return new EndRecord(record, offset);
    }

    public ByteBuffer getFirst() {
        return first;
    }

    public Long getSecond() {
        return second;
    }
}
