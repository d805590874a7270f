// Stand-in for the chart library's org.achartengine.chart.XYChart (not served by the registry):
// lays out the axes, labels and decorators of an x,y chart on a canvas and hands each series'
// screen points to the subclass that draws them.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.achartengine.decorator.Decorator;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract class XYChart {
    protected XYMultipleSeriesDataset mDataset;
    protected XYMultipleSeriesRenderer mRenderer;
    private Rect mScreenR = new Rect();
    private float[] mAnimationValue;

    protected XYChart() {
    }

    public XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        setDatasetRenderer(dataset, renderer);
    }

    protected void setDatasetRenderer(XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return mDataset;
    }

    public abstract void drawSeries(Canvas canvas, Paint paint, List<Float> points,
            XYSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex, int startIndex);

    public abstract String getChartType();

    /** The growth of each series while the chart animates, 0 to 1; null draws the full values. */
    public void setAnimationValue(float[] value) {
        mAnimationValue = value;
        mRenderer.setAnimationValue(value);
    }

    /**
     * Unlike the library's XYChart, this stub's draw lays out no chart or axis titles, no legend
     * and no numeric axis labels; only the text labels added to the renderer appear beside the
     * axes.
     */
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] m = mRenderer.getMargins();
        paint.setColor(mRenderer.getMarginsColor());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
        mScreenR = new Rect(x + m[1], y + m[0], x + width - m[3], y + height - m[2]);
        fillRanges();
        for (Decorator d : mRenderer.getDecoData()) {
            d.draw(canvas, paint, mScreenR, mRenderer);
        }
        drawAxesAndLabels(canvas, paint);
        float yAxisValue = (float) toScreenPoint(new double[] {0, Math.max(mRenderer.getYAxisMin(), 0)})[1];
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            float grow = mAnimationValue != null && i < mAnimationValue.length ? mAnimationValue[i] : 1f;
            List<Float> points = new ArrayList<Float>();
            for (int k = 0; k < series.getItemCount(); k++) {
                double[] p = toScreenPoint(new double[] {series.getX(k), series.getY(k) * grow},
                        series.getScaleNumber());
                points.add((float) p[0]);
                points.add((float) p[1]);
            }
            if (!points.isEmpty() && i < mRenderer.getSeriesRendererCount()) {
                paint.setStyle(Paint.Style.FILL);
                // Every point of a series goes to drawSeries with start index 0. The library's
                // XYChart first drops points outside the visible x range and splits the list at
                // empty values, and this stub does neither.
                drawSeries(canvas, paint, points, mRenderer.getSeriesRendererAt(i), yAxisValue, i, 0);
            }
        }
        for (Decorator d : mRenderer.getAfterDecoData()) {
            d.draw(canvas, paint, mScreenR, mRenderer);
        }
        for (Decorator d : mRenderer.getMoveDecoData()) {
            d.draw(canvas, paint, mScreenR, mRenderer);
        }
    }

    /** Ranges that the renderer leaves unset come from the data. */
    private void fillRanges() {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        for (int s = 0; s < mRenderer.getScalesCount(); s++) {
            double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            for (int i = 0; i < mDataset.getSeriesCount(); i++) {
                XYSeries series = mDataset.getSeriesAt(i);
                for (int k = 0; k < series.getItemCount(); k++) {
                    minX = Math.min(minX, series.getX(k));
                    maxX = Math.max(maxX, series.getX(k));
                    if (series.getScaleNumber() == s) {
                        minY = Math.min(minY, series.getY(k));
                        maxY = Math.max(maxY, series.getY(k));
                    }
                }
            }
            if (minY > maxY) { minY = 0; maxY = 1; }
            if (mRenderer.isStartZero() && minY > 0) { minY = 0; }
            if (!mRenderer.isMinYSet(s)) { mRenderer.setYAxisMin(minY, s); }
            if (!mRenderer.isMaxYSet(s)) { mRenderer.setYAxisMax(maxY, s); }
            if (mRenderer.getYAxisMax(s) <= mRenderer.getYAxisMin(s)) {
                mRenderer.setYAxisMax(mRenderer.getYAxisMin(s) + 1, s);
            }
        }
        if (minX > maxX) { minX = 0; maxX = 1; }
        if (!mRenderer.isMinXSet()) { mRenderer.setXAxisMin(minX); }
        if (!mRenderer.isMaxXSet()) { mRenderer.setXAxisMax(maxX); }
        if (mRenderer.getXAxisMax() <= mRenderer.getXAxisMin()) {
            mRenderer.setXAxisMax(mRenderer.getXAxisMin() + 1);
        }
    }

    private void drawAxesAndLabels(Canvas canvas, Paint paint) {
        Rect r = mScreenR;
        if (mRenderer.isShowAxes()) {
            paint.setColor(mRenderer.getXAxisColor());
            canvas.drawLine(r.left, r.bottom, r.right, r.bottom, paint);
            if (mRenderer.isShowYAxis()) {
                paint.setColor(mRenderer.getAxesColor());
                canvas.drawLine(r.left, r.top, r.left, r.bottom, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(mRenderer.getLabelsTextSize());
        paint.setColor(mRenderer.getXLabelsColor());
        for (Map.Entry<Double, String> label : mRenderer.getXTextLabels().entrySet()) {
            float sx = (float) toScreenPoint(new double[] {label.getKey(), 0})[0];
            canvas.drawText(label.getValue(), sx,
                    r.bottom + mRenderer.getLabelsTextSize() + mRenderer.getXLabelsPadding(), paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(mRenderer.getYLabelsTextSize());
        for (Map.Entry<Double, String> label : mRenderer.getYTextLabels().entrySet()) {
            float sy = (float) toScreenPoint(new double[] {0, label.getKey()})[1];
            if (mRenderer.isShowGrid() || mRenderer.isShowCustomTextGridY()) {
                paint.setColor(mRenderer.getGridColor());
                canvas.drawLine(r.left, sy, r.right, sy, paint);
            }
            paint.setColor(mRenderer.getYLabelsColor(0));
            canvas.drawText(label.getValue(), r.left + mRenderer.getYTextLabelsPadding(),
                    sy - mRenderer.getYLabelsVerticalPadding(), paint);
        }
    }

    public double[] toScreenPoint(double[] realPoint) {
        return toScreenPoint(realPoint, 0);
    }

    public double[] toScreenPoint(double[] realPoint, int scale) {
        Rect r = mScreenR;
        double minX = mRenderer.getXAxisMin(), maxX = mRenderer.getXAxisMax();
        double minY = mRenderer.getYAxisMin(scale), maxY = mRenderer.getYAxisMax(scale);
        double x = r.left + (realPoint[0] - minX) * r.width() / (maxX - minX);
        double y = r.bottom - (realPoint[1] - minY) * r.height() / (maxY - minY);
        return new double[] {x, y};
    }

    public Rect getScreenR() {
        return mScreenR;
    }

    /** Takes the screen area of the chart that hands this one its series. */
    void setScreenR(Rect screenR) {
        mScreenR = screenR;
    }
}
