package http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Stand-in for the renamed copy of OkHttp that the log uploader was built with: it hands on to the real okhttp3.
 */
public class RequestSpec {
    final RequestBody body;

    RequestSpec(RequestBody body) {
        this.body = body;
    }

    public static RequestSpec create(MediaType type, byte[] data) {
        return new RequestSpec(RequestBody.create(type, data));
    }
}
