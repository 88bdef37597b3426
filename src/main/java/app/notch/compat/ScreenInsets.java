/*
 * Turns a single pixel inset into a Rect on the screen edge chosen by the default display's
 * current rotation. getStatusBarInsetRect reads the inset size from a named dimension resource and
 * hands it to buildInsetRect, while hasNotch only checks its argument.
 */
package app.notch.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;

import app.DecoderHelper.SecondaryStringDecoder;
import app.DecoderHelper.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

public class ScreenInsets {
    /**
     * Returns false for every non-null context; a null context fails the parameter check first.
     */
    public boolean hasNotch(@NotNull Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, SecondaryStringDecoder.decode(new byte[]{}, 112));
        return false;
    }

    @NotNull
    public final Rect buildInsetRect(@NotNull Context context, int inset) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 20));
        // Throws NullPointerException when the context supplies no window manager, instead of
        // falling back to a zero rect.
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 73));
        if (wm == null)
        {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, 24));
        }
        Display display = wm.getDefaultDisplay();
        Intrinsics.checkNotNullExpressionValue(display, StringDecoder.decode(new byte[]{}, 6));

        int rotation = display.getRotation();
        // Rotation picks the edge: ROTATION_0 puts the inset in top, ROTATION_90 in left and
        // ROTATION_270 in right, while ROTATION_180 or any other value gives an all-zero rect. For
        // example, inset 63 at ROTATION_90 yields Rect(63, 0, 0, 0).
        switch (rotation) {
            case Surface.ROTATION_90:
                return new Rect(inset, 0, 0, 0);
            case Surface.ROTATION_180:
            default:
                return new Rect(0, 0, 0, 0);
            case Surface.ROTATION_270:
                return new Rect(0, 0, inset, 0);
            case Surface.ROTATION_0:
                return new Rect(0, inset, 0, 0);
        }
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    @NotNull
    public Rect getStatusBarInsetRect(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, SecondaryStringDecoder.decode(new byte[]{}, 132));
        Resources resources = context.getResources();
        int id = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 23), SecondaryStringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 180));
        // getIdentifier returns 0 when no such resource exists, and an inset of 0 makes every
        // rotation branch produce an all-zero rect.
        return buildInsetRect(context, id > 0 ? resources.getDimensionPixelOffset(id) : 0);
    }

}
