/*
 * Holds small static helpers that check whether a path exists and move a whole file in or out as a
 * String or bytes. The stream in each helper is closed through IoUtils.closeQuietly in a finally
 * block, and failures come back as null or false rather than as exceptions.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public final class FileUtils {
    public static final String TAG = StringDecoder.decode(new byte[]{}, 225);

    public static boolean fileExists(String path) {
        // An empty or null path counts as missing without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean writeString(String message, File file) {
        if (message == null) {
            return false;
        }
        // Adds a fixed suffix to the message and encodes it with the platform default charset
        // before writing.
        return writeBytes((message + StringDecoder.decode(new byte[]{}, 211)).getBytes(), file);
    }

    public static String readFile(File file) {

        if (file == null) {
            return null;
        }
        String result = null;
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available() and filled with a single read call.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fis);
        }
        return result;
    }

    /**
     * Overwrites the file, since FileOutputStream opens it without append. It returns true only
     * once write and flush both succeed.
     */
    public static boolean writeBytes(byte[] content, File file) {
        if (content == null) {
            return false;
        }
        boolean result = false;
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            fos.write(content);
            fos.flush();
            result = true;
        } catch (Exception e) {
            MLog.e(TAG, StringDecoder2.decode(new byte[]{}, 77), e);
            // Removes a partly written file so that a failed write leaves no truncated content
            // behind.
            if (file.exists()) {
                file.delete();
            }
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return result;
    }

}
