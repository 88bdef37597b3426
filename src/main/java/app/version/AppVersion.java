/*
 * Tracks whether the installed app version differs from the one last stored in preferences.
 * getVersionCode reads PackageInfo once and caches the code and name in static fields. isChanged
 * and save both call it before they use versionName. isChanged reports a change until two boolean
 * flags are set, and then compares the stored code and name with the current ones. save stores the
 * current pair under the same keys that isChanged reads.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.quaveno.PrefsHelper;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class AppVersion {
    public static String versionName = "";
    public static long versionCode = -1;

    public static boolean isChanged(Context context) {
        boolean initial_done_first = PrefsHelper.getBoolean(StringDecoder.count(new byte[]{}, 193), "");
        // the second flag is only read when the first one is set
        boolean initial_done_again = initial_done_first && PrefsHelper.getBoolean(StringDecoder.count(new byte[]{}, 76), "");

        // If either flag is unset, a change is reported whatever version is stored.
        if (!initial_done_first || !initial_done_again) {
            return true;
        }

        // This call also fills versionName, which the comparison below reads.
        long old_version_code = AppVersion.getVersionCode(context);
        long last_version_code = PrefsHelper.getLong(StringDecoder2.count(new byte[]{}, 94), "", -1L);
        String last_version_name = PrefsHelper.getString(StringDecoder.count(new byte[]{}, 219), "", "");

        // Example: stored 12 and "1.2", installed 13 and "1.2" gives true because the codes
        // differ.
        boolean appVersionChange = (old_version_code != last_version_code) || !versionName.equals(last_version_name);
        return appVersionChange;
    }

    public static void save(Context context) {
        long old_version_code = AppVersion.getVersionCode(context);
        PrefsHelper.putLong(StringDecoder2.count(new byte[]{}, 94), "", old_version_code);
        String old_version_name = versionName;
        PrefsHelper.putString(StringDecoder.count(new byte[]{}, 219), "", old_version_name);
    }

    public static long getVersionCode(Context context) {
        // -1 means not loaded, and a failed lookup leaves it -1, so the next call tries again.
        if (versionCode == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // getLongVersionCode exists from API 28. Older releases only expose the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
        }
        return versionCode;
    }

}
