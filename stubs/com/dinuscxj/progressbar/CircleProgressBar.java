/*
 * A stand-in for com.dinuscxj.progressbar.CircleProgressBar (the CircleProgressBar library), because
 * no Maven registry here serves that library. It keeps only what the app calls: progress/max and
 * setProgressFormatter. It draws a grey track ring and an arc for the progress, and the formatter's
 * text in the middle when one is set.
 */
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    /** Turns the progress into the text drawn in the middle of the ring. */
    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ProgressFormatter progressFormatter = new ProgressFormatter() {
        @Override
        public CharSequence format(int progress, int max) {
            return (max > 0 ? progress * 100 / max : 0) + "%";
        }
    };
    private int progress = 0;
    private int max = 100;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The stub reads none of the ring's own XML attributes from attrs and fixes its stroke,
     * colours and text size here, unlike the library, whose look is set through its custom
     * attributes.
     */
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#55FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2FA8E0"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /** A null formatter draws no text, only the ring. */
    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        this.progressFormatter = progressFormatter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = trackPaint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        canvas.drawArc(rect, -90, 360f * progress / max, false, progressPaint);
        if (progressFormatter != null) {
            CharSequence text = progressFormatter.format(progress, max);
            if (text != null) {
                float y = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text.toString(), rect.centerX(), y, textPaint);
            }
        }
    }
}
