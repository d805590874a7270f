/*
 * Holds the x labels and bar series a chart draws, plus a value text size and a goal that are only
 * stored and read back. Both lists are kept as passed in, not copied, so later changes by the
 * caller show through here.
 */
package com.lge.cic.challenge.view.mpchart.data;

import com.lge.cic.challenge.view.mpchart.interfaces.IBarDataSet;

import java.util.List;

/**
 * The x labels and the bar series of a chart, with the goal the chart marks.
 */
public class BarData {

    private final List<String> mXVals;
    private final List<IBarDataSet> mDataSets;
    private float mValueTextSize = 10f;
    private int mGoal;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    /**
     * Nothing is stored here: each series now in the list gets the flag, so a series added later
     * keeps its own setting.
     */
    public void setDrawValues(boolean enabled) {
        for (IBarDataSet set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setGoal(int goal) {
        mGoal = goal;
    }

    public int getGoal() {
        return mGoal;
    }

    /** The largest bar value, 0 when there is none. */
    public float getYMax() {
        // Starting from 0 keeps negative values out, e.g. bars of -3 and -5 give 0.
        float max = 0f;
        for (IBarDataSet set : mDataSets) {
            for (BarEntry e : set.getYVals()) {
                max = Math.max(max, e.getVal());
            }
        }
        return max;
    }
}
