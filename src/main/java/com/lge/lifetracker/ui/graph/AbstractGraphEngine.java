/*
 * Base for chart builders that turn a list of GraphData series into an AChartEngine view placed in
 * a layout. drawGraph clears the layout and calls getGraphView. That method gathers each series' x
 * and y values and colors, and builds a renderer and dataset from the GraphFeature. It marks the
 * last point through the subclass's getMoveDecos, then picks either a time chart or a labelled
 * combined chart. Subclasses supply getMoveDecos and setChartSettings and use the
 * getAttributeX/getAttributeY helpers to build line decorations.
 */
package com.lge.lifetracker.ui.graph;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.lge.lifetracker.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.decorator.Decorator;
import org.achartengine.decorator.LineXDraw;
import org.achartengine.decorator.LineYDraw;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

abstract class AbstractGraphEngine {
    private final Context mContext;
    final Resources mResources;
    final GraphFeature mFeature;

    AbstractGraphEngine(Context context, GraphFeature feature) {
        mContext = context;
        mFeature = feature;
        mResources = mContext.getResources();
    }

    public void drawGraph(ViewGroup layout, List<GraphData> infoList) {
        // Forces software rendering for the layout on API 11 and later, where setLayerType exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        layout.removeAllViewsInLayout();
        GraphicalView chartView = getGraphView(infoList);
        if (chartView != null) {
            layout.addView(chartView);
        }
    }

    private GraphicalView getGraphView(List<GraphData> infoList) {
        GraphicalView chartView = null;
        XYMultipleSeriesRenderer renderer;
        int graph_cnt = infoList.size();

        List<List<Double>> xAxis = new ArrayList<List<Double>>();
        List<List<Double>> yAxis = new ArrayList<List<Double>>();
        List<int[]> colors = new ArrayList<int[]>();
        List<String[]> titles = new ArrayList<String[]>();

        List<Double> sXaxis = null;
        List<Double> sYaxis = null;
        List<String> strXLabel = null;

        // sXaxis, sYaxis and strXLabel end up holding the last series' values. They drive the null
        // check, the move marker and the axis range below.
        for (GraphData data:infoList) {
            strXLabel = data.getXLabel();
            sXaxis = data.getXaxis();
            sYaxis = data.getYaxis();
            int[] temp = data.getColors();
            if (sXaxis != null) { xAxis.add(sXaxis); }
            if (sYaxis != null) { yAxis.add(sYaxis); }
            colors.add(temp);

            titles.add(null);
        }

        PointStyle[] point_style = new PointStyle[graph_cnt];

        // The feature's point style array must hold at least graph_cnt entries, or arraycopy
        // throws.
        System.arraycopy(mFeature.getPointStyle(), 0, point_style, 0, graph_cnt);

        renderer = buildRenderer(mFeature.getRendererColor(), point_style, (int) mResources.getDimension(R.dimen.graph_line_width));
        // buildDataset loops over the feature's titles and indexes xAxis/yAxis by that position,
        // so each title needs a matching non-null series.
        XYMultipleSeriesDataset dataset = buildDataset(mFeature.getGraphTitle(), xAxis, yAxis, colors, titles, mFeature.isGraphStartFromZero(), renderer);

        // Null when the last series had no x or y values; drawGraph then adds nothing to the
        // layout.
        if (sXaxis == null || sYaxis == null) { return null; }

        if (sXaxis.size() > 0) {
            setMoveData(sXaxis, yAxis, renderer);
        }

        if (strXLabel == null) {
            setChartSettings(renderer, 0, 0, 0, null);
            // Without x labels a time chart is used, with "h" passed as its format.
            chartView = ChartFactory.getTimeChartView(mContext, dataset, renderer, "h");
        } else {
            // With several series, the y range comes from the first series instead of the last.
            double max = getMax(sYaxis);
            if (graph_cnt > 1) {
                max = getMax(yAxis.get(0));
            }

            double min_divider = getMin(sYaxis, max);
            // The x range is the label count plus 1, so 7 day labels give 8. min_y is the smallest
            // y value, capped at max.
            setChartSettings(renderer, strXLabel.size() + 1, max, min_divider, strXLabel);

            chartView = ChartFactory.getCombinedXYChartView(mContext, dataset, renderer, mFeature.getGraphType());
        }

        return chartView;
    }

    private void setMoveData(List<Double> sXaxis, List<List<Double>> yAxis, XYMultipleSeriesRenderer renderer) {
        List<Double> moveXdata = new ArrayList<Double>();
        // The marker position is the last x of the last series, paired with the last y of every
        // non-empty series.
        moveXdata.add(sXaxis.get(sXaxis.size() - 1));

        List<Double> moveYdata = new ArrayList<Double>();
        for (int i = 0; i < yAxis.size(); ++i) {
            if (yAxis.get(i).size() > 0) {
                moveYdata.add(yAxis.get(i).get(yAxis.get(i).size() - 1));
            }
        }

        renderer.setMoveDecoData(getMoveDecos(moveXdata.get(0), moveYdata));
    }

    private double getMax(List<Double> axis) {
        double max = 0;

        double divider_y = 0;
        double divider_x = 0;

        if (mFeature.getGoalValue() != null) {
            divider_y = mFeature.getGoalValue()[0];
            divider_x = mFeature.getGoalValue()[0];
        }

        // Starts from 0, so data that is all negative yields 0.
        for (int i = 0; i < axis.size(); ++i) {
            if (axis.get(i) > max) {
                max = axis.get(i);
            }
        }

        // A goal above every value lifts the top by one step, which keeps the goal line inside the
        // chart. For example, goal 250 with a data max of 180 gives 250 + getDivider(250) = 350.
        if ((divider_y > max) && (divider_x > max)) {
            max = divider_x + getDivider(divider_x);
        }
        return max;
    }

    private double getMin(List<Double> Yaxis, double divider_y) {
        // Seeding with the passed max means the result never exceeds it.
        double min = divider_y;
        for (int i = 0; i < Yaxis.size(); ++i) {
            if (Yaxis.get(i) < min) {
                min = Yaxis.get(i);
            }
        }

        return min;
    }

    /**
     * The subclass returns the decorators drawn at the marker point: the last x and the last y of
     * each series.
     */
    abstract List<Decorator> getMoveDecos(double xAxis, List<Double> yAxis);

    /**
     * The subclass sets axis ranges and labels. The time-chart path calls it with zeros and null
     * labels.
     */
    abstract void setChartSettings(XYMultipleSeriesRenderer renderer, double max_x, double max_y, double min_y, List<String> strXLabel);

    private Object getAttributeX(double data, int color, int width) {
        LineXDraw.Attribute o = new LineXDraw.Attribute();
        o.value = data;
        o.color = color;
        o.widthInPixel = width;
        return o;
    }

    /**
     * An X line with a text label, whose width and text size come from dimension resources.
     */
    Object getAttributeX(double data, int line_color, int text_color, String display_text) {
        LineXDraw.Attribute o = new LineXDraw.Attribute();
        o.value = data;
        o.color = line_color;
        o.textColor = text_color;
        o.level = display_text;
        o.widthInPixel = (int) mResources.getDimension(R.dimen.graph_line_width);
        o.size = (int) mResources.getDimension(R.dimen.graph_goal_text_size);
        o.context = mContext;
        return o;
    }

    Object getAttributeX(double data, int color, int width, Resources res, int id, int size) {
        // Starts from the private overload's value, color and width, then adds the image resource,
        // size and goal label.
        LineXDraw.Attribute o = (LineXDraw.Attribute) getAttributeX(data, color, width);
        o.res = res;
        o.id = id;
        o.size = size;
        o.goal = mResources.getString(R.string.lt_graph_goal);
        o.context = mContext;
        return o;
    }

    /**
     * Holds the marker position and the image resource ids for a vertical line. The size argument
     * is stored in the color field.
     */
    Object getAttributeY(double valueX, List<Double> valueY, Resources res, float top_size, int size, int[] id, int[] active_id, int bg_id) {
        LineYDraw.Attribute attri = new LineYDraw.Attribute();
        attri.valueX = valueX;
        attri.valueY = valueY;
        attri.res = res;
        attri.top_size = top_size;
        attri.color = size;
        attri.id = id;
        attri.now_id = active_id;
        attri.bg_id = bg_id;
        attri.context = mContext;
        attri.average_str = mResources.getString(R.string.lt_graph_focus_average);
        return attri;
    }

    private XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles, int lineWidth) {
        // One XYSeriesRenderer per color, so styles must be at least as long as colors.
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(colors.length);
        renderer.setPointSize(mResources.getDimension(R.dimen.graph_dot_width));

        int length = colors.length;
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(colors[i]);
            r.setPointStyle(styles[i]);
            r.setLineWidth(lineWidth);
            r.setFillPoints(true);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    private XYMultipleSeriesDataset buildDataset(String[] titles, List<List<Double>> xValues, List<List<Double>> yValues, List<int[]> colors, List<String[]> goal, boolean with0, XYMultipleSeriesRenderer renderer) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        int titles_length = titles.length;

        for (int i = 0; i < titles_length; i++) {
            XYSeries series = new XYSeries(titles[i], i);
            int length = xValues.get(i).size();

            // An empty series, or a feature that starts from zero, gets an origin point (0,0).
            // Point size then drops to 0 for the whole renderer, which hides dots on every series.
            if (with0 || length == 0) {
                series.add(0, 0);
                renderer.setPointSize(0);
            }

            for (int k = 0; k < length; ++k) {
                series.add(xValues.get(i).get(k), yValues.get(i).get(k));
            }

            // From getGraphView both lists are non-null, so the first branch is taken with a null
            // title array per series.
            if (colors != null && goal != null) {
                dataset.addSeries(series, colors.get(i), goal.get(i));
            } else if (colors != null && goal == null) {
                dataset.addSeries(series, colors.get(i));
            } else {
                dataset.addSeries(series);
            }
        }
        return dataset;
    }

    private int getDivider(double value) {
        int divider = 10;

        // Picks the largest power of ten from 100 to 100000 that is strictly below value, else 10.
        // So 250 gives 100, while exactly 100 gives 10 because 100/100 is not above 1.
        if (value / 100000 > 1) {
            divider = 100000;
        } else if (value / 10000 > 1) {
            divider = 10000;
        } else if (value / 1000 > 1) {
            divider = 1000;
        } else if (value / 100 > 1) {
            divider = 100;
        } else {
            divider = 10;
        }

        return divider;
    }
}
