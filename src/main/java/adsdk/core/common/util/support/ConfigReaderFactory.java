package adsdk.core.common.util.support;

import android.app.Application;

/**
 * Makes the reader of the screen's sizes.
 */
public class ConfigReaderFactory {
    public static AdSizeReader create(Application application) {
        return new AdSizeReader(application);
    }
}
