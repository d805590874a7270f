package com.lge.cic.challenge.view.mpchart.interfaces;

import com.lge.cic.challenge.view.mpchart.data.BarEntry;

import java.util.List;

/**
 * One series of bars.
 */
public interface IBarDataSet {

    List<BarEntry> getYVals();

    int getColor();

    /** Share of each x slot left empty between bars, in percent. */
    float getBarSpace();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);
}
