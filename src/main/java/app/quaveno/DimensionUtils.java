/*
 * Returns the pixel size of a dimension resource looked up by decoded name, type and package.
 */
package app.quaveno;

import android.content.Context;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class DimensionUtils {

    public static int getResourceDimension(Context context) {
        int offset = 0;
        int resourceId = context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 199), StringDecoder2.decodeString(new byte[]{}, 106), StringDecoder.decodeString(new byte[]{}, 19));
        // getIdentifier returns 0 when no resource matches, so the result then stays 0.
        if (resourceId > 0) {
            offset = context.getResources().getDimensionPixelSize(resourceId);
        }
        return offset;
    }

}
