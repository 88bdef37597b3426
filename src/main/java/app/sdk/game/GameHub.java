/*
 * Bridges the game's calls to the platform, ad, pay, stats and game-server parts, and sends
 * asynchronous results back as EventMessage objects on the default EventBus, each tagged with a
 * type code the game switches on. initContext must run first, since it stores the activity and
 * context that most methods use. Game-server calls all go through askServer, which adds common
 * fields, posts on a background executor and answers on the main thread with an ok flag and the
 * body. Paid orders that succeed while the consume switch is on wait in lostOrders until the game
 * marks them delivered.
 */
package app.sdk.game;

import ad.sdk.nativead.listener.NativeFeedAd;
import adsdk.ads.mediation.adapter.AdRequest;
import adsdk.ads.mediation.adapter.AdSource;
import ads.nativead.embedded.AdDispatcher;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.nativeconfig.DeeplinkConfig;
import com.w.v.Opom;
import com.runtime.RuntimeInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyretro.review.ReviewInfo;
import com.cyretro.review.ReviewManager;
import com.cyretro.review.ReviewManagerFactory;
import com.cyretro.tasks.Task;
import com.dalvevan.oemtmx;
import com.dr.plugin.PayPlugin;
import com.lorvavik.AuthDialogActivity;
import com.milelia.MessageDialogActivity;
import com.quaravia.ExitDialogActivity;
import com.xiaomi.gamecenter.channel.st.ChannelFile;
import com.zendavo.rbnced;
import com.talmetec.stats.StatsAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.yh.xxct.mi.R;

import java.io.File;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.DecoderHelper.StringTable;
import app.bootstrap.StringBootstrap;
import app.bus.handler.runtime.state.QuotaSwitch;
import app.core.adapter.service.IdCardValidator;
import app.pay.order.GameSdkManager;
import app.pay.order.PayManager;
import app.pay.order.SettingsBundle;
import app.pay.order.XmlConfigParser;
import app.ui.display.inset.task.TaskExecutor;
import app.core.sdk.base.init.AppInitializer;
import app.core.sdk.ads.base.listeners.FinishListener;
import app.device.id.DeviceIdManager;
import app.lifecycle.impl.LifecycleServiceImpl;
import app.logger.Printer;
import app.net.config.LogUploader;
import app.plugin.manager.PluginService;
import app.sdk.core.ActivityTracker;
import app.share.intent.IntentLauncher;
import sdk.service.core.support.request.RequestExecutor;
import app.version.AppVersion;
import module.common.service.ad.common.api.UpdateService;
import app.config.manager.ConfigManager;
import app.config.store.ConfigStore;
import app.core.support.base.runtime.AppContextHolder;
import app.logger.Logger;
import app.http.HttpClientManager;
import app.http.HttpResponse;
import app.quaveno.AssetReader;
import app.quaveno.MainThreadHandler;
import app.quaveno.ChannelConfig;
import app.quaveno.ConfigBackend;
import app.quaveno.DebugLog;
import app.quaveno.IpCityManager;
import app.quaveno.PrefsStore;
import app.quaveno.ServerClock;
import app.quaveno.DeviceIds;
import app.quaveno.FileOpener;
import app.quaveno.HashUtils;
import app.toast.ToastUtil;

/**
 * The game SDK hub: every call that Unity makes on the game activity is handed on from here to the part that does
 * that work, and the asynchronous answers go back to the activity as {@link EventMessage}s on EventBus.
 */
public class GameHub implements DefaultLifecycleObserver {
    private static final String TAG = "GameHub";
    static final String UPDATE_INFO_KEY = "update_info";
    static final String WORD_FILTER_KEY = "word_filter";
    static final String AUTH_STATE_KEY = "auth_state";
    static final String XYX_CONFIG_KEY = "xyx_config";
    /**
     * Request codes for startActivityForResult; onActivityResult tells the exit dialog, web page
     * and auth dialog results apart by them.
     */
    static final int EXIT_REQUEST = 1101;
    static final int WEB_REQUEST = 1102;
    static final int AUTH_REQUEST = 1103;
    private static GameHub instance;
    /**
     * Main-looper handler for the delayed key toggles and the scheduled notifications.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Launch options from deep links; getLaunchOption returns them as JSON, and each new call adds
     * to the earlier values.
     */
    private final HashMap<String, String> deeplinkParams = new HashMap<>();
    private final Opom adapter = new Opom();
    private Activity activity;
    private Context context;
    private AdListener exitListener;
    /**
     * volatile, so a value set by the delayed main-looper runnable is seen by readers on other
     * threads.
     */
    private volatile boolean keyEnable = true;
    private ConfigBackend configBackend;
    private boolean forceUpdate;
    private String sceneName = "";
    private String gameName = "";
    private int domainType;
    private final UpdateService updateService = new LifecycleServiceImpl();
    /**
     * Trade id to pay id for paid orders the game has not yet confirmed;
     * getUnshippedOrderListInThread reads it on the executor while game calls change it.
     */
    private final Map<String, Integer> lostOrders = new ConcurrentHashMap<>();
    /**
     * Set by a successful login and cleared by closeAccount; null counts as logged out for
     * getAccountLevel, getBuyUserId and getUserInfo.
     */
    private MiAccountInfo account;
    private boolean authForceClose;
    private boolean consumeOrderSwitch;
    /**
     * When empty, askServer uses the game.server.url setting instead; the app id below is added to
     * requests only when it is not empty.
     */
    private String gameSystemUrl = "";
    private int hideAdFlag;
    private String gameSystemAppid = "";

    public static synchronized GameHub getInstance() {
        if (instance == null) {
            instance = new GameHub();
        }
        return instance;
    }

    public interface ConfigItem {
        void onResult(boolean result, String data);
    }

    public interface AdListener {
        void onExit();
    }

    public void initContext(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        AppContextHolder.getInstance().setContext(context);
        ActivityTracker.getInstance().attach(activity);
        // Prefs must be ready before hideUpdateWin below and the stats init, which both use them.
        PrefsStore.init(context);
        RuntimeInfo.setDeviceId(getAndroidId());
        DebugLog.debug(TAG, "strings loaded: " + (StringBootstrap.decodedText != null));
        // After an app update the old version's saved update info is cleared, then the new version
        // is recorded so this runs once per version.
        if (AppVersion.isChanged(context)) {
            hideUpdateWin();
            AppVersion.save(context);
        }
        String servers = ConfigManager.getInstance().getValue("ntp.servers");
        if (!TextUtils.isEmpty(servers)) {
            // Comma list of NTP servers, set before the stats init below syncs the server clock.
            ServerClock.getInstance().ntpServers = servers.split(",");
        }
        try {
            // Throws when there is no host table; configBackend then stays null and
            // getConfigVigameValue and getHostUrl return empty strings.
            configBackend = ConfigBackend.getInstance(context);
        } catch (RuntimeException e) {
            DebugLog.debug(TAG, "no host table: " + e);
        }
        IpCityManager.getInstance().fetchCityInfo();
        app.remote.config.cache.stats.StatsTracker.getInstance().init(context);
        AppInitializer.start(activity);
        try {
            WorkManager.initialize(context, new Configuration.Builder().build());
        } catch (IllegalStateException e) {
            DebugLog.debug(TAG, "work manager already running");
        }
        PluginService plugins = new PluginService();
        plugins.initialize(activity.getApplication());
        plugins.setFinishListener(new FinishListener() {
            public void onFinish() {
                DebugLog.debug(TAG, "plugins ready");
            }
        });
        plugins.start(context);
        adapter.init(activity);
        // Ad source from the ad.app.id setting; updateADCfg reloads it the same way.
        adapter.loadAdSource(new AdSource(ConfigManager.getInstance().getValue("ad.app.id")));
        OneTrack.init(context, new com.xiaomi.onetrack.Configuration(getAppid(), getChannel()));
        // These messages go on EventBus as a plain joined string, not as an EventMessage.
        oemtmx.setCallback(new oemtmx.MessageCallback() {
            public void onMessage(int type, String text, String data) {
                EventBus.getDefault().post(text + data);
            }
        });
    }

    public void setExitCallBack(AdListener listener) {
        this.exitListener = listener;
    }

    /**
     * The exit listener runs before the activity finishes; either may be absent.
     */
    public void applicationExit() {
        if (exitListener != null) {
            exitListener.onExit();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /**
     * A delay of 0 or less applies at once; otherwise the value is set on the main looper after
     * delay ms. Earlier pending changes are not cancelled, so overlapping delays apply in the
     * order they fire.
     */
    public void setKeyEnable(final boolean ke, long delay) {
        if (delay <= 0) {
            keyEnable = ke;
            return;
        }
        handler.postDelayed(new Runnable() {
            public void run() {
                keyEnable = ke;
            }
        }, delay);
    }

    public boolean isKey() {
        return true;
    }

    public void shockPhone() {
        shockPhoneTime(200);
    }

    /**
     * The value is passed to vibrate as milliseconds; shockPhone uses 200.
     */
    public void shockPhoneTime(long seconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(seconds);
        }
    }

    public void showToast(String text) {
        ToastUtil.showToast(context, text);
    }

    public boolean grantedPermission(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(String permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests exist only from API 23 (M); below that nothing happens.
            // The argument is a comma list, requested with code 1.
            activity.requestPermissions(permissions.split(","), 1);
        }
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        Rect rect = DeviceIds.getSafeInsets(activity);
        // Insets as "left,top,right,bottom", e.g. "0,80,0,0".
        return rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom;
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return DeviceIds.isNotchScreen(activity);
    }

    public int getIsHarmonyOs() {
        try {
            // Looked up by reflection so the class is not needed at compile time; any failure,
            // including its absence, returns 0.
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            // 1 only when the brand string is "harmony" in any letter case.
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Only RuntimeExceptions from the reader turn into an empty string.
     */
    public String getAssetsFileData(String fileName) {
        try {
            return AssetReader.readAsset(fileName, context);
        } catch (RuntimeException e) {
            DebugLog.debug(TAG, "asset " + fileName + " not read: " + e);
            return "";
        }
    }

    /**
     * GLES version string as the system reports it, e.g. "3.2"; empty without the service.
     */
    public String getOpenGLVersion() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? "" : am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    public String getVerName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getPkgName() {
        return context.getPackageName();
    }

    public String getSignature() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // MD5 of the first signing certificate's char string; empty when there is none or the
            // lookup fails.
            return HashUtils.md5(info.signatures[0].toCharsString());
        } catch (Exception e) {
            return "";
        }
    }

    public String getImei() {
        return DeviceIds.getImei(context);
    }

    public String getImsi() {
        return DeviceIds.getSubscriberId(context);
    }

    /**
     * A missing id becomes an empty string, so callers never get null.
     */
    public String getAndroidId() {
        String id = DeviceIds.getSecureSettingValue(context);
        return id == null ? "" : id;
    }

    public int getNetState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // 0 = not connected, 1 = Wi-Fi, 2 = any other connected network.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public String getWifiSSID() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // SSIDs come wrapped in quotes, which are stripped, e.g. "\"home\"" becomes home.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    public int getCurBatteryLev() {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Battery level in percent, 0 without a manager.
        return bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public int getChargeStatus() {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return bm != null && bm.isCharging() ? 1 : 0;
    }

    public int getMusicVolume() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public long getElapsedRealtime() {
        return ServerClock.getInstance().getElapsedRealtime();
    }

    public String getTasksActvitys() {
        JSONArray names = new JSONArray();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // getAppTasks lists only this app's own tasks; each one's top activity class name goes
            // into the array.
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                ComponentName top = task.getTaskInfo().topActivity;
                if (top != null) {
                    names.put(top.getClassName());
                }
            }
        }
        return names.toString();
    }

    public String getLaunchOption() {
        return new JSONObject(deeplinkParams).toString();
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        // Merged into both the local map and DeeplinkConfig; a repeated key takes the newer value.
        deeplinkParams.putAll(params);
        DeeplinkConfig.putAll(params);
    }

    /**
     * Returns 0 when started, -1 when the JSON or its url field is unreadable, 1 when no app
     * handles the link; an optional pkg field pins the target app.
     */
    public int openDeepLink(String json) {
        try {
            JSONObject link = new JSONObject(json);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getString("url")));
            String pkg = link.optString("pkg");
            if (!TextUtils.isEmpty(pkg)) {
                intent.setPackage(pkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return 0;
        } catch (JSONException e) {
            return -1;
        } catch (ActivityNotFoundException e) {
            return 1;
        }
    }

    /**
     * Fires at atMillis by posting on the main handler with the remaining delay, clamped to 0 for
     * past times; the post lives only in memory, so it is lost if the process dies first.
     */
    public void notifyNotification(final int id, final String message, long atMillis, final int expireMinutes,
                                   final HashMap<String, String> deeplink) {
        handler.postDelayed(new Runnable() {
            public void run() {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder;
                // From API 26 (O) a channel is required; the package name is its id, and creating
                // an existing channel again changes nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channel = context.getPackageName();
                    nm.createNotificationChannel(new NotificationChannel(channel, getAppName(),
                            NotificationManager.IMPORTANCE_DEFAULT));
                    builder = new Notification.Builder(context, channel);
                    // Only values above 0 set a timeout, e.g. 30 minutes gives 1,800,000 ms.
                    if (expireMinutes > 0) {
                        builder.setTimeoutAfter(expireMinutes * 60000L);
                    }
                } else {
                    builder = new Notification.Builder(context);
                }
                // Tapping reopens the game activity with the deeplink map as extras; the id
                // doubles as the PendingIntent request code, so ids keep separate intents and
                // FLAG_UPDATE_CURRENT refreshes the extras when an id is reused.
                Intent open = new Intent(context, activity.getClass());
                for (Map.Entry<String, String> entry : deeplink.entrySet()) {
                    open.putExtra(entry.getKey(), entry.getValue());
                }
                builder.setSmallIcon(context.getApplicationInfo().icon)
                        .setContentTitle(getAppName())
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(context, id, open,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                nm.notify(id, builder.build());
            }
        }, Math.max(0, atMillis - System.currentTimeMillis()));
    }

    /**
     * Opens this app's notification settings; false when nothing handles that screen.
     */
    public boolean openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Config flags like this one are true only for the exact string "1".
     */
    public boolean CDKeyIsSupport() {
        return "1".equals(getConfigValue("cdkey_support"));
    }

    public void OpenWebGLGame(String appID) {
        openWeb(pageUrl("webgl_url", appID), "");
    }

    public void TJChargeResult(String result) {
        StatsAgent.getInstance().event(context, "charge_result", result);
    }

    public void TJCustomEvent(String eventId) {
        StatsAgent.getInstance().event(context, eventId);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> params) {
        StatsAgent.getInstance().event(context, eventId, params);
    }

    public void TJCustomEvent(String eventId, String value) {
        StatsAgent.getInstance().event(context, eventId, value);
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        StatsAgent.getInstance().eventValue(context, eventId, params, value);
    }

    public void TJPay(double amount, double coin, int pt) {
        StatsAgent.getInstance().pay(amount, coin, pt);
    }

    public void TJPayAndBuy(double amount, String goodsId, int count, double coin, int pt) {
        StatsAgent.getInstance().pay(amount, goodsId, count, coin, pt);
    }

    /**
     * 0 until certification stores 1 for an adult or 2 for a minor.
     */
    public int authState() {
        return PrefsStore.getInt(AUTH_STATE_KEY, 0);
    }

    public void bonus(String goodId, int count, double amount, int pt) {
        StatsAgent.getInstance().bonus(goodId, count, amount, pt);
    }

    public void bonus(double amount, int pt) {
        StatsAgent.getInstance().bonus(amount, pt);
    }

    public void buy(String goodId, int count, double cost) {
        StatsAgent.getInstance().buy(goodId, count, cost);
    }

    /**
     * Answers type 5 with the caller's erq, 0 or -1, and the raw body.
     */
    public void cashMoney(int erq, String skey, String rmo, float amount, int posId) {
        askServer("cash_money", new Request().put("erq", erq).put("skey", skey).put("rmo", rmo).put("amount", amount).put("posId", posId), (ok, body) -> post(new EventMessage(5, erq, ok ? 0 : -1, body)));
    }

    /**
     * Only a non-empty name, a valid id number and a readable birth date save the auth state and
     * switch quotas on for minors. The game gets type 24 on every call, with code 0 or 1 and an
     * adult flag.
     */
    public void certification(String name, String id) {
        int age = -1;
        // age stays -1 unless all three checks pass, because && stops at the first false one.
        if (!TextUtils.isEmpty(name) && identityCardVerification(id) && (age = ageOf(id)) >= 0) {
            PrefsStore.putInt(AUTH_STATE_KEY, age >= 18 ? 1 : 2);
            QuotaSwitch.getInstance().setEnabled(age < 18);
            PrefsStore.putString(StringTable.decode(new byte[]{}, 58), name);
            PrefsStore.putString(StringTable.decode(new byte[]{}, 15), String.valueOf(age));
        }
        JSONObject result = new JSONObject();
        try {
            // code 1 also covers an empty name or a rejected id, since age then stays -1; adult is
            // then false.
            result.put("code", age < 0 ? 1 : 0).put("adult", age >= 18);
        } catch (JSONException e) {
            DebugLog.debug(TAG, "certification: " + e);
        }
        EventBus.getDefault().post(new EventMessage(24, result.toString()));
    }

    public void checkOrderId(String orderId) {
        getOrderData(orderId);
    }

    /**
     * Clears the cached account, so getAccountLevel reports "0" and the next getUserInfo logs in
     * again.
     */
    public void closeAccount() {
        account = null;
        StatsAgent.getInstance().profileSignOff();
    }

    /**
     * closeAutoPos and closeMSGAD close the same way, by position name.
     */
    public void closeAd(String pid) {
        adapter.closeAD(new AdRequest(pid));
    }

    public void closeAutoPos(String position) {
        closeAd(position);
    }

    public void closeMSGAD(String sn) {
        closeAd(sn);
    }

    /**
     * "0" when the trade id was held and is now removed, "1" when it was unknown or already
     * consumed.
     */
    public String consumePayOrder(String orderId) {
        return lostOrders.remove(orderId) != null ? "0" : "1";
    }

    public void downloadApp(String url) {
        File file = new File(url);
        // A path to an existing file is opened directly instead of requested.
        if (file.isFile()) {
            FileOpener.openFile(activity, file);
            return;
        }
        RequestExecutor.DownloadRequest request = new RequestExecutor.DownloadRequest(url);
        request.setLabel(getAppName());
        request.setUrl(Uri.parse(url).getLastPathSegment());
        RequestExecutor.getInstance(context).cancelWork(request);
    }

    public void exposure(String position, String response) {
        HashMap<String, String> values = new HashMap<>();
        values.put("position", position);
        values.put("response", response);
        StatsAgent.getInstance().event(context, "exposure", values);
    }

    public void failLevel(String level, String result) {
        StatsAgent.getInstance().failLevel(level, result);
    }

    public void finishLevel(String level, String result) {
        StatsAgent.getInstance().finishLevel(level, result);
    }

    /**
     * Type 3 carries only the ok flag, the same type getWeChatInfo uses.
     */
    public void gameHolidays() {
        askServer("game_holidays", new Request(), (ok, body) -> post(new EventMessage(3, ok)));
    }

    public void gameSystemBind(String rsn, String xid, String level, String coin, String vip, int gold) {
        // Bind, login and report calls answer type 4 with the body first and then 0 or -1, as do
        // getUserSysInfo and pullLaunchAppList.
        askServer("game_system_bind", new Request().put("rsn", rsn).put("xid", xid).put("level", level).put("coin", coin).put("vip", vip).put("gold", gold), (ok, body) -> post(new EventMessage(4, body, ok ? 0 : -1)));
    }

    public void gameSystemLogin(int op, String rsn, String nk, String level, String coin, int gold, int gem, int friends, int vip, HashMap<String, String> params, String city, String sign, String gender) {
        askServer("game_system_login", new Request().put("op", op).put("rsn", rsn).put("nk", nk).put("level", level).put("coin", coin).put("gold", gold).put("gem", gem).put("friends", friends).put("vip", vip).put("params", params).put("city", city).put("sign", sign).put("gender", gender), (ok, body) -> post(new EventMessage(4, body, ok ? 0 : -1)));
    }

    public void gameSystemLogin(int op, String rsn, String nk, String level, String coin, int gold, int gem, int friends, int vip, String nickname, String city, String sign, String gender) {
        askServer("game_system_login", new Request().put("op", op).put("rsn", rsn).put("nk", nk).put("level", level).put("coin", coin).put("gold", gold).put("gem", gem).put("friends", friends).put("vip", vip).put("nickname", nickname).put("city", city).put("sign", sign).put("gender", gender), (ok, body) -> post(new EventMessage(4, body, ok ? 0 : -1)));
    }

    public void gameSystemReport(int op, String nk, int level, int quantity, int score, HashMap<String, String> params, String city, String sign) {
        askServer("game_system_report", new Request().put("op", op).put("nk", nk).put("level", level).put("quantity", quantity).put("score", score).put("params", params).put("city", city).put("sign", sign), (ok, body) -> post(new EventMessage(4, body, ok ? 0 : -1)));
    }

    public void gameSystemReport(int op, String nk, int level, int quantity, int score, String nickname, String city, String sign) {
        askServer("game_system_report", new Request().put("op", op).put("nk", nk).put("level", level).put("quantity", quantity).put("score", score).put("nickname", nickname).put("city", city).put("sign", sign), (ok, body) -> post(new EventMessage(4, body, ok ? 0 : -1)));
    }

    /**
     * Type 28: "1" while an account is cached, "0" otherwise.
     */
    public void getAccountLevel() {
        EventBus.getDefault().post(new EventMessage(28, account == null ? "0" : "1"));
    }

    /**
     * Per-position ad settings are read as "ad.<position>.<key>", e.g. "ad.banner.level".
     */
    public String getAdPositionParam(String position, String key) {
        return ConfigManager.getInstance().getValue("ad." + position + "." + key);
    }

    public String getAppKey() {
        return ChannelConfig.getAppKey(context);
    }

    public String getAppid() {
        return ChannelConfig.getAppId(context);
    }

    public boolean getAuditSwitch() {
        return ConfigStore.getInstance().getFlag();
    }

    public String getAutoNodeInfo() {
        return PrefsStore.getString("node_info", "");
    }

    public int getBannerHeight(String adName) {
        return AdDispatcher.getInstance().getBannerHeight(adName);
    }

    public void getBlackConfig(String num) {
        // Type 27 is true only when the request is ok and the body's black field is true;
        // getSurveyVerForNet uses the same type.
        askServer("get_black_config", new Request().put("num", num), (ok, body) -> post(new EventMessage(27, ok && answer(body).optBoolean("black"))));
    }

    public int getButtonType(int pkg) {
        try {
            // The key is "button_type_" plus the number, e.g. 3 reads button_type_3; a missing or
            // non-numeric value, null included, gives 0.
            return Integer.parseInt(getConfigValue("button_type_" + pkg));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getBuyChannel() {
        return ChannelConfig.getChannel(context);
    }

    public String getBuyUserId() {
        return account == null ? "" : account.getUid();
    }

    public void getCashConfig() {
        // Type 5 like cashMoney, with 0 in the erq slot.
        askServer("get_cash_config", new Request(), (ok, body) -> post(new EventMessage(5, 0, ok ? 0 : -1, body)));
    }

    /**
     * Channel info stored in the installed package file wins; when there is none, or reading
     * fails, the ChannelConfig channel is used.
     */
    public String getChannel() {
        try {
            String stored = ChannelFile.readChannelInfo(new File(context.getApplicationInfo().sourceDir));
            if (!TextUtils.isEmpty(stored)) {
                return stored;
            }
        } catch (Exception e) {
            DebugLog.debug(TAG, "no channel in the package: " + e);
        }
        return ChannelConfig.getChannel(context);
    }

    public void getChatList() {
        // Type 13 with the body first and then "0" or "-1"; getMailConfig and getQuestionWinConfig
        // answer the same way.
        askServer("get_chat_list", new Request(), (ok, body) -> post(new EventMessage(13, body, ok ? "0" : "-1")));
    }

    public String getCity() {
        return IpCityManager.getInstance().getCachedCity();
    }

    /**
     * Looks up remote values, then local values, then ConfigManager; the first non-null value wins
     * as a string, so callers compare with "1" or parse with a fallback.
     */
    public String getConfigValue(String field) {
        Object value = ConfigStore.getInstance().remoteValues.get(field);
        if (value == null) {
            value = ConfigStore.getInstance().localValues.get(field);
        }
        return value == null ? ConfigManager.getInstance().getValue(field) : String.valueOf(value);
    }

    /**
     * Empty while initContext found no host table.
     */
    public String getConfigVigameValue(String field) {
        return configBackend == null ? "" : configBackend.getValue(field);
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public String getCustomSwitch(String key) {
        return getConfigValue(key);
    }

    public String getDefaultFeeInfo() {
        return getFeeInfoByType(getDefaultPayType());
    }

    public String getDefaultFeeItem(int id) {
        return getFeeItemByTypeAndId(getDefaultPayType(), id);
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultType();
    }

    /**
     * Type 14 with "0" or "-1", the body and this device's uuid; useCDKey answers the same way.
     */
    public void getDhmInfo(String code) {
        askServer("get_dhm_info", new Request().put("dhm_code", code), (ok, body) -> post(new EventMessage(14, ok ? "0" : "-1", body, getUuid())));
    }

    public String getDnid() {
        return getConfigValue("dnid");
    }

    /**
     * JSON array of each pay item's description for the type; "[]" when the type has none.
     */
    public String getFeeInfoByType(int type) {
        JSONArray items = new JSONArray();
        List<XmlConfigParser.ConfigEntry> entries = PayManager.getInstance().getConfig().getItemsByType(type);
        if (entries != null) {
            for (XmlConfigParser.ConfigEntry entry : entries) {
                items.put(entry.describe());
            }
        }
        return items.toString();
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        XmlConfigParser.ConfigEntry entry = PayManager.getInstance().getConfig().findItem(type, id);
        return entry == null ? "" : entry.describe();
    }

    /**
     * Type 16 with "0" or "-1" and the body, shared with getSurveyWinConfig.
     */
    public void getGameNoticeConfig() {
        askServer("get_game_notice_config", new Request(), (ok, body) -> post(new EventMessage(16, ok ? "0" : "-1", body)));
    }

    public int getGiftCtrlFlagUse(int opt) {
        try {
            // Reads bit opt of the gift_ctrl number: e.g. 5 (binary 101) gives 1 for opt 0 and 2,
            // and 0 for opt 1; a missing or non-numeric value gives 0.
            return (Integer.parseInt(getConfigValue("gift_ctrl")) >> opt) & 1;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void getHbGroupMsg(int erq, String pid) {
        askServer("get_hb_group_msg", new Request().put("erq", erq).put("pid", pid), (ok, body) -> post(new EventMessage(12, erq, ok ? "0" : "-1", body)));
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public String getHostUrl(String siteName, String cfgKey) {
        return configBackend == null ? "" : configBackend.getGroupValue(siteName, cfgKey);
    }

    public void getIntegralData() {
        // Type 6, the same type a web page's result 2 is answered with in onActivityResult.
        askServer("get_integral_data", new Request(), (ok, body) -> post(new EventMessage(6, ok ? "0" : "-1", body)));
    }

    public void getInviteDevoteList(int e, int d) {
        // The invite calls answer type 8 with 0 or -1, the method's own name as a tag and the
        // body, so the game can tell the requests apart.
        askServer("get_invite_devote_list", new Request().put("e", e).put("d", d), (ok, body) -> post(new EventMessage(8, ok ? 0 : -1, "getInviteDevoteList", body)));
    }

    public void getInviteDrawList(int e, int d) {
        askServer("get_invite_draw_list", new Request().put("e", e).put("d", d), (ok, body) -> post(new EventMessage(8, ok ? 0 : -1, "getInviteDrawList", body)));
    }

    public void getInviteInfo() {
        askServer("get_invite_info", new Request(), (ok, body) -> post(new EventMessage(8, ok ? 0 : -1, "getInviteInfo", body)));
    }

    public String getIp() {
        return IpCityManager.getInstance().getCachedIp();
    }

    /**
     * Type 25 with "0" or "-1" and the body.
     */
    public void getLoginNoticeConfig() {
        askServer("get_login_notice_config", new Request(), (ok, body) -> post(new EventMessage(25, ok ? "0" : "-1", body)));
    }

    /**
     * One type 11 message per held order, each as a success with its pay id and trade id; none are
     * posted when nothing is held, and the entries are not removed here.
     */
    public void getLostOrderData() {
        for (Map.Entry<String, Integer> order : lostOrders.entrySet()) {
            EventBus.getDefault().post(new EventMessage(11, "0", order.getValue(), "", order.getKey()));
        }
    }

    public void getLostOrderDataV3() {
        getLostOrderData();
    }

    public String getLsn() {
        return getConfigValue("lsn");
    }

    public void getMailConfig(String sn) {
        askServer("get_mail_config", new Request().put("sn", sn), (ok, body) -> post(new EventMessage(13, body, ok ? "0" : "-1")));
    }

    public int getMarketType() {
        return getDefaultPayType();
    }

    /**
     * sn is parsed as an int id, non-numeric text becoming 0; anything other than a NativeFeedAd
     * gives an empty string.
     */
    public String getNativeData(String sn) {
        Object data = ads.nativead.embedded.NativeAdManager.getInstance().getData(parseInt(sn));
        if (!(data instanceof NativeFeedAd)) {
            return "";
        }
        NativeFeedAd ad = (NativeFeedAd) data;
        try {
            return new JSONObject().put("title", ad.getTitleOrEmpty()).put("desc", ad.getDescription())
                    .put("icon", ad.iconUrl).put("images", new JSONArray(ad.getImageUrls()))
                    .put("button", ad.ctaText).put("source", ad.sourceLabel).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public String getOaid() {
        return DeviceUtil.getOaidValue(context);
    }

    /**
     * Type 11: "0" and the pay id for a held trade id, otherwise "-1" and 0.
     */
    public void getOrderData(String sn) {
        Integer payId = lostOrders.get(sn);
        EventBus.getDefault().post(new EventMessage(11, payId != null ? "0" : "-1", payId != null ? payId : 0, "", sn));
    }

    public void getOrderDataV3(String sn) {
        getOrderData(sn);
    }

    public String getPrjid() {
        return getConfigValue("prjid");
    }

    public void getProdouctData() {
        getLostOrderData();
    }

    public void getProdouctDataV3() {
        getLostOrderData();
    }

    public int getQuestionResState() {
        return PrefsStore.getInt("question_state", 0);
    }

    /**
     * A good answer's state field is saved first, so getQuestionResState sees it; a missing field
     * saves 0.
     */
    public void getQuestionWinConfig() {
        askServer("get_question_win_config", new Request(), (ok, body) -> {
            if (ok) {
                PrefsStore.putInt("question_state", answer(body).optInt("state"));
            }
            post(new EventMessage(13, body, ok ? "0" : "-1"));
        });
    }

    public String getRedPacketSwitch() {
        return getConfigValue("red_packet");
    }

    public void getReportUserData() {
        // Type 23 with a tag naming the call, 0 or -1 and the body; reportUserData answers the
        // same way.
        askServer("get_report_user_data", new Request(), (ok, body) -> post(new EventMessage(23, "getReportUserData", ok ? 0 : -1, body)));
    }

    public int getSurveyResState() {
        return PrefsStore.getInt("survey_state", 0);
    }

    public void getSurveyVerForNet() {
        // Type 27 is true only when ok and the body's survey field is true.
        askServer("get_survey_ver_for_net", new Request(), (ok, body) -> post(new EventMessage(27, ok && answer(body).optBoolean("survey"))));
    }

    public void getSurveyWinConfig() {
        askServer("get_survey_win_config", new Request(), (ok, body) -> {
            if (ok) {
                PrefsStore.putInt("survey_state", answer(body).optInt("state"));
            }
            post(new EventMessage(16, ok ? "0" : "-1", body));
        });
    }

    public String getUnshippedOrderList() {
        return new JSONObject(lostOrders).toString();
    }

    /**
     * Builds the same JSON on the executor and posts type 26 from there, off the main thread.
     */
    public void getUnshippedOrderListInThread() {
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                EventBus.getDefault().post(new EventMessage(26, "0", getUnshippedOrderList()));
            }
        });
    }

    public String getUpdateInfo() {
        return PrefsStore.getString(UPDATE_INFO_KEY, "");
    }

    /**
     * Logged-out callers go through login, which answers on the same callback; otherwise the
     * callback runs at once with the cached account's info.
     */
    public void getUserInfo(int tag, ConfigItem callback) {
        if (account == null) {
            login(tag, callback);
        } else {
            callback.onResult(true, userInfo());
        }
    }

    public void getUserSysInfo(String acct) {
        askServer("get_user_sys_info", new Request().put("acct", acct), (ok, body) -> post(new EventMessage(4, body, ok ? 0 : -1)));
    }

    /**
     * The stored id is tried first and a fallback resolved only when it is empty; currentId is
     * returned after either path.
     */
    public String getUuid() {
        DeviceIdManager ids = DeviceIdManager.getInstance();
        if (TextUtils.isEmpty(ids.fetchId())) {
            ids.resolveFallbackId();
        }
        return ids.currentId;
    }

    /**
     * A good answer is saved as update info, later cleared by hideUpdateWin or an app update, and
     * enables the update service; type 17 is posted with the body in both cases.
     */
    public void getVerForNet() {
        askServer("get_ver_for_net", new Request(), (ok, body) -> {
            if (ok) {
                PrefsStore.putString(UPDATE_INFO_KEY, body);
                updateService.enableIfSupported();
            }
            post(new EventMessage(17, body));
        });
    }

    /**
     * Missing or non-numeric settings give 0.
     */
    public int getVideoLimitOpenNum() {
        return parseInt(getConfigValue("video_limit_open_num"));
    }

    public void getWeChatInfo(int value) {
        askServer("get_we_chat_info", new Request().put("value", value), (ok, body) -> post(new EventMessage(3, ok && answer(body).optBoolean("wechat"))));
    }

    public String getXyxConfigString() {
        return PrefsStore.getString(XYX_CONFIG_KEY, "");
    }

    public void hideUpdateWin() {
        PrefsStore.putString(UPDATE_INFO_KEY, "");
    }

    /**
     * Valid only when the validator's result equals one fixed string.
     */
    public boolean identityCardVerification(String code) {
        return StringDecoder.decode(new byte[]{}, 50).equals(IdCardValidator.validateIdCardNumber(code));
    }

    /**
     * Only on success: the body becomes the local config, then types 9 and 18 are posted; a
     * failure posts nothing.
     */
    public void initGameConfig(int tag) {
        askServer("init_game_config", new Request().put("tag", tag), (ok, body) -> {
            if (ok) {
                ConfigStore.getInstance().saveLocalJson(body);
                post(new EventMessage(9));
                post(new EventMessage(18));
            }
        });
    }

    public void inviteADReport(int rank) {
        askServer("invite_a_d_report", new Request().put("rank", rank), (ok, body) -> post(new EventMessage(8, ok ? 0 : -1, "inviteADReport", body)));
    }

    public void inviteBindWX(String openId, String nickname, String headimg, String useId) {
        askServer("invite_bind_w_x", new Request().put("openId", openId).put("nickname", nickname).put("headimg", headimg).put("useId", useId), (ok, body) -> post(new EventMessage(8, ok ? 0 : -1, "inviteBindWX", body)));
    }

    public void inviteGetRankInfo() {
        askServer("invite_get_rank_info", new Request(), (ok, body) -> post(new EventMessage(8, ok ? 0 : -1, "inviteGetRankInfo", body)));
    }

    public void inviteLogin() {
        askServer("invite_login", new Request(), (ok, body) -> post(new EventMessage(8, ok ? 0 : -1, "inviteLogin", body)));
    }

    public void invitePassReport(int rank) {
        askServer("invite_pass_report", new Request().put("rank", rank), (ok, body) -> post(new EventMessage(8, ok ? 0 : -1, "invitePassReport", body)));
    }

    public void inviteShare() {
        askServer("invite_share", new Request(), (ok, body) -> post(new EventMessage(8, ok ? 0 : -1, "inviteShare", body)));
    }

    public void inviteVisit() {
        askServer("invite_visit", new Request(), (ok, body) -> post(new EventMessage(8, ok ? 0 : -1, "inviteVisit", body)));
    }

    public void inviteWithDraw(int erq, float amount) {
        // Unlike the other invite calls, the message carries erq, the body and then "0" or "-1".
        askServer("invite_with_draw", new Request().put("erq", erq).put("amount", amount), (ok, body) -> post(new EventMessage(8, erq, body, ok ? "0" : "-1")));
    }

    /** Whether a position has an ad at this level: from the level its setting "level" names on (any when unset). */
    public boolean isAdBeOpenInLevel(String adName, int level) {
        // An unset or non-numeric level setting parses to 0, so every level from 0 up qualifies;
        // e.g. a setting of 5 allows level 5 and above.
        return AdDispatcher.getInstance().getPosition(adName) != null
                && level >= parseInt(getAdPositionParam(adName, "level"));
    }

    /** Whether a position's ad has loaded; one that has not is asked to load. */
    public boolean isAdReady(String adName) {
        // The state from before the load request is returned, so the first call reports false even
        // if the load then finishes quickly.
        boolean ready = AdDispatcher.getInstance().isReady(adName);
        if (!ready) {
            adapter.loadAD(new AdRequest(adName));
        }
        return ready;
    }

    public boolean isAdTypeExist(String adType) {
        return AdDispatcher.getInstance().isAdTypeExist(adType);
    }

    /**
     * Matches the item's name or its index as text, e.g. "3".
     */
    public boolean isBillingPointExist(String billingPoint) {
        for (XmlConfigParser.ConfigEntry entry : PayManager.getInstance().getConfig().items) {
            if (entry.getName().equals(billingPoint) || String.valueOf(entry.getIndex()).equals(billingPoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Class.forName also initializes the class when it is found.
     */
    public boolean isExistModule(String str) {
        try {
            Class.forName(str);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public boolean isMoreGameBtn() {
        return "1".equals(getConfigValue("more_game_btn"));
    }

    /**
     * True only when a pay plugin exists for the default pay type and reports ready.
     */
    public boolean isPayReady() {
        PayPlugin plugin = GameSdkManager.getInstance().findPluginByType(getDefaultPayType());
        return plugin != null && plugin.isReady();
    }

    public boolean isSupportExit() {
        return true;
    }

    /**
     * Agents 1 and 2 map to two fixed package names; any other number gives false without a
     * lookup.
     */
    public boolean isSupportSocialAgent(int agent) {
        String pkg = agent == 1 ? "com.tencent.mm" : agent == 2 ? "com.tencent.mobileqq" : "";
        try {
            return !pkg.isEmpty() && context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The upload name is "kafka_" plus the type, e.g. kafka_2.
     */
    public void kafkaReport(int type, String data) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("data", data);
        StatsAgent.getInstance().realTimeUpload("kafka_" + type, values);
    }

    /**
     * On code 0 the account is cached and its uid set as the stats account before the callback; on
     * failure the callback gets false and the info of any earlier account, or "{}".
     */
    public void login(int flag, final ConfigItem callback) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo info) {
                if (code == 0) {
                    account = info;
                    setAccountId(info.getUid());
                }
                callback.onResult(code == 0, userInfo());
            }
        });
    }

    public void loginAndGetUserInfo(int flag, ConfigItem callback) {
        login(flag, callback);
    }

    public String nativeGetConfigString() {
        return getConfigValue("native_config");
    }

    public void netCashAwardCoins(int coins) {
        // The net-cash calls answer type 7 with 0 or -1, the method name and the body.
        askServer("net_cash_award_coins", new Request().put("coins", coins), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashAwardCoins", body)));
    }

    public void netCashBindAL(String account) {
        askServer("net_cash_bind_a_l", new Request().put("account", account), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashBindAL", body)));
    }

    public void netCashBindWX(String openId, String nickname, String headimg, String unionId) {
        askServer("net_cash_bind_w_x", new Request().put("openId", openId).put("nickname", nickname).put("headimg", headimg).put("unionId", unionId), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashBindWX", body)));
    }

    public void netCashCustomWithDraw(String withdrawId, float amount) {
        askServer("net_cash_custom_with_draw", new Request().put("withdrawId", withdrawId).put("amount", amount), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashCustomWithDraw", body)));
    }

    public void netCashEnterWallet() {
        askServer("net_cash_enter_wallet", new Request(), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashEnterWallet", body)));
    }

    public void netCashGetCoins() {
        askServer("net_cash_get_coins", new Request(), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashGetCoins", body)));
    }

    public void netCashGetNewWithDraw(String withdrawId, String type, float amount) {
        askServer("net_cash_get_new_with_draw", new Request().put("withdrawId", withdrawId).put("type", type).put("amount", amount), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashGetNewWithDraw", body)));
    }

    public void netCashGetPiggly() {
        askServer("net_cash_get_piggly", new Request(), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashGetPiggly", body)));
    }

    public void netCashGetPigglyInfo() {
        askServer("net_cash_get_piggly_info", new Request(), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashGetPigglyInfo", body)));
    }

    public void netCashGetRecordRequire(String type) {
        askServer("net_cash_get_record_require", new Request().put("type", type), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashGetRecordRequire", body)));
    }

    public void netCashGetRequireWithDraw(String withdrawId, String type, float amount) {
        askServer("net_cash_get_require_with_draw", new Request().put("withdrawId", withdrawId).put("type", type).put("amount", amount), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashGetRequireWithDraw", body)));
    }

    public void netCashGetRequireWithDraw(String withdrawId, String type, int amount) {
        // Same request as the float overload, with the amount as an int.
        askServer("net_cash_get_require_with_draw", new Request().put("withdrawId", withdrawId).put("type", type).put("amount", amount), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashGetRequireWithDraw", body)));
    }

    public void netCashGetUserInfo(String openId, String token) {
        askServer("net_cash_get_user_info", new Request().put("openId", openId).put("token", token), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashGetUserInfo", body)));
    }

    public void netCashGetWithDrawConfig() {
        askServer("net_cash_get_with_draw_config", new Request(), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashGetWithDrawConfig", body)));
    }

    public void netCashLimitWithdraw(String type, int id, float amount) {
        askServer("net_cash_limit_withdraw", new Request().put("type", type).put("id", id).put("amount", amount), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashLimitWithdraw", body)));
    }

    public void netCashLogin() {
        askServer("net_cash_login", new Request(), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashLogin", body)));
    }

    public void netCashQuickAward(int type, String awardId, int amount) {
        askServer("net_cash_quick_award", new Request().put("type", type).put("awardId", awardId).put("amount", amount), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashQuickAward", body)));
    }

    public void netCashWXLogin(String openId, String nickname, String headimg, String unionId) {
        askServer("net_cash_w_x_login", new Request().put("openId", openId).put("nickname", nickname).put("headimg", headimg).put("unionId", unionId), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashWXLogin", body)));
    }

    public void netCashWithDrawCoins(String withdrawId, int coins, float amount) {
        askServer("net_cash_with_draw_coins", new Request().put("withdrawId", withdrawId).put("coins", coins).put("amount", amount), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashWithDrawCoins", body)));
    }

    public void netCashWithdraw(String type, int id, float amount) {
        askServer("net_cash_withdraw", new Request().put("type", type).put("id", id).put("amount", amount), (ok, body) -> post(new EventMessage(7, ok ? 0 : -1, "netCashWithdraw", body)));
    }

    public void onPageEnd(String pageName) {
        StatsAgent.getInstance().onPageEnd(pageName);
    }

    public void onPageStart(String pageName) {
        StatsAgent.getInstance().onPageStart(pageName);
    }

    /**
     * Nothing opens while the notice setting is empty; otherwise the dialog gets the notice text
     * as an extra.
     */
    public void openActivityNotice() {
        if (TextUtils.isEmpty(getConfigValue("activity_notice"))) {
            return;
        }
        Intent intent = new Intent(activity, MessageDialogActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 80), getConfigValue("activity_notice"));
        activity.startActivity(intent);
    }

    public void openActivityPage() {
        openWeb(getConfigValue("activity_page_url"), "");
    }

    public void openActivityWeb(String url, String title) {
        openWeb(url, title);
    }

    public void openAd(String adName) {
        adapter.openAD(new AdRequest(adName), null);
    }

    public void openAd(String adName, int x, int y, int width, int height) {
        // Position and size go as the request values x, y, width and height; openYsAd sends the
        // same values.
        adapter.openAD(new AdRequest(adName).putValue("x", x).putValue("y", y).putValue("width", width)
                .putValue("height", height), null);
    }

    /**
     * Falls back to the market page for this package when the review task reports no success.
     */
    public void openAppraise() {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> review = manager.requestReviewFlow();
        if (review.isSuccessful()) {
            manager.launchReviewFlow(activity, review.getResult());
        } else {
            openMarket(getPkgName());
        }
    }

    public void openAuth() {
        activity.startActivityForResult(new Intent(activity, AuthDialogActivity.class), AUTH_REQUEST);
    }

    public void openAutoPos(String position) {
        openAd(position);
    }

    /**
     * Built from client_center_url with an empty tail and three query values; with the setting
     * unset the web page opens without a URL.
     */
    public void openClientCenter(String nickname, String headimg, boolean isShowTag) {
        openWeb(pageUrl("client_center_url", "", "nickname", nickname, "headimg", headimg, "isShowTag",
                String.valueOf(isShowTag)), "");
    }

    public void openDB() {
        openWeb(getConfigValue("db_url"), "");
    }

    /**
     * Like openWeb, but carries the post data as an extra; its result also comes back under
     * WEB_REQUEST.
     */
    public void openDialogWeb(String postData, String parameter) {
        Intent intent = webIntent(pageUrl("dialog_web_url", parameter), "");
        intent.putExtra(rbnced.POST_DATA, postData);
        activity.startActivityForResult(intent, WEB_REQUEST);
    }

    public void openExitGame() {
        activity.startActivityForResult(new Intent(activity, ExitDialogActivity.class), EXIT_REQUEST);
    }

    public void openFeedback() {
        openWeb(getConfigValue("feedback_url"), "");
    }

    public void openFeedback(String rsn) {
        openWeb(pageUrl("feedback_url", rsn), "");
    }

    public void openFeedback(String rsn, String content) {
        openWeb(pageUrl("feedback_url", rsn, "content", content), "");
    }

    public void openInnerUrl(String url) {
        openWeb(url, "");
    }

    public void openIntegralActivity() {
        openWeb(getConfigValue("integral_url"), "");
    }

    public void openMarket(String pkg) {
        openView("market://details?id=" + pkg, "");
    }

    public void openMarketPlus(String packageName, String marketPackage) {
        openView("market://details?id=" + packageName, marketPackage);
    }

    public void openMiniProgram(String appId, String path) {
        openView("weixin://dl/business/?appid=" + appId + "&path=" + path, "");
    }

    public void openMoreGame() {
        openWeb(getConfigValue("more_game_url"), "");
    }

    /**
     * An empty url falls back to the integral_url setting.
     */
    public void openNewIntegralActivity(String url) {
        openWeb(TextUtils.isEmpty(url) ? getConfigValue("integral_url") : url, "");
    }

    public void openNewIntegralActivityV3(String url) {
        openNewIntegralActivity(url);
    }

    public void openPrivacyPolicy() {
        openWeb(getConfigValue("privacy_url"), "");
    }

    public void openQuestionH5(String questionid) {
        openWeb(pageUrl("question_url", questionid), "");
    }

    public void openQuestionnaire(String uid) {
        openWeb(pageUrl("questionnaire_url", uid), "");
    }

    public void openRank() {
        openWeb(getConfigValue("rank_url"), "");
    }

    public void openSurveyH5(String surveyid) {
        openWeb(pageUrl("survey_url", surveyid), "");
    }

    public void openUrl(String url) {
        openWeb(url, "");
    }

    public void openUserAgreement() {
        openWeb(getConfigValue("agreement_url"), "");
    }

    /**
     * Opens the agreement in the system viewer instead of the in-app web page.
     */
    public void openUserAgreementByWeb() {
        openView(getConfigValue("agreement_url"), "");
    }

    public void openUserAgreementNoCompany() {
        openWeb(getConfigValue("agreement_url"), "");
    }

    /**
     * Starts only if something resolves the scheme; the callback gets a JSON string with code 0 or
     * -1 and the two parts joined as msg.
     */
    public void openWxCustomer(String first, String last, ConfigItem callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"));
        boolean opened = intent.resolveActivity(activity.getPackageManager()) != null;
        if (opened) {
            activity.startActivity(intent);
        }
        callback.onResult(opened, "{\"code\":\"" + (opened ? 0 : -1) + "\",\"msg\":\"" + first + last + "\"}");
    }

    public void openYsAd(String adName, int x, int y, int width, int height) {
        adapter.openAD(new AdRequest(adName).putValue("x", x).putValue("y", y).putValue("width", width)
                .putValue("height", height), null);
    }

    public void openYsAdLimitSize(String adName, int x, int y, int width, int height, int limit) {
        // Adds a limit value on top of openYsAd's rectangle.
        adapter.openAD(new AdRequest(adName).putValue("x", x).putValue("y", y).putValue("width", width)
                .putValue("height", height).putValue("limit", limit), null);
    }

    /**
     * A missing or non-numeric payId becomes 0.
     */
    public void orderPay(HashMap<String, String> order) {
        orderPay(parseInt(order.get("payId")), order);
    }

    /**
     * Each JSON value is read as a string; on unreadable JSON the keys read so far still go on to
     * orderPay, which falls back to payId 0.
     */
    public void orderPay(String order) {
        HashMap<String, String> values = new HashMap<>();
        try {
            JSONObject object = new JSONObject(order);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            DebugLog.debug(TAG, "order is not JSON: " + order);
        }
        orderPay(values);
    }

    public void orderPay(int payId) {
        orderPay(payId, getDefaultPayType());
    }

    /**
     * A price key selects the full form with the map's own fields; without it the price and name
     * come from the pay config. payType defaults to the current default type.
     */
    public void orderPay(int payId, HashMap<String, String> order) {
        int payType = order.containsKey("payType") ? parseInt(order.get("payType")) : getDefaultPayType();
        if (order.containsKey("price")) {
            orderPay(payId, parseInt(order.get("price")), order.get("name"), order.get("desc"), payType,
                    order.get("userData"), order.get("itemId"), order.get("extra"), order.get("callbackData"));
        } else {
            orderPay(payId, payType, order.get("userData"));
        }
    }

    public void orderPay(int payId, String userData) {
        orderPay(payId, getDefaultPayType(), userData);
    }

    public void orderPay(int payId, int payType) {
        orderPay(payId, payType, "");
    }

    /**
     * Price and name come from the config item for this type and id; with no such item the order
     * goes out with price 0 and an empty name.
     */
    public void orderPay(int payId, int payType, String userData) {
        XmlConfigParser.ConfigEntry item = PayManager.getInstance().getConfig().findItem(payType, payId);
        int price = item == null ? 0 : Integer.parseInt(item.getValue());
        orderPay(payId, price, item == null ? "" : item.getName(), "", payType, userData, "", "", "");
    }

    public void orderPay(int payId, int payPrice, String payName, String payDesc, int payType, String userData, String itemId, String extra) {
        orderPay(payId, payPrice, payName, payDesc, payType, userData, itemId, extra, "");
    }

    public void orderPay(int payId, int payPrice, String payName, String payDesc, int payType, String userData, String itemId, String extra, String callbackData) {
        final int id = payId;
        // A fresh 32-character hex trade id, a UUID without its dashes, labels the order and
        // identifies it in lostOrders.
        final String tradeId = UUID.randomUUID().toString().replace("-", "");
        SettingsBundle bundle = new SettingsBundle();
        bundle.setTier(payType);
        bundle.setDepth(payPrice);
        bundle.setTitle(payName);
        bundle.setPrefix(payDesc);
        bundle.setLabel(tradeId);
        bundle.putExtra("payId", String.valueOf(payId));
        bundle.putExtra("userData", userData);
        bundle.putExtra("itemId", itemId);
        bundle.putExtra("extra", extra);
        bundle.putExtra("callbackData", callbackData);
        PayManager.getInstance().pay(bundle, payType, new PayPlugin.Callback() {
            public void onResult(SettingsBundle result) {
                // Status 0 is held only while consumeOrderSwitch is on, until consumePayOrder or
                // updateOrderState removes it; every result still posts type 11 with the status as
                // text, pay id, message and trade id.
                if (result.getStatus() == 0 && consumeOrderSwitch) {
                    lostOrders.put(tradeId, id);
                }
                EventBus.getDefault().post(new EventMessage(11, String.valueOf(result.getStatus()), id,
                        result.getMessage(), tradeId));
            }
        });
    }

    /**
     * The first two parameters come in the opposite order from orderPay(payId, payType, userData).
     */
    public void orderPay(int payType, int payId, int count, String userData) {
        orderPay(payId, payType, userData);
    }

    /**
     * Uses the caller's price but the config item's name.
     */
    public void orderPayWithType(int payId, int payType, int price, String userData) {
        XmlConfigParser.ConfigEntry item = PayManager.getInstance().getConfig().findItem(payType, payId);
        orderPay(payId, price, item == null ? "" : item.getName(), "", payType, userData, "", "", "");
    }

    public void reportPayResult(String orderId, int payType, int re, int count) {
        HashMap<String, String> values = new HashMap<>();
        values.put("order", orderId);
        values.put("pay_type", String.valueOf(payType));
        values.put("result", String.valueOf(re));
        values.put("count", String.valueOf(count));
        StatsAgent.getInstance().event(context, "pay_result", values);
    }

    public void profileSignIn(String accountType, String accountId) {
        StatsAgent.getInstance().profileSignIn(accountType, accountId);
    }

    public void profileSignOff() {
        StatsAgent.getInstance().profileSignOff();
    }

    public void pullLaunchAppList(String cid) {
        askServer("pull_launch_app_list", new Request().put("cid", cid), (ok, body) -> post(new EventMessage(4, body, ok ? 0 : -1)));
    }

    public void pvpAdReport(int type) {
        // The pvp calls answer type 15 with 0 or -1, the method name and the body.
        askServer("pvp_ad_report", new Request().put("type", type), (ok, body) -> post(new EventMessage(15, ok ? 0 : -1, "pvpAdReport", body)));
    }

    public void pvpBindWX(String openId, String nickname, String headimg) {
        askServer("pvp_bind_w_x", new Request().put("openId", openId).put("nickname", nickname).put("headimg", headimg), (ok, body) -> post(new EventMessage(15, ok ? 0 : -1, "pvpBindWX", body)));
    }

    public void pvpGameStart(String gameId) {
        askServer("pvp_game_start", new Request().put("gameId", gameId), (ok, body) -> post(new EventMessage(15, ok ? 0 : -1, "pvpGameStart", body)));
    }

    public void pvpLogin(String openId, String nickname, String headimg) {
        askServer("pvp_login", new Request().put("openId", openId).put("nickname", nickname).put("headimg", headimg), (ok, body) -> post(new EventMessage(15, ok ? 0 : -1, "pvpLogin", body)));
    }

    public void pvpReceiveAward(String uuid) {
        askServer("pvp_receive_award", new Request().put("uuid", uuid), (ok, body) -> post(new EventMessage(15, ok ? 0 : -1, "pvpReceiveAward", body)));
    }

    public void pvpTicketReport(int count, int type) {
        askServer("pvp_ticket_report", new Request().put("count", count).put("type", type), (ok, body) -> post(new EventMessage(15, ok ? 0 : -1, "pvpTicketReport", body)));
    }

    public void pvpWithDraw(String withdrawId) {
        askServer("pvp_with_draw", new Request().put("withdrawId", withdrawId), (ok, body) -> post(new EventMessage(15, ok ? 0 : -1, "pvpWithDraw", body)));
    }

    public void pvpWithDrawList(int page, int size) {
        askServer("pvp_with_draw_list", new Request().put("page", page).put("size", size), (ok, body) -> post(new EventMessage(15, ok ? 0 : -1, "pvpWithDrawList", body)));
    }

    public boolean redeemEnable() {
        return "1".equals(getConfigValue("redeem_enable"));
    }

    public void replenishmentPayOrder() {
        getLostOrderData();
    }

    public void reportAbTestAction(String action) {
        StatsAgent.getInstance().event(context, "ab_test", action);
    }

    public void reportBalance(int before, int after) {
        HashMap<String, String> values = new HashMap<>();
        values.put("before", String.valueOf(before));
        values.put("after", String.valueOf(after));
        StatsAgent.getInstance().event(context, "balance", values);
    }

    public void reportIntegral(String integral) {
        StatsAgent.getInstance().event(context, "integral", integral);
    }

    public void reportUserData(String msg) {
        askServer("report_user_data", new Request().put("msg", msg), (ok, body) -> post(new EventMessage(23, "reportUserData", ok ? 0 : -1, body)));
    }

    public void reportUserGameInfo(String accountId, String nickname, int level, String city, String sign, String gender, int vip, int score, String extra) {
        // The result is only logged; the game gets no message, as with sumbitRankData.
        askServer("report_user_game_info", new Request().put("accountId", accountId).put("nickname", nickname).put("level", level).put("city", city).put("sign", sign).put("gender", gender).put("vip", vip).put("score", score).put("extra", extra), (ok, body) -> DebugLog.debug(TAG, "reportUserGameInfo " + ok));
    }

    public void requestXyxConfig(String config) {
        PrefsStore.putString(XYX_CONFIG_KEY, config);
    }

    public void setALiYunUpData(String data) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("data", data);
        StatsAgent.getInstance().realTimeUpload("aliyun", values);
    }

    public void setAccountId(String accountId) {
        StatsAgent.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean isForceClose) {
        authForceClose = isForceClose;
    }

    /**
     * JSON that does not parse stops before either tracker changes; otherwise the same map goes to
     * the stats agent and to StatsTracker's ConfigStore params.
     */
    public void setCommonParameter(String json) {
        HashMap<String, Object> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, object.get(key));
            }
        } catch (JSONException e) {
            DebugLog.debug(TAG, "common parameters are not JSON: " + json);
            return;
        }
        StatsAgent.getInstance().trackCommonParameter(params);
        app.remote.config.cache.stats.StatsTracker.getInstance().updateParams(params);
    }

    /**
     * Only orders paid while this is on are held in lostOrders.
     */
    public void setConsumeOrderSwitch(boolean isOpened) {
        consumeOrderSwitch = isOpened;
    }

    public void setDebug(boolean isDebug) {
        Logger.getInstance().setEnabled(isDebug);
    }

    public void setDomainType(int type) {
        domainType = type;
    }

    public void setForceUpdate(boolean ret) {
        forceUpdate = ret;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Overrides askServer's base URL and adds the app id to later requests; empty values keep the
     * defaults.
     */
    public void setGameSystemUrl(String aurl, String appid) {
        gameSystemUrl = aurl;
        gameSystemAppid = appid;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    /**
     * Enabling sends every logged line to LogUploader as "tag: msg"; disabling drops the printer.
     */
    public void setLogFlag(boolean enable) {
        Logger.getInstance().setEnabled(enable);
        Logger.getInstance().printer = enable ? new Printer() {
            public void print(int level, String tag, String msg, Throwable tr) {
                LogUploader.obtainInstance().enqueue(tag + ": " + msg);
            }
        } : null;
    }

    public void setNodeInfo(String nodeInfo) {
        PrefsStore.putString("node_info", nodeInfo);
    }

    public void setPayWxFirst() {
        PayManager.getInstance().setDefaultType(11);
    }

    public void setPayZfbFirst() {
        PayManager.getInstance().setDefaultType(10);
    }

    public void setSceneName(String obj) {
        sceneName = obj;
    }

    public void setTjParameter(String parameter) {
        StatsAgent.getInstance().trackCustomParameter(parameter);
    }

    public void setTrackArtifact(String artifact) {
        app.remote.config.cache.stats.StatsTracker.getInstance().saveString(artifact);
    }

    public void showMsgAD(String aid, String num) {
        adapter.openAD(new AdRequest(aid).putValue("num", num), null);
    }

    public void showPayFailDialog() {
        new AlertDialog.Builder(activity).setMessage(R.string.pay_failed)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void startLevel(String level) {
        StatsAgent.getInstance().startLevel(level);
    }

    public void sumbitRankData(String rankName, int score, int level, int value, int type) {
        askServer("sumbit_rank_data", new Request().put("rankName", rankName).put("score", score).put("level", level).put("value", value).put("type", type), (ok, body) -> DebugLog.debug(TAG, "sumbitRankData " + ok));
    }

    public void updateADCfg() {
        adapter.loadAdSource(new AdSource(ConfigManager.getInstance().getValue("ad.app.id")));
    }

    public void updateOrderState(String sn) {
        lostOrders.remove(sn);
    }

    public void updateOrderStateV3(String sn) {
        updateOrderState(sn);
    }

    public void use(String goodId, int count, double cost) {
        StatsAgent.getInstance().use(goodId, count, cost);
    }

    public void useCDKey(String code) {
        askServer("use_c_d_key", new Request().put("cdkey", code), (ok, body) -> post(new EventMessage(14, ok ? "0" : "-1", body, getUuid())));
    }

    /**
     * Each listed word is replaced by as many asterisks as it has characters, e.g. with words
     * "ab,cd" the text "abcde" becomes "****e"; empty entries from stray commas are skipped.
     */
    public String wordFilter(String sourceStr) {
        String result = sourceStr;
        for (String word : PrefsStore.getString(WORD_FILTER_KEY, "").split(",")) {
            if (!word.isEmpty()) {
                // n NUL characters turned into '*' give a mask of the word's length.
                result = result.replace(word, new String(new char[word.length()]).replace('\0', '*'));
            }
        }
        return result;
    }

    /**
     * Only a good answer replaces the saved list; a missing words field saves an empty string,
     * which leaves text unfiltered.
     */
    public void wordFilterUpdate() {
        askServer("word_filter_update", new Request(), (ok, body) -> {
            if (ok) {
                PrefsStore.putString(WORD_FILTER_KEY, answer(body).optString("words"));
            }
        });
    }

    public void xyxAdClickExposure(boolean isexp, String adsn) {
        HashMap<String, String> values = new HashMap<>();
        values.put("isexp", String.valueOf(isexp));
        values.put("adsn", adsn);
        StatsAgent.getInstance().event(context, "xyx_ad_click_exposure", values);
    }

    /**
     * The update service runs only while the observed owner is resumed.
     */
    public void onResume(LifecycleOwner owner) {
        updateService.setEnabled(true);
    }

    public void onPause(LifecycleOwner owner) {
        updateService.setEnabled(false);
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void share(HashMap<String, String> params) {
        IntentLauncher.shared().startPreviewActivity(activity, params.get("image"), params.get("link"));
    }

    /**
     * uid, session and nickname of the cached account; "{}" while logged out.
     */
    private String userInfo() {
        JSONObject info = new JSONObject();
        try {
            if (account != null) {
                info.put("uid", account.getUid()).put("session", account.getSessionId())
                        .put("nickname", account.getNikename());
            }
        } catch (JSONException e) {
            DebugLog.debug(TAG, "user info: " + e);
        }
        return info.toString();
    }

    /** The age that an id's birth date gives; -1 where the id holds no readable date. */
    private static int ageOf(String id) {
        try {
            // 18-character ids hold yyyyMMdd at positions 6 to 13; other lengths hold yyMMdd at 6
            // to 11 with "19" put in front, e.g. 850312 becomes 19850312.
            String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - Integer.parseInt(birth.substring(0, 4));
            // Today's month-day as a number, e.g. 311, is compared with the birth MMdd; a value
            // below it, such as 312, means the birthday is still to come and one year is taken
            // off.
            int monthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
            return monthDay < Integer.parseInt(birth.substring(4)) ? age - 1 : age;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * 0 for null, empty or non-numeric text.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Base is the setGameSystemUrl address or else the game.server.url setting, with the action as
     * the last path part, e.g. base + "/get_cash_config".
     */
    private void askServer(final String action, final Request request, final ServerAnswer answer) {
        final String base = TextUtils.isEmpty(gameSystemUrl)
                ? ConfigManager.getInstance().getValue("game.server.url") : gameSystemUrl;
        // appid, uuid, scene and game name are added only where the caller set none and the value
        // is not empty; getUuid runs on the calling thread.
        request.putIfAbsent("appid", gameSystemAppid).putIfAbsent("uuid", getUuid())
                .putIfAbsent("scene", sceneName).putIfAbsent("game_name", gameName);
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                HttpResponse response;
                // A RuntimeException is replaced by an empty HttpResponse so the answer still
                // reaches the callback.
                try {
                    response = HttpClientManager.getInstance().postBytes(base + "/" + action,
                            request.values.toString().getBytes());
                } catch (RuntimeException e) {
                    response = new HttpResponse();
                }
                // Only a 200 with a body keeps the body; anything else makes it empty.
                final String body = response.getStatusCode() == 200 && response.getBody() != null
                        ? new String(response.getBody()) : "";
                // ok needs JSON with code 0; a missing code counts as -1, so a 200 without it is
                // not ok.
                final boolean ok = answer(body).optInt("code", -1) == 0;
                // The callback is moved back to the main thread after the request ran on the
                // executor.
                MainThreadHandler.post(new Runnable() {
                    public void run() {
                        answer.onAnswer(ok, body);
                    }
                });
            }
        });
    }

    /** The server's answer as JSON; an empty object where it is none. */
    private static JSONObject answer(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void post(EventMessage message) {
        EventBus.getDefault().post(message);
    }

    /** The values of a request to the game's server. */
    private static class Request {
        final JSONObject values = new JSONObject();

        /**
         * Map values become nested JSON objects; a value JSON rejects, such as a NaN number, is
         * logged and left out instead of thrown.
         */
        Request put(String key, Object value) {
            try {
                values.put(key, value instanceof Map ? new JSONObject((Map<?, ?>) value) : value);
            } catch (JSONException e) {
                DebugLog.debug(TAG, "not sent: " + key);
            }
            return this;
        }

        Request putIfAbsent(String key, Object value) {
            // Keys already present and empty-string values are skipped, so a caller's own field
            // wins over the common one.
            return values.has(key) || "".equals(value) ? this : put(key, value);
        }
    }

    /** Gets the game server's answer, on the main thread. */
    private interface ServerAnswer {
        void onAnswer(boolean ok, String body);
    }

    /** A page's address: its setting, the game's tail and the query; none while the setting is unset. */
    private String pageUrl(String setting, String tail, String... query) {
        String base = getConfigValue(setting);
        if (TextUtils.isEmpty(base)) {
            return "";
        } else if (query.length == 0) {
            // Without query pairs the tail is added as raw text, e.g. a base ending in "id=" with
            // tail "7" ends in "id=7".
            return base + tail;
        }
        Uri.Builder builder = Uri.parse(base + tail).buildUpon();
        // Query items are read as key, value pairs; an odd last item is ignored, e.g. ("a", "1",
        // "b") adds only a=1.
        for (int i = 0; i + 1 < query.length; i += 2) {
            builder.appendQueryParameter(query[i], query[i + 1]);
        }
        return builder.toString();
    }

    private void openWeb(String url, String title) {
        activity.startActivityForResult(webIntent(url, title), WEB_REQUEST);
    }

    /**
     * Title and url extras are added only when not empty, so an unset page opens the web activity
     * with no url.
     */
    private Intent webIntent(String url, String title) {
        Intent intent = new Intent(activity, rbnced.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, 169), title);
        }
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 235), url);
        }
        return intent;
    }

    /**
     * A missing handler is logged instead of crashing.
     */
    private void openView(String uri, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.debug(TAG, "nothing opens " + uri);
        }
    }

    /**
     * Exits when the exit dialog returns OK, or when the auth dialog returns while force close is
     * on and no auth state is saved.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EXIT_REQUEST && resultCode == Activity.RESULT_OK
                || requestCode == AUTH_REQUEST && authForceClose && authState() == 0) {
            applicationExit();
        } else if (requestCode == WEB_REQUEST && resultCode == 2) {
            // Result 2 from a web page sends type 6 with a string extra, or "" without data;
            // result 3 with data opens the market for a package extra.
            post(new EventMessage(6, data == null ? "" : data.getStringExtra(StringDecoder2.decode(new byte[]{}, 208)), ""));
        } else if (requestCode == WEB_REQUEST && resultCode == 3 && data != null) {
            openMarket(data.getStringExtra(StringDecoder.decode(new byte[]{}, 83)));
        }
    }
}
