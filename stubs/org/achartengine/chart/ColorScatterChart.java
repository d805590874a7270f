// Stand-in for the chart library's org.achartengine.chart.ColorScatterChart (not served by the
// registry): marks each point of a series, in the colour that the dataset gives that point, or
// else in the series colour.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ColorScatterChart extends XYChart {

    public ColorScatterChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    public void drawSeries(Canvas canvas, Paint paint, List<Float> points,
            XYSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex, int startIndex) {
        int[] colors = mDataset.getColorsAt(seriesIndex);
        paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
        for (int i = 0; i < points.size(); i += 2) {
            int index = startIndex + i / 2;
            paint.setColor(colors != null && index < colors.length ? colors[index]
                    : seriesRenderer.getColor());
            float size = seriesRenderer.getPointStyle() == PointStyle.CIRCLE
                    ? mRenderer.getPointSize() : mRenderer.getPointSize() / 2;
            canvas.drawCircle(points.get(i), points.get(i + 1), size, paint);
        }
    }

    @Override
    public String getChartType() {
        return "ColorScatter";
    }
}
