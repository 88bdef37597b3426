package ads.manager.tip;

import android.content.Context;
import app.core.sdk.ads.base.listeners.BannerTag;

/**
 * Dispatches and reports ad-related results.
 */
public interface ResultDispatcher {

    /**
     * Dispatches a result code together with its tag.
     *
     * @param code The result code.
     * @param tag The tag associated with the result.
     */
     void dispatchResult(int code, BannerTag tag);

    /**
     * Delivers a status notification.
     *
     * @param isOk Indicates whether the operation was successful.
     * @param msg A message associated with the status.
     */
     void notifyStatus(boolean isOk, String msg);

    /**
     * Displays a message to the user.
     *
     * @param context The context used to show the message.
     * @param message The message content to display.
     */
     void showMessage(Context context, String message);
}
