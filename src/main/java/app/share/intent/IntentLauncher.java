/*
 * Builds and starts activity intents from a single shared instance obtained through shared(). The
 * preview path wraps an image path and link in a ShareInfo and posts the launch to the main
 * thread, so it can be called from any thread; launchDefault reuses it with no link. The detail
 * path starts its activity immediately on the calling thread and needs an Activity context.
 */
package app.share.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zendavo.rbnced;
import com.preview.WebViewActivity;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;
import app.ui.display.inset.registry.SingletonBase;
import app.quaveno.DebugLog;
import app.quaveno.MainThreadHandler;

public class IntentLauncher extends SingletonBase {

    /**
     * Returns the instance that SingletonBase holds for this class, cast to IntentLauncher.
     */
    public static IntentLauncher shared() {
        return (IntentLauncher) getInstance(IntentLauncher.class);
    }

    /**
     * Starts WebViewActivity on the main thread, passing a ShareInfo that holds the image path and link.
     */
    public void startPreviewActivity(final Context context, final String imagePath, final String link) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebViewActivity.class);
                ShareInfo info = new ShareInfo();
                info.imagePath = imagePath;
                info.link = link;
                // ShareInfo travels as a Parcelable extra, so it is flattened with writeToParcel
                // and rebuilt on the receiving side through ShareInfo.CREATOR.
                intent.putExtra(StringDecoder.decode(new byte[]{}, 14), info);
                context.startActivity(intent);
            }
        });
    }

    public void launchDefault(Context context, String imagePath) {
        startPreviewActivity(context, imagePath, null);
    }

    /**
     * Starts the web page with three string extras; logs instead when the context is not an Activity.
     */
    public void startDetailActivity(Context context, String id, String name, String parentId) {
        // Only an Activity context is used here because the intent carries no new-task flag; any
        // other context gets just a debug log that includes the id.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, rbnced.class);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 130), id);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 103), name);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 87), parentId);
            context.startActivity(intent);
        } else {
            String message = StringDecoder.decode(new byte[]{}, 231) + id;
            DebugLog.debug(StringDecoder2.decode(new byte[]{}, 84), message);
        }
    }
}
