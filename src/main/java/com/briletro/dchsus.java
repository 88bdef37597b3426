/*
 * Hosts the Unity game and connects it to the GameHub singleton in both directions. On creation
 * the activity registers with EventBus, hands itself to ActivityInvoker and GameHub, and forwards
 * every lifecycle callback to a LifecycleDeeplinkHelper whose lifecycle it also exposes as its
 * own. Calls from the game go through thin public methods that forward to GameHub, many of them
 * posted to the main thread through MainThreadHandler. Results come back as EventMessage or
 * AdEvent posts: the main-thread subscribers map each one to a *CallUnity method, which joins the
 * values into one string and sends it to a Unity object with UnitySendMessage. Successful pay
 * results are also kept in three public lists until the game reads and clears them.
 */
package com.briletro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.util.DisplayUtils;
import app.quaveno.DebugLog;
import app.quaveno.MainThreadHandler;
import app.quaveno.StringUtils;
import app.sdk.base.common.widget.ViewHolder;
import app.sdk.base.common.widget.view.FloatView;
import app.sdk.base.common.widget.view.PopupView;
import app.splash.config.AppConfig;
import app.config.manager.ConfigManager;
import app.sdk.game.GameHub;
import app.sdk.game.EventMessage;
import app.core.deeplink.AdEvent;
import app.core.deeplink.LifecycleDeeplinkHelper;
import app.web.bridge.activity.ActivityInvoker;

/**
 * Implements LifecycleOwner through getLifecycle, which returns the lifecycle held by
 * gameLifecycle, so GameHub, added as an observer in init, follows whatever states that helper
 * dispatches.
 */
public class dchsus extends UnityPlayerActivity implements LifecycleOwner,
        IStart {
    /**
     * Assigned in init from GameHub.getInstance(). isExistModule, onKeyDown, onKeyUp, onPause and
     * onResume read this field rather than the singleton, so they rely on init having run, which
     * onCreate does.
     */
    public GameHub gameManager;
    /**
     * Built with this activity when the instance is constructed, before onCreate. Every lifecycle
     * override below forwards to it, and getLifecycle returns its lifecycle.
     */
    public LifecycleDeeplinkHelper gameLifecycle = new LifecycleDeeplinkHelper(
            this);
    /**
     * Number of taps in the current window of the hidden tap area that test adds; reset to zero in
     * onCreate and after every fifth tap.
     */
    private int clickTime;
    /**
     * Time in milliseconds when the current tap window began. Zero means no window is open, so the
     * next tap always starts a new one.
     */
    private long clickStartTime;
    /**
     * Non-null once test has added the tap area; onResume calls test on every resume, and this
     * check keeps it from adding a second area.
     */
    private FrameLayout testLayout;
    /**
     * Log tag, decoded once per instance and shared by the debug and error logs in this class.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, 71);
    /**
     * Pay ids of results that matched the first state checked in PayResultCallUnity, in arrival
     * order and with duplicates kept. Entries leave only through ClearPayList, one per call.
     */
    public ArrayList<Integer> payList = new ArrayList();
    /**
     * Each entry is a trade id and a pay id joined by a decoded separator, added together with the
     * payList entry and removed by ClearTradeIdList.
     */
    public ArrayList<String> tradeList = new ArrayList();
    /**
     * Each entry joins a trade id, a pay id and the pay message with decoded separators; it is
     * added in the same branch as the other two lists and removed by ClearTradeInfoList.
     */
    public ArrayList<String> tradeInfoList = new ArrayList();

    /**
     * Static, so the game can call it without the activity instance. The reflection exceptions
     * declared here pass straight through from GameHub to the caller.
     */
    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return GameHub.getInstance().getScreenSafeRect();
    }

    /**
     * Whether the screen has a cutout.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return GameHub.getInstance().checkHasCutout();
    }

    /**
     * Removes only the first entry equal to payid, then stops. For example, [5, 7, 5] with payid 5
     * becomes [7, 5]. No match leaves the list unchanged. get(i) returns an Integer that is
     * unboxed before the == test, so values are compared, not references.
     */
    public void ClearPayList(int payid) {
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == payid) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Removes the first entry that contains tradeid as a substring, not one that equals it,
     * because entries also carry the separator and pay id. Only one entry goes per call. An empty
     * tradeid is contained in every string, so it removes the first entry.
     */
    public void ClearTradeIdList(String tradeid) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(tradeid)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Same first-substring-match removal as ClearTradeIdList, applied to the entries that also
     * carry the pay message.
     */
    public void ClearTradeInfoList(String tradeid) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeid)) {
                tradeInfoList.remove(i);
                break;
            }
        }
    }

    /**
     * Copies tradeList in order into a new array and logs each entry. An empty list gives an empty
     * array. The list is not changed: entries stay until ClearTradeIdList removes them.
     */
    public String[] GetLostTradeIdList() {
        String[] arry = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, StringDecoder2.decode(new byte[]{}, 58) + tradeList.get(i));
            arry[i] = tradeList.get(i);
        }
        return arry;
    }

    /**
     * Same order-preserving copy as GetLostTradeIdList, but of the info entries and without
     * logging. The list is left untouched.
     */
    public String[] GetLostTradeInfoList() {
        String[] arry = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            arry[i] = tradeInfoList.get(i);
        }
        return arry;
    }

    /**
     * Unboxes each pay id into a new int array in list order; an empty list gives an empty array.
     */
    public int[] GetPayList() {
        int[] arry = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            arry[i] = payList.get(i);
        }
        return arry;
    }

    /**
     * init the main class instance and get the activity
     */
    public void init() {
        // The order matters here. ActivityInvoker gets the activity first. GameHub then receives
        // its context before it joins the lifecycle, so it has the context when the first event
        // reaches it.
        ActivityInvoker.getInstance().setActivity(this);
        gameManager = GameHub.getInstance();
        gameManager.initContext(this);
        // getLifecycle returns gameLifecycle's lifecycle, so GameHub observes the states that
        // helper drives, not a lifecycle of the base activity.
        this.getLifecycle().addObserver(gameManager);
    }

    /**
     * From here on, most public methods are entry points for the game that pass their arguments
     * straight to the GameHub singleton without checks. Their results, and any exceptions, are
     * whatever GameHub returns or throws.
     */
    public void OpenWebGLGame(String appID) {
        GameHub.getInstance().OpenWebGLGame(appID);
    }

    public int getIsHarmonyOs() {
        return GameHub.getInstance().getIsHarmonyOs();
    }

    public String getAssetsFileData(String fileName) {
        return GameHub.getInstance().getAssetsFileData(fileName);
    }

    public boolean getConsumeOrderSwitch() {
        return GameHub.getInstance().getConsumeOrderSwitch();
    }

    public void setConsumeOrderSwitch(boolean isOpened) {
        GameHub.getInstance().setConsumeOrderSwitch(isOpened);
    }

    public void replenishmentPayOrder() {
        GameHub.getInstance().replenishmentPayOrder();
    }

    public String consumePayOrder(String orderId) {
        return GameHub.getInstance().consumePayOrder(orderId);
    }

    /**
     * Startup order: orientation, tap-state reset, super.onCreate, EventBus registration, init,
     * the lifecycle helper, update-window config, and finally the exit callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // orientation comes from the app config; failures are ignored
        try {
            // Requested before super.onCreate so the window starts in the configured orientation.
            // Any exception from the config read is swallowed, which leaves the default
            // orientation in place.
            this.setRequestedOrientation(AppConfig.getInstance()
                    .getOrientation());

        } catch (Exception e) {
        }

        // Clears the tap-window state used by test, so a recreated activity starts counting from
        // nothing.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);

        // Registration must come before init: EventBus does not replay ordinary posts, so any
        // EventMessage or AdEvent posted after this point reaches the subscribers below. The
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // init runs before gameLifecycle.onCreate, so GameHub already has its context and is
        // registered as an observer when the helper's onCreate runs.
        init();
        gameLifecycle.onCreate(savedInstanceState, this);

        try {
            // Both config reads share one try block, so an exception from shouldHideUpdateWin also
            // skips the force-update check. Either failure is swallowed.
            if (AppConfig.getInstance().shouldHideUpdateWin()) {
                this.hideUpdateWin();
            }
            boolean ret = AppConfig.getInstance().isForceUpdate();
            // setForceUpdate is called only when the config says true. A false result leaves
            // GameHub's own setting as it was.
            if (ret) GameHub.getInstance().setForceUpdate(ret);
        } catch (Exception e) {
        }

        // When GameHub reports an exit, the callback logs and destroys the Unity player. It does
        // not finish the activity.
        GameHub.getInstance().setExitCallBack(new GameHub.AdListener() {
            @Override
            public void onExit() {
                DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, 11));
                mUnityPlayer.destroy();
            }
        });
    }

    /**
     * Reads an asset file as text through getAssetsFileData and hands the whole content to
     * openDeepLink, returning GameHub's int result unchanged.
     */
    public int openZfbDp() {

        String jsonData = this.getAssetsFileData(StringDecoder2.decode(new byte[]{}, 110));

        return GameHub.getInstance().openDeepLink(jsonData);

    }

    /**
     * Main-thread subscriber for plain String posts. The three markers are tested in order and the
     * first one the message contains wins. An empty or null message, or one with no marker, sends
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void event(String message) {
        if (!TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(new byte[]{}, 21))) {
            // String.split treats the decoded separator as a regular expression. Only the piece
            // after the first separator (index 1) is forwarded, and any text after a second
            // separator is dropped.
            String[] strs = message.split(StringDecoder.decode(new byte[]{}, 62));
            String data = strs[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 155),
                    StringDecoder.decode(new byte[]{}, 38), data);
        } else if (!TextUtils.isEmpty(message)
                && message.contains(StringDecoder.decode(new byte[]{}, 101))) {
            // This branch and the next prepend a decoded prefix to the extracted piece before
            // sending. The first branch sends the piece as is.
            String[] strs = message.split(StringDecoder2.decode(new byte[]{}, 106));
            String data = strs[1];
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 81),
                    StringDecoder2.decode(new byte[]{}, 52),
                    StringDecoder.decode(new byte[]{}, 165) + data);
        } else if (!TextUtils.isEmpty(message)
                && message.contains(StringDecoder2.decode(new byte[]{}, 78))) {

            String strs[] = message.split(StringDecoder.decode(new byte[]{}, 57));
            String data = strs[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 251),
                    StringDecoder.decode(new byte[]{}, 67),
                    StringDecoder.decode(new byte[]{}, 182) + data);
        }
    }

    /**
     * Main-thread subscriber that routes EventMessage posts by type. Each case casts args by
     * position, so the poster must supply exactly those types in that order; for example, type 1
     * needs a Boolean and then a String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void event(EventMessage msg) {

        if (msg != null) {

            Object[] args = msg.getArgs();

            // In this file, login posts type 0, getUserInfo posts type 1, loginAndGetUserInfo
            // posts type 2 and openWxCustomer posts type 22. Types 10, 19 and anything above 28
            // match no case, and nothing is sent for them.
            switch (msg.getType()) {
                // 登录
                case 0:
                    loginResultCallUnity((Boolean) args[0]);
                    break;
                // 获取用户信息
                case 1:
                    getUserInfoResultCallUnity((Boolean) args[0],
                            (String) args[1]);
                    break;
                // 登录并获取用户信息
                case 2:
                    // Type 2 goes to the same Unity callback as type 1, so the game cannot tell
                    // the two apart from the message alone.
                    getUserInfoResultCallUnity((Boolean) args[0],
                            (String) args[1]);
                    break;
                // 请求推送信息
                case 3:
                    requestPushInfoCallUnity((Boolean) args[0]);
                    break;
                // 获取分享界面参数
                case 4:
                    requestGameParamCallUnity((String) args[0],
                            (Integer) args[1]);
                    break;
                // 请求提现战绩
                case 5:
                    requestCashInfoCallUnity((Integer) args[0],
                            (Integer) args[1], (String) args[2]);
                    break;
                // 抽奖
                case 6:
                    requestIntegralDataCallUnity((String) args[0],
                            (String) args[1]);
                    break;
                // 新提现
                case 7:
                    requestNetCashInfoCallUnity((Integer) args[0],
                            (String) args[1], (String) args[2]);
                    break;
                // 邀请好友
                case 8:
                    requestInviteInfoCallUnity((Integer) args[0],
                            (String) args[1], (String) args[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 11:
                    // Type 11 does more than notify: PayResultCallUnity can also append to
                    // payList, tradeList and tradeInfoList.
                    PayResultCallUnity((String)(args[0]),
                            (Integer) args[1], (String)(args[2]),(String)(args[3]));
                    break;
                // 请求微信群信息
                case 12:
                    requestHbGroupInfoCallUnity((Integer) args[0],
                            (String) args[1], (String) args[2]);
                    break;
                //请求问卷调查
                case 13:
                    requestQuestionCallUnity((String) args[0],
                            (String) args[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) args[0],
                            (String) args[1], (String) args[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) args[0],
                            (String) args[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) (args[0]));
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    onAdStart((Boolean) args[0], (String) args[1]);
                    break;
                case 21:
                    msgAdResultCall((String) (args[0]));
                    break;
                case 22:
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) (args[0]), (Integer) args[1], (String) (args[2]));
                    break;
                case 24:
                    authCertifyCallUnity((String) args[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) args[0], (String) args[1]);
                    break;
                case 27:
                    questionnaireUnity((Boolean) args[0]);
                    break;
                case 28:
                    accountLevelUnity((String) args[0]);
                    break;
            }

        }
    }

    /**
     * String.format fills a decoded format string with the AdEvent's key, the pay flag and six
     * other AdEvent fields, in that order; the format string must accept those eight arguments.
     * The formatted text goes to one Unity target, then the event's toString to a second one.
     */
    public void AdResultCall(boolean pay, AdEvent re) {
        String res = String
                .format(StringDecoder2.decode(new byte[]{}, 225), re.getKey(), pay,
                        re.getPosition(), re.getUrl(), re.getAuthor(),
                        re.getDescription(), re.getAttri(),
                        re.getVisible());
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 48),
                StringDecoder.decode(new byte[]{}, 251), res);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 184),
                StringDecoder.decode(new byte[]{}, 148), re.toString());
    }

    /**
     * Sent from adevent when an AdEvent has count 0; Unity receives only the key.
     */
    public void AdClickedCall(String keyid) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 228),
                StringDecoder2.decode(new byte[]{}, 116), keyid);
    }

    /**
     * Like the other *CallUnity methods that take several values, this one joins them in a fixed
     * order with decoded separators into a single string, because UnitySendMessage carries just
     * one string argument. The Unity side must split on the same separators in the same order.
     */
    public void requestCDKeyCallUnity(String code, String msg, String user) {

        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 51),
                StringDecoder2.decode(new byte[]{}, 177), code
                + StringDecoder.decode(new byte[]{}, 172) + msg
                + StringDecoder.decode(new byte[]{}, 116) + user);
    }

    /**
     * type is an int, so it turns into its decimal text when concatenated. It comes first,
     * followed by code and msg.
     */
    public void requestPvpInfoCallUnity(int type, String code, String msg) {

        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 128),
                StringDecoder.decode(new byte[]{}, 111),
                type + StringDecoder.decode(new byte[]{}, 210) + code
                + StringDecoder2.decode(new byte[]{}, 195) + msg);
    }

    /**
     * Sent for EventMessage type 16: code first, then data.
     */
    public void requestSurveyCallUnity(String code, String data) {

        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 248),
                StringDecoder2.decode(new byte[]{}, 141),
                code + StringDecoder.decode(new byte[]{}, 24) + data);
    }

    /**
     * Sent for type 17. The version string is forwarded unchanged.
     */
    public void requestApkUpdateCallUnity(String v) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 12),
                StringDecoder.decode(new byte[]{}, 114), v);
    }

    /**
     * Sent for type 18. The message is empty, so Unity only learns that the event happened.
     */
    public void requestGetNodeInfoCallUnity() {

        DebugLog.debug(StringDecoder.decode(new byte[]{}, 93),
                StringDecoder.decode(new byte[]{}, 222));

        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 11),
                StringDecoder.decode(new byte[]{}, 89), "");
    }

    /**
     * Sends one of three messages to Unity. A null or empty r is sent at once, with a suffix.
     * Otherwise number and resultCode are parsed out of r and sent with r itself. Example: r with
     * the first checked field equal to 0 and a nested code of 2 gives 0, r and 2 joined by
     * separators; r without that field gives 1, r and 0.
     */
    public void authCertifyCallUnity(String r) {

        DebugLog.debug(TAG, r);

        if (TextUtils.isEmpty(r)) {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 247),
                    StringDecoder.decode(new byte[]{}, 2),
                    StringDecoder.decode(new byte[]{}, 251) + r
                    + StringDecoder2.decode(new byte[]{}, 158));
            return;
        }

        // Defaults used when fields are missing: number stays 1 unless the payload sets it, and
        // resultCode stays 0 unless the nested object supplies it.
        int number = 1;
        int resultCode = 0;
        boolean jsonFailed = false;
        try {
            // Two levels of try. The inner one turns JSON parse or type errors into the jsonFailed
            // path. The outer one catches anything else, such as a runtime error in
            // StringUtils.decode, reports to Unity with a zero result code, and then rethrows.
            try {

                JSONObject re = new JSONObject(r);

                if (re.has(StringDecoder.decode(new byte[]{}, 234))) {
                    number = re.getInt(StringDecoder2.decode(new byte[]{}, 117));
                    if (number == 0 && re.has(StringDecoder.decode(new byte[]{}, 94))) {
                        // The nested field holds encoded text. It is decoded with
                        // StringUtils.decode and parsed as a second JSON object, and it is read
                        // only when number is 0.
                        String tmp = StringUtils.decode(re.getString(StringDecoder.decode(new byte[]{}, 87)));
                        JSONObject resultTmp = new JSONObject(tmp);
                        if (resultTmp.has(StringDecoder2.decode(new byte[]{}, 55))) {
                            resultCode = resultTmp.getInt(StringDecoder2.decode(new byte[]{}, 0));
                        }
                    }
                }
            } catch (JSONException e) {
                jsonFailed = true;
                DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, 120));
            }
        } catch (Throwable e) {
            // report with a zero result, then let the error propagate
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 33),
                    StringDecoder2.decode(new byte[]{}, 194),
                    number + StringDecoder2.decode(new byte[]{}, 138) + r
                    + StringDecoder2.decode(new byte[]{}, 27) + "0");
            // The rethrow sends the original Throwable up to the caller of authCertifyCallUnity,
            // after Unity has already been notified.
            throw e;
        }

        // number keeps whatever was read before the parse failed. If the outer field gave 0 and
        // the nested JSON then failed, Unity gets 0, r and 0.
        if (jsonFailed) {
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 113),
                    StringDecoder.decode(new byte[]{}, 141),
                    number + StringDecoder.decode(new byte[]{}, 133) + r
                    + StringDecoder.decode(new byte[]{}, 31) + "0");
            return;
        }

        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 12),
                StringDecoder.decode(new byte[]{}, 178),
                number + StringDecoder.decode(new byte[]{}, 65) + r
                + StringDecoder2.decode(new byte[]{}, 14) + resultCode);
    }


    public int authState() {
        return GameHub.getInstance().authState();
    }

    /**
     * Wrappers built on MainThreadHandler.post queue the GameHub call on the main thread and
     * return at once, so the work happens after the caller returns. Arguments are captured as
     * final locals for the Runnable.
     */
    public void openFeedback(final String rsn) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openFeedback(rsn);
            }
        });
    }

    public void openInnerUrl(final String url) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openPrivacyPolicy() {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openUserAgreement() {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openUserAgreementByWeb();
            }
        });
    }
    public void openUserAgreementNoCompany() {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openUserAgreementNoCompany();
            }
        });
    }


    public void shockPhone() {
        GameHub.getInstance().shockPhone();
    }

    public void shockPhoneTime(long seconds) {
        GameHub.getInstance().shockPhoneTime(seconds);
    }

    /**
     * The callback's result flag is not forwarded. errcode is parsed as JSON for two fields. If
     * parsing fails, the fields not yet read stay empty strings; if only the second read fails,
     * code is still set. Either way, type 22 is posted and reaches openWxCustomerResultCallUnity
     * on the main thread.
     */
    public void openWxCustomer(final String first, final String last) {

        GameHub.getInstance().openWxCustomer(first, last, new GameHub.ConfigItem() {
            @Override
            public void onResult(boolean result, String errcode) {
                String code = "";
                String msg = "";
                try {
                    JSONObject json = new JSONObject(errcode);
                    code = json.getString(StringDecoder.decode(new byte[]{}, 102));
                    msg = json.getString(StringDecoder2.decode(new byte[]{}, 38));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                EventBus.getDefault().post(
                        new EventMessage(22, code,
                                msg));

            }
        });

    }

    /**
     * Joins code and message with a decoded separator, logs the joined text, then sends it to
     * Unity.
     */
    public void openWxCustomerResultCallUnity(String code, String msg) {

        StringBuilder sb = new StringBuilder();
        sb.append(code);
        sb.append(StringDecoder2.decode(new byte[]{}, 252));
        sb.append(msg);
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 64),
                StringDecoder2.decode(new byte[]{}, 18) + sb.toString());
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 13),
                StringDecoder2.decode(new byte[]{}, 52),
                sb.toString());

    }

    public void updateADCfg() {

        GameHub.getInstance().updateADCfg();
    }

    public void setDebug(boolean isDebug) {
        GameHub.getInstance().setDebug(isDebug);
    }

    public void setTjParameter(String tja) {
        GameHub.getInstance().setTjParameter(tja);
    }

    public void setALiYunUpData(String yunTuUrl) {
        GameHub.getInstance().setALiYunUpData(yunTuUrl);
    }

    public void setAuthForceClose(boolean isForceClose) {
        GameHub.getInstance().setAuthForceClose(isForceClose);
    }

    public void setTrackArtifact(String thn) {
        GameHub.getInstance().setTrackArtifact(thn);
    }

    /**
     * This overload fixes the second argument to a decoded constant; the two-argument overload
     * further down passes the caller's app id instead.
     */
    public void setGameSystemUrl(String aurl) {
        GameHub.getInstance().setGameSystemUrl(aurl,
                StringDecoder.decode(new byte[]{}, 129));
    }

    /**
     * Every gameSystemLogin overload calls GameHub.gameSystemLogin with operation code 1001, and
     * the gameSystemQuery overloads use 1002. Overloads without an rsn parameter pass an empty
     * string in that slot.
     */
    public void gameSystemLogin(String nk, String level, String coin,
                                int gold, int gem, int friends, int vip, String nickname,
                                String city, String sign, String gender) {
        GameHub.getInstance().gameSystemLogin(
                1001, "", nk, level, coin, gold,
                gem, friends, vip, nickname, city, sign, gender);
    }

    /**
     * Also sent as a 1001 login: the referrer takes the slot the login overloads use for nk, and
     * the params map takes the slot where other overloads pass a nickname.
     */
    public void gameSystemRegister(String referrer, String level, String coin,
                                   int gold, int gem, int friends, int vip,
                                   HashMap<String, String> params,
                                   String city, String sign, String gender) {
        GameHub.getInstance().gameSystemLogin(
                1001, "", referrer, level, coin,
                gold, gem, friends, vip, params, city, sign, gender);
    }

    /**
     * Reports use operation code 2001, with the same argument order as the map-based
     * gameSystemReport overload further down.
     */
    public void gameSystemReport(String nk, int level, int quantity,
                                 int score, String nickname, String city, String sign) {
        GameHub.getInstance().gameSystemReport(
                2001, nk, level, quantity, score,
                nickname, city, sign);
    }

    public String getCity() {
        return GameHub.getInstance().getCity();
    }

    public boolean CDKeyIsSupport() {
        return GameHub.getInstance().CDKeyIsSupport();
    }

    public void gameHolidays() {
        GameHub.getInstance().gameHolidays();
    }

    public void getBlackConfig(String num) {
        GameHub.getInstance().getBlackConfig(num);
    }

    public String getHostUrl(String siteName, String cfgKey) {
        return GameHub.getInstance().getHostUrl(siteName, cfgKey);
    }

    public String getUpdateInfo() {
        return GameHub.getInstance().getUpdateInfo();
    }

    public String getPrjid() {
        return GameHub.getInstance().getPrjid();
    }

    public String getDnid() {
        return GameHub.getInstance().getDnid();
    }

    public String getXyxConfigString() {
        return GameHub.getInstance().getXyxConfigString();
    }

    public String getOpenGLVersion() {
        return GameHub.getInstance().getOpenGLVersion();
    }

    public String getVerName() {
        return GameHub.getInstance().getVerName();
    }

    public String getImsi() {
        return GameHub.getInstance().getImsi();
    }

    public String getImei() {
        return GameHub.getInstance().getImei();
    }

    public String getAppid() {
        return GameHub.getInstance().getAppid();
    }

    public String getAppKey() {

        return GameHub.getInstance().getAppKey();
    }

    public String getBuyChannel() {
        return GameHub.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return GameHub.getInstance().getBuyUserId();
    }

    public String getChannel() {
        return GameHub.getInstance().getChannel();
    }

    public String getLaunchOption() {
        return GameHub.getInstance().getLaunchOption();
    }

    public String getAppName() {
        return GameHub.getInstance().getAppName();
    }

    /**
     * Native to call open url
     */
    public void openUrl(final String url) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openUrl(url);
            }
        });
    }

    /**
     * Applies at once with delay 0. onPause turns keys off with 0, and onResume turns them back on
     * with a 600 delay.
     */
    public void setKeyEnable(boolean ke) {
        GameHub.getInstance().setKeyEnable(ke, 0);
    }

    public boolean getKeyEnable() {
        return GameHub.getInstance().getKeyEnable();
    }

    public boolean getAuditSwitch() {
        return GameHub.getInstance().getAuditSwitch();
    }

    public void getVerForNet() {
        GameHub.getInstance().getVerForNet();
    }

    /**
     * level + "" turns a null level into the text "null" instead of failing. Sent for EventMessage
     * type 28.
     */
    public void accountLevelUnity(String level) {
        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, 111) + level);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 97),
                StringDecoder.decode(new byte[]{}, 243), level + "");
    }

    /**
     * Sent for type 27. The boolean travels as the text "true" or "false".
     */
    public void questionnaireUnity(boolean isShow) {
        DebugLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 6) + isShow);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 0),
                StringDecoder2.decode(new byte[]{}, 125), isShow + "");
    }

    /**
     * Sent for type 25: msg and key joined by a decoded separator, logged first with different
     * separators.
     */
    public void coolSplashCallUnity(String msg, String key) {
        DebugLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 186) + msg
                + StringDecoder2.decode(new byte[]{}, 1) + key);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 165),
                StringDecoder.decode(new byte[]{}, 219),
                msg + StringDecoder.decode(new byte[]{}, 171) + key);
    }

    /**
     * Sent for type 26. Unlike coolSplashCallUnity, the message also starts with a decoded prefix.
     */
    public void unshippedCallUnity(String msg, String key) {
        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, 255) + msg
                + StringDecoder.decode(new byte[]{}, 118) + key);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 213),
                StringDecoder2.decode(new byte[]{}, 77),
                StringDecoder2.decode(new byte[]{}, 188) + msg
                + StringDecoder2.decode(new byte[]{}, 38) + key);
    }

    public int getMarketType() {
        return GameHub.getInstance().getMarketType();
    }

    public void getProdouctData() {
        GameHub.getInstance().getProdouctData();
    }

    public void getLostOrderData() {
        GameHub.getInstance().getLostOrderData();
    }


    public String getUnshippedOrderList() {
        return GameHub.getInstance().getUnshippedOrderList();
    }


    public void getUnshippedOrderListInThread() {
        GameHub.getInstance().getUnshippedOrderListInThread();
    }

    public void getOrderData(String sn) {
        GameHub.getInstance().getOrderData(sn);
    }

    public void updateOrderState(String sn) {

        GameHub.getInstance().updateOrderState(sn);
    }

    public void getProdouctDataV3() {
        GameHub.getInstance().getProdouctDataV3();
    }

    public void getLostOrderDataV3() {
        GameHub.getInstance().getLostOrderDataV3();
    }

    public void getOrderDataV3(String sn) {
        GameHub.getInstance().getOrderDataV3(sn);
    }

    public void updateOrderStateV3(String sn) {
        GameHub.getInstance().updateOrderStateV3(sn);
    }

    public void gameSystemBind(final String rsn, final String xid,
                               final String level, final String coin, final String vip,
                               final int gold) {
        GameHub.getInstance().gameSystemBind(rsn, xid, level, coin, vip, gold);
    }

    /**
     * The deeplink map is captured by reference, so changes the caller makes before the posted
     * Runnable runs are seen by GameHub.
     */
    public void notifyNotification(final int id, final String gm, final long atm,
                                    final int expm, final HashMap<String, String> deeplink) {

        MainThreadHandler.post(new Runnable() {

            @Override
            public void run() {
                GameHub.getInstance().notifyNotification(id, gm, atm, expm, deeplink);
            }
        });


    }

    public void getCashConfig() {
        GameHub.getInstance().getCashConfig();
    }

    /**
     * The callback posts type 0 with only the boolean result; the String argument is dropped.
     * Delivery to Unity therefore happens on the main thread through the EventMessage subscriber.
     */
    public void login(final int flag) {
        GameHub.getInstance().login(flag, new GameHub.ConfigItem() {

            @Override
            public void onResult(boolean result, String arg1) {
                EventBus.getDefault().post(
                        new EventMessage(0, result));
            }
        });
    }

    /**
     * Picks one of two decoded strings according to result and sends that string alone.
     */
    public void loginResultCallUnity(boolean result) {
        String lr = result ? StringDecoder.decode(new byte[]{}, 95)
                : StringDecoder.decode(new byte[]{}, 31);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 146),
                StringDecoder.decode(new byte[]{}, 97), lr);
    }

    public void failLevel(final String lid, final String name) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().failLevel(lid, name);
            }
        });

    }
    public void onPageEnd(final String pNmame) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().onPageEnd(pNmame);
            }
        });
    }
    public void onPageStart(final String pNmame) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().onPageStart(pNmame);
            }
        });
    }

    public void finishLevel(final String lid, final String name) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().finishLevel(lid, name);
            }
        });

    }

    public void startLevel(final String lid) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().startLevel(lid);
            }
        });
    }

    public void getHbGroupMsg(final int erq, final String pid) {
        GameHub.getInstance().getHbGroupMsg(erq, pid);
    }

    /**
     * Sent for type 12: type as decimal text, then msg, then issurl.
     */
    public void requestHbGroupInfoCallUnity(int type, String msg, String issurl) {

        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 200),
                StringDecoder.decode(new byte[]{}, 201),
                type + StringDecoder.decode(new byte[]{}, 44) + msg
                + StringDecoder2.decode(new byte[]{}, 57) + issurl);
    }

    public void initGameConfig(int tag) {
        GameHub.getInstance().initGameConfig(tag);
    }

    /**
     * Posts type 1 with both callback values; the subscriber hands them to
     * getUserInfoResultCallUnity on the main thread.
     */
    public void getUserInfo(int tag) {
        GameHub.getInstance().getUserInfo(tag, new GameHub.ConfigItem() {

            @Override
            public void onResult(boolean result, String arg1) {
                EventBus.getDefault().post(
                        new EventMessage(1,
                                result, arg1));
            }

        });

    }

    /**
     * The user text is always kept, and one of two decoded suffixes marks success or failure.
     * Types 1 and 2 both arrive here.
     */
    public void getUserInfoResultCallUnity(boolean result, String user) {

        String userInfo = "";
        if (result) {
            userInfo = user + StringDecoder2.decode(new byte[]{}, 79);
        } else {
            userInfo = user + StringDecoder2.decode(new byte[]{}, 132);
        }
        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 65),
                StringDecoder2.decode(new byte[]{}, 126) + userInfo);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 251),
                StringDecoder.decode(new byte[]{}, 33), userInfo);
    }

    public void closeAd(final String pid) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().closeAd(pid);
            }
        });

    }

    /**
     * The TJ* methods pass analytics calls through to GameHub. TJPayCharge also fills in GameHub's
     * default pay type for the caller.
     */
    public void TJBuy(String goodId, int count, double cost) {
        GameHub.getInstance().buy(goodId, count, cost);
    }

    public void TJPayCharge(String orderId, int re, int count) {
        GameHub.getInstance().reportPayResult(orderId, GameHub.getInstance().getDefaultPayType(),
                re, count);
    }

    public void TJBonus(double amount, int pt) {
        GameHub.getInstance().bonus(amount, pt);
    }

    public void TJPay(double amount, double coin, int pt) {
        GameHub.getInstance().TJPay(amount, coin, pt);
    }

    public void TJPayAndBuy(double amount, String goodsId, int count,
                            double coin, int pt) {
        GameHub.getInstance().TJPayAndBuy(amount, goodsId, count, coin, pt);
    }

    public void TJUse(String goodId, int count, double cost) {
        GameHub.getInstance().use(goodId, count, cost);
    }

    public void TJProfileSignIn(String accountType, String accountId) {
        GameHub.getInstance().profileSignIn(accountType, accountId);
    }

    public void TJProfileSignOff() {
        GameHub.getInstance().profileSignOff();
    }

    public void TJCustomEvent(String eventId) {
        GameHub.getInstance().TJCustomEvent(eventId);
    }

    /**
     * All orderPay overloads post to the main thread, so the pay flow starts after this call
     * returns.
     */
    public void orderPay(final int erq, final int id, final int max, final String key) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().orderPay(erq, id, max, key);
            }
        });
    }

    public String getLsn() {
        return GameHub.getInstance().getLsn();
    }

    public String getTasksActvitys() {
        return GameHub.getInstance().getTasksActvitys();
    }

    public void pullLaunchAppList(String cid) {
        GameHub.getInstance().pullLaunchAppList(cid);
    }

    public String getAutoNodeInfo() {
        return GameHub.getInstance().getAutoNodeInfo();
    }

    public void showMsgAD(final String aid, final String num) {
        GameHub.getInstance().showMsgAD(aid, num);
    }

    public void closeMSGAD(final String sn) {
        GameHub.getInstance().closeMSGAD(sn);
    }

    /**
     * Sent for type 21 and logged at error level before sending.
     */
    public void msgAdResultCall(String erq) {
        Log.e(StringDecoder.decode(new byte[]{}, 52),
                StringDecoder2.decode(new byte[]{}, 243) + erq);
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 222),
                StringDecoder.decode(new byte[]{}, 20), erq);
    }

    /**
     * Sent for type 20. Boolean.toString gives "true" or "false", which comes before the decoded
     * separator and the result text.
     */
    public void onAdStart(boolean flag, String result) {
        String out = Boolean.toString(flag) + StringDecoder2.decode(new byte[]{}, 26) + result;

        Log.e(StringDecoder2.decode(new byte[]{}, 108),
                StringDecoder2.decode(new byte[]{}, 233) + out);

        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 111),
                StringDecoder.decode(new byte[]{}, 127), out);
    }

    public String nativeGetConfigString() {
        return GameHub.getInstance().nativeGetConfigString();
    }

    public void openAd(final String adName) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openAd(adName);
            }
        });
    }

    public int getHideAdFlag() {
        return GameHub.getInstance().getHideAdFlag();
    }

    /**
     * Reads the gameManager field instead of calling GameHub.getInstance(), so it needs init to
     * have assigned the field.
     */
    public boolean isExistModule(String str) {
        return gameManager.isExistModule(str);
    }

    public void setHideAdFlag(int switchFlag) {
        GameHub.getInstance().setHideAdFlag(switchFlag);
    }

    public int getBannerHeight(String adName) {
        return GameHub.getInstance().getBannerHeight(adName);
    }

    public boolean isSupportExit() {
        return GameHub.getInstance().isSupportExit();
    }

    public void openDialogWeb(final String postData, final String parameter) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openDialogWeb(postData, parameter);
            }
        });
    }

    /**
     * Native open leaderboard
     */
    public void openRank() {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openRank();
            }
        });
    }

    /**
     * Native open moregame
     */
    public void openMoreGame() {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openMoreGame();
            }
        });
    }

    public void openClientCenter(String nickname, String headimg,
                                 boolean isShowTag) {
        GameHub.getInstance().openClientCenter(nickname, headimg, isShowTag);
    }

    public void openActivityNotice() {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openActivityNotice();
            }
        });
    }

    public void openMarket(final String mKey) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openMarket(mKey);
            }
        });
    }

    public void openMarketPlus(final String pName, final String ml) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openMarketPlus(pName, ml);
            }
        });
    }

    public void openActivityWeb(final String hs, final String wsp) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openActivityWeb(hs, wsp);
            }
        });
    }

    public void setAccountId(String accountId) {
        GameHub.getInstance().setAccountId(accountId);
    }

    public void setGameName(String gameName) {
        GameHub.getInstance().setGameName(gameName);
    }

    public void openMiniProgram(final String ps, final String pt) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openMiniProgram(ps, pt);
            }
        });
    }

    /**
     * Native open activitypage
     */
    public void openActivityPage() {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openActivityPage();
            }
        });
    }

    public void openSurveyH5(final String surveyid) {
        GameHub.getInstance().openSurveyH5(surveyid);
    }

    /**
     * Native open exitgame
     */
    public void openExitGame() {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openExitGame();
            }
        });
    }

    public void openQuestionnaire(final String uid) {
        GameHub.getInstance().openQuestionnaire(uid);
    }

    /**
     * Native open feedback
     */
    public void openFeedback() {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openFeedback();
            }
        });
    }

    public void share(final HashMap<String, String> data) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().share(data);
            }
        });
    }

    public void openQuestionH5(final String questionid) {
        GameHub.getInstance().openQuestionH5(questionid);
    }

    public void getMailConfig(String sn) {
        GameHub.getInstance().getMailConfig(sn);
    }

    /**
     * ActivityInvoker received this activity in init, so this call acts on the current activity
     * only after onCreate.
     */
    public void showYXDebugDialog() {
        ActivityInvoker.getInstance().invokeOnActivity();
    }

    /**
     * Sent for type 3 and chooses one of two decoded strings according to result.
     */
    public void requestPushInfoCallUnity(boolean result) {
        String str = "";
        if (result) {
            str = StringDecoder.decode(new byte[]{}, 25);
        } else {
            str = StringDecoder.decode(new byte[]{}, 119);
        }
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 217),
                StringDecoder2.decode(new byte[]{}, 74), str);
    }

    /**
     * Sent for type 4; Unity receives the id as decimal text.
     */
    public void requestGameParamCallUnity(String key, int id) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 131),
                StringDecoder2.decode(new byte[]{}, 203), "" + id);

    }

    public void openAutoPos(String pos) {
        GameHub.getInstance().openAutoPos(pos);
    }

    public void closeAutoPos(String pos) {
        GameHub.getInstance().closeAutoPos(pos);
    }

    public void setCommonParameter(String common) {
        GameHub.getInstance().setCommonParameter(common);
    }

    /**
     * Sent for type 5. The order here is msg, then erq, then code, unlike most callbacks, which
     * put the number first.
     */
    public void requestCashInfoCallUnity(int erq, int code, String msg) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 187),
                StringDecoder2.decode(new byte[]{}, 148),
                msg + StringDecoder.decode(new byte[]{}, 135) + erq
                + StringDecoder.decode(new byte[]{}, 201) + code);
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 25),
                StringDecoder2.decode(new byte[]{}, 54), "");
    }


    public void kafkaReport(int erq, String timu) {
        GameHub.getInstance().kafkaReport(erq, timu);
    }

    /**
     * Sent for type 6: award, then category, joined by a decoded separator.
     */
    public void requestIntegralDataCallUnity(final String award,
                                             final String catgory) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 169),
                StringDecoder.decode(new byte[]{}, 255),
                award + StringDecoder2.decode(new byte[]{}, 218) + catgory);
    }

    /**
     * Sent for type 7: erq, result and msg in that order.
     */
    public void requestNetCashInfoCallUnity(int erq, String result, String msg) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 97),
                StringDecoder2.decode(new byte[]{}, 203), erq
                + StringDecoder.decode(new byte[]{}, 201) + result
                + StringDecoder.decode(new byte[]{}, 221) + msg);
    }

    /**
     * Sent for type 8: erq, the list text, then result.
     */
    public void requestInviteInfoCallUnity(int erq, String list, String result) {
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 153),
                StringDecoder2.decode(new byte[]{}, 190), erq
                + StringDecoder2.decode(new byte[]{}, 174) + list
                + StringDecoder.decode(new byte[]{}, 183) + result);
    }

    public void getInviteInfo() {
        GameHub.getInstance().getInviteInfo();
    }

    public void inviteShare() {
        GameHub.getInstance().inviteShare();
    }

    public void inviteVisit() {
        GameHub.getInstance().inviteVisit();
    }

    public void inviteLogin() {
        GameHub.getInstance().inviteLogin();
    }

    public void inviteWithDraw(final int erq, final float amount) {
        GameHub.getInstance().inviteWithDraw(erq, amount);
    }

    public void invitePassReport(final int rank) {
        GameHub.getInstance().invitePassReport(rank);
    }

    public void inviteADReport(final int rank) {
        GameHub.getInstance().inviteADReport(rank);
    }

    public void inviteBindWX(final String openId, final String nickname,
                             final String headimg, final String useId) {
        GameHub.getInstance().inviteBindWX(openId, nickname, headimg, useId);
    }

    public void inviteGetRankInfo() {
        GameHub.getInstance().inviteGetRankInfo();
    }

    public void getInviteDrawList(final int e, final int d) {
        GameHub.getInstance().getInviteDrawList(e, d);
    }

    public void getInviteDevoteList(final int e, final int d) {
        GameHub.getInstance().getInviteDevoteList(e, d);
    }

    public void reportBalance(final int e, final int d) {
        GameHub.getInstance().reportBalance(e, d);
    }

    public void reportAbTestAction(final String e) {
        GameHub.getInstance().reportAbTestAction(e);
    }

    public void openAuth() {
        GameHub.getInstance().openAuth();
    }

    public boolean identityCardVerification(final String code) {
        return GameHub.getInstance().identityCardVerification(code);
    }

    public void certification(final String name, final String id) {
        GameHub.getInstance().certification(name, id);
    }

    public void reportUserData(String msg) {
        GameHub.getInstance().reportUserData(msg);
    }

    /**
     * result 0 selects one decoded text and any other value selects the second. The fields are
     * joined with '#'. For example, key "k", result 0 and msg "m" give "k#" plus the first text
     * plus "#m". Sent for type 23.
     */
    public void reportUserDataCallUnity(final String openKey, final int result, final String msg) {
        DebugLog.debug(TAG, msg);
        String rmsg = "";
        if (result == 0) {
            rmsg = StringDecoder2.decode(new byte[]{}, 153);
        } else {
            rmsg = StringDecoder2.decode(new byte[]{}, 35);
        }
        UnityPlayer.UnitySendMessage(
                StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 31),
                openKey + "#" + rmsg + "#" + msg);
    }

    public void hideUpdateWin() {
        GameHub.getInstance().hideUpdateWin();
    }

    public int getVideoLimitOpenNum() {
        return GameHub.getInstance().getVideoLimitOpenNum();
    }

    public String getAndroidId() {
        return GameHub.getInstance().getAndroidId();
    }

    public int getButtonType(final int pkg) {
        return GameHub.getInstance().getButtonType(pkg);
    }

    public boolean redeemEnable() {
        return GameHub.getInstance().redeemEnable();
    }

    public String getNativeData(String sn) {
        return GameHub.getInstance().getNativeData(sn);
    }

    public String getOaid() {
        return GameHub.getInstance().getOaid();
    }

    public void setGameSystemUrl(String base_url, String appid) {
        GameHub.getInstance().setGameSystemUrl(base_url, appid);
    }

    public void cashMoney(int erq, String skey, String rmo, float amount,
                          int posId) {
        GameHub.getInstance().cashMoney(erq, skey, rmo, amount, posId);
    }

    public void getUserSysInfo(String acct) {
        GameHub.getInstance().getUserSysInfo(acct);
    }

    public void getWeChatInfo(int value) {
        GameHub.getInstance().getWeChatInfo(value);
    }

    public String wordFilter(String sourceStr) {
        return GameHub.getInstance().wordFilter(sourceStr);
    }

    public void wordFilterUpdate() {
        GameHub.getInstance().wordFilterUpdate();
    }

    public void openIntegralActivity() {
        GameHub.getInstance().openIntegralActivity();
    }

    public void openNewIntegralActivity(String url) {
        GameHub.getInstance().openNewIntegralActivity(url);
    }

    public void openNewIntegralActivityV3(String url) {
        GameHub.getInstance().openNewIntegralActivityV3(url);
    }

    public void showToast(final String is) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().showToast(is);
            }
        });
    }

    public String getDefaultFeeInfo() {
        return GameHub.getInstance().getDefaultFeeInfo();
    }

    public int getDefaultPayType() {
        return GameHub.getInstance().getDefaultPayType();
    }

    public void checkOrderId(String is) {
        GameHub.getInstance().checkOrderId(is);
    }

    public boolean isPayReady() {
        return GameHub.getInstance().isPayReady();
    }

    public void pvpLogin(String openId, String nickname, String headimg) {

        GameHub.getInstance().pvpLogin(openId, nickname, headimg);
    }

    public void pvpBindWX(String openId, String nickname, String headimg) {

        GameHub.getInstance().pvpBindWX(openId, nickname, headimg);
    }

    public void pvpWithDraw(String withdrawId) {

        GameHub.getInstance().pvpWithDraw(withdrawId);
    }


    public void pvpWithDrawList(int page, int size) {

        GameHub.getInstance().pvpWithDrawList(page, size);
    }

    public void pvpTicketReport(int count, int type) {

        GameHub.getInstance().pvpTicketReport(count, type);
    }

    public void pvpAdReport(int type) {

        GameHub.getInstance().pvpAdReport(type);
    }

    public void pvpGameStart(String gameId) {

        GameHub.getInstance().pvpGameStart(gameId);
    }

    public void pvpReceiveAward(String uuid) {

        GameHub.getInstance().pvpReceiveAward(uuid);
    }


    /**
     * Main-thread subscriber for AdEvent. Count 0 reports a click with the key. Count 3 reports a
     * result unless the event text equals a decoded marker, with level 0 sent as pay true and any
     * other level as false. Every other count only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdEvent item) {

        if (item != null) {

            String key = item.getKey();
            String pk = item.getText();
            int catogry = item.getLevel();
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 131),
                    StringDecoder2.decode(new byte[]{}, 169) + item.getCount()
                    + StringDecoder2.decode(new byte[]{}, 197) + key);

            switch (item.getCount()) {
                case 0:
                    AdClickedCall(key);
                    break;
                case 3:
                    if (!pk.equals(StringDecoder.decode(new byte[]{}, 41))) {
                        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 147),
                                StringDecoder2.decode(new byte[]{}, 164) + catogry);
                        if (catogry == 0) {
                            AdResultCall(true, item);
                        } else {
                            AdResultCall(false, item);
                        }
                    }

                    break;

                default:
                    break;
            }

        }
    }

    public void openDB() {

        GameHub.getInstance().openDB();

    }

    public void reportIntegral(String acId) {
        GameHub.getInstance().reportIntegral(acId);
    }

    public void getGameNoticeConfig() {
        GameHub.getInstance().getGameNoticeConfig();
    }

    public void getDhmInfo(String code) {

        GameHub.getInstance().getDhmInfo(code);
    }

    public void getLoginNoticeConfig(){
        GameHub.getInstance().getLoginNoticeConfig();
    }

    /**
     * Turns a flat JSON object into a String map; getString gives each value as text. The share
     * itself is posted to the main thread. Malformed JSON prints a stack trace, and nothing is
     * shared.
     */
    public void share(final String data) {

        try {
            JSONObject jsonObj = new JSONObject(data);

            Iterator it = jsonObj.keys();
            final HashMap<String, String> rawData = new HashMap<String, String>();

            while (it.hasNext()) {

                String key = (String) it.next();
                String value = jsonObj.getString(key);

                rawData.put(key, value);
            }


            MainThreadHandler.post(new Runnable() {
                public void run() {
                    GameHub.getInstance().share(rawData);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void showPayFailDialog() {
        GameHub.getInstance().showPayFailDialog();
    }

    public void xyxAdClickExposure(boolean isexp, String adsn) {
        GameHub.getInstance().xyxAdClickExposure(isexp, adsn);

    }

    /**
     * Sent for type 13: msg, then code.
     */
    public void requestQuestionCallUnity(String msg, String code) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 192),
                StringDecoder2.decode(new byte[]{}, 96),
                msg + StringDecoder2.decode(new byte[]{}, 132) + code);

    }

    public void requestXyxConfig(String config) {
        GameHub.getInstance().requestXyxConfig(config);
    }

    public void setDomainType(int type) {
        GameHub.getInstance().setDomainType(type);
    }

    public int getSurveyResState() {
        return GameHub.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        GameHub.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        GameHub.getInstance().getSurveyWinConfig();
    }

    public int getQuestionResState() {
        return GameHub.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        GameHub.getInstance().getQuestionWinConfig();
    }

    public void orderPay(final String rmark) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().orderPay(rmark);
            }
        });
    }

    public void orderPay(final int rsn, final String rmark) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().orderPay(rsn, rmark);
            }
        });
    }

    public void orderPay(final HashMap<String, String> paramMap) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().orderPay(paramMap);
            }
        });
    }

    public void orderPay(final int rsn, final HashMap<String, String> paramMap) {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().orderPay(rsn, paramMap);
            }
        });
    }

    /**
     * A 1002 query that carries only rsn; every other field is empty or zero.
     */
    public void gameSystemQuery(String rsn) {
        GameHub.getInstance().gameSystemLogin(1002, rsn,
                "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void setNodeInfo(String nodeInfo) {
        GameHub.getInstance().setNodeInfo(nodeInfo);
    }

    public void setSceneName(String obj) {
        GameHub.getInstance().setSceneName(obj);
    }

    public void setPayZfbFirst(){
        GameHub.getInstance().setPayZfbFirst();
    }

    public void setPayWxFirst(){
        GameHub.getInstance().setPayWxFirst();
    }

    public void openAppraise() {
        MainThreadHandler.post(new Runnable() {
            public void run() {
                GameHub.getInstance().openAppraise();
            }
        });
    }

    public void exposure(String position, String response) {
        GameHub.getInstance().exposure(position, response);
    }

    public String getCustomSwitch(String key) {
        return GameHub.getInstance().getCustomSwitch(key);
    }

    public String getConfigValue(final String field) {
        return GameHub.getInstance().getConfigValue(field);
    }

    public String getConfigVigameValue(final String field) {
        return GameHub.getInstance().getConfigVigameValue(field);
    }

    public int getGiftCtrlFlagUse(final int opt) {
        return GameHub.getInstance().getGiftCtrlFlagUse(opt);
    }

    public void getChatList() {
        GameHub.getInstance().getChatList();
    }

    /**
     * Each item's JSON text is built by joining decoded fragments around the permission name and
     * its grant result, then parsed, so both arrays must be the same length. The final object
     * carries the request code, the state and the item array. Any exception, including a failed
     * parse, is printed and nothing is sent.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults,
                                             int state) {
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                String item = StringDecoder.decode(new byte[]{}, 95) + permissions[i]
                        + StringDecoder2.decode(new byte[]{}, 175) + grantResults[i]
                        + StringDecoder2.decode(new byte[]{}, 64);
                array.put(new JSONObject(item));
            }
            object.put(StringDecoder.decode(new byte[]{}, 252), requestCode);
            object.put(StringDecoder2.decode(new byte[]{}, 110), state);
            object.put(StringDecoder.decode(new byte[]{}, 105), array);
            DebugLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 197) + object.toString());
            UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 169),
                    StringDecoder2.decode(new byte[]{}, 155),
                    object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The state is matched against three decoded values in order. Only the first match records the
     * payment, in all three lists, where it stays until the Clear* methods remove it. An unmatched
     * state keeps the default decoded result. Example: payId 3 and tradeId "T9" in the first
     * branch add 3 to payList and "T9" plus a separator plus "3" to tradeList.
     */
    public void PayResultCallUnity(String state, int payId, String msg, String tradeId) {
        String result = StringDecoder2.decode(new byte[]{}, 73);
        if (state.equals(StringDecoder2.decode(new byte[]{}, 2))) {
            payList.add(payId);
            tradeList.add(tradeId + StringDecoder.decode(new byte[]{}, 181) + payId);
            tradeInfoList.add(tradeId + StringDecoder.decode(new byte[]{}, 74) + payId
                    + StringDecoder.decode(new byte[]{}, 102) + msg);
            Log.e(TAG, StringDecoder.decode(new byte[]{}, 0) + tradeId
                    + StringDecoder.decode(new byte[]{}, 194) + payId
                    + StringDecoder.decode(new byte[]{}, 206) + msg);
            result = payId + StringDecoder2.decode(new byte[]{}, 200) + msg;
        } else if (state.equals(StringDecoder.decode(new byte[]{}, 182))) {
            result = payId + StringDecoder2.decode(new byte[]{}, 241) + msg;
        } else if (state.equals(StringDecoder.decode(new byte[]{}, 201))) {
            result = payId + StringDecoder.decode(new byte[]{}, 199) + msg;
        }
        // The trade id is appended to every outcome, including the default, so Unity can pair the
        // message with its order.
        String out = result + StringDecoder2.decode(new byte[]{}, 120) + tradeId;
        Log.e(TAG, StringDecoder2.decode(new byte[]{}, 48) + out);
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 234),
                StringDecoder2.decode(new byte[]{}, 73), out);
    }

    public void TJChargeResult(String result) {
        GameHub.getInstance().TJChargeResult(result);
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        GameHub.getInstance().TJEventValue(eventId, params, value);
    }

    public void applicationExit() {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().applicationExit();
            }
        });
    }

    public void closeAccount() {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().closeAccount();
            }
        });
    }

    public void downloadApp(String url) {
        GameHub.getInstance().downloadApp(url);
    }

    public void gameSystemLogin(String rsn, String xid, String level, String coin, int gold, int gem,
                                int friends, int vip, HashMap<String, String> params, String city,
                                String sign, String gender) {
        GameHub.getInstance().gameSystemLogin(1001, rsn, xid, level, coin, gold, gem, friends, vip,
                params, city, sign, gender);
    }

    public void gameSystemQuery(String rsn, String xid, String level, String coin, int gold, int gem,
                                int friends, int vip, HashMap<String, String> params, String city,
                                String sign, String gender) {
        GameHub.getInstance().gameSystemLogin(1002, rsn, xid, level, coin, gold, gem, friends, vip,
                params, city, sign, gender);
    }

    public void getAccountLevel() {
        GameHub.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String position, String key) {
        return GameHub.getInstance().getAdPositionParam(position, key);
    }

    public int getChargeStatus() {
        return GameHub.getInstance().getChargeStatus();
    }

    public int getCurBatteryLev() {
        return GameHub.getInstance().getCurBatteryLev();
    }

    public String getDefaultFeeItem(int id) {
        return GameHub.getInstance().getDefaultFeeItem(id);
    }

    public long getElapsedRealtime() {
        return GameHub.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int type) {
        return GameHub.getInstance().getFeeInfoByType(type);
    }

    public String getFeeItemByTypeAndId(int type, int id) {
        return GameHub.getInstance().getFeeItemByTypeAndId(type, id);
    }

    public void getIntegralData() {
        GameHub.getInstance().getIntegralData();
    }

    public String getIp() {
        return GameHub.getInstance().getIp();
    }

    /**
     * GameHub observes this lifecycle, so its events follow what gameLifecycle dispatches.
     */
    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    public int getMusicVolume() {
        return GameHub.getInstance().getMusicVolume();
    }

    public int getNetState() {
        return GameHub.getInstance().getNetState();
    }

    public String getPkgName() {
        return GameHub.getInstance().getPkgName();
    }

    public String getRedPacketSwitch() {
        return GameHub.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        GameHub.getInstance().getReportUserData();
    }

    public String getSignature() {
        return GameHub.getInstance().getSignature();
    }

    public String getUuid() {
        return GameHub.getInstance().getUuid();
    }

    public String getWifiSSID() {
        return GameHub.getInstance().getWifiSSID();
    }

    public boolean grantedPermission(String permission) {
        return GameHub.getInstance().grantedPermission(permission);
    }

    public boolean isAdBeOpenInLevel(String adName, int level) {
        return GameHub.getInstance().isAdBeOpenInLevel(adName, level);
    }

    public boolean isAdReady(String adName) {
        return GameHub.getInstance().isAdReady(adName);
    }

    public boolean isAdTypeExist(String adType) {
        return GameHub.getInstance().isAdTypeExist(adType);
    }

    public boolean isBillingPointExist(String billingPoint) {
        return GameHub.getInstance().isBillingPointExist(billingPoint);
    }

    public boolean isMoreGameBtn() {
        return GameHub.getInstance().isMoreGameBtn();
    }

    public boolean isSupportSocialAgent(int agent) {
        return GameHub.getInstance().isSupportSocialAgent(agent);
    }

    public void loginAndGetUserInfo(int flag) {
        GameHub.getInstance().loginAndGetUserInfo(flag, new GameHub.ConfigItem() {
            @Override
            public void onResult(boolean result, String arg1) {
                EventBus.getDefault().post(new EventMessage(2, result, arg1));
            }
        });
    }

    public void netCashAwardCoins(int coins) {
        GameHub.getInstance().netCashAwardCoins(coins);
    }

    public void netCashBindAL(String account) {
        GameHub.getInstance().netCashBindAL(account);
    }

    public void netCashBindWX(String openId, String nickname, String headimg, String unionId) {
        GameHub.getInstance().netCashBindWX(openId, nickname, headimg, unionId);
    }

    public void netCashCustomWithDraw(String withdrawId, float amount) {
        GameHub.getInstance().netCashCustomWithDraw(withdrawId, amount);
    }

    public void netCashEnterWallet() {
        GameHub.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        GameHub.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String withdrawId, String type, float amount) {
        GameHub.getInstance().netCashGetNewWithDraw(withdrawId, type, amount);
    }

    public void netCashGetPiggly() {
        GameHub.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        GameHub.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String type) {
        GameHub.getInstance().netCashGetRecordRequire(type);
    }

    public void netCashGetRequireWithDraw(String withdrawId, String type, int amount) {
        GameHub.getInstance().netCashGetRequireWithDraw(withdrawId, type, amount);
    }

    public void netCashGetUserInfo(String openId, String token) {
        GameHub.getInstance().netCashGetUserInfo(openId, token);
    }

    public void netCashGetWithDrawConfig() {
        GameHub.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int id, float amount) {
        GameHub.getInstance()
                .netCashLimitWithdraw(StringDecoder.decode(new byte[]{}, 123), id, amount);
    }

    public void netCashLogin() {
        GameHub.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int type, String awardId, int amount) {
        GameHub.getInstance().netCashQuickAward(type, awardId, amount);
    }

    public void netCashWXLogin(String openId, String nickname, String headimg, String unionId) {
        GameHub.getInstance().netCashWXLogin(openId, nickname, headimg, unionId);
    }

    public void netCashWithDrawCoins(String withdrawId, int coins, float amount) {
        GameHub.getInstance().netCashWithDrawCoins(withdrawId, coins, amount);
    }

    public void netCashWithdraw(int id, float amount) {
        GameHub.getInstance()
                .netCashWithdraw(StringDecoder2.decode(new byte[]{}, 111), id, amount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, intent);
    }

    /**
     * super.onBackPressed is not called. The back press goes only to gameLifecycle, so the default
     * finish does not happen here.
     */
    @Override
    public void onBackPressed() {
        gameLifecycle.onBackPressed();
    }

    /**
     * After a configuration change such as rotation, the floating and popup views held statically
     * in ViewHolder are refreshed if they exist.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        FloatView floatView = ViewHolder.floatView;
        if (floatView != null) {
            floatView.refresh();
        }
        PopupView popupView = ViewHolder.popupView;
        if (popupView != null) {
            popupView.refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops EventBus delivering to this activity once it is destroyed. It pairs
        // with the register call in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While keys are disabled, the event returns false without reaching UnityPlayerActivity,
        // so the game never sees it.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same gate as onKeyDown, so key-up events are held back as long as key-down events are.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are turned off immediately on pause, and onResume turns them back on.
        gameManager.setKeyEnable(false, 0L);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        // On code 1 below API 23, nothing is sent to Unity, and only super runs.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean denied = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == -1) {
                    denied = true;
                }
            }
            if (!denied) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the key-enable value from isKey with a 600 delay, instead of turning keys back
        // on at once.
        gameManager.setKeyEnable(gameManager.isKey(), 600L);
        gameLifecycle.onResume(this);
        // Calls the focus callback directly with true, so the lifecycle helper gets a focus-gained
        // signal on each resume. test then adds the tap area on the first resume only.
        onWindowFocusChanged(true);
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onWindowFocusChanged(hasFocus);
        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, 231));
    }

    public int openDeepLink(String data) {
        return GameHub.getInstance().openDeepLink(data);
    }

    public boolean openNotificationSettings() {
        return GameHub.getInstance().openNotificationSettings();
    }

    public void openYsAd(final String adName, final int x, final int y, final int width, final int height) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().openYsAd(adName, x, y, width, height);
            }
        });
    }

    public void orderPay(final int payId) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().orderPay(payId);
            }
        });
    }

    public void orderPayWithType(final int payId, final int payType, final int price, final String userData) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().orderPayWithType(payId, payType, price, userData);
            }
        });
    }

    public void reportUserGameInfo(String accountId, String nickname, int level, String city, String sign,
                                   String gender, int vip, int score, String extra) {
        GameHub.getInstance().reportUserGameInfo(accountId, nickname, level, city, sign, gender, vip,
                score, extra);
    }

    public void requestPermissions(String permissions) {
        GameHub.getInstance().requestPermissions(permissions);
    }

    public void setLogFlag(boolean enable) {
        GameHub.getInstance().setLogFlag(enable);
    }

    public void sumbitRankData(final String rankName, final int score, final int level, final int value,
                               final int type) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().sumbitRankData(rankName, score, level, value, type);
            }
        });
    }

    /**
     * Adds a transparent hot area in the top right corner; five taps within two seconds
     * invoke the configured debug entry by reflection.
     */
    public void test() {
        // Guard against adding a second tap area, since test runs on every resume.
        if (testLayout != null) {
            return;
        }
        FrameLayout layout = new FrameLayout(this);
        testLayout = layout;
        layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two-second window is measured from its first tap, not from the previous one.
                // Taps at 0, 0.5, 1, 1.5 and 1.9 s reach five and fire. A tap 2 s or more after
                // the window began starts a new window with the count at 1.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - clickStartTime < 2000L) {
                    clickTime = clickTime + 1;
                    if (clickTime >= 5) {
                        clickTime = 0;
                        clickStartTime = 0L;
                        DebugLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 176));
                        // The class name comes from ConfigManager. It is instantiated through its
                        // no-argument constructor, and a public method that takes an Activity is
                        // called on it with this activity.
                        String className = ConfigManager.getInstance()
                                .getValue(StringDecoder2.decode(new byte[]{}, 35));
                        DebugLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 180) + className);
                        try {
                            Class<?> c = Class.forName(className);
                            Object o = c.newInstance();
                            Class[] paramTypes = {Activity.class};
                            Object[] args = {dchsus.this};
                            String methodName = ConfigManager.getInstance()
                                    .getValueOrDefault(StringDecoder.decode(new byte[]{}, 130),
                                            StringDecoder2.decode(new byte[]{}, 82));
                            // An empty configured method name falls back to a second decoded
                            // default.
                            c.getMethod(TextUtils.isEmpty(methodName)
                                    ? StringDecoder.decode(new byte[]{}, 161) : methodName, paramTypes)
                                    .invoke(o, args);
                        } catch (Exception e) {
                            // Any failure, such as a missing class, a missing constructor or
                            // method, or an exception from the method, is only logged; the tap
                            // count has already been reset.
                            DebugLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 97) + e.toString());
                        }
                    }
                } else {
                    clickTime = 1;
                    clickStartTime = currentTimeMillis;
                }
                DebugLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 250) + clickTime);
            }
        });
        // The tap area is 10 dp wide and 60 dp tall. addContentView lays it over the existing
        // content without replacing it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this, 10.0F),
                DisplayUtils.dpToPx(this, 60.0F));
        // top | right
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        addContentView(layout, params);
    }

    public void useCDKey(String code) {
        GameHub.getInstance().useCDKey(code);
    }

    public void TJBonus(String goodId, int count, double amount, int pt) {
        GameHub.getInstance().bonus(goodId, count, amount, pt);
    }

    public void TJCustomEvent(String eventId, String label) {
        GameHub.getInstance().TJCustomEvent(eventId, label);
    }

    /**
     * Copies the JSON object's keys into a String map, skipping empty keys. Null or empty json
     * gives an empty map. Any exception, such as malformed JSON, is printed and nothing is
     * reported.
     */
    public void TJEventValue(String eventId, String json, int value) {
        try {
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(json)) {
                JSONObject object = new JSONObject(json);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String item = object.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, item);
                    }
                }
            }
            // -1 marks a plain custom event without a value
            if (value == -1) {
                GameHub.getInstance().TJCustomEvent(eventId, map);
            } else {
                GameHub.getInstance().TJEventValue(eventId, map, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The string overloads parse with Double.parseDouble, so a non-numeric amount or coin throws
     * NumberFormatException to the caller before GameHub is reached.
     */
    public void TJPay(String amount, String coin, int pt) {
        GameHub.getInstance().TJPay(Double.parseDouble(amount), Double.parseDouble(coin), pt);
    }

    public void TJPayAndBuy(String amount, String goodsId, int count, String coin, int pt) {
        GameHub.getInstance().TJPayAndBuy(Double.parseDouble(amount), goodsId, count,
                Double.parseDouble(coin), pt);
    }

    public void gameSystemLogin(String nk, String level, String coin, int gold, int gem, int friends, int vip,
                                HashMap<String, String> params, String city, String sign, String gender) {
        GameHub.getInstance().gameSystemLogin(1001, "", nk, level, coin, gold, gem, friends, vip, params,
                city, sign, gender);
    }

    public void gameSystemQuery(String rsn, String xid, String level, String coin, int gold, int gem,
                                int friends, int vip, String nickname, String city, String sign,
                                String gender) {
        GameHub.getInstance().gameSystemLogin(1002, rsn, xid, level, coin, gold, gem, friends, vip,
                nickname, city, sign, gender);
    }

    public void gameSystemReport(String nk, int level, int quantity, int score, HashMap<String, String> params,
                                 String city, String sign) {
        GameHub.getInstance().gameSystemReport(2001, nk, level, quantity, score, params, city, sign);
    }

    /**
     * This overload takes a float amount; the other netCashGetRequireWithDraw overload takes an
     * int.
     */
    public void netCashGetRequireWithDraw(String withdrawId, String type, float amount) {
        GameHub.getInstance().netCashGetRequireWithDraw(withdrawId, type, amount);
    }

    /**
     * The caller supplies the type here; the two-argument overload further up passes a fixed
     * decoded type.
     */
    public void netCashLimitWithdraw(String type, int id, float amount) {
        GameHub.getInstance().netCashLimitWithdraw(type, id, amount);
    }

    public void netCashWithdraw(String type, int id, float amount) {
        GameHub.getInstance().netCashWithdraw(type, id, amount);
    }

    public void openAd(final String adName, final int x, final int y, final int width, final int height) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().openAd(adName, x, y, width, height);
            }
        });
    }

    /**
     * The limit argument sends this overload to GameHub's openYsAdLimitSize, not openYsAd.
     */
    public void openYsAd(final String adName, final int x, final int y, final int width, final int height,
                         final int limit) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().openYsAdLimitSize(adName, x, y, width, height, limit);
            }
        });
    }

    public void orderPay(final int payId, final int payType) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().orderPay(payId, payType);
            }
        });
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> params) {
        GameHub.getInstance().TJCustomEvent(eventId, params);
    }

    /**
     * Sent as the same 1001 login as the nickname-based overload. GameHub.gameSystemLogin receives
     * only the arguments listed in the call.
     */
    public void gameSystemLogin(String nk, String level, String coin, int gold, int gem, int friends, int vip,
                                String nickname, String city, String sign, String gender, String extra) {
        GameHub.getInstance().gameSystemLogin(1001, "", nk, level, coin, gold, gem, friends, vip, nickname,
                city, sign, gender);
    }

    public void openFeedback(final String rsn, final String content) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().openFeedback(rsn, content);
            }
        });
    }

    public void orderPay(final int payId, final int payType, final String userData) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().orderPay(payId, payType, userData);
            }
        });
    }

    public void orderPay(final int payId, final int payPrice, final String payName, final String payDesc,
                         final int payType, final String userData, final String itemId, final String extra) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().orderPay(payId, payPrice, payName, payDesc, payType, userData,
                        itemId, extra);
            }
        });
    }

    /**
     * Same queued pay call as the eight-argument overload, with callbackData passed as the final
     * argument.
     */
    public void orderPay(final int payId, final int payPrice, final String payName, final String payDesc,
                         final int payType, final String userData, final String itemId, final String extra,
                         final String callbackData) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                GameHub.getInstance().orderPay(payId, payPrice, payName, payDesc, payType, userData,
                        itemId, extra, callbackData);
            }
        });
    }
}
