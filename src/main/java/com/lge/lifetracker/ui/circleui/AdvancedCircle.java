/*
 * Draws a 24-hour clock ring of activity on top of the base circle. Each draw pass paints a
 * background ring, then an arc from midnight to now, then one arc per stored activity whose width
 * grows with its intensity, then a short current-time bar. setActivityData stores the entries and
 * requests a redraw. Each pass also reads the animation value and recording flag inherited from
 * the base class. The background, time-line and activity rings keep their inner edge on the circle
 * image radius while their strokes grow with the animation value, so they widen outward.
 */
package com.lge.lifetracker.ui.circleui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.util.ApiConverter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AdvancedCircle extends Circle {
    /**
     * Intensity that maps to the full extra thickness; each activity's intensity is divided by it.
     */
    private static final int INTENSITY_MAX = 100;
    private Paint mTimePaint;
    private Paint mRecordedPaint;
    private Paint mCurTimeBarPaint;
    private Paint mActivityPaint;

    private float mThickness;

    private final RectF mActivityRectF = new RectF();
    private final RectF mIntensityRectF = new RectF();
    /**
     * Owned copy of the last list passed to setActivityData, read in order on each draw, so later
     * entries paint over earlier ones.
     */
    private final List<ActivityData> mActivityDataList = new ArrayList<>();
    /**
     * Width that an intensity of INTENSITY_MAX adds on top of mThickness, so such an arc reaches
     * the advanced max thickness dimension.
     */
    private float mMaxExtraPadding;

    public AdvancedCircle(Context context) {
        super(context);
        init();
    }

    public AdvancedCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs after the base constructor's init, so the background thickness set here replaces the
     * base default. mThickness must be set before the paints below, whose initializer blocks read
     * it.
     */
    private void init() {
        mBGCircleThickness =
                CircleSizeUtil.getBGCircleThickness(getContext());
        mThickness =
                CircleSizeUtil.getCircleThinkness(getContext());
        mMaxExtraPadding =
                getContext().getResources().getDimension(
                        R.dimen.lghealth_circle_advanced_max_thickness) - mThickness;

        // Center-line radius of the fully grown time ring, whose inner edge then lies on the image
        // radius.
        mRadius = getCircleImageRadius() + mThickness / 2.0f;
        mTimePaint = new Paint() {
            {
                setStrokeWidth(mThickness);
                setColor(ApiConverter.getColor(getContext(),
                        CircleResource.getTypeColor(ActivityData.ActivityType.NO_MOVEMENT)));
            }
        };

        mActivityPaint = new Paint() {
            {
                setStrokeWidth(mThickness);
            }
        };

        mRecordedPaint =
                new Paint() {
                    {
                        setStrokeWidth(getResources().getDimension(
                                R.dimen.lghealth_circle_current_time_bar_thickness));
                        setColor(ApiConverter.getColor(getContext(),
                                R.color.lghealth_circle_recorded_line));
                        // 76 of 255, about 30% opacity.
                        setAlpha(76);
                    }
                };

        mCurTimeBarPaint = new Paint() {
            {
                setStrokeWidth(getResources().getDimension(
                        R.dimen.lghealth_circle_current_time_bar_thickness));
                setColor(ApiConverter.getColor(getContext(),
                        R.color.lghealth_circle_current_time_bar_color_beginner));
                // 178 of 255, about 70% opacity.
                setAlpha(178);
            }
        };
    }

    /**
     * Recomputes the radius from this class's background thickness. The base class derived its
     * radius and stroke width from its default thickness before init here replaced it.
     * updateBGCircleAnimationValues then reapplies the stroke width and rectangle.
     */
    @Override
    protected void drawBGCircle(Canvas canvas) {
        mBGCircleRadius = getCircleImageRadius() + mBGCircleThickness / 2.0f;
        updateBGCircleAnimationValues();
        drawArc(canvas, mBGCircleRectF, 0f, 360f, mBGCirclePaint);
    }

    @Override
    protected void onDrawChild(Canvas canvas) {
        // The order sets the stacking: the elapsed-day arc first, activity arcs over it, and the
        // current-time bar last on top.
        updateAnimationValues();
        drawCurrentTimeLine(canvas);
        drawActivityTimeLine(canvas);

        // The color is picked on every draw, so a change made through setRecordingState shows
        // after its invalidate.
        mCurTimeBarPaint
                .setColor(ApiConverter.getColor(getContext(),
                        mIsRecording ? R.color.lghealth_circle_current_time_bar_color_recording :
                                R.color.lghealth_circle_current_time_bar_color_beginner));
        drawCurTimeBar(canvas, mCurTimeBarPaint);
    }

    @Override
    protected void onMeasureChild() {
        setPadding();
    }

    private void updateAnimationValues() {
        mTimePaint.setStrokeWidth(mAnimValue * mThickness);
        setPadding();
    }

    /**
     * Insets the rectangle so the inner edge stays on the image radius. With thickness 10 and
     * image radius 100, mRadius is 105. At mAnimValue 0.5 the arc radius is 105 - 5*0.5 = 102.5
     * and the stroke is 5, so the inner edge is 100.
     */
    private void setPadding() {
        float padding = mThickness / 2.0f;
        float left =
                mWidth / 2 - (mRadius - (padding - padding * mAnimValue));
        float top =
                mHeight / 2 - (mRadius - (padding - padding * mAnimValue));
        mActivityRectF.left = left;
        mActivityRectF.top = top;
        mActivityRectF.right = mWidth - left;
        mActivityRectF.bottom = mHeight - top;
    }

    private void drawCurrentTimeLine(Canvas canvas) {
        // Sweeps clockwise from midnight to now; 12:00 gives 180 degrees, scaled to 90 while an
        // appear animation is at 0.5.
        float sweepValue = timeToDegree(DateTime.now());
        sweepValue = mIsAppearAnim ? sweepValue * mAnimValue : sweepValue;
        drawArc(canvas, mActivityRectF, 0, sweepValue, mTimePaint);
    }

    private void drawActivityTimeLine(Canvas canvas) {
        for (ActivityData activityData : mActivityDataList) {
            float startTime = timeToDegree(activityData.interval().getStart());
            float timeLineSize =
                    timeToDegree(activityData.interval().getEnd()) - startTime;

            // Unrecognized entries also get a faint line on the inner current-time track, under
            // the activity arc.
            if (!activityData.isRecognized()) {
                drawArc(canvas, mCurTimeBarRectF, startTime, timeLineSize,
                        mRecordedPaint);
            }

            // Example: a maximum extra of 8 and an intensity of 50 give 8 / 100 * 50 = 4 extra
            // pixels.
            float extraPadding =
                    mMaxExtraPadding / INTENSITY_MAX * activityData.intensity();
            float finalThickness = mThickness + extraPadding;
            mActivityPaint.setStrokeWidth(mAnimValue * finalThickness);
            mActivityPaint.setColor(ApiConverter.getColor(getResources(),
                    CircleResource.getTypeColor(activityData.pattern())));
            // mIntensityRectF is shared and rebuilt for each entry just before that entry is
            // drawn.
            setIntensityPadding(finalThickness, extraPadding);
            float value =
                    mIsAppearAnim ? timeLineSize * mAnimValue : timeLineSize;
            drawArc(canvas, mIntensityRectF, startTime, value, mActivityPaint);
        }
    }

    /**
     * Applies the same inset as setPadding for the wider stroke, then grows the rectangle by half
     * the extra width on every side. Because mRadius only counts mThickness, this keeps the inner
     * edge on the image radius at any animation value.
     */
    private void setIntensityPadding(float finalThickness, float extraPadding) {
        float padding = finalThickness / 2.0f;
        float left =
                mWidth / 2 - (mRadius - (padding - padding * mAnimValue));
        float top =
                mHeight / 2 - (mRadius - (padding - padding * mAnimValue));
        mIntensityRectF.left = left - extraPadding / 2;
        mIntensityRectF.top = top - extraPadding / 2;
        mIntensityRectF.right = mWidth - left + extraPadding / 2;
        mIntensityRectF.bottom = mHeight - top + extraPadding / 2;
    }

    /**
     * Replaces the stored entries with the given ones and requests a redraw; later changes to the
     * caller's list are not seen.
     */
    public void setActivityData(List<ActivityData> activityDataList) {
        mActivityDataList.clear();
        mActivityDataList.addAll(activityDataList);
        invalidate();
    }
}
