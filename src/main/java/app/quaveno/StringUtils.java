/*
 * Converts strings to and from Base64 with the default charset. A null decode result becomes an
 * empty string.
 */
package app.quaveno;

public final class StringUtils {


    public static String encode(String s) {
        return Base64Codec.encode(s.getBytes());
    }


    public static String decode(String s) {
        byte[] b = Base64Codec.decode(s);
        if (b != null) {
            return new String(b);
        } else {
            return "";
        }
    }



}
