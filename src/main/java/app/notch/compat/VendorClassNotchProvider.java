/*
 * Answers notch questions by reflection: it loads classes through the context's class loader and
 * calls no-argument methods on them. hasNotch passes straight to isAvailable, which returns the
 * loaded class's Boolean answer, or false when the class or method cannot be found.
 * getStatusBarInsetRect reads a flag and an int array from another loaded class and hands the
 * chosen height, 0 by default, to buildInsetRect.
 */
package app.notch.compat;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class VendorClassNotchProvider extends ScreenInsets {

    public final boolean isAvailable(Context context) throws IllegalAccessException, InvocationTargetException {
        Class<?> clazz;
        try {
            clazz = context.getClassLoader().loadClass(app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 181));
            // The receiver passed to invoke is the Class object itself. A null result throws the
            // NullPointerException below, which this method's catches do not take, and a
            // non-Boolean result fails the cast.
            final Object available = clazz.getMethod(app.DecoderHelper.StringDecoder.decode(new byte[]{}, 124)).invoke(clazz);
            if (available == null) {
                throw new NullPointerException(app.DecoderHelper.StringDecoder.decode(new byte[]{}, 215));
            }
            return (Boolean) available;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Reached only when the class lookup or the method lookup failed.
        return false;
    }

    @NotNull
    @Override
    public Rect getStatusBarInsetRect(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context,
                app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 133));
        Class<?> clazz;
        // Stays 0 when the flag is false or when any step below throws. The final catch takes
        // every Exception, including these NullPointerExceptions and an array shorter than two.
        int index = 0;
        try {
            clazz = context.getClassLoader().loadClass(app.DecoderHelper.StringDecoder.decode(new byte[]{}, 208));
            final Object hasYValue = clazz.getMethod(app.DecoderHelper.StringDecoder.decode(new byte[]{}, 152)).invoke(clazz);
            if (hasYValue == null) {
                throw new NullPointerException(app.DecoderHelper.StringDecoder.decode(new byte[]{}, 216));
            }
            final boolean hasY = (Boolean) hasYValue;
            final Object sizeValue = clazz.getMethod(app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 167)).invoke(clazz);
            if (sizeValue == null) {
                throw new NullPointerException(app.DecoderHelper.StringDecoder2.decode(new byte[]{}, 118));
            }
            final var size = (int[]) sizeValue;
            // 取数组下标 1 的值作为高度
            if (hasY) {
                index = Integer.parseInt(String.valueOf(size[1]));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buildInsetRect(context, index);
    }

    // 通过反射调用判断是否刘海屏
    @Override
    public boolean hasNotch(@NotNull Context context) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(context,
                app.DecoderHelper.StringDecoder.decode(new byte[]{}, 171));
        return isAvailable(context);
    }
}
