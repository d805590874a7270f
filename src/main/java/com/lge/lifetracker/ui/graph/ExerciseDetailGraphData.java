/*
 * Week-view exercise data: the first seven values of dAxis become elements at positions 1 through
 * 7, labelled with day-of-week names.
 */
package com.lge.lifetracker.ui.graph;

import com.lge.lifetracker.util.UtilDateTime;

import java.util.List;

public class ExerciseDetailGraphData extends ExerciseGraphData {
    public ExerciseDetailGraphData(double[] dAxis) {
        super();
        setWeekValue(dAxis);
    }

    private void setWeekValue(double[] dAxis) {
        // Clearing first keeps the inherited list at exactly seven elements. dAxis needs at least
        // seven entries.
        mDataList.clear();
        for (int i = 0; i < 7; ++i) {
            mDataList.add(new GraphElement(dAxis[i], i + 1));
        }
    }

    @Override
    public List<String> getXLabel() {
        return UtilDateTime.getStringDayOfWeek(false, false);
    }
}
