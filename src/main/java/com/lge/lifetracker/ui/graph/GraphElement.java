/*
 * Holds one immutable chart point: a y value, an x value and a color. The two-argument constructor
 * sets color to 0, and the label parameter becomes the x value.
 */
package com.lge.lifetracker.ui.graph;

/* package */class GraphElement {
    private final double mYValue;

    private final double mXValue;

    private final int mColor;

    public GraphElement(double value, double label) {
        this(value, label, 0);
    }

    public GraphElement(double value, double label, int color) {
        mYValue = value;
        mXValue = label;
        mColor = color;
    }

    public double getYValue() {
        return mYValue;
    }

    public double getXValue() {
        return mXValue;
    }

    public int getColor() {
        return mColor;
    }
}
