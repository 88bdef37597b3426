/*
 * Reports whether the screen has a notch by calling a static two-string method, found by class and
 * method name through reflection, and comparing its string result with an expected value. Status
 * bar insets come from a resource dimension when one resolves to a nonzero size, and otherwise
 * from the base ScreenInsets behavior. reflectStringCall backs hasNotch and hands back the
 * caller's default on any failure.
 */
package app.notch.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

// Detects a notch from a value read through reflection.
public final class ReflectiveInsetsProvider extends ScreenInsets {

    /**
     * Class name passed to Class.forName on every reflectStringCall, resolved once when the
     * instance is built.
     */
    public final String className = app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 148);

    @SuppressLint("PrivateApi")
    @NotNull
    public final String reflectStringCall(@NotNull String key, @NotNull String defaultValue) {
        Class<?> clazz;
        Method method;
        Intrinsics.checkNotNullParameter(key, app.DecoderHelper.StringDecoder.decode(new byte[]{}, 65));
        Intrinsics.checkNotNullParameter(defaultValue, app.DecoderHelper.StringDecoder.decode(new byte[]{}, 231));

        try {
            clazz = Class.forName(className);
            Intrinsics.checkNotNullExpressionValue(clazz, app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 120));
            // The lookup needs a public method taking exactly two String parameters; passing the
            // Class object as receiver to invoke works because a static method ignores its
            // receiver.
            method = clazz.getMethod(
                    app.DecoderHelper.StringDecoder.decode(new byte[]{}, 12),
                    String.class, String.class
            );
            Intrinsics.checkNotNullExpressionValue(method, app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 53));
            String invoke = (String) method.invoke(clazz, key, defaultValue);
            // A null result becomes an exception so that the catch below turns it into
            // defaultValue, keeping the return non-null.
            if (invoke == null) {
                throw new NullPointerException(app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 124));
            } else {
                return invoke;
            }
        } catch (Exception e) {
            try {
                // A missing class or method, an access failure or the null result all land here
                // and return defaultValue after logging.
                e.printStackTrace();
                return defaultValue;
            }catch (Throwable ignored)
            {
                return defaultValue;
            }

        } catch (Throwable t) {
            // Errors such as linkage failures also yield defaultValue rather than propagating.
            return defaultValue;
        }
    }

    @NotNull
    @Override
    public Rect getStatusBarInsetRect(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context,
                app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 115));
        // Use the resource dimension when present, otherwise fall back to the
        // base implementation.
        int sbHeight = context.getResources().getIdentifier(
                app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 165),
                app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 233),
                app.DecoderHelper.StringDecoder.decode(new byte[]{}, 57));

        // getIdentifier returns 0 when no resource matches, so only a positive id is looked up.
        if (sbHeight > 0) {
            sbHeight = context.getResources().getDimensionPixelSize(sbHeight);
        } else {
            sbHeight = 0;
        }
        // A dimension of 0 pixels is treated like a missing resource and defers to the base
        // implementation.
        return (sbHeight == 0) ? super.getStatusBarInsetRect(context) : buildInsetRect(context, sbHeight);
    }

    /**
     * 通过反射调用获取值并判断是否刘海屏
     *
     * @param context 上下文引用
     * @return 是否刘海屏
     */
    @Override
    public boolean hasNotch(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context,
                app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 114));
        // On any reflection failure the second argument comes back unchanged, and the comparison
        // below decides the answer from it.
        var result = reflectStringCall(
                app.DecoderHelper.StringDecoder.decode(new byte[]{}, 202),
                app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 20));
        return Intrinsics.areEqual(result,
                app.DecoderHelper.StringDecoder.decode(new byte[]{}, 158));
    }
}
