package com.briletro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.sdk.game.EventMessage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DchsusTest {
    private ActivityController<dchsus> controller;
    private dchsus activity;

    @Before
    public void boot() {
        UnityPlayer.sent.clear();
        // The component is set explicitly to the app package so the intent targets dchsus, and its
        // query and extra feed the launch option test.
        controller = Robolectric.buildActivity(dchsus.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?from=push"))
                        .setClassName("com.yh.xxct.mi", dchsus.class.getName())
                        .putExtra("level", 7));
        activity = controller.setup().get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void answersDeviceAndAppInfo() throws Exception {
        assertEquals("com.yh.xxct.mi", activity.getPkgName());
        assertEquals("Game", activity.getAppName());
        assertEquals("1.0", activity.getVerName());
        assertEquals(2, activity.getNetState());
        BatteryManager battery = (BatteryManager) activity.getSystemService(Application.BATTERY_SERVICE);
        // The capacity is set only after setup, so returning 80 shows that getCurBatteryLev reads
        // BatteryManager when called.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        assertEquals(80, activity.getCurBatteryLev());
        // The safe rect is four comma-separated values.
        assertEquals(4, dchsus.getScreenSafeRect().split(",").length);
        assertFalse(dchsus.checkHasCutout());
    }

    @Test
    public void answersUnityThroughEventBus() {
        // Message type 11 with amount 5 and trade T1 records a pay and sends amount, text and
        // trade id joined as "5okT1". Type 28 forwards "3" unchanged.
        EventBus.getDefault().post(new EventMessage(11, "", 5, "ok", "T1"));
        EventBus.getDefault().post(new EventMessage(28, "3"));
        assertArrayEquals(new int[]{5}, activity.GetPayList());
        // A lost trade id is the trade id followed by the amount, so T1 and 5 give T15.
        assertArrayEquals(new String[]{"T15"}, activity.GetLostTradeIdList());
        assertEquals("5okT1", UnityPlayer.sent.get(0)[2]);
        assertEquals("3", UnityPlayer.sent.get(1)[2]);
        // Clearing by T1 removes the T15 entry, so the match is on the trade id alone.
        activity.ClearTradeIdList("T1");
        assertEquals(0, activity.GetLostTradeIdList().length);
    }

    @Test
    public void keysFollowTheGameUntilThePauseAndComeBackAfterResume() {
        activity.setKeyEnable(false);
        // With keys off, back is not consumed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
        // Right after a pause and resume, keys stay off, and they come back on within 600 ms of
        // looper time.
        controller.pause().resume();
        assertFalse(activity.getKeyEnable());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(activity.getKeyEnable());
    }

    @Test
    public void incomingDeepLinkParametersReachTheLaunchOption() throws Exception {
        String option = activity.gameManager.getLaunchOption();
        // Query parameters and intent extras both appear as JSON string fields, with the level
        // extra 7 as "7".
        assertTrue(option, option.contains("\"from\":\"push\""));
        assertTrue(option, option.contains("\"level\":\"7\""));
    }

    @Test
    public void outgoingDeepLinkOpensTheUrlOrFails() {
        // A return of 0 means the url field was opened as the data of a started activity, while
        // JSON without url gives -1.
        assertEquals(0, activity.openDeepLink("{\"url\":\"market://details?id=x\"}"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=x", started.getDataString());
        assertEquals(-1, activity.openDeepLink("{}"));
    }

    @Test
    public void toastVibrationAndNotification() {
        activity.showToast("hi");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        activity.shockPhoneTime(300);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Application.VIBRATOR_SERVICE);
        assertEquals(300, shadowOf(vibrator).getMilliseconds());

        HashMap<String, String> link = new HashMap<>();
        link.put("from", "notice");
        // Id 9 is the id under which NotificationManager holds the posted notification.
        activity.notifyNotification(9, "come back", 0, 10, link);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Application.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(9));
        assertTrue(activity.openNotificationSettings());
    }

    @Test
    public void permissionsAreCheckedAndAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(activity.grantedPermission(Manifest.permission.READ_PHONE_STATE));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(activity.grantedPermission(Manifest.permission.READ_PHONE_STATE));
        // Request code 2 with empty arrays still sends exactly one answer to Unity.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertEquals(1, UnityPlayer.sent.size());
    }

    @Test
    public void uuidAndShare() {
        String uuid = activity.getUuid();
        // Round-tripping through UUID parsing shows the value is in canonical form.
        assertEquals(uuid, java.util.UUID.fromString(uuid).toString());

        activity.share("{\"link\":\"http://127.0.0.1/game\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.preview.WebViewActivity", preview.getComponent().getClassName());
        // Creating the preview activity makes it start a chooser around a send intent that carries
        // the link as text, and then finish.
        Activity sharer = Robolectric.buildActivity(com.preview.WebViewActivity.class, preview).create().get();
        Intent chooser = shadowOf(sharer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1/game", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(sharer.isFinishing());
    }

    @Test
    public void exitDestroysTheUnityPlayerAndFinishes() {
        activity.applicationExit();
        // The exit is posted, so the looper idles before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
