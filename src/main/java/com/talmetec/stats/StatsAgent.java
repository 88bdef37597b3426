/*
 * Fans analytics calls out to a list of StatsPlugin objects, which are created by reflection from
 * class names read out of XML configs in the app's assets. applicationAttachBaseContext must run
 * first, because it is the only caller of loadPlugins; until then every forwarding method loops
 * over an empty list and does nothing. Most public methods forward their arguments to each plugin
 * in load order. The event, level and player-level methods also pass a name to reportKeyBehavior,
 * which forwards to AnalyticsManager once a one-time probe finds it usable. init runs each
 * plugin's init once and then sends startup events through event.
 */
package com.talmetec.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.ui.display.inset.registry.SingletonBase;
import app.quaveno.AssetCipherLoader;
import app.ui.display.inset.quaveno.PlayTime;
import app.quaveno.PrefsStore;
import analytics.sdk.host.AnalyticsManager;
import app.ui.bus.StatsPlugin;
import app.config.manager.ConfigManager;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class StatsAgent extends SingletonBase {

    /**
     * Filled only by loadPlugins and never cleared; each forwarding method walks it in insertion
     * order.
     */
    private final List<StatsPlugin> plugins = new ArrayList();
    // -1: not checked yet, 0: AnalyticsManager unavailable, 1: available
    private int keyBehaviorState = -1;
    /**
     * Guards init so that plugin init and the startup events run at most once for this instance.
     */
    private boolean initialized = false;

    // Collects plugin class names from the XML configs in the assets and instantiates them.
    private void loadPlugins(Context context) {
        // Keeps names unique, so a class listed in several XML configs yields a single plugin.
        List<String> classNames = new ArrayList();

        try {
            List<String> xmls = AssetCipherLoader.loadFromAssets(context, ConfigManager.getInstance().resolve(StringDecoder2.decode(new byte[0], 21)));

            // A null or empty result returns before any plugin is loaded.
            if (xmls == null || xmls.size() == 0) {
                return;
            }

            // Each XML string is parsed on its own, and only the first element with the
            // StringDecoder tag name is read, so extra matches in one config are ignored.
            for (String xml : xmls) {
                DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = builderFactory.newDocumentBuilder();
                Document document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
                Element root = document.getDocumentElement();
                if (root != null) {
                    Element name = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[0], 22)).item(0);
                    // Configs without a root element or without that tag add no name and raise no
                    // error.
                    if (name != null && !classNames.contains(name.getTextContent())) {
                        classNames.add(name.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // Any of these exceptions stops reading the remaining configs, but the names gathered
            // so far are still loaded below.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // Loading starts only after every config has been read, so plugin order follows the first
        // appearance of each name.
        for (String className : classNames) {
            this.loadPlugin(className, context);
        }

    }

    // Adds the named class as a plugin if it implements StatsPlugin; failures are ignored.
    private void loadPlugin(String className, Context context) {
        if (className == null) return;
        ClassLoader classLoader = getClass().getClassLoader();

        try {
            Class<StatsPlugin> pluginType = StatsPlugin.class;
            // Uses the class loader of StatsAgent; a missing class, a class that is not a
            // StatsPlugin, or one that newInstance cannot create adds nothing, because every
            // exception is swallowed.
            Class dataClass = classLoader.loadClass(className);
            if (pluginType.isAssignableFrom(dataClass)) {
                StatsPlugin plugin = (StatsPlugin) dataClass.newInstance();
                this.plugins.add(plugin);
            }
        } catch (Exception ignored) {
        }

    }

    public static StatsAgent getInstance() {
        // Casts the shared instance that SingletonBase returns for this class.
        return (StatsAgent)SingletonBase.getInstance(StatsAgent.class);
    }

    public void reportKeyBehavior(String name, HashMap<String, String> data) {
        // The probe runs only on the first call. The state drops to 0 before trying, so if
        // AnalyticsManager.getInstance throws anything, including a linkage error, later calls
        // skip AnalyticsManager without retrying.
        if (this.keyBehaviorState == -1) {
            this.keyBehaviorState = 0;

            try {
                AnalyticsManager.getInstance();
                this.keyBehaviorState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (this.keyBehaviorState == 1) {
            // data may be null, as the id-only event path and the level methods pass null.
            AnalyticsManager.getInstance().keyBehaviorEvent(name, data);
        }

    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        }

    }

    public void activityOnCreate(Activity activity) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.onCreate(activity);
        }

    }

    public void activityOnDestroy(Activity activity) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.onDestroy(activity);
        }

    }

    public void activityOnPause(Activity activity) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.onPause(activity);
        }

    }

    public void activityOnResume(Activity activity) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.onResume(activity);
        }

    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.loadPlugins(application);

        for (StatsPlugin plugin : this.plugins) {
            plugin.applicationAttachBaseContext(application);
        }

    }

    public void applicationOnCreate(Application application) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.applicationOnCreate(application);
        }

    }

    public void bonus(double amount, int reason) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.bonus(amount, reason);
        }
    }


    public void bonus(String currencyType, int amount, double reason, int oName) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.bonus(currencyType, amount, reason, oName);
        }

    }

    public void buy(String itemId, int itemCount, double itemPrice) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.buy(itemId, itemCount, itemPrice);
        }

    }

    public void crashUpload(String tag, HashMap<String, Object> parameters) {
        try {
            // Unlike the plain forwarders, a Throwable from a plugin is caught here, but it also
            // ends the loop, so later plugins miss this upload.
            for (StatsPlugin data : this.plugins) {
                data.crashUpload(tag, parameters);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void event(Context context, String eventId) {
        // Ids with the StringDecoder prefix are enriched with the PlayTime count and resent
        // through the map overload. Any other id, including null or empty, goes to each plugin
        // bare; isEmpty short-circuits before startsWith can see a null.
        if (!TextUtils.isEmpty(eventId) && eventId.startsWith(StringDecoder.decode(new byte[0], 215))) {
            HashMap map = new HashMap();
            int count = PlayTime.getInstance().getCount();
            // the count is capped at 40 in the first entry
            if (count > 40) {
                String leftNumbers = 40 + "";
                map.put(StringDecoder.decode(new byte[0], 40), leftNumbers);
                map.put(StringDecoder2.decode(new byte[0], 61), StringDecoder.decode(new byte[0], 186));
            } else {
                String rateNumbers = count + "";
                map.put(StringDecoder2.decode(new byte[0], 19), rateNumbers);
            }

            String leftNumbers1 = count + "";
            map.put(StringDecoder2.decode(new byte[0], 157), leftNumbers1);
            // The map overload makes its own reportKeyBehavior call, so this branch does not make
            // one.
            this.event(context, eventId, map);
        } else {
            Iterator e = this.plugins.iterator();

            while (e.hasNext()) {
                StatsPlugin plugin = (StatsPlugin)e.next();
                plugin.event(context, eventId);
            }

            this.reportKeyBehavior(eventId, null);
        }

    }

    public void event(Context context, String eventId, String data) {
        // A null data string falls back to the id-only overload, so the prefix enrichment applies
        // there too.
        if (data == null) {
            this.event(context, eventId);
        } else {
            Iterator rateNumbers = this.plugins.iterator();

            while (rateNumbers.hasNext()) {
                StatsPlugin map = (StatsPlugin)rateNumbers.next();
                map.event(context, eventId, data);
            }

            // AnalyticsManager receives the data keyed by the event id itself.
            HashMap map1 = new HashMap(1);
            map1.put(eventId, data);
            this.reportKeyBehavior(eventId, map1);
        }

    }

    public void event(Context context, String eventId, HashMap<String, String> map) {
        try {
            // Copying first means a null map throws here and is swallowed below, so nothing is
            // sent. Each plugin and AnalyticsManager get separate copies, so changes one makes
            // never reach the others or the caller.
            HashMap e = new HashMap(map);
            Iterator plugin = this.plugins.iterator();

            while (plugin.hasNext()) {
                StatsPlugin ex = (StatsPlugin)plugin.next();
                ex.event(context, eventId, new HashMap(e));
            }

            this.reportKeyBehavior(eventId, new HashMap<String, String>(e));
        } catch (Throwable t) {
            // A Throwable from any plugin skips the remaining plugins and the AnalyticsManager
            // report for this event.
            t.printStackTrace();
        }

    }

    public void eventValue(Context context, String eventId, HashMap<String, String> map, int du) {
        // Passes the caller's map itself to every plugin, with no copy and no reportKeyBehavior
        // call.
        for (StatsPlugin plugin : this.plugins) {
            plugin.eventValue(context, eventId, map, du);
        }

    }

    public void failLevel(String version, String name) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.failLevel(version, name);
        }

        // The behavior name is a fixed prefix joined to version, and the name argument reaches
        // only the plugins; finishLevel and startLevel build theirs the same way with other
        // prefixes.
        this.reportKeyBehavior(StringDecoder.decode(new byte[0], 66) + version, null);
    }

    public void finishLevel(String version, String name) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.finishLevel(version, name);
        }

        this.reportKeyBehavior(StringDecoder.decode(new byte[0], 45) + version, null);
    }

    public void init(Context context) {
        if (!this.initialized) {
            this.initialized = true;

            // Plugins get init before the startup events below are sent through them.
            for (StatsPlugin plugin : this.plugins) {
                plugin.init(context);
            }

            // sent only on the first run
            if (PrefsStore.getInt(StringDecoder.decode(new byte[0], 155), 0) == 0) {
                PrefsStore.putInt(StringDecoder2.decode(new byte[0], 189), 1);
                this.event(context, StringDecoder.decode(new byte[0], 88));
            }

            // Sent on each init that passes the guard, after the first-run event when that one
            // fires.
            this.event(context, StringDecoder.decode(new byte[0], 167));
        }

    }

    public void limitedEvent(Context context, String eventId, HashMap<String,
            String> map) {
        // Unlike the event overloads, this writes into the caller's map, and a null map is
        // replaced by a new one. Device model, API level, charging plug type and battery level
        // overwrite any existing entries under the same keys, and nothing goes to
        // reportKeyBehavior.
        if (map == null) {
            map = new HashMap();
        }

        String model = DeviceInfo.getDeviceModel();
        map.put(StringDecoder.decode(new byte[0], 127), model);
        String apiLevel = "" + DeviceInfo.getApiLevel();
        map.put(StringDecoder2.decode(new byte[0], 251), apiLevel);
        String chargingPlugType = "" + DeviceInfo.getChargingPlugType();
        map.put(StringDecoder.decode(new byte[0], 67), chargingPlugType);
        String batteryLevel = "" + DeviceInfo.getBatteryLevel();
        map.put(StringDecoder2.decode(new byte[0], 30), batteryLevel);
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            StatsPlugin plugin = (StatsPlugin)iterator.next();
            // Every plugin receives the same map instance, so changes made by one are seen by the
            // next.
            plugin.event(context, eventId, map);
        }

    }

    public void onPageEnd(String pageName) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.onPageEnd(pageName);
        }

    }

    public void onPageStart(String pageName) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.onPageStart(pageName);
        }

    }

    public void pay(double cash, double coin, int source) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.pay(cash, coin, source);
        }
    }

    public void pay(double cash, String presentId, int num, double coin, int source) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.pay(cash, presentId, num, coin, source);
        }
    }

    public void profileSignIn(String uid) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.profileSignIn(uid);
        }

    }

    public void profileSignIn(String provider, String uid) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.profileSignIn(provider, uid);
        }

    }

    public void profileSignOff() {
        for (StatsPlugin plugin : this.plugins) {
            plugin.profileSignOff();
        }

    }

    public void realTimeUpload(String tag, HashMap<String, Object> parameters) {
        try {
            // As in crashUpload, the first Throwable ends the loop for the remaining plugins.
            for (StatsPlugin data : this.plugins) {
                data.realTimeUpload(tag, parameters);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void setAccountId(String version) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.setAccountId(version);
        }

    }

    public void setFirstLaunchEvent(Context context, List<String> versions) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.setFirstLaunchEvent(context, versions);
        }

    }

    public void setOpenGLContext(GL10 gl) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.setOpenGLContext(gl);
        }

    }

    public void setPlayerLevel(int level) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.setPlayerLevel(level);
        }

        // The level is appended as decimal text, so level 7 gives the prefix followed by "7".
        this.reportKeyBehavior(StringDecoder.decode(new byte[0], 150) + level, null);
    }

    public void startLevel(String version) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.startLevel(version);
        }

        this.reportKeyBehavior(StringDecoder2.decode(new byte[0], 162) + version, null);
    }

    public void trackCommonParameter(Map<String, Object> parameters) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.trackCommonParameter(parameters);
        }
    }

    public void trackCustomParameter(String version) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.trackCustomParameter(version);
        }
    }

    public void use(String itemId, int itemCount, double itemPrice) {
        for (StatsPlugin plugin : this.plugins) {
            plugin.use(itemId, itemCount, itemPrice);
        }
    }
}
