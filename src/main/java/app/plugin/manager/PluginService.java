/*
 * Connects the app's startup FinishListener to PluginManager: setFinishListener wraps the given
 * listener, and start calls PluginManager.init, which later fires the wrapper. initialize does
 * nothing. With no plugin names registered, init notifies at once, so the listener has to be set
 * before start.
 */
package app.plugin.manager;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.bus.handler.message.registry.timing.StartupService;
import app.core.sdk.ads.base.listeners.FinishListener;

@ServiceImpl
public class PluginService implements StartupService {

    @Override
    public void initialize(Application application) {
    }

    @Override
    public void setFinishListener(FinishListener listener) {
        PluginManager.getInstance().setListener(new PluginManager.FinishListener() {
            @Override
            public void onFinish() {
                // A null listener is allowed; the wrapper then does nothing when it fires.
                FinishListener customListener = listener;
                if (customListener != null) {
                    customListener.onFinish();
                }
            }
        });
    }

    @Override
    public void start(Context context) {
        PluginManager.getInstance().init();
    }

}
