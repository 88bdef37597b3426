package app.sdk.bus.handler.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Takes an ad container off the screen and empties it.
 */
public class ViewRecycler {
    public static void recycle(FrameLayout layout) {
        layout.removeAllViews();
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }
}
