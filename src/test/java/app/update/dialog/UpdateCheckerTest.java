/*
 * Robolectric test of the forced-update path on dchsus. Update info stored in PrefsStore, together
 * with the force flag, makes a resume show an offer dialog. Accepting the offer opens the update
 * address and then the exit dialog. The exit dialog appears asynchronously, so the test polls with
 * real sleeps and looper idles.
 */
package app.update.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.briletro.dchsus;
import com.yh.xxct.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.quaveno.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    @Test
    public void aForcedUpdateEndsInTheExitDialog() throws Exception {
        ActivityController<dchsus> controller = Robolectric.buildActivity(dchsus.class).setup();
        dchsus activity = controller.get();
        // The JSON's msg becomes the offer's message, and url becomes the address opened on
        // accept.
        PrefsStore.putString("update_info", "{\"msg\":\"v2 is out\",\"url\":\"http://127.0.0.1/v2\"}");
        activity.gameManager.setForceUpdate(true);
        // A pause and resume cycle triggers the update check with the stored info.
        controller.pause().resume();

        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("v2 is out", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/v2", shadowOf(activity).getNextStartedActivity().getDataString());

        Dialog exit = offer;
        // Up to 100 rounds of 50 ms, about five seconds, until some dialog other than the offer is
        // the latest one.
        for (int i = 0; i < 100 && exit == offer; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            exit = ShadowDialog.getLatestDialog();
        }
        TextView message = exit.findViewById(R.id.srg);
        assertNotNull(message);
        // The exit dialog shows string xbm in its srg text view.
        assertEquals(activity.getString(R.string.xbm), message.getText().toString());
        assertTrue(exit.isShowing());
        controller.destroy();
    }
}
