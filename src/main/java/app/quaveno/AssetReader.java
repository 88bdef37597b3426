/*
 * Looks up and reads text files packaged in the app's assets through the AssetManager of a
 * Context. existsInAssets lists the asset directory and matches the file name exactly. readAsset
 * calls it first and only then opens and decodes the file, so a missing asset gives an empty
 * string rather than an exception. readText is the instance entry point and takes its Context from
 * ActivityTracker.
 */
package app.quaveno;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.ui.display.inset.registry.SingletonBase;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetReader extends SingletonBase {

    /**
     * Returns false for a null or empty path and when listing the directory throws IOException;
     * otherwise it returns true only when a listed entry equals the name part exactly.
     */
    public static boolean existsInAssets(String path, Context context) {
        boolean found = false;
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        AssetManager assetMgr = context.getAssets();
        String dir = "";
        try {
            // Split the path into its directory and file name
            if (path.lastIndexOf(StringDecoder.decode(new byte[]{},0xbd)) > 0) {
                dir = path.substring(0, path.lastIndexOf(StringDecoder.decode(new byte[]{},0xae)));
                path = path.substring(path.lastIndexOf(StringDecoder2.decode(new byte[]{},0x47)) + 1, path.length());
            }
            String[] files = assetMgr.list(dir);
            if (files != null) {
                int length = files.length;
                int i = 0;

                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String fileName = files[i];
                    if (fileName.equals(path)) {
                        found = true;
                        break;
                    }
                    i++;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return found;
    }

    public static String readAsset(String path, Context context) {
        if (existsInAssets(path, context)) {
            try {
                InputStream input = context.getAssets().open(path);
                // The buffer is sized from available() and filled by one read. Below KITKAT the
                // charset is looked up by a decoded name; from KITKAT on UTF-8 is used.
                byte[] bytes = new byte[input.available()];
                input.read(bytes);
                input.close();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    return new String(bytes, Charset.forName(StringDecoder.decode(new byte[]{},0x82)));
                }
                return new String(bytes, StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /** The text of an asset of the app, "" when it has none. */
    public String readText(String path) {
        return readAsset(path, app.sdk.core.ActivityTracker.getInstance().getContext());
    }
}
