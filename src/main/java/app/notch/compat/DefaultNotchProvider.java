package app.notch.compat;

import android.content.Context;

import app.core.util.text.codec.StringDecoder;
import lib.runtime.checks.ContextGuard;

import org.jetbrains.annotations.NotNull;

public final class DefaultNotchProvider extends StringDecoder2 {
    @Override
    public boolean hasNotch(@NotNull Context context) {
        ContextGuard.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, 206));
        boolean hasFeature = context.getPackageManager().hasSystemFeature(StringDecoder.decode(new byte[]{}, 103));
        return hasFeature;
    }
}
