/*
 * Draws a small progress ring made of a faint full background ring and an arc whose length follows
 * a percentage, both starting at the top. Sizes and thicknesses come from dimension resources in
 * init and can be replaced by updateCircleSize. onMeasure turns them into the two bounding
 * rectangles that onDraw uses, and each update method changes one value and then requests a redraw
 * or a new layout.
 */
package com.lge.lifetracker.ui.circleui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.ApiConverter;

public class MiniCircle extends FrameLayout {
    private static final float TOTAL_ANGLE = 360f;
    /**
     * Canvas angles run clockwise from 3 o'clock, so 270 degrees is 12 o'clock.
     */
    private static final float START_DEGREE = 270f;
    private static final float PERCENT_TO_FLOAT = 0.01f;
    private final RectF mBGRecF = new RectF();
    private final RectF mRecF = new RectF();

    private float mRadius;
    private float mBGRadius;
    private float mBGThickness;
    private float mThickness;

    private Paint mBGPaint;
    private Paint mGoalLinePaint;

    private float mWidth = 0;
    private float mHeight = 0;

    private int mPercent = 0;

    public MiniCircle(Context context) {
        super(context);
        init();
    }

    public MiniCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // FrameLayout skips onDraw by default, so drawing must be enabled for the rings to appear.
        setWillNotDraw(false);
        mWidth = getResources().getDimension(R.dimen.lghealth_mini_circle_width);
        mHeight = getResources().getDimension(R.dimen.lghealth_mini_circle_height);

        mBGThickness = getContext().getResources()
                .getDimension(R.dimen.lghealth_mini_circle_bg_thckness);

        // The stroke is centered on the path, so adding half the thickness puts the ring's inner
        // edge exactly at the configured radius.
        mBGRadius = getContext().getResources().getDimension(R.dimen.lghealth_mini_circle_radius)
                + (mBGThickness / 2);

        mThickness = getContext().getResources().getDimension(R.dimen.lghealth_mini_circle_thckness);

        mRadius = getContext().getResources().getDimension(R.dimen.lghealth_mini_circle_radius)
                + (mThickness / 2);

        mBGPaint = new Paint() {
            {
                setStrokeWidth(mBGThickness);
                setColor(ApiConverter.getColor(getResources(), R.color.lghealth_mini_circle));
                // 51 of 255 is 20% opacity.
                setAlpha(51);
            }
        };

        mGoalLinePaint = new Paint() {
            {
                setStrokeWidth(mThickness);
                setColor(ApiConverter.getColor(getResources(), R.color.lghealth_mini_circle));
            }
        };
    }

    /**
     * The parent's size specs are ignored; the view always takes mWidth by mHeight and centers
     * both rings in it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float bgLeft;
        float bgTop;
        float left;
        float top;

        bgLeft = (mWidth / 2) - mBGRadius;
        bgTop = (mHeight / 2) - mBGRadius;
        mBGRecF.left = bgLeft;
        mBGRecF.top = bgTop;
        mBGRecF.right = mWidth - bgLeft;
        mBGRecF.bottom = mHeight - bgTop;

        left = (mWidth / 2) - mRadius;
        top = (mHeight / 2) - mRadius;
        mRecF.left = left;
        mRecF.top = top;
        mRecF.right = mWidth - left;
        mRecF.bottom = mHeight - top;

        setMeasuredDimension((int) mWidth, (int) mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBGCircle(canvas);
        drawGoalLine(canvas);
    }

    private void drawBGCircle(Canvas canvas) {
        drawArc(canvas, mBGRecF, 0, TOTAL_ANGLE, mBGPaint);
    }

    private void drawGoalLine(Canvas canvas) {
        // E.g. 25 percent gives 25 * 0.01 * 360 = 90 degrees, a quarter ring; Canvas draws a full
        // circle for sweeps of 360 or more.
        float goalSweepAngle = mPercent * PERCENT_TO_FLOAT * TOTAL_ANGLE;
        drawArc(canvas, mRecF, 0, goalSweepAngle, mGoalLinePaint);
    }

    public void updateBGAlpha(float alpha) {
        // Expects a value from 0 to 1; for example, 0.2 becomes 51.
        mBGPaint.setAlpha((int) (alpha * 255));
        invalidate();
    }

    public void updateGoalRatio(int percent) {
        mPercent = percent;
        invalidate();
    }

    public void updateBGColor(int color) {
        mBGPaint.setColor(color);
        invalidate();
    }

    public void updateGoalColor(int color) {
        mGoalLinePaint.setColor(color);
        invalidate();
    }

    /**
     * Layout is requested rather than just a redraw, because the rectangles are rebuilt only in
     * onMeasure.
     */
    public void updateCircleSize(float width, float height, float radius) {
        mWidth = width;
        mHeight = height;
        mBGRadius = radius + (mBGThickness / 2);
        mRadius = radius + (mThickness / 2);
        requestLayout();
    }

    private void drawArc(Canvas canvas, RectF rectF, float offset, float sweepAngle, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        // Butt caps end the stroke at the exact angle, so the arc does not extend past its sweep.
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        canvas.drawArc(rectF, START_DEGREE + offset, sweepAngle, false, paint);
    }
}
