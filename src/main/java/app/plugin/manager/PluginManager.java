/*
 * Singleton, got through SingletonBase, that loads plugins on its first init and then sends one
 * finish notification. Each name in the static pluginClassNames list is resolved by reflection,
 * created, given the tracked Application, and kept only if load returns true. After loading, init
 * calls attempt: straight away when no names are registered, otherwise after a 5000 ms delay on
 * the main thread. attempt posts a main-thread task that calls the current listener once and then
 * clears it. Because attempt checks the listener when it is called, a listener set afterwards is
 * never notified.
 */
package app.plugin.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ui.display.inset.registry.SingletonBase;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.sdk.core.ActivityTracker;
import app.quaveno.DebugLog;
import app.quaveno.MainThreadHandler;

public class PluginManager extends SingletonBase {

    /**
     * Shared by all instances and read only by loadAllPlugins, so names have to be added before
     * init runs.
     */
    public static final List<String> pluginClassNames = new ArrayList<>();
    public final List<Plugin> loadedPlugins;
    /**
     * Set once by init and never reset, so only the first init loads plugins and schedules the
     * finish.
     */
    public boolean initialized;
    public FinishListener listener;

    static {
        StringDecoder2.decode(new byte[]{}, 133);
    }

    public static PluginManager getInstance() {
        return (PluginManager) getInstance(PluginManager.class);
    }

    public PluginManager() {
        this.loadedPlugins = new ArrayList<>();
        this.initialized = false;
        this.listener = null;
    }

    public final void loadAllPlugins() {
        // Names are tried in list order, and loadPlugin results are ignored, so one failing class
        // does not stop the rest.
        for (String className : pluginClassNames) {
            loadPlugin(className);
        }
    }

    // Returns true when the named class is a Plugin; it is kept only if it loads successfully.
    public final boolean loadPlugin(String className) {
        if (className == null) {
            return false;
        }
        try {
            Class<?> pluginClass = Class.forName(className);
            boolean isAssignable = Plugin.class.isAssignableFrom(pluginClass);
            if (isAssignable) {
                // This needs an accessible no-argument constructor. A missing class, a failed
                // instantiation or an exception thrown from load all reach the catch and give
                // false.
                Plugin pluginInstance = (Plugin) pluginClass.newInstance();
                Context context = ActivityTracker.getInstance().getApplication();
                if (pluginInstance.load(context)) {
                    this.loadedPlugins.add(pluginInstance);
                }
                // True is returned even when load reported false; that instance is simply not
                // added to loadedPlugins.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void init() {
        if (this.initialized) {
            return;
        }
        // The flag is set before plugins load, so an init call made during loading returns early
        // and does not repeat the work.
        this.initialized = true;
        loadAllPlugins();
        // With registered plugins the finish is delayed, otherwise it happens right away.
        if (pluginClassNames.size() > 0) {
            scheduleRetry();
        } else {
            attempt(1);
        }
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    // Notifies the listener once on the main thread and then clears it.
    public void attempt(int attempt) {
        StringBuilder attemptBuilder = new StringBuilder();
        attemptBuilder.append(StringDecoder.decode(new byte[]{}, 240));
        attemptBuilder.append(attempt);
        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 205), attemptBuilder.toString());
        if (this.listener != null) {
            // A value of 2 comes only from scheduleRetry's delayed path and adds one more log
            // line.
            if (attempt == 2) {
                DebugLog.debug(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 166));
            }
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read again inside the task because it may have changed or been
                    // cleared between posting and running; clearing it after onFinish makes later
                    // runs do nothing.
                    FinishListener listener = PluginManager.this.listener;
                    if (listener != null) {
                        listener.onFinish();
                        PluginManager.this.listener = null;
                    }
                }
            });
        }
    }

    public void scheduleRetry() {
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PluginManager.this.attempt(2);
            }
        }, 5000L);
    }

    public interface FinishListener {

        void onFinish();

    }

    public interface EmptyMarker {
    }

}
