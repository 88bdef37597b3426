package u6b1au6b1au77d8u8975u77d8;

import okhttp3.RequestBody;

/**
 * Stand-in for the renamed copy of OkHttp that the app was built with: each type hands on to the real okhttp3.
 */
public class u8975u77d8u6b1au7e92u8070 {
    final RequestBody body;
    private final int length;

    u8975u77d8u6b1au7e92u8070(RequestBody body, int length) {
        this.body = body;
        this.length = length;
    }

    /** create from bytes */
    public static u8975u77d8u6b1au7e92u8070 欚纒矘矘聰(u6b1au7e92u77d8u7e92u8975 type, byte[] data) {
        return new u8975u77d8u6b1au7e92u8070(RequestBody.create(type.type, data), data.length);
    }

    /** create from text */
    public static u8975u77d8u6b1au7e92u8070 襵纒聰聰欚(u6b1au7e92u77d8u7e92u8975 type, String text) {
        return 欚纒矘矘聰(type, text.getBytes());
    }

    @Override
    public String toString() {
        return "body(" + length + " bytes)";
    }
}
