/*
 * Decides whether a notch is present by asking a system class, found at runtime by reflection,
 * about two feature flags. The device has a notch if either flag reports true.
 */
package app.notch.compat;

import android.annotation.SuppressLint;
import android.content.Context;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.TextDecoder;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public final class FeatureFlagNotchProvider extends ScreenInsets {

    // Asks a system class, looked up by reflection, whether the given feature flag is set.
    @SuppressLint({"PrivateApi"})
    public final boolean isFeatureEnabled(int type) throws IllegalAccessException, InvocationTargetException {
        boolean isEnabled;
        Class flag;
        try {
            flag = Class.forName(StringDecoder.decode(new byte[]{}, 121));
            Intrinsics.checkNotNullExpressionValue(flag, TextDecoder.decode(new byte[]{}, 180));
            String str = TextDecoder.decode(new byte[]{}, 213);
            Method method = flag.getMethod(str, Integer.TYPE);
            // The integer flag is the single argument. A non-null result must be a Boolean, or the
            // cast fails.
            Object object = method.invoke(flag, type);
            // A null result throws rather than counting as false.
            if (object == null)
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 168));
            else
                isEnabled = ((Boolean) object).booleanValue();
        } catch (ClassNotFoundException ignored) {
            ignored.printStackTrace();
            isEnabled = false;
        } catch (NoSuchMethodException ignored) {
            ignored.printStackTrace();
            isEnabled = false;
        }
        return isEnabled;
    }

    @Override
    public boolean hasNotch(@NotNull Context context)
            throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, 6));
        // The non-short-circuit OR runs both queries every time. The result is true if either
        // query returns true.
        boolean result = this.isFeatureEnabled(32) | this.isFeatureEnabled(8);
        return result;
    }
}
