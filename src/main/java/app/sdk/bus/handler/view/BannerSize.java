package app.sdk.bus.handler.view;

import android.app.Activity;

/**
 * The width of a banner: the screen's shorter side, shared by the given number of banner units.
 */
public class BannerSize {
    public static int calc(Activity activity, int count) {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) / Math.max(count, 1);
    }
}
