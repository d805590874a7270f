/*
 * Base view for a horizontal bar with rounded ends: a background track, plus a filled segment
 * whose length is an amount scaled against mMaxValue. While attached, a pre-draw listener caches
 * the measured size that both drawing helpers use, so that size stays zero until the first
 * pre-draw pass. Subclasses implement onDrawChild and call drawBackgroundBar and drawActivityBar
 * from it.
 */
package com.lge.lifetracker.ui.logs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.UnitConversionUtils;

public abstract class ActivityBar extends FrameLayout {

    private Paint mBGBarPaint;
    private ViewTreeObserver.OnPreDrawListener mPreDrawListener;
    private float mWidth = 0;
    private float mHeight = 0;

    /**
     * An amount equal to this fills the full width.
     */
    float mMaxValue = 100.0f;
    float mThickness = 0;

    public ActivityBar(Context context) {
        super(context);
        init();
    }

    public ActivityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // FrameLayout skips onDraw by default; this makes onDraw, and so onDrawChild, run.
        setWillNotDraw(false);


        mThickness = getResources().getDimension(R.dimen.lg_health_log_activity_bar_height);

        mBGBarPaint = new Paint() {
            {
                setColor(ApiConverter.getColor(getContext(), R.color.lg_health_log_activity_bar_bg_color));
                // With round caps, each end reaches half the thickness past its endpoint, so every
                // line is drawn inset by half the thickness.
                setStrokeWidth(mThickness);
                setStrokeCap(Cap.ROUND);
                setAntiAlias(true);
            }
        };

        // Returning true lets the pending draw go ahead with the size just cached.
        mPreDrawListener = () -> {
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
            return true;
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawChild(canvas);
    }

    protected abstract void onDrawChild(Canvas canvas);

    void drawBackgroundBar(Canvas canvas) {
        canvas.drawLine(mThickness / 2F, mHeight / 2F, mWidth - mThickness / 2F, mHeight / 2F, mBGBarPaint);
    }

    void drawActivityBar(Canvas canvas, float amount, boolean th, Paint paint) {
        // Example: width 300, max 100, amount 50 gives value 150.
        float value = mWidth / mMaxValue * amount;
        float halfSize = mThickness / 2F;

        if (value <= 0) return;

        // A segment shorter than the thickness is widened just past it so it draws as a round dot;
        // this branch leaves the colour unchanged even when th is set. With th and width 300, a
        // value of 100 gets the normal colour, 150 the low-goal colour, and 300 or more is clamped
        // to 300 with the goal colour.
        if (value < mThickness) {
            value = mThickness + 0.1f;
        } else if (th && value < mWidth / 2F) {
            paint.setColor(ApiConverter.getColor(getContext(), R.color.lg_health_log_activity_bar_normal_color));
        } else if (th && value < mWidth) {
            paint.setColor(ApiConverter.getColor(getContext(), R.color.lg_health_log_activity_bar_low_goal_color));
        } else if (value >= mWidth) {
            value = mWidth;

            if (th) {
                paint.setColor(ApiConverter.getColor(getContext(), R.color.lg_health_log_activity_bar_goal_color));
            }
        }

        // In right-to-left languages the segment grows leftward from the right edge.
        if (UnitConversionUtils.isRtlLanguage()) {
            canvas.drawLine(mWidth - halfSize, mHeight / 2F, mWidth - (value - halfSize), mHeight / 2F,
                    paint);
        } else {
            canvas.drawLine(halfSize, mHeight / 2F, value - halfSize, mHeight / 2F, paint);
        }
    }
}
