/*
 * Draws a circular countdown: a filled disc, a progress arc that sweeps clockwise from the top,
 * and a centred label showing the whole seconds left. startCountDown creates a CountDownTimer that
 * every 50 ms recomputes sweepAngle and text from the remaining milliseconds and calls invalidate,
 * so onDraw only paints the current state. Colours, stroke width, text size and initial text come
 * from styled attributes read once in the constructor, which then builds the paints. setTimeLength
 * sets the total that every angle is measured against, so it should be called before
 * startCountDown. A CountDownListener is told when a countdown starts and finishes.
 */
package com.ixletro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.yh.xxct.mi.R;

import app.quaveno.DebugLog;
import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

public class CountDownView extends View {

    private static final String TAG = CountDownView.class.getSimpleName();
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final float DEFAULT_TEXT_SIZE = 50;
    private static final float DEFAULT_STROKE_WIDTH = 5;
    private static final int DEFAULT_RING_COLOR = 0x50555555;
    private static final int DEFAULT_ARC_COLOR = 0xFF6ADBFE;


    private Paint circlePaint;
    private TextPaint textPaint;
    private Paint arcPaint;
    /**
     * Fallback label when the layout gives no text attribute; onMeasure then sizes the view from
     * empty text.
     */
    private String defaultText = "";
    private int ringColor;
    private float textSize;//文字大小
    private float strokeWidth;
    private int textColor;//文字颜色
    private int arcColor;
    private String text;
    /**
     * Built once in initPaints from the initial text and read only by onMeasure for non-exact
     * sizes; later text changes do not rebuild it.
     */
    private StaticLayout textLayout;
    /**
     * Degrees of the progress arc, 0 to 360, drawn clockwise from the top.
     */
    private float sweepAngle = 0;
    private CountDownListener listener;


    /**
     * Total countdown in milliseconds; the denominator of every sweepAngle calculation.
     */
    private long timeLength = 5000;

    /**
     * 倒计时
     */

    public CountDownTimer timer = null;


    public interface CountDownListener {
        void onStart();

        void onFinish();
    }


    public void setCountDownTimerListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setEndText(String endText) {
        this.text = endText;
        if (textPaint != null && !TextUtils.isEmpty(endText)) {
            // When the new text matches a fixed string, the paint size drops to 35 and stays there
            // for every later label, countdown digits included.
            if (endText.equals(StringDecoder2.decode(new byte[]{}, 27))) {
                textPaint.setTextSize(35);
            }
        }
        invalidate();
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
        // Shows the total as whole seconds, e.g. 5000 ms gives "5"; the arc angle is not reset
        // here.
        this.text = String.valueOf(timeLength / 1000);
        invalidate();
    }

    public void cancelTimer() {
        if (timer != null) {
            // Cancelling stops further onTick and onFinish callbacks, so listener.onFinish is not
            // called and the arc keeps its last angle.
            timer.cancel();
        }
    }

    /**
     * Takes the remaining time in milliseconds despite the parameter name. onStart fires first,
     * then any earlier timer is cancelled so only one timer updates the view.
     */
    public void startCountDown(long second) {
        if (listener != null) {
            listener.onStart();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (second > 0) {
            // Pre-sets the arc before the first tick: timeLength 5000 and second 2000 give (3000 /
            // 5000) * 360 = 216 degrees and the label "2".
            sweepAngle = (float) (timeLength - second) / (float) timeLength * 360f;
            text = String.valueOf(second / 1000);
            // When the seconds label equals a string from StringDecoder and at least 50 ms remain,
            // the label is swapped for another fixed string.
            if (text.equals(StringDecoder.decode(new byte[]{62}, 14)) && (second / 50) > 0) {
                text = StringDecoder.decode(new byte[]{-64}, 241);
            }
            invalidate();
        } else {
            // A zero or negative value restarts from the full length with an empty arc; nothing is
            // redrawn until the first tick.
            sweepAngle = 0;
            second = 0;
        }
        DebugLog.debug(TAG, StringDecoder2.decode(new byte[]{}, 201) + timeLength + StringDecoder2.decode(new byte[]{}, 97) + second);
        // Runs for the given remaining time, or for the full timeLength when none was given,
        // ticking every 50 ms.
        timer = new CountDownTimer(second > 0 ? second : timeLength, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // E.g. 1250 ms left of 5000 gives 270 degrees and the label "1", since integer
                // division floors to whole seconds.
                sweepAngle = (float) (timeLength - millisUntilFinished) / (float) timeLength * 360f;
                text = String.valueOf(millisUntilFinished / 1000);
                if (text.equals(StringDecoder2.decode(new byte[]{}, 165)) && (millisUntilFinished / 50) > 0) {
                    text = StringDecoder.decode(new byte[]{65}, 112);
                }

                invalidate();
            }

            @Override
            public void onFinish() {
                // Forces a full ring because the last tick can land short of 360.
                sweepAngle = 360;
                invalidate();
                if (listener != null)
                    listener.onFinish();
            }
        }.start();
    }

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices below are positions in this array: 0 ring colour, 1 arc colour, 2 stroke width,
        // 3 text, 4 text colour, 5 text size.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.bqo, R.attr.vze,
                R.attr.nrq, R.attr.z4q, R.attr.ka1, R.attr.glg
        });

        ringColor = array.getColor(0, DEFAULT_RING_COLOR);
        strokeWidth = array.getDimension(2, DEFAULT_STROKE_WIDTH);
        arcColor = array.getColor(1, DEFAULT_ARC_COLOR);

        text = array.getString(3);
        if (text == null) {
            text = defaultText;
        }
        textSize = array.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = array.getColor(4, DEFAULT_TEXT_COLOR);

        array.recycle();

        // Must follow the reads above, because the paints and textLayout are built from these
        // fields.
        initPaints();
    }


    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(ringColor);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        int textWidth = (int) textPaint.measureText(text);
        // The width equals the measured text width, so the layout is one unwrapped line.
        textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }


    @Override
    public void onDraw(Canvas canvas) {
        int availableWidth = getMeasuredWidth();
        int availableHeight = getMeasuredHeight();

        // The disc fits the shorter side and is centred; the integer divisions drop odd pixels,
        // e.g. width 101 gives centre 50.
        int size = Math.min(availableWidth, availableHeight);

        float offsetX = availableWidth / 2;
        float offsetY = availableHeight / 2;

        float radius = size / 2;

        canvas.drawCircle(offsetX, offsetY, radius, circlePaint);
        RectF oval;

        // The oval is inset by half the stroke so the stroke stays inside the view: width 200,
        // height 100 and stroke 5 give left 52.5, top 2.5, right 147.5, bottom 97.5.
        if (availableWidth > availableHeight) {
            oval = new RectF(offsetX - radius + strokeWidth / 2, 0 + strokeWidth / 2, offsetX + radius - strokeWidth / 2, availableHeight - strokeWidth / 2);
        } else {
            oval = new RectF(strokeWidth / 2, offsetY - radius + strokeWidth / 2, availableWidth - strokeWidth / 2, offsetY - strokeWidth / 2 + radius);
        }

        // An angle of -90 starts at the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, sweepAngle, false, arcPaint);

        // The baseline moves down by half the text size minus the descent, so the label sits
        // roughly centred vertically.
        canvas.drawText(text, offsetX, offsetY - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width, height;

        // AT_MOST and UNSPECIFIED both fall back to the text layout's size, without limiting it to
        // widthSize.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = textLayout.getWidth();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = textLayout.getHeight();
        }

        setMeasuredDimension(width, height);
    }
}
