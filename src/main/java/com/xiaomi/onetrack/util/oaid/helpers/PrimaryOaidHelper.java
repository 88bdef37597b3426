package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.aidl.IOpenIdService;

import java.util.function.Function;

import app.config.manager.ConfigManager;

/**
 * Asks the device's open-id service (the setting {@code oaid.service}, "package/class") for the advertising id;
 * with no such setting or service, "".
 */
public class PrimaryOaidHelper {
    public String getOaid(Context context) {
        return ask(context, "oaid.service", binder -> IOpenIdService.Stub.asInterface(binder).getOaid());
    }

    /** Binds the service that the setting names and reads the id from its binder; "" where the bind fails. */
    public static String ask(Context context, String setting, Function<IBinder, String> reader) {
        ComponentName component = ComponentName.unflattenFromString(ConfigManager.getInstance().getValue(setting));
        if (component == null) {
            Logger.debug("PrimaryOaidHelper", "no advertising-id service set in " + setting);
            return "";
        }
        DeviceUtil.GAIDClient.AdvertisingConnection connection = new DeviceUtil.GAIDClient.AdvertisingConnection();
        try {
            if (!context.bindService(new Intent().setComponent(component), connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
            String id = reader.apply(connection.waitForBinder());
            return id == null ? "" : id;
        } catch (Exception e) {
            Logger.debug("PrimaryOaidHelper", "advertising-id service " + component + " gave no id", e);
            return "";
        } finally {
            context.unbindService(connection);
        }
    }
}
