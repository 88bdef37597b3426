package app.sdk.bus.handler.view;

import android.view.ViewGroup;

import ad.sdk.core.util.view.ViewUtils;

/**
 * Takes an ad container, if there is one, off the screen and empties it.
 */
public class ViewRecycler {
    public static void recycle(ViewGroup layout) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        ViewUtils.removeFromParent(layout);
    }
}
