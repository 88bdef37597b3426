package app.pay.order;

import java.util.ArrayList;
import java.util.List;

import com.dr.plugin.PayError;

/**
 * The pay plugins that have launched; a type with several plugins goes to the one of highest priority.
 */
public class GameSdkManager {
    private static final GameSdkManager instance = new GameSdkManager();
    private final List<PayError> plugins = new ArrayList<>();

    public static GameSdkManager getInstance() {
        return instance;
    }

    public synchronized void registerPlugin(PayError plugin) {
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    public synchronized PayError findPluginByType(int type) {
        PayError found = null;
        for (PayError plugin : plugins) {
            if (plugin.getType() == type && (found == null || plugin.getPriority() > found.getPriority())) {
                found = plugin;
            }
        }
        return found;
    }
}
