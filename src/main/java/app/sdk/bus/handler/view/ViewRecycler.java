package app.sdk.bus.handler.view;

import android.view.ViewGroup;

/**
 * Takes an ad container, if there is one, off the screen and empties it.
 */
public class ViewRecycler {
    public static void recycle(ViewGroup layout) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }
}
