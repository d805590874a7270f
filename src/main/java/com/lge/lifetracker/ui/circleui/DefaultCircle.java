/*
 * Draws the default daily activity ring: a background circle, an arc from angle 0 to the current
 * time, one colored arc per activity interval, and a current-time bar, all placed around the
 * centre image of the Circle base. Sizes come from CircleSizeUtil at construction. The inherited
 * animation state scales stroke width, arc sweep and alpha while the appear animation runs.
 * setActivityData replaces the intervals and requests a redraw, and onDrawChild recomputes the arc
 * bounds before drawing so they match the current animation value.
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

public class DefaultCircle extends Circle {

    /**
     * Bounds shared by the current-time arc and every activity arc; setPadding refills them.
     */
    private final RectF mActivityRectF = new RectF();
    private final List<ActivityData> mActivityDataList = new ArrayList<>();
    private float mThickness;
    private Paint mActivityPaint;
    private Paint mTimePaint;
    private Paint mRecordedPaint;
    private Paint mCurTimeBarPaint;

    public DefaultCircle(Context context) {
        super(context);
        init();
    }

    public DefaultCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * mRadius puts the ring's centre line half a thickness beyond the image radius, so a stroke of
     * full thickness starts at the image edge.
     */
    private void init() {
        mBGCircleThickness = CircleSizeUtil.getBGCircleThickness(getContext());
        mThickness = CircleSizeUtil.getCircleThinkness(getContext());
        mRadius = getCircleImageRadius() + mThickness / 2.0f;

        mTimePaint = new Paint() {{
            setStrokeWidth(mThickness);
            setColor(ApiConverter.getColor(getResources(), CircleResource.getTypeColor(ActivityData.ActivityType.NO_MOVEMENT))); // default
        }};
        mActivityPaint = new Paint() {{
            setStrokeWidth(mThickness);
        }};
        mRecordedPaint = new Paint() {{
            setStrokeWidth(getResources().getDimension(R.dimen.lghealth_circle_current_time_bar_thickness));
            setColor(ApiConverter.getColor(getResources(), R.color.lghealth_circle_recorded_line));
            // Alpha 76 of 255, about 30% opacity, for the marker drawn under unrecognized
            // activities.
            setAlpha(76);
        }};
        mCurTimeBarPaint = new Paint() {
            {
                setStrokeWidth(getResources().getDimension(R.dimen.lghealth_circle_current_time_bar_thickness));
                setColor(ApiConverter.getColor(getResources(), R.color.lghealth_circle_current_time_bar_color_beginner));
                setAlpha(178); // 70%
            }
        };
    }

    @Override
    protected void drawBGCircle(Canvas canvas) {
        // Recomputed on each draw from the current image radius and background thickness, before
        // updateBGCircleAnimationValues runs.
        mBGCircleRadius = getCircleImageRadius() + mBGCircleThickness / 2.0f;
        updateBGCircleAnimationValues();
        drawArc(canvas, mBGCircleRectF, 0, 360, mBGCirclePaint);
    }

    @Override
    protected void onDrawChild(Canvas canvas) {
        // Stroke widths and arc bounds must be updated before either arc is drawn, or the frame
        // would use the previous animation value.
        updateAnimationValues();
        drawCurrentTimeLine(canvas);
        drawActivityTimeLine(canvas);

        int id = mIsRecording ? R.color.lghealth_circle_current_time_bar_color_recording : R.color.lghealth_circle_current_time_bar_color_beginner;
        // The color switches each frame with the recording state. setColor also replaces the
        // paint's alpha, so the 70% alpha is applied again after it.
        mCurTimeBarPaint.setColor(ApiConverter.getColor(getResources(), id));
        mCurTimeBarPaint.setAlpha(178); // 70%
        drawCurTimeBar(canvas, mCurTimeBarPaint);
    }

    @Override
    protected void onMeasureChild() {
        setPadding();
    }

    private void updateAnimationValues() {
        mActivityPaint.setStrokeWidth(mAnimValue * mThickness);
        mTimePaint.setStrokeWidth(mAnimValue * mThickness);
        setPadding();
    }

    /**
     * Shrinks the arc radius by half the thickness times (1 - mAnimValue) while the stroke width
     * is mAnimValue × thickness, which keeps the inner edge of a centred stroke at mRadius -
     * thickness/2. Example: 1000 px wide, mRadius 300, thickness 80 and mAnimValue 0.5 give an
     * offset of 20, left 220, right 780, stroke 40 and inner edge 260.
     */
    private void setPadding() {
        float p1 = mThickness / 2f;
        float left = mWidth / 2f - (mRadius - (p1 - p1 * mAnimValue));
        float top = mHeight / 2f - (mRadius - (p1 - p1 * mAnimValue));
        mActivityRectF.left = left;
        mActivityRectF.top = top;
        mActivityRectF.right = mWidth - left;
        mActivityRectF.bottom = mHeight - top;
    }

    private void drawCurrentTimeLine(Canvas canvas) {
        // During the appear animation the arc sweeps from 0 toward the current time angle in
        // proportion to mAnimValue; otherwise it follows the clock.
        float currentTimeAngle = mIsAppearAnim ? timeToDegree(DateTime.now()) * mAnimValue
                : timeToDegree(DateTime.now()); // real time
        drawArc(canvas, mActivityRectF, 0, currentTimeAngle, mTimePaint);
    }

    private void drawActivityTimeLine(Canvas canvas) {
        for (ActivityData data : mActivityDataList) {
            float activityStartDu = timeToDegree(data.interval().getStart());
            float activityEndDu = timeToDegree(data.interval().getEnd());
            float maxSweepAngle = activityEndDu - activityStartDu;

            // Unrecognized activities also get a faint arc on the current-time bar bounds, drawn
            // before the colored arc.
            if (!data.isRecognized()) {
                drawArc(canvas, mCurTimeBarRectF, activityStartDu, maxSweepAngle, mRecordedPaint);
            }

            // The color is chosen per activity through getTypeColor, so unlisted patterns use the
            // OTHERS color. Alpha is set after setColor for the same reason as for the time bar,
            // and it fades in with mAnimValue during the appear animation.
            mActivityPaint.setColor(ApiConverter.getColor(getResources(), CircleResource.getTypeColor(data.pattern())));
            mActivityPaint.setAlpha(mIsAppearAnim ? (int) (255 * mAnimValue) : 255);
            float sweepAngle = mIsAppearAnim ? maxSweepAngle * mAnimValue : maxSweepAngle;
            drawArc(canvas, mActivityRectF, activityStartDu, sweepAngle, mActivityPaint);
        }
    }

    public void setActivityData(List<ActivityData> data) {
        // Copies the entries so later changes to the caller's list don't alter what is drawn;
        // invalidate then schedules a redraw with the new intervals.
        mActivityDataList.clear();
        mActivityDataList.addAll(data);
        invalidate();
    }
}
