/*
 * Tells whether an activity's current configuration is landscape; portrait, square or undefined
 * orientations all give false.
 */
package adsdk.core.common.util.display;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * The orientation of an activity's screen.
 */
public class ScreenUtils {
    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
