package u6b1au6b1au77d8u8975u77d8;

import okhttp3.MediaType;

/**
 * Stand-in for the renamed copy of OkHttp that the app was built with: each type hands on to the real okhttp3.
 */
public class u6b1au7e92u77d8u7e92u8975 {
    final MediaType type;

    u6b1au7e92u77d8u7e92u8975(MediaType type) {
        this.type = type;
    }

    /** parse; an unknown type gives a body with no type */
    public static u6b1au7e92u77d8u7e92u8975 襵纒聰聰欚(String text) {
        return new u6b1au7e92u77d8u7e92u8975(MediaType.parse(text));
    }
}
