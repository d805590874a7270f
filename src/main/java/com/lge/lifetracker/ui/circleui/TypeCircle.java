/*
 * Draws a ring split into colored segments, one per main activity type plus one combined entry for
 * all other types, over a full background ring drawn through the base Circle. setActivityData
 * sorts the shares and sets the divisor that scales them to degrees. Each draw rebuilds the ring
 * rectangle from the current animation value and draws nested arcs, so each segment shows its own
 * share. During the appear animation the stroke width, opacity and total sweep all grow with
 * mAnimValue.
 */
package com.lge.lifetracker.ui.circleui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lge.lifetracker.repository.data.ActivityData.ActivityType;
import com.lge.lifetracker.repository.util.Tuple2;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.util.ApiConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TypeCircle extends Circle {
    private final RectF mCircleRectF = new RectF();
    private final List<Tuple2<ActivityType, Double>> mPieChartDataList = new ArrayList<>();
    private double mTotalPercent;
    private Paint mTimeCirclePaint;
    private float mThickness;

    public TypeCircle(Context context) {
        super(context);
        init();
    }

    public TypeCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mThickness = CircleSizeUtil.getCircleThinkness(getContext());

        mBGCircleThickness = mThickness;
        // Adding half the stroke keeps the ring's inner edge on the circle image radius.
        mRadius = getCircleImageRadius() + (mThickness / 2);

        mTimeCirclePaint = new Paint() {
            {
                setStrokeWidth(mThickness);
                setColor(ApiConverter.getColor(getResources(),
                    CircleResource.getTypeColor(ActivityType.WALKING)));
            }
        };
    }

    @Override
    protected void drawBGCircle(Canvas canvas) {
        mBGCirclePaint.setStrokeWidth(mBGCircleThickness);
        // The background radius is recomputed from CircleSizeUtil on every draw, before the base
        // class's animation values are updated.
        mBGCircleRadius =
                CircleSizeUtil.getCircleRadiusSize(getContext()) + (mBGCircleThickness / 2);

        updateBGCircleAnimationValues();

        drawArc(canvas, mBGCircleRectF, 0, 360, mBGCirclePaint);
    }

    @Override
    protected void onDrawChild(Canvas canvas) {
        updateAnimationValues();
        drawPieChart(canvas);
    }

    @Override
    protected void onMeasureChild() {
        setPadding();
    }

    private void updateAnimationValues() {
        // The stroke width grows from 0 to mThickness with mAnimValue, and setPadding moves the
        // rectangle to match.
        mTimeCirclePaint.setStrokeWidth(mThickness * mAnimValue);
        setPadding();
    }

    private void setPadding() {
        // The arc radius is mRadius - t/2 + t/2 * mAnimValue, so the ring grows outward from a
        // fixed inner edge; with t = 8 and mAnimValue 0.5 the arc sits at mRadius - 2 with a 4 px
        // stroke, and at 1 it sits at mRadius with an 8 px stroke, so the inner edge is mRadius -
        // 4 in both cases.
        float left = (mWidth / 2) - (mRadius - ((mThickness / 2) - (mThickness / 2 * mAnimValue)));
        float top = (mHeight / 2) - (mRadius - ((mThickness / 2) - (mThickness / 2 * mAnimValue)));

        mCircleRectF.left = left;
        mCircleRectF.top = top;
        mCircleRectF.right = mWidth - left;
        mCircleRectF.bottom = mHeight - top;
    }

    private void drawPieChart(Canvas canvas) {
        double pieChartStartInfo = 0;

        // The first pass sums all shares into the total sweep in degrees.
        for (Tuple2<ActivityType, Double> pieInfo : mPieChartDataList) {
            pieChartStartInfo += (pieInfo.t2 / mTotalPercent) * 360;
        }

        // Each arc starts at the top and is shortened by the previous entry's share,
        // so the overlapping arcs form stacked segments.
        for (Tuple2<ActivityType, Double> pieInfo : mPieChartDataList) {
            // With shares 0.1, 0.2 and 0.3 and a divisor of 1, the arcs are 216, 180 and 108
            // degrees, drawn in that order, so their visible parts are 36, 72 and 108 degrees,
            // each equal to its own share.
            ActivityType type = pieInfo.t1;
            mTimeCirclePaint.setColor(
                ApiConverter.getColor(getResources(), CircleResource.getTypeColor(type)));
            // Outside the appear animation each segment is drawn fully opaque.
            mTimeCirclePaint.setAlpha((mIsAppearAnim) ? (int) (255 * mAnimValue) : 255);
            float sweepAngle = (mIsAppearAnim) ? (float) pieChartStartInfo * mAnimValue
                    : (float) pieChartStartInfo;
            drawArc(canvas, mCircleRectF, 0, sweepAngle, mTimeCirclePaint);
            pieChartStartInfo -= (pieInfo.t2 / mTotalPercent) * 360;
        }
    }

    /**
     * Walking, running and cycling keep their own entries, even if repeated; every other type,
     * including OTHERS itself, is summed into one OTHERS entry, which is added even when it is 0.
     */
    public void setActivityData(final List<Tuple2<ActivityType, Double>> activityDatas) {
        double ratioTemp = 0;
        List<Tuple2<ActivityType, Double>> insertData = new ArrayList<>();
        Tuple2<ActivityType, Double> others =
                Tuples.tuple(ActivityType.OTHERS, 0d);

        for (Tuple2<ActivityType, Double> data : activityDatas) {
            if (isMainType(data.t1)) {
                insertData.add(data);
            } else {
                double otherValue = others.t2 + data.t2;
                others = Tuples.tuple(others.t1, otherValue);
            }
            // Each value is counted in percent without truncation, so 0.333 counts as 33.3.
            ratioTemp += data.t2 * 100;
        }
        insertData.add(others);
        List<Tuple2<ActivityType, Double>> tempList = sortList(insertData);

        mPieChartDataList.clear();
        mPieChartDataList.addAll(tempList);

        // Totals of 100% or more are scaled to fill the circle exactly, so 0.5 + 0.7 gives a
        // divisor of 1.2; smaller totals keep a divisor of 1, so 0.3 + 0.2 covers only 180
        // degrees. An empty list leaves only OTHERS at 0, so no segment is drawn.
        if (Double.compare(ratioTemp, 100d) >= 0) {
            mTotalPercent = ratioTemp / 100;
        } else {
            mTotalPercent = 1;
        }

        invalidate();
    }

    private List<Tuple2<ActivityType, Double>> sortList(
            List<Tuple2<ActivityType, Double>> activityDatas) {

        List<Tuple2<ActivityType, Double>> temp = new ArrayList<>();
        temp.addAll(activityDatas);

        // Sorting is ascending by value, so the smallest share's arc is drawn first and the
        // largest, drawn last, covers the start of the ring.
        Collections.sort(temp, (o1, o2) -> o1.t2.compareTo(o2.t2));

        return temp;
    }

    private boolean isMainType(ActivityType type) {
        if (type.equals(ActivityType.WALKING)
                || type.equals(ActivityType.RUNNING)
                || type.equals(ActivityType.CYCLING)) {
            return true;
        }

        return false;
    }
}
