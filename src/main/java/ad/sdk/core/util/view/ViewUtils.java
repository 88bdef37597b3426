package ad.sdk.core.util.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the native ad layer.
 */
public class ViewUtils {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
