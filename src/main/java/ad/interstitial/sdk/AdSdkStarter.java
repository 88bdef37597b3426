/*
 * Starts the mediation SDK through one lazily created shared instance and tells a caller when the
 * start has ended. init answers at once when an earlier start succeeded. Otherwise it resets
 * attempts, builds the SDK config with debug taken from a stored flag, logs an id read from a
 * tracking action and calls the SDK. The SDK listener sets initialized and posts the caller's
 * callback.
 */
package ad.interstitial.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.runtime.AppFlags;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.quaveno.MainThreadHandler;
import app.quaveno.DebugLog;
import app.sdk.core.ActivityTracker;
import app.DecoderHelper.PrimaryStrings;
import app.DecoderHelper.SecondaryStrings;

public class AdSdkStarter {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static AdSdkStarter instance;
    public boolean initialized = false;

    /**
     * Put in front of the log messages that init writes.
     */
    public String appName = PrimaryStrings.decode(new byte[]{}, 225);
    public int attempts = 0;

    public static AdSdkStarter getInstance() {
        if (instance == null) instance = new AdSdkStarter();
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(String key, final Callback callback) {
        // A repeat call after a successful start runs the callback directly on the caller's
        // thread, unlike the posted callback of a fresh start.
        if (initialized) {
            if (callback != null) callback.onSuccess();
            DebugLog.debug(PrimaryStrings.decode(new byte[]{}, 24), appName + PrimaryStrings.decode(new byte[]{}, 58));
            return;
        }

        attempts = 0;
        String appLabel = getAppLabel();
        int logNativeAds = AppFlags.getStoredInt();
        // Debug output is on only when the stored flag equals 1; any other value turns it off.
        boolean debug = logNativeAds == 1;

        MIMOAdSdkConfig sdkConfig = new MIMOAdSdkConfig.Builder()
                .setDebug(debug)
                .build();

        try {
            // Builds a tracking action only to read one field of its content for the log; any
            // exception here is dropped, so it never stops the start.
            String advertId = new BaseAction.Builder(ActivityTracker.getInstance().getApplication())
                    .action(SecondaryStrings.decode(new byte[]{}, 66))
                    .tagId("")
                    .triggerId("")
                    .build()
                    .mContent
                    .optString(SecondaryStrings.decode(new byte[]{}, 174));
            DebugLog.debug(PrimaryStrings.decode(new byte[]{}, 213), appName + PrimaryStrings.decode(new byte[]{}, 57) + advertId);
        } catch (Exception ignored) {
        }

        // Only the first SDK result of each start is reported; the callback fires on success and on failure.
        MiMoNewSdk.init(ActivityTracker.getInstance().getApplication(), key, appLabel, sdkConfig, new IMediationConfigInitListener() {

            @Override
            public void onSuccess() {
                String message = appName + PrimaryStrings.decode(new byte[]{}, 46);
                DebugLog.debug(SecondaryStrings.decode(new byte[]{}, 40), message);
                if (attempts == 0) {
                    attempts++;
                    initialized = true;
                    // The callback is posted through MainThreadHandler rather than called inline.
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailed(int n) {
                String message = appName + PrimaryStrings.decode(new byte[]{}, 208) + n;
                DebugLog.debug(SecondaryStrings.decode(new byte[]{}, 249), message);
                if (attempts == 0) {
                    attempts++;
                    // initialized stays false, so the next init call starts the SDK again instead
                    // of answering at once.
                    initialized = false;
                    MainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onSuccess();
                        }
                    });
                }
            }
        });
    }

    public interface Callback {
        void onSuccess();
    }

    /**
     * Reads the app label from the package manager. If the package is not found it returns an
     * empty string, which init passes to the SDK as it is.
     */
    public String getAppLabel() {
        Context c = ActivityTracker.getInstance().getApplication();
        try {
            PackageManager pm = c.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(c.getPackageName(), 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
