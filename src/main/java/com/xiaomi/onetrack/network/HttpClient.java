/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a string, or null
 * when the request fails with a caught exception. postBytes writes a raw body along with headers
 * built from ConfigStore tokens, the network type and the app identifier. postForm and the get
 * overloads both go through doRequest, which uses buildQuery to turn the parameter map into a
 * URL-encoded query and then either appends it to the URL or writes it as the body, depending on
 * the method string. When the secret flag is set, buildQuery adds one more pair whose value comes
 * from sign. isUrlReachable probes a URL on its own, following redirects by hand.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.ConfigStore;
import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class HttpClient {
    private static final int MAX_REDIRECTS = 3;
    private static final String ERROR_PREFIX;
    private static final String HEADER_NAME_J;
    private static final String HEADER_NAME_K;
    private static final String HEADER_NAME_L;
    private static final String HEADER_NAME_M;
    private static final String HEADER_NAME_N;
    private static String TAG = StringDecoder2.decode(new byte[]{}, 206);

    public static final String METHOD_GET;
    public static final String METHOD_POST;
    public static final String CONTENT_TYPE;
    public static final String CHARSET_NAME;
    public static final String USER_AGENT;
    /**
     * Timeouts are in milliseconds: 10 s to connect and 15 s to read. Every connection opened by
     * the methods below uses them.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private HttpClient() {}

    /**
     * Writes data as the entire request body and decodes the response with a fixed charset. data
     * must be non-null, because its length is read for the log before the try block. An
     * IOException from connecting, writing or reading is logged and becomes a null result instead
     * of propagating. The finally block closes both streams and the connection however the try
     * ends.
     */
    public static String postBytes(String url, byte[] data) throws IOException {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 104) + url + StringDecoder.decode(new byte[]{}, 207) + data.length);
        String result;
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;

        try{
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 234));
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 82));
            // Index 1 of the token array is both sent as a header and logged. If getTokens returns
            // fewer than two entries, this throws ArrayIndexOutOfBoundsException, which this catch
            // does not handle.
            String deviceId = ConfigStore.getInstance().getTokens()[1];
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 252), deviceId);
            // This header carries the wall-clock time in milliseconds at the moment the request is
            // built.
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 163), Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 250), NetworkUtils.getNetType(AppContext.getContext()).toString());
            conn.setRequestProperty(StringDecoder2.decode(new byte[]{}, 115), AppContext.getIdentifier());
            conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 3));
            Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 202) + deviceId);
            out = conn.getOutputStream();
            out.write(data, 0, data.length);
            out.flush();
            // getResponseCode sends the request. For an error status, getInputStream throws
            // IOException, so such responses also end up as null.
            int status = conn.getResponseCode();
            in = conn.getInputStream();
            byte[] bytes = IoUtils.toByteArray(in);
            Logger.debug(TAG, String.format(StringDecoder2.decode(new byte[]{}, 160), url, status));
            result = new String(bytes, StringDecoder.decode(new byte[]{}, 138));
        }catch (IOException e){
            Logger.error(TAG, String.format(StringDecoder.decode(new byte[]{}, 228), url, e.getMessage()));
            result = null;
        }finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            IoUtils.disconnectQuietly(conn);
        }

        return result;
    }

    /**
     * Defaults secret to true, so the signature pair is appended to the form.
     */
    public static String postForm(String url, Map<String, String> params) throws IOException {
        return postForm(url, params, true);
    }

    public static String postForm(String url, Map<String, String> params, boolean secret) throws IOException {
        return doRequest(StringDecoder2.decode(new byte[]{}, 193), url, params, secret);
    }

    /**
     * Returns true for a null or empty URL without making any network call. Otherwise, each hop
     * turns off automatic redirect following and reads only the status. Example: if four
     * successive responses are all 3xx, the fifth pass through the loop finds redirectTimes at 3
     * and returns true without another request.
     */
    public static boolean isUrlReachable(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 215));
            return true;
        } else {
            HttpURLConnection conn = null;
            int redirectTimes = 0;
            int redirectCode = 0;
            String curUrl = url;

            try {
                // Redirects are followed by hand, at most three times
                while (true) {
                    if(redirectTimes >= 3) {
                        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 87));
                        return true;
                    }

                    // redirectCode starts at 0, so the first pass skips this branch. Later passes
                    // read the next URL from a header of the previous connection before
                    // disconnecting it.
                    if(redirectCode / 100 == 3) {
                        ++redirectTimes;
                        curUrl = conn.getHeaderField(StringDecoder2.decode(new byte[]{}, 147));
                        IoUtils.disconnectQuietly(conn);
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 197) + curUrl);
                    }

                    conn = (HttpURLConnection)(new URL(curUrl)).openConnection();
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 106));
                    conn.setConnectTimeout(CONNECT_TIMEOUT);
                    conn.setReadTimeout(READ_TIMEOUT);
                    redirectCode = conn.getResponseCode();
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 148) + curUrl + StringDecoder2.decode(new byte[]{}, 96) + redirectCode);
                    // Any status outside 3xx and 5xx, including 4xx, counts as reachable. 5xx
                    // returns false. Only 3xx loops again.
                    if (redirectCode / 100 != 5 && redirectCode / 100 != 3) {
                        return true;
                    }
                    if (redirectCode / 100 != 3) {
                        return false;
                    }
                }
            } catch (ProtocolException e) {
                // A ProtocolException whose message contains a fixed text is treated as reachable.
                // Any other ProtocolException, or any other exception, gives false.
                if(!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(StringDecoder.decode(new byte[]{}, 85))) {
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 84));
                    return true;
                }
                return false;
            } catch (Exception e) {
                Logger.error(TAG, StringDecoder.decode(new byte[]{}, 171) + e.getMessage());
                return false;
            } finally {
                try {
                    IoUtils.disconnectQuietly(conn);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Passes no params and no signature, so doRequest sends no query at all.
     */
    public static String get(String url) throws IOException {
        return get(url, (Map)null, false);
    }

    /**
     * Defaults secret to true, so the signature pair is added.
     */
    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean secret) throws IOException {
            return doRequest(StringDecoder.decode(new byte[]{}, 33), url, params, secret);
    }

    /**
     * Builds the query once, then decides how to send it by comparing method against decoded
     * strings. One match appends the query to the URL after a separator. Another writes it as the
     * body with an explicit content-type property. The log uses originUrl, so an appended query
     * never appears in it. Any exception, including a malformed URL or an error status, is logged
     * and yields null.
     */
    private static String doRequest(String method, String url, Map<String, String> params, boolean secret) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        String result;

        try {
            String query = null;
            if(params != null) {
                // With params null, query stays null, so neither branch below sends any
                // parameters.
                query = buildQuery(params, secret);
            }

            String originUrl = url;
            if(StringDecoder.decode(new byte[]{}, 121).equals(method) && query != null) {
                url = url + StringDecoder.decode(new byte[]{}, 147) + query;
            }

            conn = (HttpURLConnection)(new URL(url)).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if(StringDecoder2.decode(new byte[]{}, 197).equals(method)) {
                conn.setRequestMethod(StringDecoder.decode(new byte[]{}, 145));
            } else if(StringDecoder2.decode(new byte[]{}, 191).equals(method) && query != null) {
                conn.setRequestMethod(StringDecoder2.decode(new byte[]{}, 0));
                conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 191), StringDecoder2.decode(new byte[]{}, 242));
                conn.setDoOutput(true);
                // The query is converted to bytes with a named charset, and exactly that many
                // bytes are written.
                byte[] data = query.getBytes(StringDecoder.decode(new byte[]{}, 54));
                out = conn.getOutputStream();
                out.write(data, 0, data.length);
                out.flush();
            }

            int status = conn.getResponseCode();
            in = conn.getInputStream();
            byte[] bytes = IoUtils.toByteArray(in);
            Logger.debug(TAG, String.format(StringDecoder2.decode(new byte[]{}, 95), originUrl, status));
            result = new String(bytes, StringDecoder.decode(new byte[]{}, 225));
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder.decode(new byte[]{}, 133), e);
            result = null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            IoUtils.disconnectQuietly(conn);
        }

        return result;
    }

    /**
     * Joins URL-encoded key and value pairs, skipping null or empty keys and replacing null values
     * with a fixed string before encoding. A separator is added only once the builder is
     * non-empty, so there is never a leading one. Example: {a=1, ""=2} produces a single pair for
     * a.
     */
    private static String buildQuery(Map<String, String> params, boolean secret) {
        StringBuilder query = new StringBuilder();

        try {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (query.length() > 0) {
                        query.append(StringDecoder2.decode(new byte[]{}, 166));
                    }

                    query.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode(new byte[]{}, 28)));
                    query.append(StringDecoder.decode(new byte[]{}, 147));
                    query.append(URLEncoder.encode(entry.getValue() == null ? StringDecoder2.decode(new byte[]{}, 153) : entry.getValue(), StringDecoder2.decode(new byte[]{}, 122)));
                }
            }

            // The signature covers the whole map, not just the pairs emitted above. It is always
            // appended last, after a separator if anything came before it.
            if(secret) {
                String ret = sign(params);
                if(query.length() > 0) {
                    query.append(StringDecoder.decode(new byte[]{}, 208));
                }

                query.append(URLEncoder.encode(StringDecoder2.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 224)));
                query.append(StringDecoder2.decode(new byte[]{}, 58));
                query.append(URLEncoder.encode(ret, StringDecoder.decode(new byte[]{}, 201)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, StringDecoder.decode(new byte[]{}, 11));
        }

        return query.toString();
    }

    /**
     * Concatenates each non-empty key directly with its value, in sorted key order and with no
     * separators. It then appends a fixed suffix and hashes the result with HashUtils.hashHex.
     * Example: {b=2, a=1} gives a1b2 plus the suffix, whatever the map order. A null value adds
     * the text null, and a null map hashes only the suffix.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        if(params != null) {
            // Keys are sorted so the signature does not depend on map order
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            Iterator<String> iterator = keys.iterator();

            while(iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    query.append(key);
                    String value = params.get(key);
                    query.append(value);
                }
            }
        }

        query.append(StringDecoder.decode(new byte[]{}, 233));
        return HashUtils.hashHex(query.toString());
    }

    static {
        // These constants are assigned once, when the class loads, from decoded strings.
        ERROR_PREFIX = StringDecoder2.decode(new byte[]{}, 165);
        HEADER_NAME_J = StringDecoder.decode(new byte[]{}, 68);
        HEADER_NAME_K = StringDecoder.decode(new byte[]{}, 184);
        HEADER_NAME_L = StringDecoder.decode(new byte[]{}, 230);
        HEADER_NAME_M = StringDecoder2.decode(new byte[]{}, 174);
        HEADER_NAME_N = StringDecoder.decode(new byte[]{}, 85);
        METHOD_GET = StringDecoder.decode(new byte[]{}, 72);
        METHOD_POST = StringDecoder.decode(new byte[]{}, 128);
        CONTENT_TYPE = StringDecoder2.decode(new byte[]{}, 183);
        CHARSET_NAME = StringDecoder2.decode(new byte[]{}, 111);
        USER_AGENT = StringDecoder.decode(new byte[]{}, 71);
    }
}
