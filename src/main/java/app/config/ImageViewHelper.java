package app.config;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes an ad's media view to the width of the place that it is laid out in.
 */
public class ImageViewHelper {
    public static void applyWidthOnLayout(final View view) {
        view.post(new Runnable() {
            public void run() {
                if (view.getParent() instanceof View) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = ((View) view.getParent()).getWidth();
                    view.setLayoutParams(params);
                }
            }
        });
    }
}
