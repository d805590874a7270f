/*
 * Draws a day number as text centred in the drawable's bounds. The setters change the text or
 * colour and call invalidateSelf so the host redraws. draw measures the current text each time and
 * places the baseline so the glyphs sit vertically in the middle.
 */
package com.lge.lifetracker.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The day of the month, drawn in the middle of its bounds: the number on the "today" menu icon.
 */
public class DayOfMonthDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    /**
     * This text is shown until setDayOfMonth is called.
     */
    private String mDayOfMonth = "1";

    public DayOfMonthDrawable(Context context, float textSize) {
        mPaint.setTextSize(textSize);
        // Centre alignment makes the x passed to drawText the middle of the text, not its left
        // edge.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDayOfMonth(int day) {
        mDayOfMonth = Integer.toString(day);
        invalidateSelf();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The text is measured on every draw, since the text or the paint may have changed since
        // the last one.
        mPaint.getTextBounds(mDayOfMonth, 0, mDayOfMonth.length(), mTextBounds);
        Rect bounds = getBounds();
        // drawText's y is the baseline, so half the glyph height is added to the centre. For
        // example, bounds 0–48 give centerY 24; with text 20 px high, the baseline is 34 and the
        // glyphs span about 14 to 34.
        canvas.drawText(mDayOfMonth, bounds.centerX(),
                bounds.centerY() + mTextBounds.height() / 2f, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the glyphs are painted; the rest of the bounds stays
        // see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
