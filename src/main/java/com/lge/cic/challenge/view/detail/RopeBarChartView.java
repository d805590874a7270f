/*
 * Bar chart view for rope jumping. It shows values as plain integers and loads the goal and the
 * last best from preferences for the current challenge type.
 */
package com.lge.cic.challenge.view.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.lge.cic.challenge.PreferenceUtils;

public class RopeBarChartView extends BarChartView {

    public RopeBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String convertValueToString(long value) {
        // Plain decimal with no grouping or unit, so 1500 becomes "1500".
        return String.format("%d", value);
    }

    @Override
    protected long getRawGoalValue() {
        return PreferenceUtils.LoadGoal(getContext(), getChallengeType());
    }

    @Override
    protected long getBestDisplayValue() {
        return PreferenceUtils.LoadLastBest(getContext(), getChallengeType());
    }

    @Override
    protected long getTotalDisplayValue() {
        long total = getTotalDurations();
        if( total == 0 )
            total = getTotalDurations() > 0 ? 1 : 0;
        return total;
    }
}
