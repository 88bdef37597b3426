/*
 * Keeps the application context and the tracker configuration in static fields that every getter
 * here reads, so init must run before any of them. Until then, a getter that touches the context
 * or the configuration throws NullPointerException. getSdkVersion and getIdentifier both use the
 * fixed SDK_VERSION.
 */
package com.xiaomi.onetrack.event2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.xiaomi.onetrack.Configuration;

/**
 * The application and its tracker settings, which every part of the tracker reads.
 */
public class AppContext {
    public static final String SDK_VERSION = "1.0";
    private static Context context;
    private static Configuration configuration;

    public static void init(Context appContext, Configuration config) {
        // Keeps the application context rather than the context passed in, so an activity given
        // here is not held.
        context = appContext.getApplicationContext();
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return configuration.getAppId();
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getProcessName() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks for this process by matching pids. If the service or its list is null, or no pid
        // matches, it falls back to the package name.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** Who sends the requests: the app and the tracker's version. */
    public static String getIdentifier() {
        return context.getPackageName() + "/" + SDK_VERSION;
    }
}
