// Stand-in for the chart library's org.achartengine.GraphicalView (not served by the registry):
// the view that draws a chart.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.CombinedXYChart;
import org.achartengine.chart.XYChart;

public class GraphicalView extends View {
    private final XYChart mChart;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYChart chart) {
        super(context);
        mChart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike the library, draws over the whole view with no zoom buttons or touch zoom.
        mChart.draw(canvas, 0, 0, getWidth(), getHeight(), mPaint);
    }

    public XYChart getChart() {
        return mChart;
    }

    public XYChart[] getCharts() {
        return mChart instanceof CombinedXYChart ? ((CombinedXYChart) mChart).getCharts()
                : new XYChart[] {mChart};
    }
}
