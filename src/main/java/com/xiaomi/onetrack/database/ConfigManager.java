/*
 * Fetches a remote configuration over HTTP, caches it through PrefsStore with an expiry time, and
 * serves interval rules from it. init runs ConfigFetchTask on a background executor. checkAndFetch
 * fetches only when isStale reports the cache missing or out of range, and forceFetch skips that
 * check. fetchConfig posts device and app parameters as a form. applyConfig then stores the
 * reply's config object, updates Identity, clears the in-memory intervals map and sets a new
 * expiry. getIntervals lazily refills that shared map from the cached config and falls back to
 * default rules.
 */
package com.xiaomi.onetrack.database;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceStatus;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Identity;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsStore;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class ConfigManager {
    /**
     * 48 hours is 172,800,000 ms. An expiry time more than this far ahead of now counts as
     * invalid, so the config is fetched again.
     */
    private static final long CONFIG_TTL_MS = 48L * 60 * 60 * 1000; // 48小时

    private static final String CONFIG_KEY = StringDecoder2.timer(new byte[]{}, 17);

    public static final String CONFIG_PARAM = StringDecoder.count(new byte[]{}, 187);
    private static final String CONFIG_FIELD = StringDecoder2.timer(new byte[]{}, 71);

    private static final String CONFIG_ENTRY = StringDecoder2.timer(new byte[]{}, 15);

    private static final String CONFIG_ATTRIBUTE = StringDecoder.count(new byte[]{}, 56);
    /**
     * Shared interval rules, filled lazily by getIntervals and cleared by applyConfig after each
     * successful fetch.
     */
    private static ConcurrentHashMap<Integer, Integer> intervals = new ConcurrentHashMap<>();

    /**
     * 在后台线程执行配置拉取任务
     */
    public static void init() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    /**
     * 检查缓存云控数据是否过期，过期则重新拉取
     */
    public static void checkAndFetch() {
        //检查是否需要重新拉取云控数据
        if (isStale()) {
            fetchConfig();
        } else {
            Logger.debug(StringDecoder2.timer(new byte[]{}, 217),
                    StringDecoder2.timer(new byte[]{}, 182));
        }
    }

    /**
     * 返回缓存配置中的间隔规则，没有则返回默认规则
     */
    public static Map<Integer, Integer> getIntervals() {
        try {
            // Returns the live shared map rather than a copy, so callers later see it cleared or
            // refilled.
            if (!intervals.isEmpty()) {
                return intervals;
            }
            String cachedConfig = PrefsStore.getConfig();
            if (!TextUtils.isEmpty(cachedConfig)) {
                JSONObject infoJsob = new JSONObject(cachedConfig);
                JSONArray paramsArray = infoJsob.optJSONArray(StringDecoder.count(new byte[]{}, 219));
                // If the array is absent, this loop throws. The catch below logs the exception and
                // the method returns the defaults.
                for (int i = 0; i < paramsArray.length(); i++) {
                    JSONObject obj = paramsArray.getJSONObject(i);
                    int key = obj.optInt(StringDecoder.count(new byte[]{}, 129));
                    int value = obj.optInt(StringDecoder.count(new byte[]{}, 36));
                    // optInt yields 0 for a missing field, so entries lacking either number are
                    // skipped. A repeated key overwrites the earlier value.
                    if (key > 0 && value > 0) {
                        intervals.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.count(new byte[]{}, 163),
                    StringDecoder2.timer(new byte[]{}, 164) + e.toString());
        }
        // When nothing was parsed, a fresh default map is returned and the shared map stays empty,
        // so the next call parses the cached config again.
        return intervals.isEmpty() ? defaultIntervals() : intervals;
    }

    /**
     * 强制主动重新拉取数据
     */
    public static void forceFetch() {
        fetchConfig();
    }

    /**
     * 判断本地缓存的云控数据是否过期，无网络时不拉取
     */
    private static boolean isStale() {
        // Without a network the cache is reported as fresh, so checkAndFetch makes no request.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.info(StringDecoder2.timer(new byte[]{}, 83),
                    StringDecoder2.timer(new byte[]{}, 28));
            return false;
        }

        if (TextUtils.isEmpty(PrefsStore.getConfig())) {
            return true;
        }

        long expireTime = PrefsStore.getExpireTime();
        // Example: with expiry at now plus 50h, 50h exceeds 48h, so the cache is stale. With
        // expiry at now plus 30h it stays fresh. A past expiry is always stale.
        return expireTime < System.currentTimeMillis() || (expireTime - System.currentTimeMillis()) > CONFIG_TTL_MS;
    }

    /**
     * 拉取云控数据
     */
    private static void fetchConfig() {
        // When restricted, nothing is requested and the cache and expiry stay as they were.
        if (DeviceStatus.isRestricted(StringDecoder2.timer(new byte[]{}, 77)))
            return;

        try {
            Context appContext = AppContext.getContext();

            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder2.timer(new byte[]{}, 103), OaidHelper.getInstance().getOaid(appContext));
            params.put(StringDecoder.count(new byte[]{}, 33), DeviceStatus.getRegion());
            params.put(StringDecoder.count(new byte[]{}, 246), DeviceStatus.getAppVersion());
            params.put(StringDecoder2.timer(new byte[]{}, 50),
                    (DeviceStatus.isInternational() ? StringDecoder.count(new byte[]{}, 79) : StringDecoder2.timer(new byte[]{}, 177)));
            params.put(StringDecoder2.timer(new byte[]{}, 13), StringDecoder2.timer(new byte[]{}, 9));
            params.put(StringDecoder2.timer(new byte[]{}, 241), AppContext.getAppId());
            params.put(StringDecoder2.timer(new byte[]{}, 127), DeviceStatus.getLanguage());
            params.put(StringDecoder2.timer(new byte[]{}, 86), DeviceUtil.getModel());
            params.put(StringDecoder.count(new byte[]{}, 181), DeviceStatus.getSystemVersion());
            params.put(StringDecoder2.timer(new byte[]{}, 71), StringDecoder2.timer(new byte[]{}, 228));

            String url = Identity.getInstance().getConfigUrl();

            // Only IOException is caught here. JSON parsing errors are handled inside applyConfig.
            String characters = HttpClient.postForm(url, params, true);
            Logger.debug(StringDecoder2.timer(new byte[]{}, 110),
                    StringDecoder2.timer(new byte[]{}, 87) + url + StringDecoder.count(new byte[]{}, 4) + characters);
            applyConfig(characters);

        } catch (IOException e) {
            Logger.debug(StringDecoder2.timer(new byte[]{}, 141),
                    StringDecoder.count(new byte[]{}, 171) + e.toString());
        }
    }

    /**
     * 默认的间隔规则
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> defaultMap = new HashMap<>();
        // Values are milliseconds: key 1 maps to 1 second, key 2 to 15 seconds and key 3 to 15
        // minutes.
        defaultMap.put(1, 1 * 1000);
        defaultMap.put(2, 15 * 1000);
        defaultMap.put(3, 15 * 60 * 1000);
        return defaultMap;
    }

    /**
     * 解析云控数据
     */
    private static void applyConfig(String characters) {
        // An empty reply leaves the cache and expiry untouched, so a later check retries.
        if (TextUtils.isEmpty(characters))
            return;

        try {
            JSONObject reply = new JSONObject(characters);
            int code = reply.optInt(StringDecoder2.timer(new byte[]{}, 135));

            // With a nonzero code nothing is stored and the old expiry remains.
            if (code == 0) {
                String info = reply.optString(StringDecoder.count(new byte[]{}, 148));
                // The expiry is reset whenever the code is 0, even without a config object. It is
                // one day plus a random amount under one day, so it always falls within
                // CONFIG_TTL_MS and isStale accepts it.
                JSONObject configData = reply.optJSONObject(StringDecoder2.timer(new byte[]{}, 247));
                if (configData != null) {
                    JSONObject params = configData.optJSONObject(StringDecoder.count(new byte[]{}, 126));
                    if (params != null)
                        Identity.getInstance().update(params);

                    // 云控数据
                    PrefsStore.setConfig(configData.toString());
                    PrefsStore.setConfigInfo(info);
                    // Clearing makes the next getIntervals call rebuild the rules from the newly
                    // stored config.
                    intervals.clear();
                }
                // 过期时间为1到2天后的随机时刻
                PrefsStore.setExpireTime(System.currentTimeMillis() + 24 * 60 * 60 * 1000 + new Random().nextInt(24 * 60 * 60 * 1000));
            }
        } catch (JSONException e) {
            Logger.debug(StringDecoder.count(new byte[]{}, 77),
                    StringDecoder2.timer(new byte[]{}, 50) + e.toString());
        }
    }
}
