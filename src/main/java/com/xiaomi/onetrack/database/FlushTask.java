/*
 * Hands one batch of items to ConfigCache.saveEntries on whatever thread runs it, logging the
 * batch first when debug logging is on.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class FlushTask implements Runnable {
    public final ConfigCache manager;
    public final ArrayList items;

    public FlushTask(ConfigCache manager, ArrayList arrayList) {
        this.manager = manager;
        this.items = arrayList;
    }

    @Override
    public void run() {
        // Checking the flag first avoids building the list's string form when debug logging is
        // off.
        if (Logger.debugEnabled)
            Logger.debug(StringDecoder.count(new byte[]{}, 87), StringDecoder2.timer(new byte[]{}, 103) + this.items);

        ConfigCache.saveEntries(this.manager, this.items);
    }
}
