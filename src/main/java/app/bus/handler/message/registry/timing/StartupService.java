package app.bus.handler.message.registry.timing;

import android.app.Application;
import android.content.Context;

import app.core.sdk.ads.base.listeners.FinishListener;

/**
 * A start-up service: told the application, given a listener for when it is done, then started.
 */
public interface StartupService {
    void initialize(Application application);

    void setFinishListener(FinishListener listener);

    void start(Context context);
}
