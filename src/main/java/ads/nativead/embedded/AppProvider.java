package ads.nativead.embedded;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import app.sdk.bus.handler.view.ViewRecycler;
import app.sdk.core.ActivityTracker;

/**
 * The places on screen of the native ads, one a key, each over the activity in front.
 */
public class AppProvider {
    private static final AppProvider instance = new AppProvider();
    private final Map<String, FrameLayout> layouts = new HashMap<>();

    public static AppProvider getInstance() {
        return instance;
    }

    public FrameLayout getLayout(String key) {
        FrameLayout layout = layouts.get(key);
        if (layout == null) {
            Activity activity = ActivityTracker.getInstance().getActivity();
            layout = new FrameLayout(activity);
            activity.addContentView(layout, new FrameLayout.LayoutParams(-1, -2));
            layouts.put(key, layout);
        }
        return layout;
    }

    public void removeSlot(String key) {
        ViewRecycler.recycle(layouts.remove(key));
    }
}
