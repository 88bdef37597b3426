/*
 * Reports a notch only when the package manager says the device declares one particular system
 * feature. The context parameter is null-checked first.
 */
package app.notch.compat;

import android.content.Context;

import app.DecoderHelper.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DefaultNotchProvider extends ScreenInsets {
    @Override
    public boolean hasNotch(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 206));
        boolean hasFeature = context.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, 103));
        return hasFeature;
    }
}
