// Stand-in for the chart library's org.achartengine.renderer.XYMultipleSeriesRenderer (not served
// by the registry): the settings of a whole chart (axes, labels, margins, goal line, decorators),
// with the members that this project calls.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.achartengine.decorator.Decorator;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> mRenderers = new ArrayList<XYSeriesRenderer>();
    private final int mScales;
    private double mXMin = Double.MAX_VALUE;
    private double mXMax = -Double.MAX_VALUE;
    private final double[] mYMin;
    private final double[] mYMax;
    private final Map<Double, String> mXTextLabels = new TreeMap<Double, String>();
    private final Map<Double, String> mYTextLabels = new TreeMap<Double, String>();
    private int[] mMargins = {20, 30, 10, 20};
    private int mMarginsColor = Color.TRANSPARENT;
    private int mAxesColor = Color.LTGRAY;
    private int mXAxisColor = Color.LTGRAY;
    private int mGridColor = Color.LTGRAY;
    private int mLabelsColor = Color.DKGRAY;
    private int mXLabelsColor = Color.DKGRAY;
    private int mXLineLabelsColor = Color.DKGRAY;
    private final int[] mYLabelsColor;
    private float mLabelsTextSize = 10;
    private float mYLabelsTextSize = 10;
    private float mAxisTitleTextSize = 12;
    private boolean mAxisTitleTextBold;
    private float mPointSize = 3;
    private double mBarSpacing;
    private int mXLabels = 5;
    private int mYLabels = 5;
    private String mXTitle = "";
    private boolean mShowAxes = true;
    private boolean mShowYAxis = true;
    private boolean mShowGrid;
    private boolean mShowLegend = true;
    private boolean mShowTickMarks = true;
    private boolean mShowCustomTextGrid;
    private boolean mShowCustomTextGridY;
    private boolean mStartZero;
    private boolean mGoalLineTextEnabled;
    private boolean mAnimationEnabled;
    private float[] mAnimationValue;
    private boolean mPanEnabled = true;
    private boolean mZoomEnabled = true;
    private boolean mClickEnabled;
    private boolean mTouchEnabled = true;
    private double[] mGoalValue;
    private int mGoalColor = Color.RED;
    private int mGoalTextColor = Color.RED;
    private String mGoalText = "";
    private String mType = "";
    private int mDisplayType;
    private float mXLabelsPadding;
    private float mYTextLabelsPadding;
    private float mYLabelsVerticalPadding;
    private List<Decorator> mDecoData = new ArrayList<Decorator>();
    private List<Decorator> mAfterDecoData = new ArrayList<Decorator>();
    private List<Decorator> mMoveDecoData = new ArrayList<Decorator>();

    public XYMultipleSeriesRenderer() {
        this(1);
    }

    public XYMultipleSeriesRenderer(int scaleNumber) {
        mScales = scaleNumber;
        mYMin = new double[scaleNumber];
        mYMax = new double[scaleNumber];
        mYLabelsColor = new int[scaleNumber];
        for (int i = 0; i < scaleNumber; i++) {
            mYMin[i] = Double.MAX_VALUE;
            mYMax[i] = -Double.MAX_VALUE;
            mYLabelsColor[i] = Color.DKGRAY;
        }
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public int getScalesCount() {
        return mScales;
    }

    public double getXAxisMin() { return mXMin; }
    public void setXAxisMin(double min) { mXMin = min; }
    public double getXAxisMax() { return mXMax; }
    public void setXAxisMax(double max) { mXMax = max; }
    public boolean isMinXSet() { return mXMin != Double.MAX_VALUE; }
    public boolean isMaxXSet() { return mXMax != -Double.MAX_VALUE; }

    public double getYAxisMin() { return getYAxisMin(0); }
    public double getYAxisMin(int scale) { return mYMin[scale]; }
    public void setYAxisMin(double min) { setYAxisMin(min, 0); }
    public void setYAxisMin(double min, int scale) { mYMin[scale] = min; }
    public double getYAxisMax() { return getYAxisMax(0); }
    public double getYAxisMax(int scale) { return mYMax[scale]; }
    public void setYAxisMax(double max) { setYAxisMax(max, 0); }
    public void setYAxisMax(double max, int scale) { mYMax[scale] = max; }
    public boolean isMinYSet(int scale) { return mYMin[scale] != Double.MAX_VALUE; }
    public boolean isMaxYSet(int scale) { return mYMax[scale] != -Double.MAX_VALUE; }

    public void addXTextLabel(double x, String text) { mXTextLabels.put(x, text); }
    public Map<Double, String> getXTextLabels() { return mXTextLabels; }
    public void addYTextLabel(double y, String text) { mYTextLabels.put(y, text); }
    public Map<Double, String> getYTextLabels() { return mYTextLabels; }

    public int[] getMargins() { return mMargins; }
    public void setMargins(int[] margins) { mMargins = margins; }
    public int getMarginsColor() { return mMarginsColor; }
    public void setMarginsColor(int color) { mMarginsColor = color; }
    public int getAxesColor() { return mAxesColor; }
    public void setAxesColor(int color) { mAxesColor = color; }
    public int getXAxisColor() { return mXAxisColor; }
    public void setXAxisColor(int color) { mXAxisColor = color; }
    public int getGridColor() { return mGridColor; }
    public void setGridColor(int color) { mGridColor = color; }
    public int getLabelsColor() { return mLabelsColor; }
    public void setLabelsColor(int color) { mLabelsColor = color; }
    public int getXLabelsColor() { return mXLabelsColor; }
    public void setXLabelsColor(int color) { mXLabelsColor = color; }
    public int getXLineLabelsColor() { return mXLineLabelsColor; }
    public void setXLineLabelsColor(int color) { mXLineLabelsColor = color; }
    public int getYLabelsColor(int scale) { return mYLabelsColor[scale]; }
    public void setYLabelsColor(int scale, int color) { mYLabelsColor[scale] = color; }
    public float getLabelsTextSize() { return mLabelsTextSize; }
    public void setLabelsTextSize(float size) { mLabelsTextSize = size; }
    public float getYLabelsTextSize() { return mYLabelsTextSize; }
    public void setYLabelsTextSize(float size) { mYLabelsTextSize = size; }
    public void setAxisTitleTextSize(float size) { mAxisTitleTextSize = size; }
    public void setAxisTitleTextBold(boolean bold) { mAxisTitleTextBold = bold; }
    public float getPointSize() { return mPointSize; }
    public void setPointSize(float size) { mPointSize = size; }
    public double getBarSpacing() { return mBarSpacing; }
    public void setBarSpacing(double spacing) { mBarSpacing = spacing; }
    public int getXLabels() { return mXLabels; }
    public void setXLabels(int count) { mXLabels = count; }
    public int getYLabels() { return mYLabels; }
    public void setYLabels(int count) { mYLabels = count; }
    public String getXTitle() { return mXTitle; }
    public void setXTitle(String title) { mXTitle = title; }
    public boolean isShowAxes() { return mShowAxes; }
    public void setShowAxes(boolean show) { mShowAxes = show; }
    public boolean isShowYAxis() { return mShowYAxis; }
    public void setShowYAxis(boolean show) { mShowYAxis = show; }
    public boolean isShowGrid() { return mShowGrid; }
    public void setShowGrid(boolean show) { mShowGrid = show; }
    /**
     * The legend flag is stored, but this stub has no getter for it. The library's renderer offers
     * isShowLegend so that its charts can decide whether to draw a legend.
     */
    public void setShowLegend(boolean show) { mShowLegend = show; }
    /**
     * The fit-legend flag is ignored in this stub. The library's renderer stores it for laying out
     * the legend.
     */
    public void setFitLegend(boolean fit) { }
    public boolean isShowTickMarks() { return mShowTickMarks; }
    public void setShowTickMarks(boolean show) { mShowTickMarks = show; }
    public boolean isShowCustomTextGrid() { return mShowCustomTextGrid; }
    public void setShowCustomTextGrid(boolean show) { mShowCustomTextGrid = show; }
    public boolean isShowCustomTextGridY() { return mShowCustomTextGridY; }
    public void setShowCustomTextGridY(boolean show) { mShowCustomTextGridY = show; }
    public boolean isStartZero() { return mStartZero; }
    public void setStartZero(boolean startZero) { mStartZero = startZero; }
    public boolean isGoalLineTextEnabled() { return mGoalLineTextEnabled; }
    public void setGoalLineTextEnabled(boolean enabled) { mGoalLineTextEnabled = enabled; }
    public boolean isAnimationEnabled() { return mAnimationEnabled; }
    public void setAnimationEnabled(boolean enabled) { mAnimationEnabled = enabled; }
    /** Animation is in force once a chart has handed over its values (two per point). */
    public boolean getAnimationEnabled() { return mAnimationEnabled && mAnimationValue != null; }
    public float[] getAnimationValue() { return mAnimationValue; }
    public void setAnimationValue(float[] value) { mAnimationValue = value; }
    /**
     * Pan on x and on y collapse here into one flag that is true if either is. The library's
     * renderer keeps a separate flag for each axis.
     */
    public void setPanEnabled(boolean x, boolean y) { mPanEnabled = x || y; }
    /**
     * Pan limits are ignored in this stub, whereas the library's renderer stores them to bound
     * panning.
     */
    public void setPanLimits(double[] limits) { }
    /**
     * Zoom on x and on y collapse here into one flag that is true if either is. The library's
     * renderer keeps a separate flag for each axis.
     */
    public void setZoomEnabled(boolean x, boolean y) { mZoomEnabled = x || y; }
    /**
     * Zoom limits are ignored in this stub, whereas the library's renderer stores them to bound
     * zooming.
     */
    public void setZoomLimits(double[] limits) { }
    /**
     * The visibility of the zoom buttons is ignored in this stub. The library's renderer stores
     * it.
     */
    public void setZoomButtonsVisible(boolean visible) { }
    public boolean isClickEnabled() { return mClickEnabled; }
    public void setClickEnabled(boolean enabled) { mClickEnabled = enabled; }
    public boolean isTouchEnabled() { return mTouchEnabled; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    /**
     * The y axis alignment is ignored for every scale in this stub. The library's renderer stores
     * one alignment per scale.
     */
    public void setYAxisAlign(Paint.Align align, int scale) { }
    /**
     * The y label alignment is ignored for every scale in this stub. The library's renderer stores
     * one alignment per scale.
     */
    public void setYLabelsAlign(Paint.Align align, int scale) { }
    public void setYTitleGravity(int gravity) { }
    public void setXExtraAngle(float angle) { }
    public void setYExtraAngle(float angle) { }
    public void setYLabelsStroke(boolean stroke) { }
    public float getXLabelsPadding() { return mXLabelsPadding; }
    public void setXLabelsPadding(float padding) { mXLabelsPadding = padding; }
    public float getYTextLabelsPadding() { return mYTextLabelsPadding; }
    public void setYTextLabelsPadding(float padding) { mYTextLabelsPadding = padding; }
    public float getYLabelsVerticalPadding() { return mYLabelsVerticalPadding; }
    public void setYLabelsVerticalPadding(float padding) { mYLabelsVerticalPadding = padding; }

    public double[] getGoalValue() { return mGoalValue; }
    public void setGoalValue(double[] goal) { mGoalValue = goal; }
    public int getGoalColor() { return mGoalColor; }
    public void setGoalColor(int color) { mGoalColor = color; }
    public int getGoalTextColor() { return mGoalTextColor; }
    public void setGoalTextColor(int color) { mGoalTextColor = color; }
    public String getGoalText() { return mGoalText; }
    public String getType() { return mType; }
    public void setType(String type) { mType = type; }
    public int getDisplayType() { return mDisplayType; }
    public void setDisplayType(int type) { mDisplayType = type; }

    public List<Decorator> getDecoData() { return mDecoData; }
    public void setDecoData(List<Decorator> decos) { mDecoData = decos; }
    public List<Decorator> getAfterDecoData() { return mAfterDecoData; }
    public void setAfterDecoData(List<Decorator> decos) { mAfterDecoData = decos; }
    public List<Decorator> getMoveDecoData() { return mMoveDecoData; }
    public void setMoveDecoData(List<Decorator> decos) { mMoveDecoData = decos; }
}
