package app.pay.order;

import java.util.ArrayList;
import java.util.List;

import com.dr.plugin.PayPlugin;

/**
 * The pay plugins that have launched; a type with several plugins goes to the one of highest priority.
 */
public class GameSdkManager {
    private static final GameSdkManager instance = new GameSdkManager();
    private final List<PayPlugin> plugins = new ArrayList<>();

    public static GameSdkManager getInstance() {
        return instance;
    }

    public synchronized void registerPlugin(PayPlugin plugin) {
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }

    public synchronized PayPlugin findPluginByType(int type) {
        PayPlugin found = null;
        for (PayPlugin plugin : plugins) {
            if (plugin.getType() == type && (found == null || plugin.getPriority() > found.getPriority())) {
                found = plugin;
            }
        }
        return found;
    }
}
