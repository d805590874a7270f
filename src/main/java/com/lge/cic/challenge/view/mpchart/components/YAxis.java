package com.lge.cic.challenge.view.mpchart.components;

import android.graphics.Bitmap;

import com.lge.cic.challenge.view.mpchart.formatter.YAxisValueFormatter;

/**
 * The y-axis: its range, labels and the goal line with its flag.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    /**
     * Told where the goal line was drawn: its height (y) first, then the flag's left (x), in the
     * chart's pixels.
     */
    public interface OnDrawGoalLineListener {
        void OnDrawGoalLine(float y, float x);
    }

    /** The top of the axis as last computed or set. */
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;

    private final AxisDependency mAxisDependency;
    private boolean mCustomAxisMax = false;
    private boolean mCustomAxisMin = false;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private YAxisValueFormatter mValueFormatter;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private int mGoal = 0;
    private Bitmap mFlagBitmap;
    private OnDrawGoalLineListener mOnDrawGoalLineListener;

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void resetAxisMaxValue() {
        mCustomAxisMax = false;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    /**
     * Sets the range drawn for data whose largest value is dataMax: a set maximum stays, otherwise
     * the top is the larger of dataMax and the goal plus a tenth, and 1 when both are 0.
     */
    public void calculate(float dataMax) {
        if (!mCustomAxisMin) {
            mAxisMinimum = 0f;
        }
        if (!mCustomAxisMax) {
            float top = Math.max(dataMax, mGoal) * 1.1f;
            mAxisMaximum = top > mAxisMinimum ? top : mAxisMinimum + 1f;
        }
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setGoal(int goal) {
        mGoal = goal;
    }

    public int getGoal() {
        return mGoal;
    }

    public void setFlagBitmap(Bitmap bitmap) {
        mFlagBitmap = bitmap;
    }

    public Bitmap getFlagBitmap() {
        return mFlagBitmap;
    }

    public void setOnDrawGoalLineListener(OnDrawGoalLineListener listener) {
        mOnDrawGoalLineListener = listener;
    }

    public OnDrawGoalLineListener getOnDrawGoalLineListener() {
        return mOnDrawGoalLineListener;
    }
}
