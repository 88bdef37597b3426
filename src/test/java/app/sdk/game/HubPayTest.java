/*
 * Robolectric tests that drive the game activity dchsus through its pay, order-lookup, real-name
 * certification and real-name notice calls, and read what each call sends to Unity from
 * UnityPlayer.sent. Each test starts with an emptied sent list and a newly set-up activity. The
 * controller is paused, stopped and destroyed afterwards, so no activity outlives its test. Pay
 * tests register PaidChannel with GameSdkManager and idle the main looper so that queued pay
 * callbacks run before the assertions.
 */
package app.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.briletro.dchsus;
import com.dr.plugin.PayPlugin;
import com.lorvavik.AuthDialogActivity;
import com.unity3d.player.UnityPlayer;
import com.yh.xxct.mi.R;

import app.pay.order.GameSdkManager;
import app.pay.order.SettingsBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HubPayTest {
    private ActivityController<dchsus> controller;
    private dchsus activity;

    @Before
    public void boot() {
        // sent is static and shared by every test in the run, so clearing it first lets the size
        // and index checks below count only this test's messages.
        UnityPlayer.sent.clear();
        controller = Robolectric.buildActivity(dchsus.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theConsumeSwitchDecidesWhetherAPaidOrderIsHeld() {
        GameSdkManager.getInstance().registerPlugin(new PaidChannel());
        activity.setConsumeOrderSwitch(false);
        activity.orderPay(1, 0, "coins", "", PaidChannel.TYPE, "", "", "");
        // Idling runs the main-looper tasks posted by the pay, so the paid result is handled
        // before the order list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // With the switch off, a paid order is not kept, so the unshipped list stays the empty
        // JSON object.
        assertEquals("{}", activity.getUnshippedOrderList());

        activity.setConsumeOrderSwitch(true);
        activity.orderPay(2, 0, "coins", "", PaidChannel.TYPE, "", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        // The trade id is taken from the third field of the latest message to Unity, which is the
        // one this second pay sent.
        String tradeId = UnityPlayer.sent.get(UnityPlayer.sent.size() - 1)[2];
        assertTrue(activity.getUnshippedOrderList().contains(tradeId));
        activity.checkOrderId(tradeId);
        // Once checkOrderId has run for a held trade, consumePayOrder on that trade answers "0".
        assertEquals("0", GameHub.getInstance().consumePayOrder(tradeId));
    }

    @Test
    public void anOrderTheHubDoesNotHoldGetsAnAnswer() {
        activity.checkOrderId("NOPE");
        activity.getOrderData("NOPE");
        // Each lookup of an unknown id sends one message, so the two calls send two in all, and
        // the second one ends with the id.
        assertEquals(2, UnityPlayer.sent.size());
        assertTrue(UnityPlayer.sent.get(1)[2].endsWith("NOPE"));
    }

    @Test
    public void anIdWithNoReadableBirthDateFailsCertification() {
        // "12345" is too short to hold a birth date, so authState stays 0 and a single answer goes
        // to Unity.
        activity.certification("Chen", "12345");
        assertEquals(0, activity.authState());
        assertEquals(1, UnityPlayer.sent.size());
    }

    @Test
    public void closingTheRealNameNoticeEndsTheGameOnlyWhenForced() {
        // The same notice flow runs twice, first without and then with forced close, and only the
        // forced run leaves dchsus finishing.
        assertFalse(closeAuthNotice(false));
        assertTrue(closeAuthNotice(true));
    }

    /**
     * Opens the notice, builds it from the intent dchsus started, clicks its confirm button, and
     * hands the notice's result code back to dchsus as the returned result. It then reports
     * whether dchsus is finishing.
     */
    private boolean closeAuthNotice(boolean force) {
        activity.setAuthForceClose(force);
        activity.openAuth();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity notice = Robolectric.buildActivity(AuthDialogActivity.class, started.intent).setup().get();
        notice.findViewById(R.id.vivo_auth_confirm).performClick();
        shadowOf(activity).receiveResult(started.intent, shadowOf(notice).getResultCode(), null);
        return activity.isFinishing();
    }

    /** A pay channel that pays every order: the game-center stand-in answers unpaid. */
    private static class PaidChannel extends PayPlugin {
        static final int TYPE = 77;

        public int getType() {
            return TYPE;
        }

        public int getPriority() {
            return 0;
        }

        public String getPluginName() {
            return "paid";
        }

        public boolean tryLaunch(Context context) {
            return true;
        }

        public boolean isReady() {
            return true;
        }

        /**
         * Sets status 0 on the bundle and reports it at once through notifyPayResult, so every pay
         * through this channel completes within the call with that status.
         */
        public void showForActivity(Activity activity, SettingsBundle bundle) {
            bundle.setStatus(0);
            notifyPayResult(bundle);
        }
    }
}
