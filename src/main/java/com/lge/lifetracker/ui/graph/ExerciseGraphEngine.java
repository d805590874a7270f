/*
 * Builds and shows a weekly exercise chart: drawGraph stores the caller's series, goal and labels
 * and derives a GraphFeature, then getGraphicalView turns the data into an AChartEngine combined
 * chart and places it in the given container. The chart has one line series followed by four bar
 * series. The y range comes from the data and goal maximum, rounded up to a step that grows with
 * the value's size, and goal line and goal icon decorators are attached after drawing. Every
 * helper reads state that drawGraph sets, so the helpers only work during or after that call;
 * setAnimationValue does nothing until a chart exists.
 */
package com.lge.lifetracker.ui.graph;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.primitives.Doubles;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.PresenterResources;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.ui.circleui.CircleResource;
import com.lge.lifetracker.util.ApiConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.CombinedXYChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.chart.XYChart;
import org.achartengine.decorator.Decorator;
import org.achartengine.decorator.GoalIcon;
import org.achartengine.decorator.LineXDraw;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ExerciseGraphEngine {
    private static final String TAG = "ExerciseGraphEngine";

    /**
     * Base y step for distance goals; getDivider scales it up by powers of ten.
     */
    private static final int MIN_DISTANCE_DIVIDER = 10;
    /**
     * Base y step for other goal types; setYLabelsYTitle raises a final step of exactly this value
     * to 200.
     */
    private final int MIN_DIVIDER = 100;

    private final Context mContext;
    private final Resources mResources;

    /**
     * Null until drawGraph builds a chart, and replaced on each drawGraph call.
     */
    private GraphicalView mGraphicalview = null;
    private GraphFeature mGraphFeature;
    private String mYTitle;
    private TextView mYTitleView;
    private double[] mGoalValue;
    private String mGoalType;
    private List<GraphData> mGraphData;

    public ExerciseGraphEngine(Context context) {
        mContext = context;
        mResources = mContext.getResources();
    }

    /**
     * Passes the animation progress to the combined chart and to each inner chart, then
     * invalidates the view so the next frame is drawn with it; before the first drawGraph there is
     * no chart, so the call returns at once.
     */
    public void setAnimationValue(float[] value) {
        if (mGraphicalview == null) {
            return;
        }
        // The cast holds because the view is only ever created by getCombinedXYChartView.
        CombinedXYChart chart = (CombinedXYChart) mGraphicalview.getChart();
        XYChart[] innerChart = mGraphicalview.getCharts();
        for (XYChart xyChart : innerChart) {
            xyChart.setAnimationValue(value);
        }
        chart.setAnimationValue(value);
        mGraphicalview.invalidate();
    }

    /**
     * Stores every argument in fields first, because setGraphFeature and the chart helpers read
     * them from there. graphData must hold at least five series to match the five titles, colors
     * and chart types, and goalValue must be non-null and non-empty, since both goal decorators
     * read its last element.
     */
    public void drawGraph(ViewGroup viewGroup, TextView titleTextView, String yTitle,
            double[] goalValue, String goalType, List<GraphData> graphData) {
        mYTitleView = titleTextView;
        mYTitle = yTitle;
        mGoalValue = goalValue;
        mGoalType = goalType;
        mGraphData = graphData;
        setGraphFeature();

        // setLayerType exists only from API 11, so older platforms keep their default layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            viewGroup.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Drops the previous chart before the new one is added, so repeated calls show a single
        // chart.
        viewGroup.removeAllViewsInLayout();
        mGraphicalview = null;
        mGraphicalview = getGraphicalView();
        if (mGraphicalview != null) {
            viewGroup.addView(mGraphicalview);
        }
    }

    /**
     * Fixes five parallel settings by index: index 0 is the last-week line color and indexes 1 to
     * 4 are the OTHERS, CYCLING, RUNNING and WALKING bar colors, matching dataset series i and the
     * chart type at position i in getGraphicalView. The five titles are identical; their count
     * sets how many series buildDataset reads.
     */
    private void setGraphFeature() {
        mGraphFeature = new GraphFeature()
                .setPointStyleVisibility(false)
                .setGraphTitle(new String[] {"title", "title", "title", "title", "title" })
                .setRendererColor(
                        new int[] {
                                ApiConverter.getColor(mResources, R.color.last_week_line_color),
                                ApiConverter.getColor(
                                        mResources, CircleResource.getTypeColor(ActivityData.ActivityType.OTHERS)),
                                ApiConverter.getColor(
                                        mResources, CircleResource.getTypeColor(ActivityData.ActivityType.CYCLING)),
                                ApiConverter.getColor(
                                        mResources, CircleResource.getTypeColor(ActivityData.ActivityType.RUNNING)),
                                ApiConverter.getColor(
                                        mResources, CircleResource.getTypeColor(ActivityData.ActivityType.WALKING)) })
                .setNumOfYLabel(4)
                .setGoalLine(true)
                .setGoalValue(mGoalValue)
                .setType(mGoalType)
                .setGoalIcon(true);
    }

    /**
     * The feature and goal type must already be set, because getYMax and setChartSettings read
     * them. The x labels come from the first series, and the x axis runs from 0 to the label count
     * plus one, so seven labels sit at x 1 to 7 on an axis of 0 to 8, leaving an empty slot at
     * each end.
     */
    private GraphicalView getGraphicalView() {

        List<String> xLabel = mGraphData.get(0).getXLabel();
        double yMax = getYMax(mGraphData);

        XYMultipleSeriesRenderer mRenderer = getXyMultipleSeriesRenderer();
        mRenderer.setAnimationEnabled(true);
        setChartSettings(mRenderer, 0, xLabel.size() + 1, yMax, xLabel);
        XYMultipleSeriesDataset dataset = buildDataset(mGraphFeature.getGraphTitle(), mGraphData);
        // Series 0 is drawn as a line and series 1 to 4 as bars, in the same order as the colors.
        String[] type = new String[] {
                "Line", "Bar", "Bar", "Bar", "Bar"
        };
        return ChartFactory.getCombinedXYChartView(mContext, dataset, mRenderer, type);
    }

    /**
     * Gives every series the same line width, filled points and today index.
     */
    private XYMultipleSeriesRenderer getXyMultipleSeriesRenderer() {
        XYMultipleSeriesRenderer renderer = buildRenderer(mGraphFeature.getRendererColor(),
                mGraphFeature
                        .getPointStyle());
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
            seriesRenderer.setLineWidth(
                    mContext.getResources().getDimension(R.dimen.detail_last_week_line_thickness));
            seriesRenderer.setFillPoints(true);
            // Doubles the day index and subtracts two: Monday 1 gives 0, Wednesday 3 gives 4 and
            // Sunday 7 gives 12.
            int todayIndex = getDayOfWeekIndex() * 2 - 2;
            Log.d("BarChart", "BarChart todayIndex: " + todayIndex);
            seriesRenderer.setTodayIndex(todayIndex);
        }
        return renderer;
    }

    // Monday is 1, Sunday is 7
    private int getDayOfWeekIndex() {
        Calendar calendar = Calendar.getInstance();
        // Calendar counts Sunday as 1 and Saturday as 7, so subtracting one leaves Sunday at 0,
        // which is then mapped to 7.
        int cal = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        Log.d("BarChart", "cal: " + cal);
        return cal == 0 ? 7 : cal;
    }

    /**
     * Converts each series' boxed lists to arrays, then adds one XYSeries per title; series beyond
     * the title count are ignored.
     */
    private XYMultipleSeriesDataset buildDataset(String[] titles, List<GraphData> xYSeries) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        List<double[]> xValues = new ArrayList<double[]>();
        List<double[]> yValues = new ArrayList<double[]>();
        for (int i = 0; i < xYSeries.size(); ++i) {
            xValues.add(Doubles.toArray(xYSeries.get(i).getXaxis()));
            yValues.add(Doubles.toArray(xYSeries.get(i).getYaxis()));
        }
        addXYSeries(dataset, titles, xValues, yValues, 0);
        return dataset;
    }

    /**
     * Reads the arrays by title index, so xValues and yValues need at least titles.length entries.
     * Each y array needs at least as many values as its x array, because the inner loop length
     * comes from x.
     */
    private void addXYSeries(XYMultipleSeriesDataset dataset, String[] titles,
            List<double[]> xValues, List<double[]> yValues, int scale) {
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            XYSeries series = new XYSeries(titles[i], scale);
            double[] xV = xValues.get(i);
            double[] yV = yValues.get(i);
            int seriesLength = xV.length;
            for (int k = 0; k < seriesLength; k++) {
                series.add(xV[k], yV[k]);
            }
            dataset.addSeries(series);
        }
    }

    /**
     * yMax here is the unpadded value: setYLabelsYTitle pads only its own copy, so the pan and
     * zoom limits keep the raw maximum while the visible axis is taller. Pan, zoom and touch are
     * all turned off below.
     */
    private void setChartSettings(XYMultipleSeriesRenderer renderer, double xMin, double xMax,
            double yMax, List<String> xLabel) {
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setShowLegend(false);
        renderer.setPanLimits(new double[] {
                0, xMax, 0, yMax
        });
        renderer.setZoomLimits(new double[] {
                0, xMax, 0, yMax
        });
        setXLabels(renderer, xLabel);
        setYLabelsYTitle(renderer, yMax);
        renderer.setTouchEnabled(false);
        renderer.setShowTickMarks(false);
        renderer.setGoalLineTextEnabled(false);
        renderer.setYTextLabelsPadding(0.0f);
        renderer.setYAxisAlign(Paint.Align.LEFT, 0);
        renderer.setYLabelsAlign(Paint.Align.LEFT, 0);
        // Sets the count of generated numeric labels to zero; the text labels added by setXLabels
        // and setYLabelsYTitle supply the axis text.
        renderer.setXLabels(0);
        renderer.setYLabels(0);
        renderer.setShowGrid(false);
        renderer.setShowCustomTextGridY(false);
        renderer.setYLabelsColor(0, ApiConverter.getColor(mResources, R.color.yTitle_TextColor));
        renderer.setXLabelsColor(ApiConverter.getColor(mResources, R.color.xTitle_TextColor));
        renderer.setXAxisColor(ApiConverter.getColor(mResources, R.color.xaxis_color));
        renderer.setBarSpacing(1.5);
        renderer.setShowYAxis(false);
        renderer.setPanEnabled(false, false);
        renderer.setZoomEnabled(false, false);
        renderer.setZoomButtonsVisible(false);
        renderer.setGoalColor(ApiConverter.getColor(mResources, R.color.lt_graph_line_color));
        renderer.setGoalTextColor(ApiConverter.getColor(mResources, R.color.lt_graph_line_color));
        renderer.setType(mGraphFeature.getType());
        // The goal is passed to the renderer only when it is present.
        if (mGraphFeature.getGoalValue() != null) {
            renderer.setGoalValue(mGraphFeature.getGoalValue());
        }
        renderer.setAfterDecoData(getAfterDecos());
        renderer.setMarginsColor(ApiConverter.getColor(mResources, R.color.transparent_xLabel_bg));
    }

    /**
     * Adds a quarter of headroom, rounds up to the next multiple of a size-based step, then places
     * numOfYLabel minus one evenly spaced labels. For a non-distance max of 5000: padded 6250,
     * step 1000, top 6250 + (1000 - 250) = 7000, labels 1750, 3500 and 5250. A value already on a
     * multiple still gains a full step.
     */
    private void setYLabelsYTitle(XYMultipleSeriesRenderer renderer, double yMax) {
        // Calculate max yValue
        int numRate = mGraphFeature.getNumOfYLabel();
        yMax = yMax + yMax / numRate;
        int divider = getDivider(yMax);
        // A step of exactly 100 becomes 200, and this includes a distance step scaled up to 100. A
        // max of 400 pads to 500, takes step 200 and gets a top of 600; a max of 0 gets a top of
        // 200 and labels 50, 100 and 150.
        if (divider == MIN_DIVIDER) {
            divider += 100;
        }
        int yAxisMax = (int) (yMax) + (divider - (int) (yMax % divider));
        renderer.setYAxisMin(0);
        renderer.setYAxisMax(yAxisMax);
        renderer.setYLabels(0);

        for (int i = 1; i < numRate; i++) {
            int yValue = yAxisMax * i / numRate;
            String yValueString = String.format("%d", yValue);
            renderer.addYTextLabel(yValue, yValueString);
        }
        // The title goes to the separate TextView passed to drawGraph, not to the renderer.
        mYTitleView.setText(mYTitle);
    }

    /**
     * Places label i at x = i + 1, matching the 0 to size + 1 axis range set in getGraphicalView.
     */
    private void setXLabels(XYMultipleSeriesRenderer renderer, List<String> xLabel) {
        for (int i = 0; i < xLabel.size(); ++i) {
            renderer.addXTextLabel(i + 1, xLabel.get(i));
        }
    }

    private XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        setRenderer(renderer, colors, styles);
        return renderer;
    }

    /**
     * Creates one series renderer per color and reads the style at the same index, so styles must
     * be at least as long as colors.
     */
    private void setRenderer(XYMultipleSeriesRenderer renderer, int[] colors, PointStyle[] styles) {
        renderer.setLabelsTextSize(mResources.getDimension(R.dimen.graph_labels_size));
        renderer.setYLabelsTextSize(mResources.getDimension(R.dimen.graph_labels_size));
        renderer.setMargins(new int[] {
                -20, 0, 10, 0
        });

        int length = colors.length;
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(colors[i]);
            r.setPointStyle(styles[i]);
            renderer.addSeriesRenderer(r);
        }
    }

    /**
     * Both decorators read the last element of the goal array, so with either flag set that array
     * must be non-null and non-empty; setGraphFeature sets both flags.
     */
    private List<Decorator> getAfterDecos() {
        List<Decorator> decoList = new ArrayList<Decorator>();

        if (mGraphFeature.isGoalLine()) {
            Decorator decos = new LineXDraw();
            double goalValue = mGraphFeature.getGoalValue()[mGraphFeature.getGoalValue().length - 1];
            decos.setAttribute(getAttributeX(goalValue,
                    ApiConverter.getColor(mResources, R.color.goal_line_color),
                    (int) mResources.getDimension(R.dimen.graph_line_width), mResources,
                    (int) mResources.getDimension(R.dimen.detail_goal_text_size)));
            decoList.add(decos);
        }

        if (mGraphFeature.isGoalIcon()) {
            Decorator decos = new GoalIcon();
            // The icon gets the first bar series with a nonzero value, plus the plain 1 to 7 day
            // index, not the doubled index given to the series renderers.
            List<Double> mLastYmaxValue = getYMaxValueList();
            double goalValue = mGraphFeature.getGoalValue()[mGraphFeature.getGoalValue().length - 1];
            decos.setAttribute(getAttributeIcon(mLastYmaxValue, goalValue, getDayOfWeekIndex(),
                    mResources, R.drawable.ic_lghealth_main_graph_goal, (int) mResources
                            .getDimension(R.dimen.detail_goal_gap_text_size), ApiConverter.getColor(
                                    mResources, R.color.gap_TextColor), R.drawable.bg_lghealth_main_gap));
            decoList.add(decos);
        }

        return decoList;
    }

    /**
     * Checks series 1 up to the second-to-last in order and returns the y list of the first one
     * that is not exactly seven zeros; the line series at index 0 is never checked. A y list of
     * another length counts as nonzero. If every checked series is all zeros, the last series is
     * returned whatever its values, so with five series it checks 1 to 3 and falls back to 4.
     */
    private List<Double> getYMaxValueList() {
        double[] zeroList = {
                0, 0, 0, 0, 0, 0, 0
        };
        for (int i = 1; i < mGraphData.size() - 1; i++) {
            if (!Arrays.equals(Doubles.toArray(mGraphData.get(i).getYaxis()), zeroList)) {
                return mGraphData.get(i).getYaxis();
            }
        }
        return mGraphData.get(mGraphData.size() - 1).getYaxis();
    }

    /**
     * Fills the base line attributes, then adds resources, text size, goal label text and context;
     * the cast holds because the three-argument overload creates a LineXDraw.Attribute.
     */
    private Object getAttributeX(double value, int color, int widthInPixel, Resources res, int size) {
        LineXDraw.Attribute attribute = (LineXDraw.Attribute) getAttributeX(value, color, widthInPixel);
        attribute.res = res;
        attribute.size = size;
        attribute.goal = mResources.getString(R.string.lt_graph_goal);
        attribute.context = mContext;
        return attribute;
    }

    private Object getAttributeX(double value, int color, int widthInPixel) {
        LineXDraw.Attribute mAttribute = new LineXDraw.Attribute();
        mAttribute.value = value;
        mAttribute.color = color;
        mAttribute.widthInPixel = widthInPixel;
        return mAttribute;
    }

    private Object getAttributeIcon(List<Double> yData, double goalValue, int todayIndex,
            Resources res, int id, int size, int textColor, int gapId) {
        GoalIcon.Attribute mAttribute = new GoalIcon.Attribute();
        mAttribute.yData = yData;
        mAttribute.goalValue = goalValue;
        mAttribute.todayIndex = todayIndex;
        mAttribute.res = res;
        mAttribute.id = id;
        mAttribute.size = size;
        mAttribute.context = mContext;
        mAttribute.textColor = textColor;
        mAttribute.gapId = gapId;
        return mAttribute;
    }

    /**
     * Takes the largest y value over all series, starting from 0 so an all-negative chart yields
     * 0; each y list must be non-empty, because Collections.max throws on an empty list. If the
     * last goal value is higher, yMax becomes the goal plus one step: a non-distance goal of 8000
     * over data of 5000 gives 8000 + 1000 = 9000. A goal equal to the maximum leaves it unchanged.
     */
    private double getYMax(List<GraphData> graphData) {
        double yMax = 0;
        double goalValue = 0;
        for (int i = 0; i < graphData.size(); i++) {
            double temp = Collections.max(graphData.get(i).getYaxis());
            if (temp > yMax)
                yMax = temp;
        }
        if (mGraphFeature.getGoalValue() != null) {
            goalValue = mGraphFeature.getGoalValue()[mGraphFeature.getGoalValue().length - 1];
        }
        if (goalValue > yMax) {
            yMax = goalValue + getDivider(goalValue);
        }
        Log.d(TAG, "yMax: " + yMax);
        return yMax;
    }

    // Scales the base divider by powers of ten up to the magnitude of the value
    private int getDivider(double value) {
        int divider;
        if (mGoalType.equals(mContext.getResources().getString(
                PresenterResources.getGoalTypeRes(MovementData.Type.DISTANCE)))) {
            divider = MIN_DISTANCE_DIVIDER;
        } else {
            divider = MIN_DIVIDER;
        }
        if ((value / (divider * 10000)) > 1)
            divider = divider * 10000;
        else if ((value / (divider * 1000)) > 1)
            divider = divider * 1000;
        else if ((value / (divider * 100)) > 1)
            divider = divider * 100;
        else if ((value / (divider * 10)) > 1)
            divider = divider * 10;
        return divider;
    }
}
