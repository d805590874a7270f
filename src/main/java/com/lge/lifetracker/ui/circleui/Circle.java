/*
 * Base view for a circular 24-hour clock: it fixes its own size, draws a background ring, and
 * leaves the rest to a subclass through three hooks. onMeasure sizes the view and lays out the
 * current-time bar and background rectangles, then calls onMeasureChild. onDraw draws the
 * background and then calls onDrawChild. Angles come from timeToDegree, and drawArc offsets them
 * so midnight sits at the top and time runs clockwise. Animation progress and recording state are
 * set from outside and shared with subclasses through package-private fields.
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

import org.joda.time.DateTime;

abstract public class Circle extends FrameLayout {
    /**
     * Android measures arc angles clockwise from 3 o'clock, so 270 puts zero degrees at 12
     * o'clock.
     */
    private static final float START_DEGREE = 270.0f;
    /**
     * Smallest sweep drawn; any smaller or negative sweep, such as an empty interval, still draws
     * a 0.3-degree sliver.
     */
    private static final float MIN_SWEEP = 0.3f;
    boolean mIsAppearAnim = false;
    /**
     * Scales ring stroke widths and, while mIsAppearAnim is set, sweeps; it stays 0 until
     * setAnimationValue is called.
     */
    float mAnimValue = 0.0f;
    Paint mBGCirclePaint;
    static final float MAX_ALPHA = 255;
    final RectF mBGCircleRectF = new RectF();
    final RectF mCurTimeBarRectF = new RectF();
    private int mCircleImageRadius;
    boolean mIsRecording = false;

    float mBGCircleThickness;
    float mRadius;
    float mBGCircleRadius;
    float mWidth, mHeight;

    public Circle(Context context) {
        super(context);
        init();
    }

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw run.
        setWillNotDraw(false);
        mBGCircleThickness =
                getContext().getResources().getDimension(
                        R.dimen.lghealth_circle_default_bg_thickness);
        mCircleImageRadius =
                CircleSizeUtil.getCircleRadiusSize(getContext());
        mBGCircleRadius = mCircleImageRadius + mBGCircleThickness / 2.0f;

        mBGCirclePaint = new Paint() {
            {
                setStyle(Paint.Style.STROKE);
                setStrokeWidth(mBGCircleThickness);
                setColor(ApiConverter.getColor(getResources(),
                        R.color.lghealth_circle_base_bg_color_beginner));
                setAntiAlias(true);
            }
        };
        // Square size that onMeasure applies regardless of the parent's constraints.
        mWidth = mHeight =
                CircleSizeUtil.getMainCircleSize(getContext());
    }

    abstract protected void drawBGCircle(Canvas c);

    abstract protected void onDrawChild(Canvas canvas);

    abstract protected void onMeasureChild();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBGCircle(canvas);
        onDrawChild(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the superclass measured with the fixed size.
        setMeasuredDimension((int) mWidth, (int) mHeight);
        float left =
                mWidth / 2 - mCircleImageRadius;
        float top =
                mHeight / 2 - mCircleImageRadius;
        float margin =
                getResources().getDimension(R.dimen.lghealth_circle_current_time_bar_thickness);
        // The time-bar rectangle sits inside the image circle, inset by one bar thickness on every
        // side.
        mCurTimeBarRectF.left = left + margin;
        mCurTimeBarRectF.top = top + margin;
        mCurTimeBarRectF.right = mWidth - left - margin;
        mCurTimeBarRectF.bottom = mHeight - top - margin;

        setBGCirclePadding();
        onMeasureChild();
    }

    /**
     * Both the stroke width and the rectangle follow mAnimValue, which keeps the inner edge on the
     * image radius as the ring grows.
     */
    void updateBGCircleAnimationValues() {
        mBGCirclePaint.setStrokeWidth(mAnimValue * mBGCircleThickness);
        setBGCirclePadding();
    }

    private void setBGCirclePadding() {
        float padding = mBGCircleThickness / 2.0f;
        float left =
                mWidth / 2 - (mBGCircleRadius - (padding - padding * mAnimValue));
        float top =
                mHeight / 2 - (mBGCircleRadius - (padding - padding * mAnimValue));
        mBGCircleRectF.left = left;
        mBGCircleRectF.top = top;
        mBGCircleRectF.right = mWidth - left;
        mBGCircleRectF.bottom = mHeight - top;
    }

    void drawCurTimeBar(Canvas canvas, Paint paint) {
        DateTime curTime = DateTime.now();

        // A ten-minute window ending now, which spans 2.5 degrees.
        DateTime startTime =
                curTime.minusMinutes(10);
        DateTime endTime = curTime;
        float startValue = Circle.timeToDegree(startTime);
        float endValue = Circle.timeToDegree(endTime);
        float sweepValue = endValue - startValue;
        drawArc(canvas, mCurTimeBarRectF, startValue, sweepValue, paint);
    }

    void drawArc(Canvas canvas, RectF rect, float startDegree,
            float sweepValue, Paint paint) {
        // Style, cap and anti-aliasing are set on each call, so callers only need to set width and
        // color.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);

        float start = Circle.START_DEGREE + startDegree;
        float sweep = sweepValue < MIN_SWEEP ? MIN_SWEEP : sweepValue;
        canvas.drawArc(rect, start, sweep, false, paint);
    }

    // Maps the time of day to degrees: 360 degrees per 24 hours.
    static float timeToDegree(DateTime dateTime) {
        // Sums the milliseconds since midnight. The factor 4.1666667e-06 equals 360 / 86,400,000,
        // so 06:00 (21,600,000 ms) maps to 90 degrees.
        long current = 0;
        current += dateTime.getHourOfDay() * 3600000L;
        current += dateTime.getMinuteOfHour() * 60000L;
        current += dateTime.getSecondOfMinute() * 1000L;
        current += dateTime.getMillisOfSecond();

        return current * 4.1666667e-06F;
    }

    /**
     * Stores the progress and whether sweeps should scale with it, then requests a redraw.
     */
    public void setAnimationValue(float value, boolean isAppearAnimation) {
        mIsAppearAnim = isAppearAnimation;
        mAnimValue = value;
        invalidate();
    }

    public void setRecordingState(boolean isRecording) {
        mIsRecording = isRecording;
        invalidate();
    }

    /**
     * Subclasses size their rings from this radius, which is read once in init.
     */
    protected int getCircleImageRadius() {
        return mCircleImageRadius;
    }
}
