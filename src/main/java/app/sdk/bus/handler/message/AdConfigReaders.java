package app.sdk.bus.handler.message;

import android.app.Application;

/**
 * Gives the reader of the banner settings and of the feed ad's width.
 */
public class AdConfigReaders {
    public static AdConfigReader getAdConfigReader(Application application) {
        return new AdConfigReader(application);
    }
}
