package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.yh.xxct.mi.R;

import app.quaveno.DebugLog;
import app.util.DisplayUtils;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    public float minTextSize = 4.0f, maxTextSize = 10.0f;

    public float margin = 6.0f;
    public int maxWidth;

    public AutoSizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        initAttributes(context, attributeSet);
    }

    public AutoSizeTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAttributes(context, attributeSet);
    }

    public float getMargin() {
        return margin;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    // Shrinks the text size so the text fits the measured width, clamped to the min/max sizes.
    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        int measureTextWidth = measureTextWidth(getPaint(),
                getText().toString());
        float textWidth = (float) measureTextWidth;
        if (textWidth > ((float) maxWidth)) {
            textSize = ((float) maxWidth) / (textWidth / textSize);
        }
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }

        DebugLog.debug(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(
                new byte[]{}, 22) + textSize);
        DebugLog.debug(StringDecoder2.decode(new byte[]{}, 39), StringDecoder2.decode(
                new byte[]{}, 120) + maxTextSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        maxWidth = (int) (((float) MeasureSpec.getSize(widthMeasureSpec)) - margin);
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        minTextSize = DisplayUtils.dpToPx(context, 8.0f);
        maxTextSize = DisplayUtils.dpToPx(context, 14.0f);
        margin = DisplayUtils.dpToPx(context, 6.0f);
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.fez, R.attr.sjh, R.attr.cbu});
            minTextSize = attributes.getDimension(2, minTextSize);
            maxTextSize = attributes.getDimension(1, maxTextSize);
            margin = attributes.getDimension(0, margin);
            attributes.recycle();
        }
    }

    public int measureTextWidth(Paint paint, String text) {
        if (text == null || text.length() <= 0) {
            return 0;
        }
        int length = text.length();
        float[] widths = new float[length];
        paint.getTextWidths(text, widths);
        int width = 0;
        for (int i = 0; i < length; i++) {
            width += (int) Math.ceil(widths[i]);
        }
        return width;
    }
}
