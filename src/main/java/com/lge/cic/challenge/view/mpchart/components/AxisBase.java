/*
 * Holds the settings the x and y axes share on top of ComponentBase's on/off switch: whether grid
 * lines and labels are drawn, and the axis line's width and colour. Each setting is a plain field
 * with a getter and a setter.
 */
package com.lge.cic.challenge.view.mpchart.components;

import android.graphics.Color;

/**
 * What the x and y axes share: the axis line, grid lines and labels.
 */
public abstract class AxisBase extends ComponentBase {

    protected boolean mDrawGridLines = true;
    protected boolean mDrawLabels = true;
    /**
     * In dp; BarChart converts it to pixels when drawing the x axis line.
     */
    protected float mAxisLineWidth = 1f;
    protected int mAxisLineColor = Color.GRAY;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }
}
