/*
 * Robolectric tests of the pay list and real-name form flow that dchsus.orderPay starts, driven
 * through views found by tag. Each test clears the MiAntiSDK user info so that the form is asked
 * for, and empties UnityPlayer.sent before paying. The form finishes asynchronously after submit,
 * so the tests poll with short sleeps and looper idles until the form or the list finishes.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.briletro.dchsus;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayListTest {

    /** A player who completes the real-name form has the play-time limit started and goes on to an unpaid pay. */
    @Test
    public void payAsksForTheRealNameFormShowsTheLimitNoticeAndEndsUnpaid() throws Exception {
        ActivityController<dchsus> game = Robolectric.buildActivity(dchsus.class).setup();
        dchsus activity = game.get();
        // Certification with a full id runs before the user info is cleared, and the pay amount is
        // one over PayListActivity.LIMIT, the case that brings the limit notice after the form.
        activity.certification("Chen", "110101199001011234");
        MiAntiSDK.setUserInfo(null);
        UnityPlayer.sent.clear();
        activity.orderPay(1, PayListActivity.LIMIT + 1, "chest", "", 10, "", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        // Here dchsus starts both the list and the form, and they are taken in the order they were
        // started.
        Activity list = Robolectric.buildActivity(PayListActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        Activity form = Robolectric.buildActivity(MiVerifyActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        ((TextView) form.getWindow().getDecorView().findViewWithTag("name")).setText("Chen");
        ((TextView) form.getWindow().getDecorView().findViewWithTag("idcard")).setText("110101199001011234");
        form.getWindow().getDecorView().findViewWithTag("submit").performClick();
        // Waits up to 100 rounds of 20 ms for the form to finish after submit.
        for (int i = 0; i < 100 && !form.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(MiAntiSDK.isVerified());

        Dialog notice = ShadowDialog.getLatestDialog();
        // Confirming the notice returns to the list, and choosing a pay option there ends the pay
        // unpaid: the list finishes and one 32-character message goes to Unity.
        notice.getWindow().getDecorView().findViewWithTag("confirm").performClick();
        list.getWindow().getDecorView().findViewWithTag("wechat").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
        assertEquals(1, UnityPlayer.sent.size());
        assertEquals(32, UnityPlayer.sent.get(0)[2].length());
        game.pause().stop().destroy();
    }

    /** Closing the form leaves the list open and unpaid; back on the list asks again, and that form's end ends the pay. */
    @Test
    public void closingTheFormLeavesTheListOpenAndBackOnTheListEndsThePayThroughItsNewForm() throws Exception {
        ActivityController<dchsus> game = Robolectric.buildActivity(dchsus.class).setup();
        // With no user info the pay opens the list, and in this test the list itself starts the
        // form.
        MiAntiSDK.setUserInfo(null);
        UnityPlayer.sent.clear();
        game.get().orderPay(1, 100, "chest", "", 10, "", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        Activity list = Robolectric.buildActivity(PayListActivity.class, shadowOf(game.get()).getNextStartedActivity())
                .setup().get();
        Activity form = Robolectric.buildActivity(MiVerifyActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        // Back on the form finishes only the form, so the list stays open and nothing goes to
        // Unity.
        form.onBackPressed();
        assertTrue(form.isFinishing());
        assertFalse(list.isFinishing());
        assertTrue(UnityPlayer.sent.isEmpty());

        // Back on the list starts a new form, and submitting that form ends the pay, with the list
        // logging result -1001.
        list.onBackPressed();
        Activity again = Robolectric.buildActivity(MiVerifyActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        again.getWindow().getDecorView().findViewWithTag("submit").performClick();
        for (int i = 0; i < 100 && !list.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("PayListActivity").stream().anyMatch(log -> log.msg.startsWith("result -1001")));
        game.pause().stop().destroy();
    }
}
