/*
 * Image view that draws its drawable clipped to a rounded rectangle filling the whole view. Each
 * onDraw turns the drawable into a bitmap and wraps it in a clamped BitmapShader. The shader is
 * scaled so the image covers the view, and a rounded rect is painted with it. The corner radius
 * comes from a styled attribute or from setRadius.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.yh.xxct.mi.R;

public class RoundedImageView extends AppCompatImageView {
    /**
     * Corner radius in pixels. The constructor overwrites the default 10 with the attribute value,
     * which is 0 when the attribute is not set.
     */
    private int radius = 10;
    private BitmapShader shader;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();


    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Only one attribute is requested, so index 0 of the TypedArray is that attribute; recycle
        // hands the array back once the value is read.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.uw8});
        radius = ta.getDimensionPixelOffset(0, 0);
        ta.recycle();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            // Drawables without an intrinsic size, which report -1, fall back to the view's size.
            // If the view has not been laid out yet, that size is 0, and createBitmap rejects a
            // zero width or height.
            if (intrinsicWidth <= 0) {
                intrinsicWidth = getWidth();
            }
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicHeight <= 0) {
                intrinsicHeight = getHeight();
            }
            Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                    Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
            return createBitmap;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no drawable, nothing is drawn at all, not even a background rect.
        if (getDrawable() == null) {
            return;
        }
        // A negative radius from setRadius is clamped to 0 here, which gives square corners.
        if (radius < 0) {
            radius = 0;
        }
        // The bitmap and shader are rebuilt on every draw; for non-bitmap drawables this means a
        // new bitmap allocation each time.
        Bitmap toBitmap = toBitmap(getDrawable());
        shader = new BitmapShader(toBitmap, TileMode.CLAMP, TileMode.CLAMP);
        float f = 1.0f;
        // Scales to cover: the larger ratio fills both axes and crops the overflow. For example, a
        // 100x50 bitmap in a 200x200 view gives max(2.0, 4.0) = 4.0, so the bitmap becomes 400x200
        // drawn from the top-left, and its right half is cut off.
        if (!(toBitmap.getWidth() == getWidth() && toBitmap.getHeight() == getHeight())) {
            f = Math.max((((float) getWidth()) * 1.0f) / ((float) toBitmap.getWidth()),
                    (((float) getHeight()) * 1.0f) / ((float) toBitmap.getHeight()));
        }
        matrix.setScale(f, f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF rectF = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        int i = radius;
        canvas.drawRoundRect(rectF, (float) i, (float) i, paint);
    }

    public void setRadius(int newRadius) {
        // Does not call invalidate, so the new radius shows only on the next redraw.
        radius = newRadius;
    }
}
