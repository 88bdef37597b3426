/*
 * Fetches IP, city and region values once and keeps them in PrefsStore preferences. fetchCityInfo
 * checks a cached preference and, only when it is empty, hands a callback to the shared HTTP
 * client. The callback parses the response body as JSON and writes three fields back to the
 * preferences. getCachedIp and getCachedCity only read the preferences, so they return the empty
 * default until a response has been stored.
 */
package app.quaveno;

import android.text.TextUtils;

import org.json.JSONObject;

import app.http.HttpClientManager;
import app.http.HttpResponse;
import app.http.ResponseCallback;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class IpCityManager {

    public static String TAG = "NetIpCityUtils";

    /**
     * Built lazily on the first getInstance call, with no locking.
     */
    public static IpCityManager instance;

    public static IpCityManager getInstance() {
        if (instance == null) {
            instance = new IpCityManager();
        }
        return instance;
    }

    /** Requests the values only when nothing is cached yet and stores the response fields in the preferences. */
    public void fetchCityInfo() {
        String cachedCity = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 232), "");
        if (TextUtils.isEmpty(cachedCity)) {
            HttpClientManager apiClient = HttpClientManager.getInstance();
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    // An empty body is only logged, and nothing is written to the preferences.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        try {
                            JSONObject obj = new JSONObject(response.getMessage());
                            // optString returns an empty string for a missing key, so absent
                            // fields are stored as empty values.
                            String resIp = obj.optString(StringDecoder.decode(new byte[]{}, 235));
                            String resCity = obj.optString(StringDecoder.decode(new byte[]{}, 15));
                            String resRegion = obj.optString(StringDecoder2.decode(new byte[]{}, 85));
                            PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 228), resCity);
                            PrefsStore.putString(StringDecoder2.decode(new byte[]{}, 49), resIp);
                            PrefsStore.putString(StringDecoder.decode(new byte[]{}, 172), resRegion);
                            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, 35) + resCity + StringDecoder2.decode(new byte[]{}, 190) + resIp + StringDecoder2.decode(new byte[]{}, 47) + resRegion);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 35) + e.getMessage());
                        }
                    } else {
                        DebugLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 255));
                    }
                }
            };
            // The preferences are written only inside the callback, never by fetchCityInfo itself.
            apiClient.enqueue(StringDecoder.decode(new byte[]{}, 65), null, callback, StringDecoder.decode(new byte[]{}, 114));
        }
    }

    public String getCachedIp() {
        return PrefsStore.getString(StringDecoder.decode(new byte[]{}, 215), "");
    }

    public String getCachedCity() {
        return PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 20), "");
    }
}
