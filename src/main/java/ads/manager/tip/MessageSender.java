/*
 * Contract for sending string messages, with a separate method to attach an Android Context.
 */
package ads.manager.tip;

import android.content.Context;

public interface MessageSender {
    void send(String msg);

    void attach(Context context);
}
