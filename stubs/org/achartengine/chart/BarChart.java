// Stand-in for the chart library's org.achartengine.chart.BarChart (not served by the registry):
// draws a series as bars from the x axis, side by side when several series share the x values.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class BarChart extends XYChart {
    public enum Type { DEFAULT, STACKED }

    private Type mType = Type.DEFAULT;

    protected BarChart() {
    }

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        super(dataset, renderer);
        mType = type;
    }

    @Override
    public void drawSeries(Canvas canvas, Paint paint, List<Float> points,
            XYSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex, int startIndex) {
        int seriesCount = mDataset.getSeriesCount();
        float halfDiffX = getHalfDiffX(points, points.size(), seriesCount);
        paint.setColor(seriesRenderer.getColor());
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < points.size(); i += 2) {
            float x = points.get(i);
            drawBar(canvas, x, yAxisValue, x, points.get(i + 1), halfDiffX, seriesCount,
                    seriesIndex, paint);
        }
    }

    /** Half the width of one bar: the space of one x unit less the spacing, shared by the series. */
    protected float getHalfDiffX(List<Float> points, int length, int seriesNr) {
        double unit = getScreenR().width() / (mRenderer.getXAxisMax() - mRenderer.getXAxisMin());
        float half = (float) (unit / (2 * (1 + mRenderer.getBarSpacing())));
        return mType == Type.STACKED ? half : half / Math.max(seriesNr, 1);
    }

    protected void drawBar(Canvas canvas, float xMin, float yMin, float xMax, float yMax,
            float halfDiffX, int seriesNr, int seriesIndex, Paint paint) {
        float left = xMin - halfDiffX;
        float right = xMax + halfDiffX;
        if (mType == Type.DEFAULT && seriesNr > 1) {
            left = xMin - seriesNr * halfDiffX + seriesIndex * 2 * halfDiffX;
            right = left + 2 * halfDiffX;
        }
        canvas.drawRect(left, Math.min(yMin, yMax), right, Math.max(yMin, yMax), paint);
    }

    @Override
    public String getChartType() {
        return "Bar";
    }
}
