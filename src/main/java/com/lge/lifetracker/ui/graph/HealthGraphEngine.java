/*
 * Configures an achartengine multi-series renderer for health graphs. setChartSettings applies
 * shared styling, adds a below-line fill per series, sets the X range and custom X labels, and
 * then sets the Y scale through setYAxis. Stress data gets a fixed 0..100 Y scale and four band
 * lines, and weight data keeps its goal value inside the Y range. Decorators come from
 * getAfterDecos at setup, while getMoveDecos builds the focus marker for a given X position.
 */
package com.lge.lifetracker.ui.graph;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;

import androidx.annotation.ColorInt;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.util.ApiConverter;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.decorator.AccessoryYLine;
import org.achartengine.decorator.Decorator;
import org.achartengine.decorator.LineXDraw;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

class HealthGraphEngine extends AbstractGraphEngine {
    /**
     * Compared against ConstantsLifegram device constants to choose the stress- and
     * weight-specific axis and decorator handling.
     */
    private final int mDeviceType;

    public HealthGraphEngine(Context ctx, GraphFeature feature, int deviceType) {
        super(ctx, feature);
        mDeviceType = deviceType;
    }

    @Override
    public void setChartSettings(XYMultipleSeriesRenderer renderer,
                                 double maxX, double maxY, double minY, List<String> labels) {
        // Base styling goes first so the fill, range and label settings below are applied on top
        // of it.
        setDefaultRenderer(renderer);
        XYSeriesRenderer.FillOutsideLine fill;
        // One below-line fill per feature renderer color; index i must exist both as a series
        // renderer and in getFillColor's array.
        for (int i = 0, renderersLen = mFeature.getRendererColor().length;
             i < renderersLen; i++) {
            fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BELOW);
            fill.setColor(getFillColor()[i]);
            renderer.getSeriesRendererAt(i).addFillOutsideLine(fill);
        }

        renderer.setXAxisMin(0.0);
        renderer.setXAxisMax(maxX);
        // With a label interval of 2, the X range is fixed to -3..27 whatever maxX is ((2 - 1) *
        // -3 = -3), and an extra "0" label is placed at x 0.
        if (mFeature.getXLabelInterval() == 2) {
            renderer.addXTextLabel(0,
                    String.format("%d", 0));
            renderer.setXAxisMin((mFeature.getXLabelInterval() - 1) * (-3));
            renderer.setXAxisMax(27.0);
        }

        // Panning and zooming stay bounded to 0..maxX and 0..maxY even when the visible X range
        // was widened above.
        renderer.setPanLimits(new double[]{0, maxX, 0, maxY});
        renderer.setZoomLimits(new double[]{0, maxX, 0, maxY});

        int interval = mFeature.getXLabelInterval();
        // Label positions are 1-based: position i shows labels.get(i - 1). With 24 labels and
        // interval 2, positions 2, 4, ..., 24 show the 2nd, 4th, ..., 24th labels; with interval 1
        // every label is shown.
        for (int i = interval; i < labels.size() + 1; i += interval) {
            renderer.addXTextLabel(i, labels.get(i - 1));
        }

        setYAxis(renderer, maxY, minY);
    }

    @ColorInt
    private int[] getFillColor() {
        // The array has one entry, so only series index 0 has a matching fill color.
        return new int[]{ApiConverter.getColor(mResources, R.color.lt_graph_fill_color)};
    }

    private void setDefaultRenderer(XYMultipleSeriesRenderer renderer) {
        renderer.setDisplayType(mFeature.getDisplayType());
        renderer.setXTitle(mFeature.getTitleXaxis());

        renderer.setLabelsColor(ApiConverter.getColor(mResources, R.color.lt_graph_labels_color));
        renderer.setXLabelsColor(ApiConverter.getColor(mResources, R.color.lt_graph_xlabels_color));
        renderer.setXLineLabelsColor(ApiConverter.getColor(mResources, R.color.lt_graph_xline_labels_color));

        renderer.setYLabelsColor(0, ApiConverter.getColor(mResources, R.color.lt_graph_ylabels_color));

        renderer.setYLabelsStroke(true);
        renderer.setAxisTitleTextBold(true);
        renderer.setLabelsTextSize(
                mResources.getDimension(R.dimen.lt_graph_labels_size));
        renderer.setYLabelsTextSize(
                mResources.getDimension(R.dimen.lt_graph_labels_size));
        renderer.setAxesColor(ApiConverter.getColor(mResources, R.color.graph_outline_color));
        renderer.setGridColor(ApiConverter.getColor(mResources, R.color.graph_grid_color));
        renderer.setAxisTitleTextSize(mResources.getDimension(R.dimen.graph_axis_title_text_size));

        renderer.setYAxisAlign(Paint.Align.LEFT, 0);
        renderer.setYLabelsAlign(Paint.Align.LEFT, 0);

        renderer.setMargins(mFeature.getMargins());
        renderer.setMarginsColor(ApiConverter.getColor(mResources, R.color.exercise_layout_bg));

        renderer.setFitLegend(true);
        renderer.setShowAxes(false);
        renderer.setPanEnabled(true, false);
        renderer.setZoomEnabled(false, false);
        renderer.setClickEnabled(true);
        renderer.setShowLegend(false);

        renderer.setYTitleGravity(Gravity.TOP);

        renderer.setXExtraAngle(0);
        renderer.setYExtraAngle(0);

        // Zero automatic X labels, so only the text labels added in setChartSettings appear.
        renderer.setXLabels(0);

        renderer.setShowCustomTextGrid(false);
        renderer.setShowTickMarks(false);

        renderer.setBarSpacing(mFeature.getBarSpacing());

        renderer.setStartZero(mFeature.isGraphStartFromZero());

        renderer.setType(mFeature.getType());
        // The decorator list from getAfterDecos (stress bands, goal line) is built and handed over
        // on each settings call.
        renderer.setAfterDecoData(getAfterDecos());

        renderer.setYTextLabelsPadding(-mResources.getDimension(R.dimen.graph_ylabels_padding));
        renderer.setYLabelsVerticalPadding(-mResources.getDimension(R.dimen.graph_ylabels_vertical_padding));

        renderer.setXLabelsPadding(mResources.getDimension(R.dimen.graph_xlabel_margin_top));

        // The goal value is optional; when it is absent, no goal value or goal text is set on the
        // renderer.
        if (mFeature.getGoalValue() != null) {
            renderer.setGoalValue(mFeature.getGoalValue());
            renderer.setGoalLineTextEnabled(true);
        }
    }

    private void setYAxis(XYMultipleSeriesRenderer renderer, double max, double min) {
        // Automatic Y labels are turned off so only the labels added below appear.
        renderer.setYLabels(0);

        if (mDeviceType == ConstantsLifegram.DEVICE_STRESS) {
            // Stress values use a fixed 0..100 scale
            renderer.setYAxisMin(0, 0);
            renderer.setYAxisMax(100, 0);
            renderer.addYTextLabel(25, String.format("%d", 25));
            renderer.addYTextLabel(50, String.format("%d", 50));
            renderer.addYTextLabel(75, String.format("%d", 75));
            renderer.addYTextLabel(100, String.format("%d", 100));
        } else {
            // For weight graphs, min is lowered to the first goal value when that value is
            // smaller, so the goal stays inside the scale. With no goal, gMax stays 0, so any
            // positive min drops to 0 (min 60 becomes 0).
            if (mDeviceType == ConstantsLifegram.DEVICE_WEIGHT) {
                double gMax = 0;
                if (mFeature.getGoalValue() != null) {
                    gMax = mFeature.getGoalValue()[0];
                }
                if (gMax < min) {
                    min = gMax;
                }
            }
            // Padding above max and below min is 1 when the span is at most 1, else 10. For
            // example, max 72.5 and min 55 give a span of 17.5, padding of 10 and an axis of
            // 45..82.5.
            double interval = getRange(max - min);

            // Every Y scale gets the same padded range.
            for (int i = 0, seriesLen = renderer.getScalesCount(); i < seriesLen; i++) {
                renderer.setYAxisMin(min - interval, i);
                renderer.setYAxisMax(max + interval, i);
            }
            // Only two Y labels are added, at max and min, each with one decimal place (55 becomes
            // "55.0").
            renderer.addYTextLabel(max, String.format("%.1f", max));
            renderer.addYTextLabel(min, String.format("%.1f", min));
        }
    }

    private List<Decorator> getAfterDecos() {
        List<Decorator> decoBgs = new ArrayList<>();

        // Stress bands are added before the goal line, so the list order is bands first, then
        // goal.
        if (mDeviceType == ConstantsLifegram.DEVICE_STRESS) {
            addStressLine(decoBgs);
        }

        if (mFeature.isGoalLine()) {
            Decorator deco = new LineXDraw();
            // getGoalValue must be non-null with at least one entry whenever isGoalLine is true,
            // because index 0 is read unconditionally.
            double goalValue = mFeature.getGoalValue()[0];

            deco.setAttribute(getAttributeX(goalValue,
                    ApiConverter.getColor(mResources, R.color.graph_goal_line_color_bg),
                    (int) (mResources.getDimension(R.dimen.graph_line_width)),
                    mResources,
                    R.drawable.ic_graph_goal,
                    (int) (mResources.getDimension(R.dimen.graph_goal_text_size))));
            decoBgs.add(deco);
        }
        return decoBgs;
    }

    private void addStressLine(List<Decorator> decoBgs) {
        Decorator decoration = new LineXDraw();
        // Four horizontal lines at 0, 25, 50 and 75 match the stress Y labels, each with its
        // level's text color and string; the first passes 0 where the others pass a band color.
        decoration.setAttribute(getAttributeX(0, 0,
                ApiConverter.getColor(mResources, R.color.lt_graph_stress_low_text_color),
                mResources.getString(R.string.lt_stress_level_low)));

        Decorator decoration1 = new LineXDraw();
        decoration1.setAttribute(getAttributeX(25,
                ApiConverter.getColor(mResources, R.color.lt_graph_stress_medium_color),
                ApiConverter.getColor(mResources, R.color.lt_graph_stress_medium_text_color),
                mResources.getString(R.string.lt_stress_level_medium)));

        Decorator decoration2 = new LineXDraw();
        decoration2.setAttribute(getAttributeX(50,
                ApiConverter.getColor(mResources, R.color.lt_graph_stress_high_color),
                ApiConverter.getColor(mResources, R.color.lt_graph_stress_high_text_color),
                mResources.getString(R.string.lt_stress_level_high)));

        Decorator decoration3 = new LineXDraw();
        decoration3.setAttribute(getAttributeX(75,
                ApiConverter.getColor(mResources, R.color.lt_graph_stress_veryhigh_color),
                ApiConverter.getColor(mResources, R.color.lt_graph_stress_veryhigh_text_color),
                mResources.getString(R.string.lt_stress_level_veryhigh)));

        // Added in rising threshold order: low, medium, high, very high.
        decoBgs.add(decoration);
        decoBgs.add(decoration1);
        decoBgs.add(decoration2);
        decoBgs.add(decoration3);
    }

    @Override
    public List<Decorator> getMoveDecos(double right, List<Double> yAxis) {
        List<Decorator> decoList = new ArrayList<>();

        Decorator decoration = new AccessoryYLine();
        // Built from the X position right and the plotted Y values, with bubble and point
        // drawables; it is the only entry returned.
        decoration.setAttribute(getAttributeY(
                right,
                yAxis,
                mResources,
                mResources.getDimension(R.dimen.lt_graph_axis_title_size),
                ApiConverter.getColor(mResources, R.color.graph_focus_text_color),
                new int[]{R.drawable.app_exercise_bubble_bg_head},
                new int[]{R.drawable.ic_graph_point},
                R.drawable.app_exercise_bubble_tail));

        decoList.add(0, decoration);
        return decoList;
    }

    private int getRange(double yaxisInterval) {
        int interval = 1;
        // Boundary check: a span of 1.0 gives 1, and a span of 1.5 gives 10.
        if (yaxisInterval > 1) {
            interval = 10;
        }
        return interval;
    }
}
