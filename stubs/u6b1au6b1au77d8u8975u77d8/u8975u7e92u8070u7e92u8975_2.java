package u6b1au6b1au77d8u8975u77d8;

import java.io.IOException;

/**
 * Stand-in for the renamed copy of OkHttp that the app was built with: each type hands on to the real okhttp3.
 */
public interface u8975u7e92u8070u7e92u8975_2 {
    /** onFailure */
    void 欚欚聰纒聰(u6b1au6b1au77d8u8975u77d8_2 call, IOException e);

    /** onResponse */
    void 襵襵纒聰欚(u6b1au6b1au77d8u8975u77d8_2 call, u8975u77d8u8070u6b1au7e92 response) throws IOException;
}
