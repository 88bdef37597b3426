/*
 * Keeps one shared instance. init loads the pay config, prepares the spending-limit store under
 * the package name plus ".pay", and offers each of the three plugins a launch. The lifecycle hooks
 * only record the latest created or resumed activity; the other hooks just log. pay records the
 * order and its listener, refuses orders that the limit check blocks, and looks up a ready plugin
 * of the requested type in GameSdkManager. It also wraps the listener so that each result is
 * booked against the limit before it is passed on.
 */
package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cyvevia.pay.PaySdkHelper;
import com.dr.plugin.PayPlugin;
import com.veldavan.payment.OrderPayTask;

import java.util.HashMap;
import java.util.Map;

import app.bus.pay.order.EventMessage;
import app.quaveno.DebugLog;

/**
 * The pay facade: it launches the pay plugins, keeps the order in progress, holds every order to the minors'
 * spending limit and routes it to the plugin of its pay type.
 */
public class PayManager {
    public static final String CONFIG_FILE = "pay_config.xml";
    private static final PayManager instance = new PayManager();
    private final EventMessage quota = new EventMessage();
    private final XmlConfigParser config = new XmlConfigParser();
    private final PayPlugin[] plugins = {new OrderPayTask(), new PaySdkHelper(10), new PaySdkHelper(11)};
    private Activity activity;
    private SettingsBundle current;
    private PayPlugin.Callback listener;
    /**
     * The pay type orderPay uses when the order gives no positive page index.
     */
    private int defaultType = 10;

    public static PayManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        config.loadConfig(context, CONFIG_FILE);
        quota.init(context.getPackageName() + ".pay");
        for (PayPlugin plugin : plugins) {
            plugin.tryLaunch(context);
        }
    }

    public XmlConfigParser getConfig() {
        return config;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int type) {
        defaultType = type;
    }

    public void activityOnCreate(Activity activity) {
        // The activity pay hands to the plugin; it stays null until onCreate or onResume runs.
        this.activity = activity;
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
    }

    public void activityOnPause(Activity activity) {
        DebugLog.debug("PayManager", "pause " + activity.getLocalClassName());
    }

    public void applicationOnCreate(Application application) {
        DebugLog.debug("PayManager", "created " + application.getPackageName());
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        DebugLog.debug("PayManager", "attached " + base.getPackageName());
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        DebugLog.debug("PayManager", "result " + requestCode + " " + resultCode);
    }

    public void activityOnNewIntent(Intent intent) {
        DebugLog.debug("PayManager", "new intent " + intent);
    }

    public HashMap<String, String> getOrderTempInfo() {
        // Null before the first pay call. After that it holds the last order, refused ones
        // included, because pay stores the order before any check.
        return current == null ? null : SettingsBundle.toMap(current);
    }

    /** An order that a pay dialog hands on, with the pay type it chose. */
    public void orderPay(HashMap<String, Object> order) {
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : order.entrySet()) {
            // String.valueOf turns a null value into the text "null", so no entry is dropped here.
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        SettingsBundle bundle = new SettingsBundle(values);
        // Reuses the listener stored by the previous pay call. Example: a page index of 11 picks
        // type 11, while 0 or an absent key falls back to defaultType, which is 10 unless changed.
        pay(bundle, bundle.getPageIndex() > 0 ? bundle.getPageIndex() : defaultType, listener);
    }

    /** Pays an order with the plugin of the given type; the listener gets the order's result. */
    public void pay(SettingsBundle bundle, int type, final PayPlugin.Callback listener) {
        this.current = bundle;
        this.listener = listener;
        boolean blocked;
        try {
            // getAmount returns the bundle's depth field; a true result means the order must not
            // go through.
            blocked = quota.checkQuota(bundle.getAmount());
        } catch (RuntimeException e) {
            DebugLog.debug("PayManager", "spending limit unknown, order refused: " + e);
            // A failing check counts as blocked, so an unknown limit never lets an order pass.
            blocked = true;
        }
        if (blocked) {
            bundle.setStatus(1);
            listener.onResult(bundle);
            return;
        }
        PayPlugin plugin = GameSdkManager.getInstance().findPluginByType(type);
        if (plugin == null || !plugin.isReady()) {
            // Status -2 also replaces the bundle's message (see SettingsBundle.setStatus).
            bundle.setStatus(-2);
            listener.onResult(bundle);
            return;
        }
        plugin.setCallback(new PayPlugin.Callback() {
            public void onResult(SettingsBundle result) {
                // Booking the trade first means the limit already reflects this result when the
                // listener sees it.
                quota.onTrade(result);
                listener.onResult(result);
            }
        });
        plugin.showForActivity(activity, bundle);
    }
}
