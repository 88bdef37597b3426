/*
 * Keeps one shared device identifier in a lazily created singleton and persists it through
 * PrefsStore's MMKV store. fetchId reads the saved current id and, while it is empty and the ad
 * config is ready, calls updateId at most once per call after a 1500 ms wait. updateId, which
 * refreshId also uses, either hashes the given token into a name-based UUID or hands off to
 * resolveFallbackId, which tries DeviceInfo sources in a fixed order. deviceId holds the raw
 * labelled value that getId Base64-encodes, and currentId holds the derived UUID; several methods
 * overwrite both.
 */
package app.device.id;

import android.os.Build;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;

import java.util.UUID;
import java.util.regex.Pattern;

import app.sdk.core.ActivityTracker;
import app.quaveno.Base64Codec;
import app.quaveno.DebugLog;
import app.quaveno.PrefsStore;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class DeviceIdManager {
    public static DeviceIdManager instance;
    public String deviceId;
    public String currentId;

    public int refreshCount;
    public long lastCheckTime;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    public String getId() {
        // The store is read only while the field is empty, so once a value is loaded or set by
        // updateId or resolveFallbackId, it is reused without another read.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PrefsStore.getMMKV().getString(StringDecoder.decode(new byte[]{}, 19), "");

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = StringDecoder2.decode(new byte[]{}, 4);
            }
        }
        // Callers get the Base64 form of deviceId's bytes, not the raw string.
        String result = Base64Codec.encode(deviceId.getBytes());
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 56) + result);
        return result;
    }

    // True when the id is non-empty and does not match the pattern
    public boolean isInvalidId(String deviceId) {
        // Null or empty returns false, so the `!isInvalidId` guards in resolveFallbackId treat a
        // missing id as still needing a value.
        if (TextUtils.isEmpty(deviceId)) return false;
        String regex = StringDecoder2.decode(new byte[]{}, 13);
        return !Pattern.compile(regex).matcher(deviceId).matches();
    }

    public String fetchId() {
        if (TextUtils.isEmpty(currentId = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 15), ""))
                && ActivityTracker.getAdConfig().isReady()) {
            // lastCheckTime is set only while it is 0, so later calls measure from the first call.
            // With a first call at 10000 ms, a call at 11000 does nothing and a call at 12000
            // refreshes.
            long last = lastCheckTime, current = System.currentTimeMillis();
            if (last == 0) {
                lastCheckTime = current;
            } else if (current - last > 1500) {
                // Incrementing before updateId means that, when reached from here, updateId never
                // takes its empty-token early return.
                refreshCount++;

                String cachedId = DeviceInfo.getCachedId();
                updateId(cachedId, true);
            }
        }
        return currentId;
    }

    public void refreshId(String refreshToken) {
        updateId(refreshToken, false);
    }

    public void updateId(String updateToken, boolean isCached) {
        // A non-empty stored id that fails the pattern is kept as it is, and nothing further is
        // derived.
        if (isInvalidId(currentId = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 121), ""))) {
            return;
        }
        // The first empty token with refreshCount at 0 only bumps the count. The next empty token
        // skips this check, and because isInvalidId is false for empty input it goes on to the
        // else-if branch.
        if (refreshCount <= 0 && TextUtils.isEmpty(updateToken)) {
            refreshCount++;
            return;
        }

        String refreshTokenInBase64 = StringDecoder.decode(new byte[]{}, 159) + updateToken;
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 27), refreshTokenInBase64);

        if (isInvalidId(updateToken)) {
            deviceId = StringDecoder2.decode(new byte[]{}, 209);
            // nameUUIDFromBytes is deterministic, so the same token always yields the same UUID.
            currentId = UUID.nameUUIDFromBytes(updateToken.getBytes()).toString();

            PrefsStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 72), currentId);
            PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 209), deviceId);
        } else if (ActivityTracker.getAdConfig().getAdToken() != null || isCached) {
            resolveFallbackId();
        }
    }

    // Tries each identifier source in turn until a usable id is found, then stores it
    public final void resolveFallbackId() {
        String source;
        String info;
        // This step has no currentId guard, so on pre-O devices it always runs first and may
        // replace a stored value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            String value = DeviceInfo.getLegacyId() + DeviceInfo.getDeviceTag();

            if (!TextUtils.isEmpty(value)) {
                deviceId = DeviceInfo.getDeviceTag() + StringDecoder.decode(new byte[]{}, 131);
                currentId = UUID.nameUUIDFromBytes(value.getBytes()).toString();
            }

            info = StringDecoder2.decode(new byte[]{}, 191) + value;
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 158), info);
        }

        // Each later step runs only while currentId is empty or still matches the pattern. The
        // first step that produces a non-matching UUID stops all the rest.
        if (!isInvalidId(currentId)) {

            source = DeviceInfo.getPrimaryId();

            if (!TextUtils.isEmpty(source)) {
                deviceId = source + StringDecoder2.decode(new byte[]{}, 193);
                currentId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }

            info = StringDecoder.decode(new byte[]{}, 111) + source;
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 1), info);

        }

        if (!isInvalidId(currentId)) {

            source = DeviceInfo.getSecondaryId();

            if (!TextUtils.isEmpty(source)) {
                deviceId = source + StringDecoder.decode(new byte[]{}, 160);
                currentId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }

            info = StringDecoder2.decode(new byte[]{}, 45) + source;
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 144), info);
        }


        if (!isInvalidId(currentId)) {
            source = DeviceInfo.getDeviceType();

            // The typed-id step runs only for two device types, compared in lower case.
            if (!TextUtils.isEmpty(source) && (source.toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 208))
                    || source.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 112)))) {

                String value = DeviceInfo.getTypedId("") + DeviceInfo.getDeviceTag();

                if (!TextUtils.isEmpty(value)) {
                    deviceId = DeviceInfo.getDeviceTag() + StringDecoder2.decode(new byte[]{}, 134);
                    currentId = UUID.nameUUIDFromBytes(value.getBytes()).toString();
                }
                info = StringDecoder.decode(new byte[]{}, 59) + value;
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, 47), info);
            }
        }

        if (!isInvalidId(currentId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            source = DeviceInfo.getModernId();

            // Skipped when the modern id equals a specific decoded value.
            if (!TextUtils.isEmpty(source) && !source.equals(StringDecoder2.decode(new byte[]{}, 121))) {

                String value = DeviceInfo.getModernId() + DeviceInfo.getModernTag();

                if (!TextUtils.isEmpty(value)) {
                    deviceId = DeviceInfo.getModernTag() + StringDecoder2.decode(new byte[]{}, 115);
                    currentId = UUID.nameUUIDFromBytes(value.getBytes()).toString();
                }
                info = StringDecoder2.decode(new byte[]{}, 127) + value;
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, 70), info);
            }
        }

        if (!isInvalidId(currentId)) {

            String value = DeviceInfo.getFallbackId() + DeviceInfo.getDeviceTag();

            if (!TextUtils.isEmpty(value)) {
                deviceId = DeviceInfo.getDeviceTag() + StringDecoder.decode(new byte[]{}, 191);
                currentId = UUID.nameUUIDFromBytes(value.getBytes()).toString();
            }
            info = StringDecoder.decode(new byte[]{}, 141) + value;
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 98), info);
        }

        // When no source produced a value that fails the pattern, currentId falls back to a fixed
        // decoded value.
        if (!isInvalidId(currentId)) {
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 80));
            currentId = StringDecoder.decode(new byte[]{}, 84);
        }

        // Both fields are saved only when currentId differs from one decoded value. Otherwise the
        // stored entries stay as they were.
        if (!currentId.equals(StringDecoder2.decode(new byte[]{}, 94))) {
            PrefsStore.getMMKV().putString(StringDecoder2.decode(new byte[]{}, 66), currentId);
            PrefsStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 43), deviceId);
        }
    }
}
