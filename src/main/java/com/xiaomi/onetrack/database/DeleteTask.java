/*
 * Deletes the rows matching one eventId through ConfigCache's database helper. Any exception is
 * printed and swallowed, so the caller sees no failure.
 */
package com.xiaomi.onetrack.database;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class DeleteTask implements Runnable {
    public final ConfigCache manager;
    public final String eventId;

    public DeleteTask(ConfigCache manager, String str) {
        this.manager = manager;
        this.eventId = str;
    }

    @Override
    public void run() {
        try {
            // The eventId is bound as a selection argument, not spliced into the SQL text.
            ConfigCache.getDbHelper(this.manager).getWritableDatabase().delete(StringDecoder.count(new byte[]{}, 180), StringDecoder2.timer(new byte[]{}, 99), new String[]{this.eventId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
