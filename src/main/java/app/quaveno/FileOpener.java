/*
 * Starts another app to handle a given file, and does nothing for a null file. From Android N on
 * it passes a FileProvider content URI, and before N a plain file URI.
 */
package app.quaveno;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

import java.io.File;

public class FileOpener {

    public static void openFile(Context context, File file) {
        if (file != null) {
            Intent intent;
            Uri path;
            String fileType;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(StringDecoder2.decodeString(new byte[]{}, 183));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                path = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decodeString(new byte[]{}, 11), file);
                fileType = StringDecoder.decodeString(new byte[]{}, 77);
            } else {
                intent = new Intent(StringDecoder.decodeString(new byte[]{}, 180));
                path = Uri.fromFile(file);
                fileType = StringDecoder2.decodeString(new byte[]{}, 37);
            }
            intent.setDataAndType(path, fileType);
            // NEW_TASK lets startActivity work when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
