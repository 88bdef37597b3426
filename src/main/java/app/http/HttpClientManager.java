/*
 * Wraps one shared OkHttpClient and turns each call's outcome into an HttpResponse. The client is
 * built once, using the timeouts from RequestOptions and with proxies turned off. getInstance
 * creates the single instance lazily under a lock. The blocking helpers build a request and run it
 * on the calling thread, then copy the status code, final URL and body (as text or bytes) into the
 * result. If the call throws, they return the result with only the fields set so far. enqueue runs
 * a GET without blocking and hands the filled result to a ResponseCallback.
 */
package app.http;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.quaveno.DebugLog;

public class HttpClientManager {

    /**
     * The timeouts are read only in the constructor, so changing this object later does not change
     * the already built client.
     */
    public RequestOptions config;
    /**
     * Used as the status code passed to the callback when an asynchronous call fails, so a value
     * of -1 marks a transport failure instead of an HTTP status.
     */
    public static int retryCount = -1;
    /**
     * Marked volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    public static volatile HttpClientManager instance;
    public static ReentrantLock lock = new ReentrantLock();
    public OkHttpClient client;
    public static String TAG = "HttpClientManager";

    /**
     * Timeouts are in seconds, and Proxy.NO_PROXY makes every connection direct, ignoring any
     * system proxy settings.
     */
    public HttpClientManager() {
        try {
            this.config = new RequestOptions();
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            b.connectTimeout(this.config.connectTimeout, TimeUnit.SECONDS);
            b.readTimeout(this.config.readTimeout, TimeUnit.SECONDS);
            b.writeTimeout(this.config.writeTimeout, TimeUnit.SECONDS);
            b.proxy(Proxy.NO_PROXY);
            client = b.build();
        } catch (Exception e) {
        }
    }

    /**
     * The first null check skips locking once the instance exists. The second check, made under
     * the lock, makes sure only one thread constructs it.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * A null map returns url unchanged, and an empty map returns an equal copy. Entries are
     * appended as key, separator, value, in the map's iteration order.
     */
    public final String buildUrl(String url, Map<String, String> params) {
        if (params == null) return url;
        StringBuilder urlBuilder = new StringBuilder(url);
        boolean first = true;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // When the URL lacks the marker, the first entry goes after the leading separator
            if (first && !url.contains(
                    StringDecoder2.decode(new byte[]{}, 93))) {
                urlBuilder.append(
                        StringDecoder2.decode(new byte[]{}, 170));
                urlBuilder.append(entry.getKey())
                          .append(
                                 StringDecoder.decode(new byte[]{}, 66))
                          .append(entry.getValue());
                first = false;
                continue;
            }
            // Any entry after the first, and every entry when the URL already contains the marker,
            // gets this joining prefix instead.
            urlBuilder.append(
                    StringDecoder2.decode(new byte[]{}, 112));
            urlBuilder.append(entry.getKey())
                      .append(
                             StringDecoder.decode(new byte[]{}, 200))
                      .append(entry.getValue());
        }
        return urlBuilder.toString();
    }

    /**
     * Passes null params, so the URL is sent exactly as given.
     */
    public HttpResponse postUrl(String url) {
        return post(url, null);
    }

    /**
     * Sends a GET to the URL built from params and reads the whole body as a string. Exceptions
     * are only printed.
     */
    public HttpResponse post(String url, Map<String, String> params) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(buildUrl(url, params));
        requestBuilder.get();
        Request request = requestBuilder.build();
        HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setStatusCode(response.code());
            result.setUrl(response.request().url().toString());
            result.setMessage(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the bytes as a POST body with one decoded media type and keeps the reply as raw bytes
     * through fetchBytes.
     */
    public HttpResponse postBytes(String url, byte[] data) {
        MediaType parsed = MediaType.parse(
                StringDecoder2.decode(new byte[]{}, 249)
        );
        RequestBody c = RequestBody.create(parsed, data);
        return fetchBytes(url, c);
    }

    /**
     * Same as postBytes but with a different media type, and the reply is read as text through
     * postForText.
     */
    public HttpResponse requestBytes(String url, byte[] data) {
        MediaType parsed = MediaType.parse(
                StringDecoder2.decode(new byte[]{}, 188)
        );
        RequestBody c = RequestBody.create(parsed, data);
        return postForText(url, c);
    }

    /**
     * Logs the target and body, POSTs it and blocks until the reply body has been read as a
     * string. On failure only the exception message is logged.
     */
    public HttpResponse postForText(String url, RequestBody c) {
        DebugLog.debug(
                TAG, StringDecoder.decode(new byte[]{}, 67) + url + StringDecoder.decode(new byte[]{}, 122) + c.toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(c);
        Request request = requestBuilder.build();
        HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setStatusCode(response.code());
            result.setUrl(response.request().url().toString());
            result.setMessage(response.body().string());
        } catch (Exception e) {
            DebugLog.debug(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * Sends tag as a text body in a POST through postForText.
     */
    public HttpResponse get(String url, String tag) {
        MediaType parsed = MediaType.parse(
                StringDecoder.decode(new byte[]{}, 119)
        );
        RequestBody c = RequestBody.create(parsed, tag);
        return postForText(url, c);
    }

    /**
     * Returns at once. The tag is attached to the Request, and the single result object is filled
     * by whichever OkHttp callback fires.
     */
    public void enqueue(String url, Map<String, String> params,  final ResponseCallback callback, String tag) {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(buildUrl(url, params));
            requestBuilder.tag(tag);
            requestBuilder.get();

            Request request = requestBuilder.build();
            final HttpResponse result = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.debug(HttpClientManager.getTag(),
                            StringDecoder2.decode(new byte[]{}, 41) + e.toString());
                    if (callback != null) {
                        // A failure has no response, so the status becomes retryCount and the URL
                        // field carries the exception message instead.
                        result.setStatusCode(HttpClientManager.retryCount);
                        result.setUrl(e.getMessage());
                        callback.onResponse(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    DebugLog.debug(HttpClientManager.getTag(),
                        StringDecoder.decode(new byte[]{}, 61) + response.toString());
                    // string() reads the body fully and closes it. Without a callback the body is
                    // closed directly so the connection is released.
                    if (callback != null) {
                        result.setStatusCode(response.code());
                        result.setUrl(response.request().url().toString());
                        result.setMessage(response.body().string());
                        callback.onResponse(result);
                    } else {
                        response.body().close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like postForText, but the reply is stored as bytes through setBody instead of text.
     */
    public HttpResponse fetchBytes(String url, RequestBody c) {
        DebugLog.debug(
                TAG, StringDecoder2.decode(new byte[]{}, 62) + url + StringDecoder.decode(new byte[]{}, 144) + c.toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(c);
        Request request = requestBuilder.build();
        HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setStatusCode(response.code());
            result.setUrl(response.request().url().toString());
            result.setBody(response.body().bytes());
        } catch (Exception e) {
            DebugLog.debug(TAG, e.getMessage());
        }
        return result;
    }

}
