/*
 * Draws a single bar chart with a goal marker into a given ViewGroup, using the achartengine
 * library. drawGraph clears the group, then builds a GraphFeature holding one series, one goal
 * value and a bar width for the statistic period. It derives a renderer and a dataset from that
 * feature and the GraphData list. getYMax finds the top of the data and lets a higher goal raise
 * it, and setYLabelsYTitle rounds that top up using getDivider. The goal is drawn as the only y
 * label, plus a line decorator and an icon decorator, with every color, size and string taken from
 * the constructor's Context.
 */
package com.lge.lifetracker.ui.graph;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.ViewGroup;

import com.google.common.primitives.Doubles;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.PresenterResources;
import com.lge.lifetracker.data.TipData;
import com.lge.lifetracker.repository.data.GoalPresentation;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.util.ApiConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.decorator.Decorator;
import org.achartengine.decorator.GoalIcon;
import org.achartengine.decorator.LineXDraw;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TipGraphEngine {

    private static final String TAG = "TipGraphEngine";
    /**
     * Base step for getDivider when the goal type is distance; getDivider scales it up by powers
     * of ten.
     */
    private static final int MIN_DISTANCE_DIVIDER = 10;
    /**
     * Base step for all other goal types, and also the exact divider value that setYLabelsYTitle
     * doubles to 200.
     */
    private final int MIN_DIVIDER = 100;
    private final Context mContext;

    public TipGraphEngine(Context context) {
        mContext = context;
    }

    public void drawGraph(TipData.Type state, boolean isBeginner, ViewGroup viewGroup,
                          GoalPresentation goalValues, List<GraphData> graphValues) {

        // Removes earlier charts first, so repeated calls leave exactly one chart view in the
        // group.
        viewGroup.removeAllViewsInLayout();

        // Localized goal type name; getDivider later compares it with the distance name to choose
        // its base step.
        String goalType = mContext.getResources().getString(
                PresenterResources.getGoalTypeRes(goalValues.data().type()));

        // Only the single data().value() goal is passed, so every later goalValue[0] or
        // goalValue[length - 1] read sees this one number.
        GraphFeature graphFeature = setGraphFeature(state,
                new double[]{goalValues.data().value()},
                goalType);

        String goalText = goalValues.value();

        XYMultipleSeriesRenderer renderer = setRenderer(graphValues, graphFeature, isBeginner,
                goalText);
        // Only the first GraphData becomes a series, because addXYSeries adds one series per title
        // and the feature has one title.
        XYMultipleSeriesDataset dataset = buildDataSet(graphFeature.getGraphTitle(), graphValues);

        GraphicalView graphicalView = ChartFactory.getBarChartView(mContext, dataset, renderer,
                BarChart.Type.DEFAULT);
        if (graphicalView != null) {
            viewGroup.addView(graphicalView);
        }
    }

    private GraphFeature setGraphFeature(TipData.Type state, double[] goalValue, String goalType) {
        GraphFeature graphFeature = new GraphFeature();
        // The graph type, title and color arrays each hold one entry, matching the one series that
        // gets drawn.
        graphFeature.setGraphType(new int[]{2}).setPointStyleVisibility(false)
                .setGraphTitle(new String[]{"title"})
                .setRendererColor(new int[]{mContext.getResources().getColor(
                        R.color.lt_tip_bar_graph_normal_beginner)})
                .setNumOfYLabel(3).setGoalLine(true).setGoalValue(goalValue).setType(goalType)
                .setGoalIcon(true).setBarWidth(setGraphType(state));
        return graphFeature;
    }

    /**
     * Picks the bar width dimension for the statistic period; weekly and any other state share the
     * weekly width.
     */
    private float setGraphType(TipData.Type state) {
        float barWidth = 0f;
        switch (state) {
            case STATISTIC_WEEKLY:
                barWidth = mContext.getResources()
                        .getDimension(R.dimen.lt_tip_bar_graph_week_width);
                break;
            case STATISTIC_MONTHLY:
                barWidth = mContext.getResources()
                        .getDimension(R.dimen.lt_tip_bar_graph_month_width);
                break;
            case STATISTIC_YEARLY:
                barWidth = mContext.getResources()
                        .getDimension(R.dimen.lt_tip_bar_graph_year_width);
                break;
            default:
                barWidth = mContext.getResources()
                        .getDimension(R.dimen.lt_tip_bar_graph_week_width);
                break;

        }

        return barWidth;
    }

    private XYMultipleSeriesRenderer setRenderer(List<GraphData> graphValues,
                                                 GraphFeature graphFeature, boolean isBeginner, String goalText) {
        // X labels come from the first series only. The x range 0 to size + 1 leaves one empty
        // slot at each end, so seven labels give a range of 0 to 8.
        List<String> xLabels = graphValues.get(0).getXLabel();
        // This unrounded top feeds the pan and zoom limits, while setYLabelsYTitle rounds its own
        // copy up for the axis, so the axis max ends above these limits.
        double yMax = getYMax(graphValues,
                graphFeature.getGoalValue(),
                graphFeature.getType());

        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        setSeriesRenderer(renderer, graphFeature.getRendererColor(), graphFeature.getPointStyle());
        setChartMeasureSettings(renderer, 0, xLabels.size() + 1, yMax);
        setChartLabelSettings(renderer, isBeginner);
        setXLabels(renderer, xLabels);
        setYLabelsYTitle(renderer, graphFeature, yMax, goalText);
        setChartGoalSettings(renderer, graphFeature, graphValues, isBeginner);
        setChartEtcSettings(renderer);

        return renderer;
    }

    private XYMultipleSeriesDataset buildDataSet(String[] graphTitle,
                                                 List<GraphData> graphValues) {
        // Collects one unboxed x array, y array and color array per GraphData in list order, so
        // index i in each list refers to the same GraphData.
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        List<double[]> xValueList = new ArrayList<double[]>();
        List<double[]> yValueList = new ArrayList<double[]>();
        List<int[]> colorList = new ArrayList<int[]>();

        for (int i = 0; i < graphValues.size(); i++) {
            xValueList.add(Doubles.toArray(graphValues.get(i).getXaxis()));
            yValueList.add(Doubles.toArray(graphValues.get(i).getYaxis()));
            colorList.add(graphValues.get(i).getColors());
        }

        // Scale 0 puts the series on the renderer's first y scale, the one whose label color and
        // alignment setChartLabelSettings sets.
        addXYSeries(dataset, graphTitle, xValueList, yValueList, colorList, 0);
        return dataset;
    }

    private void addXYSeries(XYMultipleSeriesDataset dataset, String[] titles,
                             List<double[]> xValueList, List<double[]> yValueList, List<int[]> colorList, int scale) {
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            XYSeries series = new XYSeries(titles[i], scale);
            double[] xValues = xValueList.get(i);
            double[] yValues = yValueList.get(i);
            // Pairs are read up to the x array's length, so each y array must be at least as long
            // as its x array.
            int seriesLength = xValues.length;
            for (int k = 0; k < seriesLength; k++) {
                series.add(xValues[k], yValues[k]);
            }
            dataset.addSeries(series, colorList.get(i));
        }
    }

    private void setSeriesRenderer(XYMultipleSeriesRenderer renderer, int[] colors,
                                   PointStyle[] styles) {
        int length = colors.length;
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
            seriesRenderer.setColor(colors[i]);
            seriesRenderer.setPointStyle(styles[i]);
            renderer.addSeriesRenderer(seriesRenderer);
        }
    }

    private void setChartMeasureSettings(XYMultipleSeriesRenderer renderer, double xAxisMin,
                                         double xAxisMax, double yMax) {

        renderer.setXAxisMin(xAxisMin);
        renderer.setXAxisMax(xAxisMax);
        // Margins are given as top, left, bottom, right in pixels.
        renderer.setMargins(new int[]{-20, (int) mContext.getResources()
                .getDimension(R.dimen.lt_tip_bar_graph_margin_left), 10,
                (int) mContext.getResources().getDimension(R.dimen.lt_tip_bar_graph_margin_right)});
        renderer.setShowLegend(false);
        // Pan and zoom are switched off in setChartEtcSettings; these limits still bound the view
        // to x 0..xAxisMax and y 0..yMax.
        renderer.setPanLimits(new double[]{0d, xAxisMax, 0d, yMax});
        renderer.setZoomLimits(new double[]{0d, xAxisMax, 0d, yMax});
    }

    private void setChartLabelSettings(XYMultipleSeriesRenderer renderer, boolean isBeginner) {
        renderer.setLabelsTextSize(mContext.getResources()
                .getDimension(R.dimen.lt_tip_bar_graph_xaxis_text));
        renderer.setYLabelsTextSize(mContext.getResources()
                .getDimension(R.dimen.lt_tip_bar_graph_yaxis_text));
        renderer.setYTextLabelsPadding(mContext.getResources()
                .getDimension(R.dimen.lt_tip_bar_graph_ylabel_padding_right));
        renderer.setYAxisAlign(Paint.Align.LEFT, 0);
        renderer.setYLabelsAlign(Paint.Align.LEFT, 0);
        renderer.setXLabelsColor(ApiConverter.getColor(mContext.getResources(),
                isBeginner ? R.color.lt_tip_bar_graph_xaxis_text_beginner
                        : R.color.lt_tip_bar_graph_xaxis_text_advanced));
        renderer.setYLabelsColor(0, ApiConverter.getColor(mContext.getResources(),
                isBeginner ? R.color.lt_tip_bar_graph_yaxis_text_beginner
                        : R.color.lt_tip_bar_graph_yaxis_text_advanced));
        // Zero automatic labels on both axes, so only the text labels added by setXLabels and
        // setYLabelsYTitle are drawn.
        renderer.setXLabels(0);
        renderer.setYLabels(0);

    }

    private void setChartEtcSettings(XYMultipleSeriesRenderer renderer) {
        renderer.setShowGrid(false);
        renderer.setShowCustomTextGridY(false);
        renderer.setBarSpacing(1);
        renderer.setShowYAxis(false);
        renderer.setPanEnabled(false, false);
        renderer.setZoomEnabled(false, false);
        renderer.setZoomButtonsVisible(false);
        renderer.setTouchEnabled(false);
        renderer.setShowTickMarks(false);
        renderer.setMarginsColor(mContext.getResources().getColor(R.color.transparent_xLabel_bg));
    }

    private void setChartGoalSettings(XYMultipleSeriesRenderer renderer, GraphFeature graphFeature,
                                      List<GraphData> graphValues, boolean isBeginner) {
        renderer.setGoalColor(mContext.getResources().getColor(R.color.lt_graph_line_color));
        renderer.setGoalTextColor(mContext.getResources().getColor(R.color.lt_graph_line_color));
        renderer.setType(graphFeature.getType());

        if (graphFeature.getGoalValue() != null) {
            renderer.setGoalValue(graphFeature.getGoalValue());
        }
        // The line decorator uses the beginner or advanced goal line color and goes to
        // setDecoData. The icon, built from the y values chosen by getYMaxValueList, goes to
        // setAfterDecoData.
        Object evrXDrawAttr = getBeforeAttribute(graphFeature,
                ApiConverter.getColor(mContext.getResources(),
                        isBeginner ? R.color.lt_tip_bar_graph_goal_line_beginner
                                : R.color.lt_tip_bar_graph_goal_line_advanced));
        Object goalIconAttr = getAfterAttribute(graphFeature, getYMaxValueList(graphValues));
        // Both lists are empty when the goal icon flag is off, since getDecorations checks only
        // isGoalIcon and not the goal line flag.
        List<Decorator> list = getDecorations(graphFeature, new LineXDraw(), evrXDrawAttr);
        List<Decorator> list2 = getDecorations(graphFeature, new GoalIcon(), goalIconAttr);
        renderer.setDecoData(list);
        renderer.setAfterDecoData(list2);
        // The goal text reaches the chart through the y text label added in setYLabelsYTitle.
        renderer.setGoalLineTextEnabled(false);
    }

    private void setYLabelsYTitle(XYMultipleSeriesRenderer renderer, GraphFeature graphFeature,
                                  double yMax, String goalText) {
        // Adds one label step of headroom, then rounds up to the next multiple of the divider. For
        // steps, 11000 becomes 14666.67, getDivider returns 10000, tmp is 4666 and the axis max
        // becomes 20000. An exact multiple still gains a full step, because tmp is 0 and the whole
        // DIV is added.
        yMax += yMax / graphFeature.getNumOfYLabel();
        int DIV = getDivider(yMax, graphFeature.getType());
        // A divider of exactly 100 is doubled to 200. For non-distance types this happens when
        // yMax is at most 1000, and for distance when it is above 100 and at most 1000.
        if (DIV == MIN_DIVIDER) {
            DIV = DIV + MIN_DIVIDER;
        }
        // The cast applies to yMax before the %, so the remainder is taken on the truncated
        // integer.
        int tmp = (int) yMax % DIV;
        yMax = (int) yMax + (DIV - tmp);
        renderer.setYAxisMin(0);
        renderer.setYAxisMax(yMax);
        renderer.setYLabels(0);
        // The goal is the only y label, placed at its own height with the display text from
        // GoalPresentation.
        renderer.addYTextLabel(graphFeature.getGoalValue()[0], goalText);

    }

    private void setXLabels(XYMultipleSeriesRenderer renderer, List<String> xLabels) {
        for (int i = 0; i < xLabels.size(); i++) {
            // Labels sit at x = 1..size, inside the 0 to size + 1 range set in setRenderer.
            renderer.addXTextLabel(i + 1, xLabels.get(i));
        }
    }

    private Object getBeforeAttribute(GraphFeature graphFeature, int goalLineColor) {
        LineXDraw.Attribute mAttribute = new LineXDraw.Attribute();
        // Reads the last goal value, which with the one-entry array from setGraphFeature equals
        // goalValue[0].
        mAttribute.value = graphFeature.getGoalValue()[graphFeature.getGoalValue().length - 1];
        mAttribute.color = goalLineColor;
        mAttribute.widthInPixel = (int) mContext.getResources().getDimension(R.dimen.graph_line_width);
        mAttribute.res = mContext.getResources();
        mAttribute.size = (int) mContext.getResources().getDimension(R.dimen.detail_goal_text_size);
        mAttribute.goal = mContext.getResources().getString(R.string.lt_graph_goal);
        mAttribute.context = mContext;
        return mAttribute;
    }

    private Object getAfterAttribute(GraphFeature graphFeature, List yMaxValue) {
        GoalIcon.Attribute mAttribute = new GoalIcon.Attribute();
        mAttribute.yData = yMaxValue;
        mAttribute.goalValue = graphFeature.getGoalValue()[graphFeature.getGoalValue().length - 1];
        mAttribute.todayIndex = -1;
        mAttribute.res = mContext.getResources();
        mAttribute.id = R.drawable.ic_lghealth_main_graph_goal;
        mAttribute.size = (int) mContext.getResources().getDimension(R.dimen.detail_goal_gap_text_size);
        mAttribute.context = mContext;
        mAttribute.textColor = mAttribute.context.getResources().getColor(R.color.gap_TextColor);
        mAttribute.gapId = R.drawable.bg_lghealth_main_gap;
        return mAttribute;
    }

    private List<Decorator> getDecorations(GraphFeature graphFeature, Decorator decoration,
                                           Object attribute) {
        List<Decorator> decoList = new ArrayList<Decorator>();
        // When the goal icon flag is off, the passed decorator is left unconfigured and an empty
        // list is returned.
        if (!graphFeature.isGoalIcon()) {
            return decoList;
        }
        decoration.setAttribute(attribute);
        decoList.add(decoration);
        return decoList;
    }

    private List getYMaxValueList(List<GraphData> graphValues) {
        // Chooses the y values for the goal icon: the first series from index 1 to size - 2 whose
        // values are not all zero, or else the last series. With one or two series the loop does
        // not run, so the last series is used.
        double zero[] = new double[graphValues.size()];
        List maxList = graphValues.get(graphValues.size() - 1).getYaxis();

        for (int i = 1; i < graphValues.size() - 1; i++) {
            // A zero array of the same length makes Arrays.equals true only for a series whose
            // values are all 0.0.
            zero = new double[graphValues.get(i).getYaxis().size()];
            if (Arrays.equals(Doubles.toArray(graphValues.get(i).getYaxis()), zero)) {
                continue;
            }
            maxList = graphValues.get(i).getYaxis();
            break;
        }
        return maxList;
    }

    private double getYMax(List<GraphData> graphValues, double[] goalValue, String type) {
        double yMax = 0;
        double tempYMax = 0;
        double goal = 0;
        for (int i = 0; i < graphValues.size(); i++) {
            // Collections.max throws NoSuchElementException on an empty list, so every GraphData
            // needs at least one y value.
            tempYMax = Collections.max(graphValues.get(i).getYaxis());
            if (tempYMax > yMax) {
                yMax = tempYMax;
            }
        }
        if (goalValue != null) {
            goal = goalValue[goalValue.length - 1];
        }
        // Only a goal above the data raises the top, by one divider step. For example, a data max
        // of 8000 and a goal of 10000 give a divider of 1000 and a yMax of 11000.
        if (goal > yMax) {
            int div = getDivider(goal, type);
            yMax = goal + div;
        }
        Log.d(TAG, "yMax: " + yMax);
        return yMax;
    }

    private int getDivider(double max, String type) {
        int DIV = MIN_DIVIDER;

        // The comparison is with the localized distance name, so type must be the same resource
        // string that drawGraph resolved.
        if (type.equals(
                mContext.getResources()
                        .getString(PresenterResources.getGoalTypeRes(MovementData.Type.DISTANCE)))) {
            DIV = MIN_DISTANCE_DIVIDER;
        }

        int div10 = DIV * 10;
        int div100 = div10 * 10;
        int div1000 = div100 * 10;
        int div10000 = div1000 * 10;

        // Picks the largest of base × 10^4 down to base × 10 that max strictly exceeds, else the
        // base itself. For a non-distance max of 10000, 10000 / 10000 is not above 1, so the
        // result is 1000.
        if (max / div10000 > 1) {
            DIV = div10000;
        } else if (max / div1000 > 1) {
            DIV = div1000;
        } else if (max / div100 > 1) {
            DIV = div100;
        } else if (max / div10 > 1) {
            DIV = div10;
        }

        return DIV;
    }
}
