/*
 * Drives the game activity through sign-in and in-app payment under Robolectric, reading its
 * reports from UnityPlayer.sent, where the third element of each entry is the message. One test
 * signs in, places an order, submits it on the verify screen and expects an order reply with
 * nothing left unpaid. The other certifies an identity, places a large order and expects a quota
 * dialog whose OK button adds one report and closes the dialog.
 */
package app.pay.order;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.briletro.dchsus;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.unity3d.player.UnityPlayer;
import com.yh.xxct.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    private ActivityController<dchsus> controller;
    private dchsus activity;

    @Before
    public void boot() {
        // UnityPlayer.sent is static and outlives each test, so it is cleared before the activity
        // starts; the size checks below count from zero.
        UnityPlayer.sent.clear();
        controller = Robolectric.buildActivity(dchsus.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void signInAnswersWithAnAccountAndAnOrderComesBackUnpaid() throws Exception {
        activity.login(0);
        activity.getUserInfo(0);
        assertEquals(2, UnityPlayer.sent.size());
        assertTrue(UnityPlayer.sent.get(1)[2].contains("\"uid\""));

        MiAntiSDK.setUserInfo(null);
        activity.orderPay(1);
        // Idling the main looper runs the posted work that starts the pay list screen; the started
        // intents are then replayed into real activities in the order they were launched.
        shadowOf(Looper.getMainLooper()).idle();
        Activity list = Robolectric.buildActivity(PayListActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        Robolectric.buildActivity(MiVerifyActivity.class, shadowOf(activity).getNextStartedActivity()).setup()
                .get().getWindow().getDecorView().findViewWithTag("submit").performClick();
        // The pay list finishes asynchronously after submit, so the loop sleeps and drains the
        // main looper up to 100 times 20 ms, about two seconds, before the checks.
        for (int i = 0; i < 100 && !list.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, UnityPlayer.sent.size());
        assertEquals(32, UnityPlayer.sent.get(2)[2].length());
        assertEquals(0, activity.GetPayList().length);
    }

    @Test
    public void aMinorOverTheLimitIsStoppedByTheQuotaDialog() {
        activity.certification("Li", "110101201501011234");
        assertEquals(2, activity.authState());
        int before = UnityPlayer.sent.size();

        // With the identity certified above, this order is expected to be held by a dialog rather
        // than paid; before lets the assertion count only the report that the OK button adds.
        activity.orderPay(7, 20000, "chest", "a big chest", 10, "", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog quota = ShadowDialog.getLatestDialog();
        assertNotNull(quota);
        assertNotNull(quota.findViewById(R.id.tv_content));
        TextView ok = quota.findViewById(R.id.tv_OK);
        ok.performClick();
        assertEquals(before + 1, UnityPlayer.sent.size());
        assertTrue(!quota.isShowing());
    }
}
