package app.quaveno;

import android.content.Context;

/**
 * Reads a named asset entry as text, "" when it is absent.
 */
public class AssetCipherLoader {
    public static String readEntryText(Context context, String name) {
        return AssetReader.readAsset(name, context);
    }
}
