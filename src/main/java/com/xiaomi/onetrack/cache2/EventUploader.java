/*
 * Uploads stored events from a dedicated background thread. scheduleUpload passes a flush plan to
 * a BackoffHandler that runs on a HandlerThread's looper. uploadEvents then drains the event store
 * one batch at a time: each JSON batch is turned into a string, gzipped, AES-encrypted with the
 * first stored token and posted over HTTP. A batch's rows are deleted only after handleResponse
 * accepts the server reply, so a failed send leaves them stored for a later pass. A single
 * instance, held by InstanceHolder, is shared by all callers.
 */
package com.xiaomi.onetrack.cache2;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.crypto.ConfigStore;
import com.xiaomi.onetrack.database.RemoteConfigFetcher;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.util.Identity;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.DecoderHelper.u6b1au6b1au8070u7e92u8070_2;
import app.DecoderHelper.u8975u8975u7e92u8070u6b1a;

public class EventUploader {
    /**
     * Bound to the background looper, so every upload request queued through it runs on that one
     * thread.
     */
    private BackoffHandler worker;

    public static final String KEY_ALPHA = null;
    public static final String KEY_BETA = null;
    public static final String KEY_GAMMA = null;
    private static final String KEY_DELTA = null;
    private static final String KEY_EPSILON = null;
    private static final String KEY_ZETA = null;

    public static class InstanceHolder {
        /**
         * The JVM initializes this field once, when the holder class is first used, so the
         * constructor and the thread it starts run exactly once without explicit locking.
         */
        private final static EventUploader INSTANCE = new EventUploader();

        private InstanceHolder() {}

        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }

    public static EventUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    private EventUploader() {
        initWorker();
    }

    private void initWorker() {
        HandlerThread thread = new HandlerThread(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 206));
        // The thread must be started before getLooper is called, because getLooper only waits for
        // a looper on a thread that is alive.
        thread.start();
        worker = new BackoffHandler(thread.getLooper());
    }

    /**
     * 上传该线程的持久化表
     */
    public synchronized void scheduleUpload(int flushPlan, boolean delay) {
        // With no handler the request is not queued anywhere; it is only logged as an error.
        if (worker != null) {
            worker.scheduleMessage(flushPlan, delay);
        } else {
            Logger.error(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 147), u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 63));
        }
    }

    /**
     * Returns true only for code 0, after handing the body to RemoteConfigFetcher.processResponse.
     * A missing code field also reads as 0 through optInt. Code -3 resets the keys in ConfigStore.
     * Any other code, or text that is not JSON, returns false, so the caller keeps the batch.
     */
    private boolean handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt(u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 188));
            if (code == 0) {
                Logger.debug(u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 144), u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 164));
                RemoteConfigFetcher.processResponse(jsonObject);
                return true;
            } else if (code == -3) {
                Logger.error(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 203), u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 224));
                ConfigStore.getInstance().resetKeys();
            } else {
                Logger.error(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 220), u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 107) + code);
            }
        } catch (Exception e) {
            Logger.error(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 103), u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 229), e);
        }
        return false;
    }

    /**
     * 上传持久化事件表中的内容。
     */
    public boolean uploadEvents(int plan) {
        Logger.debug(u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 234), u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 231));
        // Each pass fetches one batch for the plan, and null means nothing is left. For example,
        // with three stored batches, batches one and two are sent and deleted, and the loop ends
        // after the third because its isLast is set.
        while (true) {
            QueryResult result = EventStore.getInstance().queryEvents(plan);
            if (null == result) {
                Logger.debug(u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 251), u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 141) + plan);
                break;
            }

            ArrayList<Long> ids = result.ids;
            JSONArray array = result.data;
            boolean success = sendPayload(array);
            Logger.debug(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 107), u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 240) + success);
            if (!success) {
                // Returning here leaves this batch and every later one in the store for a later
                // attempt.
                return false;
            }
            int deleteCount = EventStore.getInstance().deleteEvents(ids);
            // If no rows were deleted, the next query could return the same rows and send them
            // again, so the loop stops.
            if (deleteCount == 0) {
                Logger.error(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 127), u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 234), new Throwable());
                break;
            }

            // stop after the last batch has been sent
            if (result.isLast) {
                Logger.debug(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 56), u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 30) + plan);
                break;
            }
        }
        return true;
    }

    private boolean sendPayload(JSONArray data) {
        try {
            String url = Identity.getInstance().getUrl();
            String dataString = data.toString();

            Logger.debug(u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 47), u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 32) + dataString);

            // Compression must come before encryption, because encrypted bytes do not compress. A
            // null from gzip is passed on as null by encrypt.
            byte[] sendData = encrypt(gzip(dataString));
            Logger.debug(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 102), u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 138) + dataString.length() + u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 235) + sendData.length);
            String response = HttpClient.postBytes(url, sendData);
            Logger.debug(u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 114), u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 149) + response);
            // A null or empty response counts as a failed send.
            if (!TextUtils.isEmpty(response)) {
                return handleResponse(response);
            }
        } catch (Exception e) {
            Logger.error(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 45), u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 69), e);
        }
        return false;
    }

    /**
     * Returns null when encoding or compression throws. The output buffer starts at the size of
     * the raw UTF bytes.
     */
    private static byte[] gzip(String data) {
        byte[] bytes = null;
        ByteArrayOutputStream os = null;
        GZIPOutputStream gos = null;
        try {
            os = new ByteArrayOutputStream(data.getBytes(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 221)).length);
            gos = new GZIPOutputStream(os);
            gos.write(data.getBytes(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 51)));
            // finish writes the gzip trailer; without it toByteArray would return an incomplete
            // stream.
            gos.finish();
            bytes = os.toByteArray();
        } catch (Exception e) {
            Logger.error(u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 165), u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 196) + e.toString());
        } finally {
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(gos);
        }
        return bytes;
    }

    private byte[] encrypt(byte[] data) {
        if (null == data) {
            Logger.error(u6b1au6b1au8070u7e92u8070_2.襵襵纒聰欚(new byte[]{}, 103), u8975u8975u7e92u8070u6b1a.襵襵纒聰欚(new byte[]{}, 92));
            return null;
        } else {
            // The AES key is the first entry of the ConfigStore tokens, decoded from Base64.
            return AesUtil.encrypt(data, Base64Util.decode(ConfigStore.getInstance().getTokens()[0]));
        }
    }
}
