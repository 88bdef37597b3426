package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class FlushTask implements Runnable {
    public final ConfigManager2 manager;
    public final ArrayList items;

    public FlushTask(ConfigManager2 manager, ArrayList arrayList) {
        this.manager = manager;
        this.items = arrayList;
    }

    @Override
    public void run() {
        if (Logger2.debugEnabled)
            Logger2.debug(StringDecoder.count(new byte[]{}, 87), StringDecoder2.timer(new byte[]{}, 103) + this.items);

        ConfigManager2.saveEntries(this.manager, this.items);
    }
}
