// Stand-in for the chart library's org.achartengine.chart.CombinedXYChart (not served by the
// registry): draws each series with the chart of the type given for it ("Line", "Bar",
// "ColorLine", "ColorBar") on shared axes.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class CombinedXYChart extends XYChart {
    private final XYChart[] mCharts;

    public CombinedXYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
            String[] types) {
        super(dataset, renderer);
        mCharts = new XYChart[types.length];
        for (int i = 0; i < types.length; i++) {
            XYChart chart;
            if ("ColorBar".equals(types[i])) {
                chart = new ColorBarChart();
            } else if ("ColorLine".equals(types[i])) {
                chart = new ColorLineChart();
            } else if ("Bar".equals(types[i])) {
                chart = new BarChart();
            } else {
                chart = new LineChart();
            }
            chart.setDatasetRenderer(dataset, renderer);
            mCharts[i] = chart;
        }
    }

    @Override
    public void setAnimationValue(float[] value) {
        super.setAnimationValue(value);
    }

    @Override
    public void drawSeries(Canvas canvas, Paint paint, List<Float> points,
            XYSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex, int startIndex) {
        XYChart chart = mCharts[Math.min(seriesIndex, mCharts.length - 1)];
        chart.setScreenR(getScreenR());
        chart.drawSeries(canvas, paint, points, seriesRenderer, yAxisValue, seriesIndex, startIndex);
    }

    public XYChart[] getCharts() {
        return mCharts;
    }

    @Override
    public String getChartType() {
        return "Combined";
    }
}
