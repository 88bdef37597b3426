/*
 * Maps the StatsPlugin calls onto the abstract hooks that a backend implements. Lifecycle calls go
 * to the matching onActivity hook, except that onResume goes to onActivityStart. Application
 * creation goes to onInit with a null value. Events carrying a map, or none, go to onRecord, and
 * events with a plain string go to onSend. The two pay overloads go to onLocation and onEvent. A
 * subclass needs only the abstract methods; the no-op methods can be overridden one by one.
 */
package analytics.sdk.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.ui.bus.StatsPlugin;

/**
 * A stats plugin written against a few hooks: start-up, activity events, the two kinds of payment and events.
 * What a backend does not take is dropped here.
 */
public abstract class BaseStatsPlugin implements StatsPlugin {

    /**
     * Called only from init, and its boolean result is thrown away there.
     */
    public abstract boolean canHandle(Context context);

    public abstract void onSend(Context context, String name, String value);

    public abstract void onInit(Context context, String value);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onActivityStart(Activity activity);

    public abstract void onActivityPause(Activity activity);

    public abstract void onActivityDestroy(Activity activity);

    public abstract void onLocation(double money, double coin, int source);

    public abstract void onEvent(double money, String item, int number, double price, int source);

    /**
     * Gets a new empty map from event(context, eventId), or the caller's map as given from the map
     * overloads.
     */
    public abstract void onRecord(Context context, String eventName, HashMap<String, String> params);

    public void init(Context context) {
        // Only the call matters; whether the plugin can handle the context changes nothing here.
        canHandle(context);
    }

    public void onCreate(Activity activity) {
        onActivityCreate(activity);
    }

    public void onResume(Activity activity) {
        // Resume is passed to the start hook, so onActivityStart runs on every resume.
        onActivityStart(activity);
    }

    public void onPause(Activity activity) {
        onActivityPause(activity);
    }

    public void onDestroy(Activity activity) {
        onActivityDestroy(activity);
    }

    public void applicationAttachBaseContext(Application application) {
    }

    public void applicationOnCreate(Application application) {
        // The hook always gets null as its value here.
        onInit(application, null);
    }

    public void event(Context context, String eventId) {
        // An empty map is passed so that onRecord is never given null from this overload.
        onRecord(context, eventId, new HashMap<String, String>());
    }

    public void event(Context context, String eventId, String data) {
        onSend(context, eventId, data);
    }

    public void event(Context context, String eventId, HashMap<String, String> map) {
        onRecord(context, eventId, map);
    }

    public void eventValue(Context context, String eventId, HashMap<String, String> map, int duration) {
        // The duration is dropped; the event is recorded like any map event.
        onRecord(context, eventId, map);
    }

    public void pay(double cash, double coin, int source) {
        // Cash becomes the money argument, and coin and source are passed on unchanged.
        onLocation(cash, coin, source);
    }

    public void pay(double cash, String itemId, int count, double coin, int source) {
        // The coin amount is passed in the price position of onEvent.
        onEvent(cash, itemId, count, coin, source);
    }

    public void bonus(double amount, int reason) {
    }

    public void bonus(String itemId, int count, double amount, int reason) {
    }

    public void buy(String itemId, int count, double price) {
    }

    public void use(String itemId, int count, double price) {
    }

    public void startLevel(String level) {
    }

    public void finishLevel(String level, String result) {
    }

    public void failLevel(String level, String result) {
    }

    public void setPlayerLevel(int level) {
    }

    public void profileSignIn(String uid) {
    }

    public void profileSignIn(String provider, String uid) {
    }

    public void profileSignOff() {
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void setAccountId(String accountId) {
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }

    public void setOpenGLContext(GL10 gl) {
    }

    public void crashUpload(String tag, HashMap<String, Object> parameters) {
    }

    public void realTimeUpload(String tag, HashMap<String, Object> parameters) {
    }

    public void trackCommonParameter(Map<String, Object> parameters) {
    }

    public void trackCustomParameter(String parameter) {
    }
}
