/*
 * One series of bars with a single colour, a bar-space fraction and a draw-values flag, served to
 * chart code through IBarDataSet; the entries list is kept as passed in, not copied.
 */
package com.lge.cic.challenge.view.mpchart.data;

import android.graphics.Color;

import com.lge.cic.challenge.view.mpchart.interfaces.IBarDataSet;

import java.util.List;

/**
 * A labelled list of bars drawn in one colour.
 */
public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> mYVals;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    /**
     * Kept as a fraction: the default 0.15 equals setBarSpacePercent(15).
     */
    private float mBarSpace = 0.15f;
    private boolean mDrawValues = true;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    /**
     * 60 leaves 60% of each slot empty, so bars take the other 40%.
     */
    public void setBarSpacePercent(float percent) {
        // Divides by 100, so 60 is stored and returned by getBarSpace as 0.6.
        mBarSpace = percent / 100f;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public List<BarEntry> getYVals() {
        return mYVals;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    @Override
    public float getBarSpace() {
        return mBarSpace;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }
}
