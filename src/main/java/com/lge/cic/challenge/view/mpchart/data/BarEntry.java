package com.lge.cic.challenge.view.mpchart.data;

/**
 * One bar: its value and the index of its x slot.
 */
public class BarEntry {

    private final float mVal;
    private final int mXIndex;

    public BarEntry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
