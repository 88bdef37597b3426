/*
 * Turns byte arrays into text as UTF-8, never reading the key argument. Every method of
 * StringDecoder, and the method of the odd-named class, returns DecoderHelper.decode's result. The
 * nested subclasses add nothing, so any decoder name yields the same string for the same bytes.
 */
package app;

import java.nio.charset.StandardCharsets;

/**
 * The string runtime that every file calls under its own decoder name. Each method gives back the bytes it is
 * handed as text: nothing is undone, so the blanked strings read as "".
 */
public final class DecoderHelper {

    /**
     * Private so that only the static methods are used.
     */
    private DecoderHelper() {
    }

    public static String decode(byte[] data, int key) {
        // The String constructor replaces malformed UTF-8 sequences with U+FFFD rather than
        // throwing.
        return new String(data, StandardCharsets.UTF_8);
    }

    public static class StringDecoder {
        public static String decode(byte[] data, int key) {
            return DecoderHelper.decode(data, key);
        }

        public static String count(byte[] data, int key) {
            return DecoderHelper.decode(data, key);
        }

        public static String timer(byte[] data, int key) {
            return DecoderHelper.decode(data, key);
        }

        public static String decrypt(byte[] data, int key) {
            return DecoderHelper.decode(data, key);
        }

        public static String decodeString(byte[] data, int key) {
            return DecoderHelper.decode(data, key);
        }
    }

    /**
     * Static decode is inherited, so StringDecoder2.decode resolves to StringDecoder.decode; the
     * same holds for the subclasses below.
     */
    public static class StringDecoder2 extends StringDecoder {
    }

    public static class TextDecoder extends StringDecoder {
    }

    public static class AltStringDecoder extends StringDecoder {
    }

    public static class SecondaryStringDecoder extends StringDecoder {
    }

    public static class StringCodec extends StringDecoder {
    }

    public static class StringTable extends StringDecoder {
    }

    public static class PrimaryStrings extends StringDecoder {
    }

    public static class SecondaryStrings extends StringDecoder {
    }

    /**
     * Its one method delegates the same way, and the subclass below inherits it.
     */
    public static class u6b1au6b1au8070u7e92u8070_2 {
        public static String 襵襵纒聰欚(byte[] data, int key) {
            return DecoderHelper.decode(data, key);
        }
    }

    public static class u8975u8975u7e92u8070u6b1a extends u6b1au6b1au8070u7e92u8070_2 {
    }
}
