package ads.nativead.embedded;

import android.app.Activity;
import android.view.View;

/**
 * Host interface for native ad rendering system.
 */
public interface AdHost {

    /** Get current activity for ad operations */
    Activity getActivity();

    void attachView(View adView, String containerId);
}
