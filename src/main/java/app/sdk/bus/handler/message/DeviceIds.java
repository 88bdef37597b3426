package app.sdk.bus.handler.message;

import android.app.Application;

/**
 * Gives the banner settings reader.
 */
public class DeviceIds {
    public static AdConfigReader getReader(Application application) {
        return new AdConfigReader();
    }
}
