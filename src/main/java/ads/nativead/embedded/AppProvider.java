package ads.nativead.embedded;

import android.app.Activity;
import android.widget.FrameLayout;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.bus.handler.view.ViewRecycler;
import app.sdk.core.ActivityTracker;
import sdk.core.ad.nativead.NativeAdData;

/**
 * The places on screen of the native ads, one a key, each over the activity in front; and the native ads that the
 * app renders itself, by their request.
 */
public class AppProvider {
    private static final AppProvider instance = new AppProvider();
    private final Map<String, FrameLayout> layouts = new HashMap<>();
    private final SparseArray<AdRequest> requests = new SparseArray<>();

    public static AppProvider getInstance() {
        return instance;
    }

    public FrameLayout getLayout(String key) {
        FrameLayout layout = layouts.get(key);
        if (layout == null) {
            Activity activity = ActivityTracker.getInstance().getActivity();
            layout = new FrameLayout(activity);
            activity.addContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            layouts.put(key, layout);
        }
        return layout;
    }

    public void removeSlot(String key) {
        ViewRecycler.recycle(layouts.remove(key));
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.valueAt(i).getSlotId().equals(key)) {
                requests.removeAt(i);
            }
        }
    }

    public static ActivityTracker getApp() {
        return ActivityTracker.getInstance();
    }

    /** Keeps a loaded native ad for the native view manager. */
    public void putNativeData(AdRequest request, NativeAdData data) {
        requests.put(request.getId(), request);
        NativeAdManager.getInstance().putData(request.getId(), data);
    }

    public NativeAdData getNativeData(sdk.core.ad.request.AdRequest request) {
        return (NativeAdData) NativeAdManager.getInstance().getData(request.getId());
    }

    /** The ad itself hosts its view, in the place of its position. */
    public AdHost getListener(sdk.core.ad.request.AdRequest request) {
        return (AdHost) getNativeData(request);
    }

    public sdk.core.ad.request.AdRequest getRequest(int id) {
        return requests.get(id);
    }

    /** The requests of the sub-ads of an ad id. */
    public List<sdk.core.ad.request.AdRequest> getSubRequests(String adId) {
        List<sdk.core.ad.request.AdRequest> list = new ArrayList<>();
        for (int i = 0; i < requests.size(); i++) {
            if (requests.valueAt(i).getAdId().equals(adId)) {
                list.add(requests.valueAt(i));
            }
        }
        return list;
    }
}
