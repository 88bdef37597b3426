package http;

import okhttp3.Request;

/**
 * Stand-in for the renamed copy of OkHttp that the log uploader was built with: it hands on to the real okhttp3.
 */
public class Binder2 {
    final Request request;

    Binder2(Request request) {
        this.request = request;
    }

    /** The request's builder: an address and a body to post. */
    public static class CodeRequestBody {
        private final Request.Builder builder = new Request.Builder();

        public CodeRequestBody setId(String url) {
            builder.url(url);
            return this;
        }

        public CodeRequestBody setChannel(RequestSpec body) {
            builder.post(body.body);
            return this;
        }

        public Binder2 build() {
            return new Binder2(builder.build());
        }
    }
}
