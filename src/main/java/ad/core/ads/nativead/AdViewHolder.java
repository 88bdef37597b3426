package ad.core.ads.nativead;

import android.view.View;

/**
 * Holds the view in which a native ad is shown.
 */
public class AdViewHolder {
    public View view;

    public View getView() {
        return view;
    }
}
