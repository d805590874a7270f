// Stand-in for the chart library's org.achartengine.model.XYMultipleSeriesDataset (not served by
// the registry): the series of a chart, each with its optional point colours and goal texts.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> mSeries = new ArrayList<XYSeries>();
    private final List<int[]> mColors = new ArrayList<int[]>();
    private final List<String[]> mGoals = new ArrayList<String[]>();

    public void addSeries(XYSeries series) {
        addSeries(series, null, null);
    }

    public void addSeries(XYSeries series, int[] colors) {
        addSeries(series, colors, null);
    }

    public void addSeries(XYSeries series, int[] colors, String[] goal) {
        mSeries.add(series);
        mColors.add(colors);
        mGoals.add(goal);
    }

    public int getSeriesCount() {
        return mSeries.size();
    }

    public XYSeries getSeriesAt(int index) {
        return mSeries.get(index);
    }

    public int[] getColorsAt(int index) {
        return mColors.get(index);
    }
}
