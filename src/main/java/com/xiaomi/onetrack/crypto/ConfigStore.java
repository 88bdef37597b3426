/*
 * Supplies two tokens from a config object that is looked up first in memory, then in preferences
 * decrypted through KeyStoreCipher, and last from a server exchange. The exchange sends a freshly
 * generated key, encrypted by RsaCipher and Base64-encoded, to the identity host. A valid reply is
 * decrypted with that key, cached, re-encrypted and persisted with an update time. One instance is
 * shared, built lazily by a holder class with the context taken from AppContext.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.util.DeviceStatus;
import com.xiaomi.onetrack.util.Identity;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class ConfigStore {
    public static final JSONObject EMPTY_JSON = new JSONObject();
    private static final String FIRST_KEY = StringDecoder.decode(new byte[]{}, 11);
    private static final String SECOND_KEY = StringDecoder2.decode(new byte[]{}, 216);
    private static final String THIRD_KEY = StringDecoder.decode(new byte[]{}, 24);
    private static final String FOURTH_KEY = StringDecoder.decode(new byte[]{}, 146);
    /**
     * Set only after a stored config parses or an exchange succeeds; while it is null, loadConfig
     * goes on to storage and then the network.
     */
    private JSONObject cachedConfig = null;
    private Context context;
    /**
     * Two-slot array reused by every getTokens call, so callers get the same instance each time
     * and see it overwritten by later calls and by resetKeys.
     */
    private String[] tokens = new String[2];

    private ConfigStore() {
        this.context = AppContext.getContext();
    }

    public static ConfigStore getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Only when debug logging is on, logs one of two fixed messages saying whether both token
     * slots are filled; the token values are not passed to the logger.
     */
    private void logTokenState() {
        if (!Logger.debugEnabled) {
            return;
        }
        if (!TextUtils.isEmpty(this.tokens[0]) && !TextUtils.isEmpty(this.tokens[1])) {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 78));
        } else {
            Logger.debug(StringDecoder2.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 22));
        }
    }

    private JSONObject loadConfig() {
        JSONObject jSONObject = this.cachedConfig;
        if (jSONObject == null) {
            jSONObject = readStoredConfig();
            if (jSONObject != null) {
                this.cachedConfig = jSONObject;
            }
        }
        // A null from storage falls through to fetchConfig, whose result may itself be null or the
        // shared empty object.
        return jSONObject == null ? fetchConfig() : jSONObject;
    }

    /**
     * Returns null when nothing is stored, including the empty string written by resetKeys, and
     * when decryption or JSON parsing fails, so any of these leads loadConfig to a fresh exchange.
     */
    private JSONObject readStoredConfig() {
        try {
            String encryptedConfig = PrefsStore.readConfig();
            if (TextUtils.isEmpty(encryptedConfig)) {
                return null;
            }
            return new JSONObject(KeyStoreCipher.decryptWithKeyStore(this.context, encryptedConfig));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized String[] getTokens() {
        JSONObject loadConfig = loadConfig();
        // optString gives an empty string for an absent field, and a null config also gives empty
        // strings, so neither slot is null after this call.
        this.tokens[0] = loadConfig != null ? loadConfig.optString(StringDecoder.decode(new byte[]{}, 130)) : "";
        this.tokens[1] = loadConfig != null ? loadConfig.optString(StringDecoder2.decode(new byte[]{}, 235)) : "";
        logTokenState();
        return this.tokens;
    }

    public JSONObject fetchConfig() {
        try {
            // When this device status check passes, the exchange is skipped and the shared
            // EMPTY_JSON is returned without touching the cache.
            if (DeviceStatus.isAllowed(StringDecoder.decode(new byte[]{}, 252))) {
                return EMPTY_JSON;
            }
            byte[] generateKey = AesUtil.generateKey();
            String encode = Base64Util.encode(RsaCipher.encryptWithDefaultKey(generateKey));
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder2.decode(new byte[]{}, 168), encode);
            String postForm = HttpClient.postForm(Identity.getInstance().getHost(), hashMap, true);
            if (!TextUtils.isEmpty(postForm)) {
                JSONObject jSONObject = new JSONObject(postForm);
                // optInt returns 0 for a missing status, so a reply without one is treated like a
                // zero status; the data object must also be present.
                int optInt = jSONObject.optInt(StringDecoder2.decode(new byte[]{}, 68));
                JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, 212));
                if (optInt == 0 && optJSONObject != null) {
                    String optString = optJSONObject.optString(StringDecoder.decode(new byte[]{}, 47));
                    String optString2 = optJSONObject.optString(StringDecoder.decode(new byte[]{}, 76));
                    if (!TextUtils.isEmpty(optString)) {
                        if (!TextUtils.isEmpty(optString2)) {
                            JSONObject jSONObject2 = new JSONObject();
                            // The secret is Base64-decoded, decrypted with the key generated above
                            // and Base64-encoded again, so the stored config holds text rather
                            // than raw bytes.
                            jSONObject2.put(StringDecoder2.decode(new byte[]{}, 246), Base64Util.encode(AesUtil.decrypt(Base64Util.decode(optString), generateKey)));
                            jSONObject2.put(StringDecoder2.decode(new byte[]{}, 213), optString2);
                            this.cachedConfig = jSONObject2;
                            PrefsStore.writeConfig(KeyStoreCipher.encryptWithKeyStore(this.context, jSONObject2.toString()));
                            PrefsStore.setLastUpdateTime(System.currentTimeMillis());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the network, JSON parsing or decryption ends up here and leaves
            // cachedConfig unchanged.
            Logger.error(StringDecoder2.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 88) + e.toString());
        }
        // Returns the newly built config on success; otherwise whatever was cached before, which
        // may be null.
        return this.cachedConfig;
    }

    public static final class SingletonHolder {
        /**
         * Created when the JVM initialises this holder class on the first getInstance call.
         */
        private static final ConfigStore INSTANCE = new ConfigStore();

        private SingletonHolder() {
        }

        public static ConfigStore getInstance() {
            return INSTANCE;
        }
    }

    /** Drops the exchanged keys, so that the next upload exchanges new ones. */
    public synchronized void resetKeys() {
        // readStoredConfig treats this empty string as nothing stored and returns null.
        PrefsStore.writeConfig("");
        this.tokens[0] = "";
        this.tokens[1] = "";
    }
}
