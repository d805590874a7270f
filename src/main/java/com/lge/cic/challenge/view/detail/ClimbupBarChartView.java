/*
 * Bar chart for climbing, where stored values are steps and displayed values are floors, using the
 * floor_in_steps resource as the factor. The goal is loaded in floors and multiplied into steps,
 * while the best and the total are divided down to floors.
 */
package com.lge.cic.challenge.view.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.Challenge;

public class ClimbupBarChartView extends BarChartView {
    private long mFloorInSteps;

    public ClimbupBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mFloorInSteps = context.getResources().getInteger(R.integer.floor_in_steps);
    }

    @Override
    public String convertValueToString(long value) {
        return Challenge.GetFloorString(value, mFloorInSteps);
    }

    @Override
    protected long getRawGoalValue() {
        return PreferenceUtils.LoadGoal(getContext(), getChallengeType()) * mFloorInSteps;
    }

    @Override
    protected long getBestDisplayValue() {
        return PreferenceUtils.LoadLastBest(getContext(), getChallengeType()) / mFloorInSteps;
    }

    @Override
    protected long getTotalDisplayValue() {
        long floor = getTotalDurations() / mFloorInSteps;

        // Any nonzero total shows as at least one floor: with 16 steps a floor, a total of 10
        // gives 0 floors, shown as 1, and 40 gives 2.
        return floor == 0 ? getTotalDurations() > 0 ? 1 : 0 : floor;
    }
}
