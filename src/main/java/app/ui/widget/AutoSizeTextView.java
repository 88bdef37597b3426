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

    public float getmMargin() {
        return margin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    // Shrinks the text size so the text fits the measured width, clamped to the min/max sizes.
    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        int measureTextWidth = measureTextWidth(getPaint(),
                getText().toString());
        float f = (float) measureTextWidth;
        if (f > ((float) maxWidth)) {
            textSize = ((float) maxWidth) / (f / textSize);
        }
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        float f2 = maxTextSize;
        if (textSize > f2) {
            textSize = f2;
        }

        DebugLog.debugMessage(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(
                new byte[]{}, 22) + textSize);
        DebugLog.debugMessage(StringDecoder2.decode(new byte[]{}, 39), StringDecoder2.decode(
                new byte[]{}, 120) + maxTextSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        maxWidth = (int) (((float) MeasureSpec.getSize(i)) - margin);
    }

    public void setmMargin(float f) {
        margin = f;
    }

    public void setmMaxTextSize(float f) {
        maxTextSize = f;
    }

    public void setmMinTextSize(float f) {
        minTextSize = f;
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        minTextSize = DisplayUtils.dpToPx(context, 8.0f);
        maxTextSize = DisplayUtils.dpToPx(context, 14.0f);
        margin = DisplayUtils.dpToPx(context, 6.0f);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.fez, R.attr.sjh, R.attr.cbu});
            minTextSize = obtainStyledAttributes.getDimension(2, minTextSize);
            maxTextSize = obtainStyledAttributes.getDimension(1, maxTextSize);
            margin = obtainStyledAttributes.getDimension(0, margin);
            obtainStyledAttributes.recycle();
        }
    }

    public int measureTextWidth(Paint paint, String str) {
        if (str == null || str.length() <= 0) {
            return 0;
        }
        int length = str.length();
        float[] fArr = new float[length];
        paint.getTextWidths(str, fArr);
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            i += (int) Math.ceil(fArr[i2]);
        }
        return i;
    }
}
