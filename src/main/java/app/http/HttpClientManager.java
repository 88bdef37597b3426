package app.http;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import u6b1au6b1au77d8u8975u77d8.u6b1au6b1au77d8u8975u77d8_2;
import u6b1au6b1au77d8u8975u77d8.u6b1au6b1au8975u77d8u8975;
import u6b1au6b1au77d8u8975u77d8.u6b1au7e92u77d8u7e92u8975;
import u6b1au6b1au77d8u8975u77d8.u8975u6b1au77d8u8975u77d8;
import u6b1au6b1au77d8u8975u77d8.u8975u77d8u6b1au7e92u8070;
import u6b1au6b1au77d8u8975u77d8.u8975u77d8u8070u6b1au7e92;
import u6b1au6b1au77d8u8975u77d8.u8975u7e92u8070u7e92u8975_2;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.quaveno.DebugLog;

public class HttpClientManager {

    public RequestOptions config;
    public static int retryCount = -1;
    public static volatile HttpClientManager instance;
    public static ReentrantLock lock = new ReentrantLock();
    public u6b1au6b1au8975u77d8u8975 client;
    public static String TAG = "HttpClientManager";

    public HttpClientManager() {
        try {
            this.config = new RequestOptions();
            u6b1au6b1au8975u77d8u8975.u6b1au6b1au8070u7e92u8070_2 b = new u6b1au6b1au8975u77d8u8975.u6b1au6b1au8070u7e92u8070_2();
            b.襵纒聰聰欚(this.config.connectTimeout, TimeUnit.SECONDS);
            b.欚欚矘矘欚(this.config.readTimeout, TimeUnit.SECONDS);
            b.襵纒矘聰纒(this.config.writeTimeout, TimeUnit.SECONDS);
            b.欚矘矘纒纒(Proxy.NO_PROXY);
            client = b.欚欚聰纒聰();
        } catch (Exception e) {
        }
    }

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
            urlBuilder.append(
                    StringDecoder2.decode(new byte[]{}, 112));
            urlBuilder.append(entry.getKey())
                      .append(
                             StringDecoder.decode(new byte[]{}, 200))
                      .append(entry.getValue());
        }
        return urlBuilder.toString();
    }

    public HttpResponse postUrl(String url) {
        return post(url, null);
    }

    public HttpResponse post(String url, Map<String, String> params) {
        u8975u6b1au77d8u8975u77d8.u6b1au6b1au8070u7e92u8070_2 requestBuilder = new u8975u6b1au77d8u8975u77d8.u6b1au6b1au8070u7e92u8070_2();
        requestBuilder.欚欚襵聰(buildUrl(url, params));
        requestBuilder.欚矘矘纒纒();
        u8975u6b1au77d8u8975u77d8 request = requestBuilder.襵聰纒聰矘();
        HttpResponse result = new HttpResponse();
        try {
            u8975u77d8u8070u6b1au7e92 response = client.欚聰矘欚(request).execute();
            result.setStatusCode(response.襵聰纒襵襵());
            result.setUrl(response.襵矘聰矘聰());
            result.setMessage(response.襵纒矘聰纒().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public HttpResponse postBytes(String url, byte[] data) {
        u6b1au7e92u77d8u7e92u8975 parsed = u6b1au7e92u77d8u7e92u8975.襵纒聰聰欚(
                StringDecoder2.decode(new byte[]{}, 249)
        );
        u8975u77d8u6b1au7e92u8070 c = u8975u77d8u6b1au7e92u8070.欚纒矘矘聰(parsed, data);
        return fetchBytes(url, c);
    }

    public HttpResponse requestBytes(String url, byte[] data) {
        u6b1au7e92u77d8u7e92u8975 parsed = u6b1au7e92u77d8u7e92u8975.襵纒聰聰欚(
                StringDecoder2.decode(new byte[]{}, 188)
        );
        u8975u77d8u6b1au7e92u8070 c = u8975u77d8u6b1au7e92u8070.欚纒矘矘聰(parsed, data);
        return execute3(url, c);
    }

    public HttpResponse execute3(String url, u8975u77d8u6b1au7e92u8070 c) {
        DebugLog.debugMessage(
                TAG, StringDecoder.decode(new byte[]{}, 67) + url + StringDecoder.decode(new byte[]{}, 122) + c.toString());
        u8975u6b1au77d8u8975u77d8.u6b1au6b1au8070u7e92u8070_2 requestBuilder = new u8975u6b1au77d8u8975u77d8.u6b1au6b1au8070u7e92u8070_2();
        requestBuilder.欚欚襵聰(url);
        requestBuilder.襵襵矘聰聰(c);
        u8975u6b1au77d8u8975u77d8 request = requestBuilder.襵聰纒聰矘();
        HttpResponse result = new HttpResponse();
        try {
            u8975u77d8u8070u6b1au7e92 response = client.欚聰矘欚(request).execute();
            result.setStatusCode(response.襵聰纒襵襵());
            result.setUrl(response.襵矘聰矘聰());
            result.setMessage(response.襵纒矘聰纒().string());
        } catch (Exception e) {
            DebugLog.debugTagged(TAG, e.getMessage());
        }
        return result;
    }

    public HttpResponse get(String url, String tag) {
        u6b1au7e92u77d8u7e92u8975 parsed = u6b1au7e92u77d8u7e92u8975.襵纒聰聰欚(
                StringDecoder.decode(new byte[]{}, 119)
        );
        u8975u77d8u6b1au7e92u8070 c = u8975u77d8u6b1au7e92u8070.襵纒聰聰欚(parsed, tag);
        return execute3(url, c);
    }

    public void enqueue(String url, Map<String, String> params,  final ResponseCallback callback, String tag) {
        try {
            u8975u6b1au77d8u8975u77d8.u6b1au6b1au8070u7e92u8070_2 requestBuilder = new u8975u6b1au77d8u8975u77d8.u6b1au6b1au8070u7e92u8070_2();
            requestBuilder.欚欚襵聰(buildUrl(url, params));
            requestBuilder.欚聰襵矘纒(tag);
            requestBuilder.欚矘矘纒纒();

            u8975u6b1au77d8u8975u77d8 request = requestBuilder.襵聰纒聰矘();
            final HttpResponse result = new HttpResponse();
            client.欚聰矘欚(request).欚欚聰纒聰(new u8975u7e92u8070u7e92u8975_2() {
                @Override
                public void 欚欚聰纒聰(u6b1au6b1au77d8u8975u77d8_2 call, IOException e) {
                    DebugLog.debugMessage(HttpClientManager.getTag(),
                            StringDecoder2.decode(new byte[]{}, 41) + e.toString());
                    if (callback != null) {
                        result.setStatusCode(HttpClientManager.retryCount);
                        result.setUrl(e.getMessage());
                        callback.onResponse(result);
                    }
                }

                @Override
                public void 襵襵纒聰欚(u6b1au6b1au77d8u8975u77d8_2 call, u8975u77d8u8070u6b1au7e92 response) throws IOException {
                    DebugLog.debugMessage(HttpClientManager.getTag(),
                        StringDecoder.decode(new byte[]{}, 61) + response.toString());
                    if (callback != null) {
                        result.setStatusCode(response.襵聰纒襵襵());
                        result.setUrl(response.襵矘聰矘聰());
                        result.setMessage(response.襵纒矘聰纒().string());
                        callback.onResponse(result);
                    } else {
                        response.襵纒矘聰纒().close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HttpResponse fetchBytes(String url, u8975u77d8u6b1au7e92u8070 c) {
        DebugLog.debugMessage(
                TAG, StringDecoder2.decode(new byte[]{}, 62) + url + StringDecoder.decode(new byte[]{}, 144) + c.toString());
        u8975u6b1au77d8u8975u77d8.u6b1au6b1au8070u7e92u8070_2 requestBuilder = new u8975u6b1au77d8u8975u77d8.u6b1au6b1au8070u7e92u8070_2();
        requestBuilder.欚欚襵聰(url);
        requestBuilder.襵襵矘聰聰(c);
        u8975u6b1au77d8u8975u77d8 request = requestBuilder.襵聰纒聰矘();
        HttpResponse result = new HttpResponse();
        try {
            u8975u77d8u8070u6b1au7e92 response = client.欚聰矘欚(request).execute();
            result.setStatusCode(response.襵聰纒襵襵());
            result.setUrl(response.襵矘聰矘聰());
            result.setBody(response.襵纒矘聰纒().bytes());
        } catch (Exception e) {
            DebugLog.debugTagged(TAG, e.getMessage());
        }
        return result;
    }

}
