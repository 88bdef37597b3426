package app.core.support.util.assetcrypto;

/**
 * The text of a packed config asset; like the string runtime, it undoes nothing.
 */
public class PackedAssetText {
    public static String decodeText(String text, String key) {
        return text;
    }
}
