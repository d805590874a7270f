package com.lge.lifetracker.ui.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart series built from a list of elements that subclasses fill in x order. The x, y and color
 * lists are read from the elements in that order.
 */
public abstract class ExerciseGraphData implements GraphData {
    protected final List<GraphElement> mDataList = new ArrayList<>();

    @Override
    public List<Double> getXaxis() {
        List<Double> xaxis = new ArrayList<>();
        for (GraphElement element : mDataList) {
            xaxis.add(element.getXValue());
        }
        return xaxis;
    }

    @Override
    public List<Double> getYaxis() {
        List<Double> yaxis = new ArrayList<>();
        for (GraphElement element : mDataList) {
            yaxis.add(element.getYValue());
        }
        return yaxis;
    }

    @Override
    public int[] getColors() {
        int[] colors = new int[mDataList.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = mDataList.get(i).getColor();
        }
        return colors;
    }
}
