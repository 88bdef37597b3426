package app.http;

/**
 * Gets the answer of a queued request.
 */
public interface ResponseCallback {
    void onResponse(HttpResponse response);
}
