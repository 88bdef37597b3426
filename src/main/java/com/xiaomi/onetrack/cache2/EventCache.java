/*
 * Keeps events in a local, per-day cache file and later hands them to a listener for upload.
 * Callers queue a key and event through submit, which runs AppendTask on the TaskExecutor;
 * appendToFile wraps the pair in a JSON object, encrypts it with EventStore and writes it as one
 * Base64 line to the file named after today's date. startUpload checks the volatile uploading and
 * cacheAvailable flags and a marker file, then starts UploadTask, which reads today's file with
 * readCache, deletes the cache with clearCache and clears the uploading flag. The writing, reading
 * and clearing methods share the class lock, so they never touch the files at the same time.
 */
package com.xiaomi.onetrack.cache2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.CachedEventListener;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class EventCache {
    public static final long STATE_NONE = 0;
    public static final long STATE_ACTIVE = 1;
    public static final long STATE_PENDING = 2;
    private static String fileNameFormat = StringDecoder2.timer(new byte[]{}, 179);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.count(new byte[]{}, 98));
    private static boolean enabled = false;
    /**
     * Set true after a record is written or a read returns records, and false when the cache
     * directory is missing or left empty; canUpload refuses to start an upload while it is false.
     */
    private static volatile boolean cacheAvailable = true;
    /**
     * Set under the class lock in startUpload before UploadTask is queued, and reset only through
     * setUploading, so a second startUpload returns early until the running task finishes.
     */
    private static volatile boolean uploading = false;
    private static final String cacheDirName = StringDecoder.count(new byte[]{}, 26);
    private static final String logFileSuffix = StringDecoder.count(new byte[]{}, 187);
    public static final String TAG = StringDecoder2.timer(new byte[]{}, 59);
    public static final String ENCODING_KEY = StringDecoder2.timer(new byte[]{}, 223);

    public static boolean getEnabled() {
        return enabled;
    }

    public static void append(String key, String event) {
        appendToFile(key, event);
    }

    /**
     * The file name comes from today's date, so each day's records go to their own file; being
     * synchronized keeps an append from interleaving with readCache or clearCache on the same
     * file.
     */
    private static synchronized void appendToFile(String key, String event) {
        String format = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, new Object[]{format});
        File file = new File(getCacheDir(), fileName);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            // Missing parent directories are created first, because createNewFile fails when the
            // folder does not exist.
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder2.timer(new byte[]{}, 70), key);
            jSONObject.put(StringDecoder.count(new byte[]{}, 173), event);
            String jSONObject2 = jSONObject.toString();
            byte[] encrypt = EventStore.encrypt(jSONObject2);
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            // one encrypted, Base64-encoded record per line
            bufferedWriter.write(Base64Util.encode(encrypt));
            bufferedWriter.newLine();
            // Reached only when the write did not throw, so a failed append never marks the cache
            // as available.
            cacheAvailable = true;
        } catch (Exception e) {
            Logger.warn(StringDecoder2.timer(new byte[]{}, 242), StringDecoder.count(new byte[]{}, 206) + e.toString());
            e.printStackTrace();
        } finally {
            // The BufferedWriter is closed first so its buffered line is flushed into the
            // FileWriter before that is closed.
            IoUtils.close(bufferedWriter);
            IoUtils.close(fileWriter);
        }
    }

    /**
     * Returns its argument unchanged, so callers can set and test the flag in one expression.
     */
    public static boolean setUploading(boolean z) {
        uploading = z;
        return z;
    }

    private static String getCacheDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.timer(new byte[]{}, 26);
    }

    public static void setEnabled(boolean z) {
        enabled = z;
    }

    /**
     * startUpload proceeds only while this marker file is absent from the app's files directory.
     */
    public static boolean isCacheFlagAbsent() {
        return !new File(AppContext.getContext().getFilesDir(), StringDecoder2.timer(new byte[]{}, 76)).exists();
    }

    public static boolean canUpload() {
        return !uploading && cacheAvailable;
    }

    /**
     * The append runs on an executor thread, so the caller does not wait for encryption or disk
     * I/O.
     */
    public static void submit(String key, String event) {
        TaskExecutor.execute(new AppendTask(key, event));
    }

    public static synchronized void startUpload(CachedEventListener listener) {
        if (!canUpload()) {
            return;
        }
        // A null listener, or a marker file that exists, leaves uploading false and queues
        // nothing.
        if (listener != null && isCacheFlagAbsent()) {
            uploading = true;
            TaskExecutor.execute(new UploadTask(listener));
        }
    }

    // creates one marker file and removes the other
    public static void toggleMarker(boolean z) {
        File file = new File(AppContext.getContext().getFilesDir(), StringDecoder2.timer(new byte[]{}, 20));
        File file2 = new File(AppContext.getContext().getFilesDir(), StringDecoder2.timer(new byte[]{}, 65));
        try {
            if (z) {
                file.createNewFile();
                if (file2.exists()) {
                    file2.delete();
                }
            } else {
                file2.createNewFile();
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (IOException e) {
            Logger.warn(StringDecoder2.timer(new byte[]{}, 145), StringDecoder.count(new byte[]{}, 64) + z + StringDecoder2.timer(new byte[]{}, 175), e);
        }
    }

    /**
     * Only regular files are deleted, and subdirectories are left in place. With files for today
     * and yesterday and deleteCurrentLog false, yesterday's file is deleted and today's file is
     * kept, matched against today's name without regard to case.
     */
    public static synchronized void clearCache(boolean deleteCurrentLog) {
        try {
            File file = new File(getCacheDir());
            if (!file.exists() || !file.isDirectory()) {
                cacheAvailable = false;
                return;
            }
            String todayDateStr = dateFormat.format(new Date());
            String todayLogName = String.format(fileNameFormat, todayDateStr);
            File[] fileList = file.listFiles();
            int i = 0;
            while (i < fileList.length) {
                if (fileList[i].isFile() && (deleteCurrentLog || !fileList[i].getName().equalsIgnoreCase(todayLogName))) {
                    fileList[i].delete();
                }
                i++;
            }

            // The directory is listed again after deleting, and only a directory left with no
            // entries at all marks the cache unavailable.
            if (file.listFiles().length == 0) {
                cacheAvailable = false;
            }
        } catch (Exception e) {
            Logger.warn(StringDecoder2.timer(new byte[]{}, 52), StringDecoder2.timer(new byte[]{}, 32) + e.toString());
            e.printStackTrace();
        }
    }

    public static synchronized List<JSONObject> readCache() {
        // Only today's file is read, and records left in files from earlier days are not returned.
        String format = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, new Object[]{format});
        File file = new File(getCacheDir(), fileName);
        if (!file.exists()) {
            // Returns null when today's file does not exist, but an empty list when it exists and
            // holds no records.
            return null;
        }
        List<JSONObject> arrayList = new ArrayList<>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // A line that fails to decode, decrypt or parse throws and ends the loop, and the
                // records read before it are still returned.
                arrayList.add(new JSONObject(EventStore.decrypt(Base64Util.decode(readLine))));
            }
        } catch (Exception e) {
            Logger.warn(StringDecoder2.timer(new byte[]{}, 25), StringDecoder.count(new byte[]{}, 147) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.close(bufferedReader);
            IoUtils.close(fileReader);
        }
        // keep only the newest 100 entries
        if (arrayList.size() > 100) {
            arrayList = arrayList.subList(arrayList.size() - 100, arrayList.size());
        }
        // This only ever sets the flag to true, and an empty result leaves it as it was.
        if (arrayList.size() > 0) {
            cacheAvailable = true;
        }
        return arrayList;
    }
}
