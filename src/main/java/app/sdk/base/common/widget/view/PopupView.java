package app.sdk.base.common.widget.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An overlay over the game that lays itself out again after a rotation.
 */
public class PopupView extends FrameLayout {
    public PopupView(Context context) {
        super(context);
    }

    public void refresh() {
        requestLayout();
    }
}
