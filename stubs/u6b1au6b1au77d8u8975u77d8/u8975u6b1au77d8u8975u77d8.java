package u6b1au6b1au77d8u8975u77d8;

import okhttp3.Request;

/**
 * Stand-in for the renamed copy of OkHttp that the app was built with: each type hands on to the real okhttp3.
 */
public class u8975u6b1au77d8u8975u77d8 {
    final Request request;

    u8975u6b1au77d8u8975u77d8(Request request) {
        this.request = request;
    }

    /** The request's builder. */
    public static class u6b1au6b1au8070u7e92u8070_2 {
        private final Request.Builder builder = new Request.Builder();

        /** url */
        public u6b1au6b1au8070u7e92u8070_2 欚欚襵聰(String url) {
            builder.url(url);
            return this;
        }

        /** tag */
        public u6b1au6b1au8070u7e92u8070_2 欚聰襵矘纒(Object tag) {
            builder.tag(tag);
            return this;
        }

        /** get */
        public u6b1au6b1au8070u7e92u8070_2 欚矘矘纒纒() {
            builder.get();
            return this;
        }

        /** post */
        public u6b1au6b1au8070u7e92u8070_2 襵襵矘聰聰(u8975u77d8u6b1au7e92u8070 body) {
            builder.post(body.body);
            return this;
        }

        /** build */
        public u8975u6b1au77d8u8975u77d8 襵聰纒聰矘() {
            return new u8975u6b1au77d8u8975u77d8(builder.build());
        }
    }
}
