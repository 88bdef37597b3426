package u6b1au6b1au77d8u8975u77d8;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the renamed copy of OkHttp that the app was built with: each type hands on to the real okhttp3.
 */
public class u6b1au6b1au8975u77d8u8975 {
    final OkHttpClient client;

    u6b1au6b1au8975u77d8u8975(OkHttpClient client) {
        this.client = client;
    }

    /** newCall */
    public u6b1au6b1au77d8u8975u77d8_2 欚聰矘欚(u8975u6b1au77d8u8975u77d8 request) {
        return new u6b1au6b1au77d8u8975u77d8_2(client.newCall(request.request));
    }

    /** The client's builder. */
    public static class u6b1au6b1au8070u7e92u8070_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** connectTimeout */
        public u6b1au6b1au8070u7e92u8070_2 襵纒聰聰欚(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public u6b1au6b1au8070u7e92u8070_2 欚欚矘矘欚(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** writeTimeout */
        public u6b1au6b1au8070u7e92u8070_2 襵纒矘聰纒(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        /** proxy */
        public u6b1au6b1au8070u7e92u8070_2 欚矘矘纒纒(Proxy proxy) {
            builder.proxy(proxy);
            return this;
        }

        /** build */
        public u6b1au6b1au8975u77d8u8975 欚欚聰纒聰() {
            return new u6b1au6b1au8975u77d8u8975(builder.build());
        }
    }
}
