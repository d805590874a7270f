/*
 * Holds chart settings as a chainable builder: every setter stores its argument and returns the
 * same instance, so calls can be joined in one expression, as ExerciseGraphEngine does. Setters
 * that take an array store that array itself; setGraphType is the exception and builds a new one.
 * Fields that are never set keep the defaults declared here.
 */
package com.lge.lifetracker.ui.graph;

import org.achartengine.chart.PointStyle;

public class GraphFeature {
    private String mTitleXaxis = "";

    private String mTitleYaxis = "";

    private int mDisplayType = 0;

    private int mXLabelInterval = 1;

    /**
     * ExerciseGraphEngine splits the y axis into this many steps and labels the inner boundaries,
     * so 4 gives three labels; it divides by this value, so it must not be zero.
     */
    private int mNumOfYLabel = 4;

    /**
     * ExerciseGraphEngine reads only the last element, using it for the goal line, the goal icon
     * and the y range.
     */
    private double[] mGoalValue = null;

    private int mRecentPointX = 0;

    private int mRecentPointY = 0;

    private String mType = null;

    private String[] mGraphType = null;

    private boolean mGraphStartFromZero = false;

    private boolean mGoalLine = false;
    
    /**
     * Has no initializer, so it starts false like the other goal flag.
     */
    private boolean mGoalIcon;
    
    private boolean mRecentIcon = false;

    /**
     * Indexed in step with the point styles: the engine builds one series renderer per color and
     * reads the style at the same index.
     */
    private int[] mRedererColor = null;

    /**
     * The engine uses its length to decide how many series to build from the data.
     */
    private String[] mTitle = null;

    private double mBarSpacing = 3;

    private float mBarWidth = 3.0f;
    

    /**
     * Null until one of the setPointStyleVisibility overloads is called; the engine reads it by
     * color index.
     */
    private PointStyle[] mPointStyle = null;

    private boolean mDrawYAxis = true;

    private int[] mMargins = new int[] {
            50, 80, 10, 40
    };

    private double mMaxValue = 0.0;

    private double mMinValue = 0.0;

    private int[] mRange = null;

    public int[] getUserRange() {
        return mRange;
    }

    public GraphFeature setUserRange(int[] range) {
        mRange = range;
        return this;
    }

    public double[] getGoalValue() {
        return mGoalValue;
    }

    public GraphFeature setGoalValue(double[] goalValue) {
        mGoalValue = goalValue;
        return this;
    }

    public boolean isGoalLine() {
        return mGoalLine;
    }

    public GraphFeature setGoalLine(boolean goalLine) {
        mGoalLine = goalLine;
        return this;
    }

    public double getMaxValue() {
        return mMaxValue;
    }

    public GraphFeature setMaxValue(double maxValue) {
        mMaxValue = maxValue;
        return this;
    }

    public double getMinValue() {
        return mMinValue;
    }

    public GraphFeature setMinValue(double minValue) {
        mMinValue = minValue;
        return this;
    }

    public int getRecentPointX() {
        return mRecentPointX;
    }

    public GraphFeature setRecentPointX(int recentIndex) {
        mRecentPointX = recentIndex;
        return this;
    }

    public int getRecentPointY() {
        return mRecentPointY;
    }

    public GraphFeature setRecentPointY(int recentPointY) {
        mRecentPointY = recentPointY;
        return this;
    }

    public boolean isRecentIcon() {
        return mRecentIcon;
    }

    public GraphFeature setRecentIcon(boolean recentIcon) {
        mRecentIcon = recentIcon;
        return this;
    }

    public String getType() {
        return mType;
    }

    public GraphFeature setType(String type) {
        mType = type;
        return this;
    }

    public String[] getGraphType() {
        return mGraphType;
    }

    /**
     * Maps numeric codes to chart type names, one per input. A code outside 0 to 4 matches no case
     * and leaves that entry null; for example, {0, 2, 2} gives Line, Bar, Bar.
     */
    public GraphFeature setGraphType(int[] graphType) {
        mGraphType = new String[graphType.length];
        for (int i = 0; i < graphType.length; i++) {
            switch (graphType[i]) {
                case 0:
                    mGraphType[i] = "Line";
                    break;
                case 1:
                    mGraphType[i] = "Cubic";
                    break;
                case 2:
                    mGraphType[i] = "Bar";
                    break;
                case 3:
                    mGraphType[i] = "ColorBar";
                    break;
                case 4:
                    mGraphType[i] = "ColorLine";
                    break;
            }
        }
        return this;
    }

    public boolean isGraphStartFromZero() {
        return mGraphStartFromZero;
    }

    public GraphFeature setGraphStartFromZero(boolean graphStartFromZero) {
        mGraphStartFromZero = graphStartFromZero;
        return this;
    }

    public GraphFeature setTitleXaxis(String titleXaxis) {
        mTitleXaxis = titleXaxis;
        return this;
    }

    public String getTitleXaxis() {
        return mTitleXaxis;
    }

    public GraphFeature setTitleYaxis(String titleYaxis) {
        mTitleYaxis = titleYaxis;
        return this;
    }

    public String getTitleYaxis() {
        return mTitleYaxis;
    }

    public GraphFeature setDisplayType(int displayType) {
        mDisplayType = displayType;
        return this;
    }

    public int getDisplayType() {
        return mDisplayType;
    }

    public GraphFeature setXLabelInterval(int xLabelInterval) {
        mXLabelInterval = xLabelInterval;
        return this;
    }

    public int getXLabelInterval() {
        return mXLabelInterval;
    }

    public GraphFeature setNumOfYLabel(int numOfYLabel) {
        mNumOfYLabel = numOfYLabel;
        return this;
    }

    public int getNumOfYLabel() {
        return mNumOfYLabel;
    }

    public int[] getRendererColor() {
        return mRedererColor;
    }

    public GraphFeature setRendererColor(int[] redererColor) {
        mRedererColor = redererColor;
        return this;
    }

    public int[] getMargins() {
        return mMargins;
    }

    public GraphFeature setMargins(int[] margins) {
        mMargins = margins;
        return this;
    }

    public String[] getGraphTitle() {
        return mTitle;
    }

    public GraphFeature setGraphTitle(String[] title) {
        mTitle = title;
        return this;
    }

    public double getBarSpacing() {
        return mBarSpacing;
    }

    public GraphFeature setBarSpacing(double barSpacing) {
        mBarSpacing = barSpacing;
        return this;
    }

    public float getBarWidth() {
        return mBarWidth;
    }
    public GraphFeature setBarWidth(float barWidth) {
        mBarWidth = barWidth;
        return this;
    }
    /**
     * True gives five CIRCLE styles and false gives five POINT styles; five matches the five
     * colors the engine sets, and the engine reads one style per color.
     */
    public GraphFeature setPointStyleVisibility(boolean switchVisibility) {
        if (switchVisibility) {
            mPointStyle = new PointStyle[] {
                    PointStyle.CIRCLE, PointStyle.CIRCLE, PointStyle.CIRCLE, PointStyle.CIRCLE,
                    PointStyle.CIRCLE
            };
        } else {
            mPointStyle = new PointStyle[] {
                    PointStyle.POINT, PointStyle.POINT, PointStyle.POINT, PointStyle.POINT,
                    PointStyle.POINT
            };
        }
        return this;
    }

    /**
     * Stores the given array unchanged, so when used with the engine its length must cover the
     * renderer colors.
     */
    public GraphFeature setPointStyleVisibility(PointStyle[] style) {
        mPointStyle = style;
        return this;
    }

    public PointStyle[] getPointStyle() {
        return mPointStyle;
    }

    public boolean isDrawYAxis() {
        return mDrawYAxis;
    }

    public GraphFeature setDrawYAxis(boolean drawYAxis) {
        mDrawYAxis = drawYAxis;
        return this;
    }
    
    public GraphFeature setGoalIcon(boolean goalIcon) {
        mGoalIcon = goalIcon;
        return this;
    }
    
    public boolean isGoalIcon() {
        return mGoalIcon;
    }
}
