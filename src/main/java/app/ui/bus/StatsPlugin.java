/*
 * Declares the calls an analytics backend must accept: app and activity lifecycle hooks, named
 * events with no data, a string, a map or a map plus a duration, in-game economy records for
 * bonus, buy, use and pay, level start, finish and failure, player sign-in and sign-off, page
 * start and end, crash and real-time uploads, and extra tracked parameters. An implementation has
 * to provide every one of them, even a call it has no use for.
 */
package app.ui.bus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics backend that the stats hub hands every call to.
 */
public interface StatsPlugin {
    void init(Context context);

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The two application hooks take the Application itself rather than an activity.
     */
    void applicationAttachBaseContext(Application application);

    void applicationOnCreate(Application application);

    void event(Context context, String eventId);

    void event(Context context, String eventId, String data);

    void event(Context context, String eventId, HashMap<String, String> map);

    /**
     * Like the map event, with a whole-number duration added.
     */
    void eventValue(Context context, String eventId, HashMap<String, String> map, int duration);

    void bonus(double amount, int reason);

    void bonus(String itemId, int count, double amount, int reason);

    void buy(String itemId, int count, double price);

    void use(String itemId, int count, double price);

    void pay(double cash, double coin, int source);

    void pay(double cash, String itemId, int count, double coin, int source);

    void startLevel(String level);

    void finishLevel(String level, String result);

    void failLevel(String level, String result);

    void setPlayerLevel(int level);

    void profileSignIn(String uid);

    void profileSignIn(String provider, String uid);

    void profileSignOff();

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    void setAccountId(String accountId);

    void setFirstLaunchEvent(Context context, List<String> events);

    void setOpenGLContext(GL10 gl);

    void crashUpload(String tag, HashMap<String, Object> parameters);

    void realTimeUpload(String tag, HashMap<String, Object> parameters);

    void trackCommonParameter(Map<String, Object> parameters);

    void trackCustomParameter(String parameter);
}
