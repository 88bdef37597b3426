/*
 * Computes the screen area that is safe from display cutouts, and whether the screen has a notch
 * at all. On Android P and later it reads the DisplayCutout from the decor view's root window
 * insets. On O up to P it picks a brand-specific ScreenInsets provider and asks it for the notch
 * and its inset rect. Below O it reports no notch and zero insets. The static entry points use the
 * shared instance.
 */
package app.notch.compat;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.TextDecoder;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class NotchUtils {
    @NotNull
    public static final NotchUtils instance = new NotchUtils();

    @NotNull
    public static final Rect getSafeInsets(@NotNull Activity activity)
            throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(activity, TextDecoder.decode(new byte[]{}, 226));
        NotchUtils utils = instance;
        // Starts from the part of the window that is currently visible. The cutout insets are then
        // subtracted from it.
        Rect result = utils.getWindowVisibleFrame(activity);
        Rect sableInsets;
        // P and later read the real cutout, O to P falls back to the brand provider, and older
        // releases get zero insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sableInsets = utils.getPieCutoutInsets(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sableInsets = utils.getLegacySafeInsets(activity);
        } else {
            sableInsets = new Rect(0, 0, 0, 0);
        }

        // Shrinks the frame inward on every side. For example, a frame of (0,0,1080,2340) with a
        // top inset of 80 becomes (0,80,1080,2340).
        result.left += sableInsets.left;
        result.top += sableInsets.top;
        result.right -= sableInsets.right;
        result.bottom -= sableInsets.bottom;
        return result;
    }

    public static final boolean isNotchScreen(@NotNull Activity activity)
            throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, 176));
        boolean result = false;
        // On P and later, any cutout counts as a notch. A null cutout, including when the root
        // insets are not yet available, means no notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            result = instance.getDisplayCutout(activity) != null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ScreenInsets provider = instance.createProvider();
            result = provider.hasNotch(activity);
        }

        return result;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final Rect getLegacySafeInsets(Activity activity)
            throws IllegalAccessException, InvocationTargetException {
        ScreenInsets provider = this.createProvider();
        // When the provider reports no notch, the insets are an empty Rect, so getSafeInsets
        // leaves the frame unchanged.
        return provider.hasNotch(activity) ? provider.getStatusBarInsetRect(activity) : new Rect();
    }

    // Picks the notch provider that matches the device brand.
    @RequiresApi(Build.VERSION_CODES.O)
    public final ScreenInsets createProvider() {
        String brand = this.getBrand();
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[]{}, 139));
        // A null brand throws instead of falling back to the default provider.
        if (brand == null)
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, 207));
        else {
            String upperBrand = brand.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperBrand, TextDecoder.decode(new byte[]{}, 97));
            // Matches on the upper-cased brand's hash code first, then confirms with equals so
            // that a hash collision is not taken as a match. A brand that matches no case gets the
            // base ScreenInsets.
            int hashCode = upperBrand.hashCode();
            if (hashCode == -1706170181) {
                if (upperBrand.equals(TextDecoder.decode(new byte[]{}, 50))) {
                    return new ReflectiveInsetsProvider();
                }
            } else if (hashCode == 2432928) {
                if (upperBrand.equals(StringDecoder.decode(new byte[]{}, 16))) {
                    return new DefaultNotchProvider();
                }
            } else if (hashCode == 2634924) {
                if (upperBrand.equals(StringDecoder.decode(new byte[]{}, 209))) {
                    return new FeatureFlagNotchProvider();
                }
            } else if (hashCode == 2141820391) {
                if (upperBrand.equals(StringDecoder.decode(new byte[]{}, 134))) {
                    return new VendorClassNotchProvider();
                }
            }
            return new ScreenInsets();
        }
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        // The brand is checked for null before it is returned.
        Intrinsics.checkNotNullExpressionValue(brand, TextDecoder.decode(new byte[]{}, 204));
        return brand;
    }

    public final Rect getWindowVisibleFrame(Activity activity) {
        Rect frame = new Rect();
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, StringDecoder.decode(new byte[]{}, 9));
        View decorView = window.getDecorView();
        // Fills the Rect with the visible display frame of the window the decor view is attached
        // to.
        decorView.getWindowVisibleDisplayFrame(frame);
        return frame;
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public final Rect getPieCutoutInsets(Activity activity) {
        DisplayCutout cutout = this.getDisplayCutout(activity);
        Object insets;
        // No cutout yields an all-zero Rect, so the caller subtracts nothing.
        if (cutout == null) {
            insets = new Rect();
        } else {
            int left = cutout.getSafeInsetLeft();
            int top = cutout.getSafeInsetTop();
            int right = cutout.getSafeInsetRight();
            int bottom = cutout.getSafeInsetBottom();
            insets = new Rect(left, top, right, bottom);
        }

        return (Rect) insets;
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, TextDecoder.decode(new byte[]{}, 250));
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, TextDecoder.decode(new byte[]{}, 214));
        WindowInsets insets = decorView.getRootWindowInsets();
        // Root insets are null when the decor view is not attached to a window, so callers treat
        // the screen as having no cutout.
        if (insets == null)
            return null;
        else {
            DisplayCutout cutout = insets.getDisplayCutout();
            return cutout;
        }
    }
}
