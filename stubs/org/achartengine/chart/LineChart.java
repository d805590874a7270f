// Stand-in for the chart library's org.achartengine.chart.LineChart (not served by the registry):
// joins a series' points with a line, fills below it where asked, and marks the points.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChart extends XYChart {
    private XYChart mPointsChart;

    protected LineChart() {
    }

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    protected void setDatasetRenderer(XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        super.setDatasetRenderer(dataset, renderer);
        mPointsChart = new ColorScatterChart(dataset, renderer);
    }

    @Override
    public void drawSeries(Canvas canvas, Paint paint, List<Float> points,
            XYSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex, int startIndex) {
        Path line = new Path();
        line.moveTo(points.get(0), points.get(1));
        for (int i = 2; i < points.size(); i += 2) {
            line.lineTo(points.get(i), points.get(i + 1));
        }
        // Each fill is drawn down to the x-axis value whatever its type, unlike the library's
        // LineChart, which skips NONE and fills to the axis, the bottom or the top by type.
        for (XYSeriesRenderer.FillOutsideLine fill : seriesRenderer.getFillOutsideLine()) {
            Path area = new Path(line);
            area.lineTo(points.get(points.size() - 2), yAxisValue);
            area.lineTo(points.get(0), yAxisValue);
            area.close();
            paint.setColor(fill.getColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(area, paint);
        }
        paint.setColor(seriesRenderer.getColor());
        paint.setStrokeWidth(seriesRenderer.getLineWidth());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(line, paint);
        XYChart pointsChart = getPointsChart();
        if (pointsChart != null && mRenderer.getPointSize() > 0) {
            pointsChart.setScreenR(getScreenR());
            pointsChart.drawSeries(canvas, paint, points, seriesRenderer, yAxisValue, seriesIndex,
                    startIndex);
        }
    }

    public XYChart getPointsChart() {
        return mPointsChart;
    }

    @Override
    public String getChartType() {
        return "Line";
    }
}
