package app.util;

import android.content.Context;

/**
 * dp to px, for the views that size themselves in code.
 */
public class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
