package http;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the renamed copy of OkHttp that the log uploader was built with: it hands on to the real okhttp3.
 */
public class HttpResponse {
    private final Response response;

    HttpResponse(Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public ResponseBody body() {
        return response.body();
    }

    public void close() {
        response.close();
    }
}
