// Stand-in for the chart library's org.achartengine.renderer.XYSeriesRenderer (not served by the
// registry): how one series is drawn, with the members that this project calls.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    private int mColor = 0xFF0000FF;
    private PointStyle mPointStyle = PointStyle.POINT;
    private float mLineWidth = 1;
    private boolean mFillPoints;
    private int mTodayIndex = -1;
    private final List<FillOutsideLine> mFills = new ArrayList<FillOutsideLine>();

    /** The area below (or above) a line, filled in one colour. */
    public static class FillOutsideLine {
        /**
         * Only BELOW and ABOVE exist in this stub. The library's enum also has NONE and the
         * BOUNDS_ kinds.
         */
        public enum Type { BELOW, ABOVE }

        private final Type mType;
        /**
         * This colour starts at 0, which is fully transparent. The library's FillOutsideLine
         * starts with a semi-transparent blue.
         */
        private int mColor;

        public FillOutsideLine(Type type) {
            mType = type;
        }

        public Type getType() {
            return mType;
        }

        public int getColor() {
            return mColor;
        }

        public void setColor(int color) {
            mColor = color;
        }
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public PointStyle getPointStyle() {
        return mPointStyle;
    }

    public void setPointStyle(PointStyle style) {
        mPointStyle = style;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public boolean isFillPoints() {
        return mFillPoints;
    }

    public void setFillPoints(boolean fill) {
        mFillPoints = fill;
    }

    public int getTodayIndex() {
        return mTodayIndex;
    }

    public void setTodayIndex(int index) {
        mTodayIndex = index;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        mFills.add(fill);
    }

    public FillOutsideLine[] getFillOutsideLine() {
        return mFills.toArray(new FillOutsideLine[mFills.size()]);
    }
}
