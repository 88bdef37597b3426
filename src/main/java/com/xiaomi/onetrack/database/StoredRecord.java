/*
 * Mutable holder for one row loaded by RecordQueryTask, with public fields and a toString that
 * joins labelled field values for logging.
 */
package com.xiaomi.onetrack.database;

import org.json.JSONObject;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class StoredRecord {
    /**
     * Not read from a column; set from ConfigCache.getSampleRate applied to extras.
     */
    public long checksum;
    public String data;
    public JSONObject extras;
    public String key;
    /**
     * Read with getLong from the row; 0 if never set.
     */
    public long timestamp;

    @Override
    public String toString() {
        return StringDecoder2.timer(new byte[]{}, 113) + this.key + '\'' +
               StringDecoder.count(new byte[]{}, 244) + this.checksum +
               StringDecoder2.timer(new byte[]{}, 246) + this.timestamp +
               StringDecoder2.timer(new byte[]{}, 177) + this.data + '\'' +
               StringDecoder2.timer(new byte[]{}, 152) + this.extras + '\'' +
               '}';
    }
}
