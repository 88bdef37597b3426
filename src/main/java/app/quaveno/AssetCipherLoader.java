/*
 * Reads each entry through AssetReader and turns any RuntimeException into a logged "" result.
 * loadFromAssets joins the folder and the entry name with "/" unless the folder is "". It drops
 * every empty text, so empty entries and unreadable entries are both left out. An IOException from
 * listing the folder propagates to the caller.
 */
package app.quaveno;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads asset entries as text: one named entry ("" when it is absent), or every entry of a folder.
 */
public class AssetCipherLoader {
    public static String readEntryText(Context context, String name) {
        try {
            return AssetReader.readAsset(name, context);
        } catch (RuntimeException e) {
            DebugLog.debug("AssetCipherLoader", "not read: " + name + " " + e);
            return "";
        }
    }

    public static List<String> loadFromAssets(Context context, String folder) throws IOException {
        List<String> texts = new ArrayList<>();
        String[] names = context.getAssets().list(folder);
        if (names != null) {
            for (String name : names) {
                String text = readEntryText(context, folder.isEmpty() ? name : folder + "/" + name);
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        return texts;
    }
}
