/*
 * Checks device features of the game activity under Robolectric: posting a notification, reading
 * the advertising id from a bound open-id service, opening a local package file and sharing a
 * picture through the app's file provider. It also covers the cutout check, identity-number
 * validation and the calls the open-id service proxy sends. Each test starts a fresh activity,
 * reads started activities back through its shadow and runs posted work by idling the main looper.
 */
package app.sdk.game;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.briletro.dchsus;
import com.xiaomi.onetrack.util.oaid.aidl.IOpenIdService;
import com.yh.xxct.mi.R;

import app.notch.compat.NotchUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private ActivityController<dchsus> controller;
    private dchsus activity;

    @Before
    public void boot() {
        controller = Robolectric.buildActivity(dchsus.class).setup();
        activity = controller.get();
        // Setup may start activities of its own; clearing them makes getNextStartedActivity return
        // only what the test triggers.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aNotificationCarriesTheAppIcon() {
        activity.notifyNotification(7, "hello", 0, 5, new HashMap<>(Collections.singletonMap("from", "notice")));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id that was passed to notifyNotification.
        Notification posted = shadowOf(nm).getNotification(7);
        assertEquals(R.drawable.app_icon, posted.getSmallIcon().getResId());
    }

    @Test
    public void theAdvertisingIdComesFromTheServiceTheSettingNamesOnceThePhoneStateIsAllowed() throws Exception {
        // The system property names the service component to bind, and the shadow application maps
        // that same component to the local OpenIdService, so the bind reaches it.
        System.setProperty("oaid.service", "com.example.ids/.OpenIdService");
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                ComponentName.unflattenFromString("com.example.ids/.OpenIdService"), new OpenIdService());
        // Until READ_PHONE_STATE is granted, an empty id is expected.
        assertEquals("", activity.getOaid());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // getOaid runs on a pool thread while this thread drives the main looper, where
        // Robolectric delivers the service connection; a call made on the test thread could wait
        // on a callback that never runs.
        CompletableFuture<String> oaid = CompletableFuture.supplyAsync(() -> activity.getOaid());
        while (!oaid.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("oaid-1", oaid.get());
        System.clearProperty("oaid.service");
    }

    @Test
    public void aLocalAppOpensThroughTheAppsFileProvider() throws Exception {
        File apk = new File(activity.getFilesDir(), "game.apk");
        new FileWriter(apk).append("apk").close();
        // downloadApp is expected to open the file through a content URI whose authority is the
        // package name.
        activity.downloadApp(apk.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        Uri opened = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("content", opened.getScheme());
        assertEquals(activity.getPackageName(), opened.getAuthority());
    }

    @Test
    public void aSharedPictureGoesAsThePictureBesideTheLink() throws Exception {
        File picture = new File(activity.getFilesDir(), "shot.png");
        new FileWriter(picture).append("png").close();
        // The share JSON names the picture path and the link. Sharing first shows a preview
        // activity, which, once set up, starts a chooser whose EXTRA_INTENT carries the send
        // intent checked below.
        activity.share("{\"image\":\"" + picture.getPath() + "\",\"link\":\"http://127.0.0.1/s\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(com.preview.WebViewActivity.class, preview).setup();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1/s", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName(), stream.getAuthority());
        assertTrue(send.getType().startsWith("image/"));
    }

    /** A device's open-id service, as the system would bind it. */
    private static class OpenIdService extends IOpenIdService.Stub {
        public String getOaid() {
            // This is the value the advertising-id test expects; the VAID and the package-taking
            // variants return empty strings.
            return "oaid-1";
        }

        public String getVaid() {
            return "";
        }

        public boolean isSupported() {
            return true;
        }

        public String getOaid(String packageName) {
            return "";
        }

        public String getVaid(String packageName) {
            return "";
        }

        public android.os.IBinder asBinder() {
            // The stub is its own binder, so a bind hands this object to the client.
            return this;
        }
    }

    @Test
    public void aScreenNotYetShownHasNoCutout() throws Exception {
        // The activity is only created, never resumed or shown, and such a screen is expected to
        // report no cutout.
        assertFalse(NotchUtils.isNotchScreen(Robolectric.buildActivity(Activity.class).create().get()));
    }

    @Test
    public void aMissingIdNumberIsNotAValidOne() {
        assertFalse(activity.identityCardVerification(null));
    }

    @Test
    public void theOpenIdServiceIsToldWhichPackageAsks() {
        Binder service = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // The proxy writes an interface token before the argument, so reading the token
                // first leaves the package name as the next string.
                data.enforceInterface("");
                reply.writeNoException();
                // Echoing the code and the argument lets the assertions check both the transaction
                // code the proxy sends for each call and that it passes the package name on.
                reply.writeString(code + ":" + data.readString());
                return true;
            }
        };
        IOpenIdService ids = new IOpenIdService.Stub.Proxy(service);
        assertEquals("4:" + activity.getPackageName(), ids.getOaid(activity.getPackageName()));
        assertEquals("5:" + activity.getPackageName(), ids.getVaid(activity.getPackageName()));
    }
}
