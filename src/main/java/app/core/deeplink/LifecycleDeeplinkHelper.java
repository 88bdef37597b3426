/*
 * Mirrors an activity's lifecycle callbacks into its own LifecycleRegistry and forwards them to
 * app initialization tracking, event reporting, config attachment and ad visibility. The host
 * activity is expected to call each method from its matching callback, and getLifecycle exposes
 * the registry built for the given owner. On resume and on each new intent, the intent goes to
 * handleDeeplink. When the intent's component matches the configured target class, handleDeeplink
 * turns its extras and URI query parameters into a string map and hands it to GameHub.
 */
package app.core.deeplink;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import ads.nativead.embedded.AdDispatcher;
import app.splash.config.AppConfig;
import app.core.sdk.base.init.AppInitializer;
import app.sdk.core.Reporter;
import app.sdk.game.GameHub;
import app.quaveno.DebugLog;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class  LifecycleDeeplinkHelper {

    /**
     * Public, so callers can also observe it directly; it receives the events sent by the
     * lifecycle methods below.
     */
    public LifecycleRegistry lifecycleRegistry;

    public LifecycleDeeplinkHelper(LifecycleOwner lifecycleOwner){

        lifecycleRegistry = new LifecycleRegistry(lifecycleOwner);

    }

    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 195));
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        AppInitializer.trackResume(activity);
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 54));
        // Runs on every resume, so the current intent is processed again each time the activity
        // returns to the foreground; nothing here records intents already handled.
        handleDeeplink(activity.getIntent());
    }

    public void onCreate(Bundle bundle, Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        AppInitializer.trackCreate(activity);
        Reporter.reportEvent(4);
        // AppConfig is attached here, before onResume first reaches handleDeeplink, which reads
        // the target class name from it.
        AppConfig.getInstance()
                .attach(activity);

    }

    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        AppInitializer.trackPause(activity);
    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AppInitializer.handleActivityResult(activity, requestCode, resultCode, data);
    }

    // Shows the ad when focus is gained, unless ads are flagged as hidden.
    public void onWindowFocusChanged(boolean hasFocus) {
        int hideAd = GameHub.getInstance()
                .getHideAdFlag();
        // When focus is gained and the flag equals 1, neither branch runs, so the ad keeps
        // whatever visibility it already had.
        if (hasFocus && hideAd != 1) {
            AdDispatcher.getInstance()
                    .show();
        } else if (!hasFocus) {
            AdDispatcher.getInstance().hide();
        }
    }

    public void onBackPressed() {
    }

    public void onNewIntent(Activity activity, Intent intent) {
        AppInitializer.trackNewIntent(activity, intent);
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 28) + intent);
        // onResume separately handles activity.getIntent(), so this intent is processed here even
        // if the activity never stores it as its current intent.
        handleDeeplink(intent);
    }

    // Collects intent extras and URI query parameters as deeplink params
    // when the intent targets the configured class.
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }

        ComponentName cmpName          = intent.getComponent();
        // The match is by substring: a component class com.x.MainActivity passes when the target
        // name is MainActivity. A null component stops here.
        boolean       isCurrentTaskRoot = cmpName != null && cmpName.getClassName()
                .contains(AppConfig.getInstance()
                        .getTargetClassName());

        if (!isCurrentTaskRoot) {
            return;
        }

        Bundle bundle = intent.getExtras();
        // Without an extras bundle the method returns before reading URI query parameters, so an
        // intent carrying only a data URI yields no params.
        if (bundle == null) {
            return;
        }

        HashMap<String, String> extras = new HashMap<>();
        Set<String> bundleKeys = bundle.keySet();
        for (String key : bundleKeys) {
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 89) + key + StringDecoder2.decode(new byte[]{}, 189) + bundle.get(key));
            Object value = bundle.get(key);
            // Extras with null values are skipped rather than stored as the text null.
            if (value != null) {
                if (value instanceof String) {
                    extras.put(key, bundle.getString(key));
                }
                else if (value instanceof Long) {
                    extras.put(key, String.valueOf(bundle.getLong(key)));
                }
                else if (value instanceof Integer) {
                    extras.put(key, String.valueOf(bundle.getInt(key)));
                }
                else if (value instanceof Boolean) {
                    extras.put(key, String.valueOf(bundle.getBoolean(key)));
                }
                else {
                    // Other value types are converted with String.valueOf; for example, a Double
                    // 1.5 is stored as "1.5".
                    extras.put(key, String.valueOf(bundle.get(key)));
                }
            }
        }

        Uri data = intent.getData();
        if (data != null) {
            Set<String> dataKeys = data.getQueryParameterNames();
            for (String key : dataKeys) {
                String value = data.getQueryParameter(key);
                // Query parameters are added after the extras, so a key present in both keeps the
                // query value; for example, extra ref=a with ?ref=b stores b.
                extras.put(key, value);
                DebugLog.debug(StringDecoder2.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 31) + key + StringDecoder.decode(new byte[]{}, 83) + value);
            }
        }

        // When nothing was collected, this call is skipped and any params GameHub already holds
        // stay unchanged.
        if (extras.size() > 0) {
            GameHub.getInstance()
                    .setDeeplinkParams(extras);
        }
    }

}
