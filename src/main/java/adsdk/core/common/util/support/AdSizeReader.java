package adsdk.core.common.util.support;

import android.app.Application;

/**
 * The screen's sizes that a native ad's layout fits into.
 */
public class AdSizeReader extends app.sdk.bus.handler.message.AdConfigReader {
    public AdSizeReader(Application application) {
        super(application);
    }

    public int getWidth() {
        return getAdWidth();
    }

    public int getHeight() {
        return getMaxWidth();
    }
}
