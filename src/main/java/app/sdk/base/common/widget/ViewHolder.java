package app.sdk.base.common.widget;

import app.sdk.base.common.widget.view.FloatView;
import app.sdk.base.common.widget.view.PopupView;

/**
 * Holds the floating overlay views that are shown over the game, when there are any.
 */
public class ViewHolder {
    public static FloatView floatView;
    public static PopupView popupView;
}
