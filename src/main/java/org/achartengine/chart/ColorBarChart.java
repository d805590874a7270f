/*
 * Draws each bar in its series color, then repaints in the renderer's goal color the part of the
 * bar that rises above its goal value. Goal values come from the renderer, one per bar. When any
 * bar of the series passes its goal, a goal-color swatch and the goal text are drawn once near the
 * top-right corner of the screen area.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Bar chart rendering class that colors the part of each bar beyond its goal value.
 */
public class ColorBarChart extends BarChart {
    /**
     * Builds a new bar chart instance.
     */
    ColorBarChart() {
    }

    @Override
    public void drawSeries(Canvas canvas, Paint paint, List<Float> points,
            XYSeriesRenderer seriesRenderer, float yAxisValue, int seriesIndex, int seriesNr) {
        int seriesCount = mDataset.getSeriesCount();
        int length = points.size();
        paint.setStyle(Paint.Style.FILL);
        float halfDiffX = getHalfDiffX(points, length, seriesCount);
        double goalValues[] = mRenderer.getGoalValue();

        boolean show = false;
        // Points hold flattened x,y pairs, so i steps by two and i / 2 is the bar index;
        // goalValues needs an entry at seriesNr + i / 2 for every bar.
        for (int i = 0; i < length; i += 2) {
            paint.setColor(seriesRenderer.getColor());
            float x = points.get(i);
            float y = points.get(i + 1);
            drawBar(canvas, x, yAxisValue, x, y, halfDiffX, seriesCount, seriesIndex, paint);
            paint.setColor(mRenderer.getGoalColor());
            double[] goalPoint = {x, goalValues[seriesNr + i / 2]};
            double[] screenPoint = toScreenPoint(goalPoint);
            // Screen y grows downward, so a smaller y means the bar top lies above the goal; the
            // overlay spans from the goal's screen y up to the bar top.
            if(y < screenPoint[1]) {
                drawBar(canvas, x, (float) screenPoint[1], x, y, halfDiffX, seriesCount,
                        seriesIndex, paint);
                show = true;
            }
        }
        if (show) {
            Rect r = getScreenR();
            int right = r.right; int top = r.top;
            // The swatch reuses the goal color still set on paint from the loop, at fixed pixel
            // offsets from the top-right corner.
            canvas.drawRect(right - 350, top + 30, right - 320, top + 60, paint);

            paint.setTextSize(52f);
            paint.setColor(mRenderer.getGoalTextColor());
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mRenderer.getGoalText(), r.right - 290, r.top + 60, paint);
        }
        // Leaves paint with the series color for the drawing that follows.
        paint.setColor(seriesRenderer.getColor());
    }

    @Override
    public String getChartType() {
        return "ColorBar";
    }
}
