/*
 * Draws an activity bar split into colored segments, one for each activity type, over a background
 * bar. setPercentValues keeps walking, running and cycling entries as they are and folds every
 * other type into a single OTHERS entry. It sorts the entries by ascending share and stores their
 * total as a whole percentage and as the bar's full-scale value. onDrawChild then draws one bar
 * for each entry, starting at that total and shortening by each share, so later, shorter bars are
 * painted over earlier, longer ones. setPercentValues must run before a draw for any segment to
 * appear.
 */
package com.lge.lifetracker.ui.logs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.util.Tuple4;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.circleui.CircleResource;
import com.lge.lifetracker.util.ApiConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.Duration;

public class MultiActivityBar extends ActivityBar {
    private Paint mBarPaint;
    /**
     * Entries in drawing order; t1 selects the color and t4 is a share where 1.0 means 100
     * percent.
     */
    private List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>> mPercentList;
    /**
     * Sum of all shares in whole percent, truncated; this is the length of the first bar drawn.
     */
    private int mSumPercent = 0;

    public MultiActivityBar(Context context) {
        super(context);
        init();
    }

    public MultiActivityBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPercentList = new ArrayList<>();
        // The stroke width is read from mThickness once, here, so a later change to mThickness
        // does not reach this paint.
        mBarPaint = new Paint() {{
            setStrokeWidth(mThickness);
            setStrokeCap(Cap.ROUND);
            setAntiAlias(true);
        }};
    }

    @Override
    protected void onDrawChild(Canvas canvas) {
        drawBackgroundBar(canvas);
        drawMultiActivityBar(canvas, mPercentList);
    }

    // Bars are drawn stacked: each one ends where the previous total ends, shrinking by its own share
    private void drawMultiActivityBar(Canvas canvas,
                                      List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>> percent) {
        // Worked example: shares 0.1, 0.2, 0.3 give a total of 60, so the bars are drawn at 60,
        // then 50, then 30, and each one covers the start of the one before.
        int sumPercent = mSumPercent;
        for (Tuple4<ActivityData.ActivityType, Duration, MovementData, Double> t : percent) {
            mBarPaint.setColor(ApiConverter.getColor(getResources(), CircleResource.getTypeColor(t.t1)));
            drawActivityBar(canvas, sumPercent, false, mBarPaint);
            // Each share is truncated to whole percent on its own, so rounding can leave the total
            // a point or so off the sum of the parts.
            sumPercent -= (int) (t.t4 * 100);
        }
    }

    public void setPercentValues(List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>> mPercentList) {
        List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>> percentList = new ArrayList<>();
        // OTHERS starts at zero and is always appended, even when no entry folds into it; a zero
        // share then sorts first.
        Tuple4<ActivityData.ActivityType, Duration, MovementData, Double> otherActTuple =
                Tuples.tuple(ActivityData.ActivityType.OTHERS, Duration.ZERO, MovementData.EMPTY, 0.0d);

        float sumValue = 0.0f;
        for (Tuple4<ActivityData.ActivityType, Duration, MovementData, Double> p : mPercentList) {
            sumValue += p.t4;
            if (isMainType(p.t1)) {
                percentList.add(p);
            } else {
                // The accumulator is rebuilt from the running totals of duration, movement and
                // share.
                otherActTuple = Tuples.tuple(otherActTuple.t1, otherActTuple.t2.plus(p.t2),
                        otherActTuple.t3.plus(p.t3), otherActTuple.t4 + p.t4);
            }
        }
        percentList.add(otherActTuple);
        List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>> sortList = sortList(percentList);
        // The parameter shadows the field, so `this.` is needed here to reach the stored list.
        this.mPercentList.clear();
        this.mPercentList = sortList;
        float sumPercent = sumValue * 100;
        mSumPercent = (int) (sumPercent);
        // The scale stays at 100 unless the shares add up to 1.0 or more; for example, a total of
        // 1.25 sets it to 125 so every bar still fits.
        mMaxValue = Float.compare(sumValue, 1.0f) >= 0 ? sumPercent : 100.0f;
    }

    private List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>> sortList(List<Tuple4<ActivityData
            .ActivityType, Duration, MovementData, Double>> list) {
        List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>> sortList = new ArrayList<>();
        sortList.addAll(list);

        // Sorts ascending by share, and equal shares keep their input order because the sort is
        // stable.
        Collections.sort(sortList, (Tuple4<ActivityData.ActivityType, Duration, MovementData, Double> t1,
                                    Tuple4<ActivityData.ActivityType, Duration, MovementData, Double> t2) ->
                t1.t4.compareTo(t2.t4));
        return sortList;
    }

    /**
     * Only these three types get their own segment; every other type is merged into OTHERS.
     */
    private boolean isMainType(ActivityData.ActivityType type) {
        return type.equals(ActivityData.ActivityType.WALKING)
                || type.equals(ActivityData.ActivityType.RUNNING)
                || type.equals(ActivityData.ActivityType.CYCLING);
    }
}
