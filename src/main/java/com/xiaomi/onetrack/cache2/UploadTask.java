/*
 * Runs on the TaskExecutor after startUpload has set the uploading flag. It reads today's cached
 * records, passes two string fields of each to the listener, deletes every cache file including
 * today's, and finally clears the flag so that another upload can be started.
 */
package com.xiaomi.onetrack.cache2;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.CachedEventListener;
import com.xiaomi.onetrack.util.Logger;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public final class UploadTask implements Runnable {
    public final CachedEventListener listener;

    public UploadTask(CachedEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> readCache = EventCache.readCache();
            // readCache returns null when today's file is missing, and both that and an empty list
            // skip the listener.
            if (readCache != null && readCache.size() > 0) {
                for (JSONObject jSONObject : readCache) {
                    String optString = jSONObject.optString(StringDecoder.count(new byte[]{}, 147));
                    String optString2 = jSONObject.optString(StringDecoder2.timer(new byte[]{}, 136));
                    this.listener.onEvent(optString, optString2);
                }
            }
            // Runs even when nothing was read, but an exception from the listener skips it, so
            // those records stay on disk for the next upload.
            EventCache.clearCache(true);
        } catch (Exception e) {
            Logger.warn(StringDecoder2.timer(new byte[]{}, 209), StringDecoder.count(new byte[]{}, 4) + e.toString());
        }
        // Placed outside the try so the flag is reset even after a failure, since otherwise
        // canUpload would stay false.
        EventCache.setUploading(false);
    }
}
