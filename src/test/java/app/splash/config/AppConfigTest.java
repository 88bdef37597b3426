/*
 * Robolectric tests of the AppConfig singleton's splash footer view and notice dialog, built on a
 * plain Activity. Settings live on the shared instance and apply to the next createView, so each
 * test sets showTitle and text visibility itself.
 */
package app.splash.config;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.yh.xxct.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void splashFooterAndNoticeDialogOpenWithTheirViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig config = AppConfig.getInstance();
        config.setShowTitle(true);
        // With showTitle on, the footer holds view lx6 and fills f1t with line views.
        View footer = config.createView(activity, false);
        assertNotNull(footer.findViewById(R.id.lx6));
        assertTrue(((android.view.ViewGroup) footer.findViewById(R.id.f1t)).getChildCount() > 0);

        config.showNoticeDialog(activity, "rules");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("rules", ((TextView) dialog.findViewById(R.id.myc)).getText().toString());
        // Clicking g2c closes the notice dialog.
        dialog.findViewById(R.id.g2c).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void bottomTextTurnedOffStaysHiddenAfterTheDelayedShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig config = AppConfig.getInstance();
        config.setShowTitle(true);
        config.setTextVisible(false);
        View footer = config.createView(activity, false);
        activity.setContentView(footer);
        ViewGroup lines = footer.findViewById(R.id.f1t);
        // Runs the footer's delayed show, 200 ms of looper time, while text is still turned off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        config.setTextVisible(true);
        // Turning text on after that delay leaves the third and fourth lines gone, so the setting
        // that was in force at the delayed show decides their visibility.
        assertEquals(View.GONE, lines.getChildAt(2).getVisibility());
        assertEquals(View.GONE, lines.getChildAt(3).getVisibility());
    }
}
