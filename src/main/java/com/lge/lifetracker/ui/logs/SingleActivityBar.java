/*
 * Draws a single bar in one color over the background bar, with its length taken from the value
 * passed to setValue and a default color taken from a resource.
 */
package com.lge.lifetracker.ui.logs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.ApiConverter;

public class SingleActivityBar extends ActivityBar {
    private Paint mBarPaint;
    private float mValue = 0.0f;

    public SingleActivityBar(Context context) {
        super(context);
        init();
    }

    public SingleActivityBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mBarPaint = new Paint() {{
            // Default color used until setColor is called.
            setColor(ApiConverter.getColor(getResources(),
                    R.color.lg_health_log_activity_bar_normal_color));
            setStrokeWidth(mThickness);
            setStrokeCap(Paint.Cap.ROUND);
            setAntiAlias(true);
        }};
    }

    @Override
    protected void onDrawChild(Canvas canvas) {
        drawBackgroundBar(canvas);
        drawActivityBar(canvas, mValue, true, mBarPaint);
    }

    /**
     * Expects a color resource id, not a color value; it is resolved through ApiConverter.
     */
    public void setColor(int color) {
        mBarPaint.setColor(ApiConverter.getColor(getResources(), color));
    }

    public void setValue(float value) {
        mValue = value;
    }
}
