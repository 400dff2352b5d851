/*
 * View that draws a count inside a circle. init reads the count, cap and colours from XML, builds
 * the text, fill and stroke paints and sets 6dp padding on every side. onMeasure measures the
 * count's text so the view wraps the text plus padding unless the parent fixes or caps the size.
 * onDraw paints a stroked circle, a filled circle over it and the centred count.
 * setTotalNoticications caps the value at maxCount and requests a new layout and redraw.
 */
package com.valnonix.mobilebankingkit.ui.customview;

import app.resources.AttrResources;
import app.resources.StringIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

public class NotificationBubble extends View {

    /**
     * The value from XML is not capped against maxCount; only setTotalNoticications caps it.
     */
    private int count = 0;
    private Paint textPaint, fillPaint, strokePaint;
    /**
     * textWidth is set in onMeasure and ascent in measureHeight; onDraw uses ascent, so it is only
     * valid after a measure pass.
     */
    private int textWidth = 0, ascent, maxCount = 99;

    public NotificationBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NotificationBubble(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Without an EXACTLY spec, the height is the text height plus vertical padding. For example,
     * ascent -11, descent 3 and padding 6+6 give 26, and an AT_MOST spec of 20 reduces it to 20.
     */
    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Paint ascent is negative, so -ascent + descent is the full text height; it is stored
        // here for onDraw.
        ascent = (int) textPaint.ascent();

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = (int) (-ascent + textPaint.descent()) + getPaddingTop() + getPaddingBottom();

            if (specMode == MeasureSpec.AT_MOST)
                result = Math.min(result, specSize);
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Example: a count of 5 measuring 7px with padding 6+6 gives 19.
            result = textWidth + getPaddingLeft() + getPaddingRight();

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public void init(AttributeSet attrs) {
        // Get values from XML
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, AttrResources.notificationBubbleAttrs, 0, 0);
        int textColor, fillColor, strokeColor;

        try {
            count = a.getInteger(AttrResources.notificationBubbleCount, 0);
            textColor = a.getColor(AttrResources.notificationBubbleTextColor, Color.WHITE);
            maxCount = a.getInteger(AttrResources.notificationBubbleMaxCount, 99);
            fillColor = a.getColor(AttrResources.notificationBubbleFillColor, ContextCompat.getColor(getContext(), StringIds.defaultFillColor));
            strokeColor = a.getColor(AttrResources.notificationBubbleStrokeColor, ContextCompat.getColor(getContext(), StringIds.defaultStrokeColor));
        } finally {
            a.recycle();
        }

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        // Stroke width is 4 raw pixels, not density-scaled.
        strokePaint.setStrokeWidth(4);
        strokePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        // 12sp is converted to pixels for the current display metrics.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        // This replaces any padding given in XML with 6dp on every side.
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the width whatever the height. The fill is drawn over the stroke, so
        // only the part of the stroke outside that radius stays visible.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, strokePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, fillPaint);
        // Because ascent is negative, the baseline drops below centre by half its magnitude. For
        // example, height 26 and ascent -11 give 13 - (-5) = 18.
        canvas.drawText(String.valueOf(count), getWidth() / 2, getHeight() / 2 - (ascent / 2), textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text is measured from the current count before sizing, so changing the count needs
        // requestLayout.
        textWidth = (int) textPaint.measureText(String.valueOf(count));
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * The size is in pixels; a layout is requested because the measured width and height depend on
     * the text size.
     */
    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setTotalNoticications(int count) {
        // Example: with maxCount 99, a count of 150 shows 99; lower values, including negative
        // ones, pass through unchanged.
        this.count = (count <= maxCount) ? count : maxCount;
        requestLayout();
        invalidate();
    }
}
