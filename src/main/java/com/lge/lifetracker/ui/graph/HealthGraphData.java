package com.lge.lifetracker.ui.graph;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;
import com.lge.lifetracker.layer.data.HealthData;
import com.lge.lifetracker.util.HealthUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeMap;

public abstract class HealthGraphData implements GraphData {
    private static final Comparator<HealthData> ASC_COMPARATOR
            = (x, y) -> Long.compare(x.getTime(), y.getTime());

    /** A map of all graph elements for this graph. */
    Map<Integer, List<GraphElement>> graphElementMap;

    private final Context mContext;
    private final int mDeviceType;

    public HealthGraphData(Context context, int deviceType,
                           List<HealthData> healthDatas) {
        super();
        mContext = context;
        mDeviceType = deviceType;
        // Sorts the caller's list in place. Ascending time order is what lets toCustomYValue and
        // toCustomColor overrides treat the last element of a bucket as the newest.
        Collections.sort(healthDatas, ASC_COMPARATOR);
        // Runs subclass overrides such as toElementKey during construction, so those overrides
        // must not depend on subclass instance fields, which are still unset here.
        graphElementMap = toGraphElementList(healthDatas);
    }

    /**
     * @param healthDatas Health data in increasing time order
     *
     * @return A {@link Map} that contains all the graph elements for this graph data
     */
    protected Map<Integer, List<GraphElement>> toGraphElementList(List<HealthData> healthDatas) {
        Preconditions.checkNotNull(healthDatas);
        Map<Integer, List<GraphElement>> result = initializeElementList(healthDatas);
        List<GraphElement> timeElementList;

        for (HealthData healthData : healthDatas) {
            int key = toElementKey(healthData);
            // A bucket list is created only when its first element is added, so every list in the
            // base map holds at least one element. The averaging and last-element lookups rely on
            // this.
            if (result.containsKey(key)) {
                timeElementList = result.get(key);
            } else {
                timeElementList = new ArrayList<>();
                result.put(key, timeElementList);
            }
            timeElementList.add(new GraphElement(roundedValue(toYValue(healthData)),
                    key, toColor(healthData)));
        }
        return result;
    }

    protected Map<Integer, List<GraphElement>> initializeElementList(List<HealthData> healthDatas) {
        return new HashMap<>(healthDatas.size());
    }

    /**
     * @param yValue Any raw Y value for graph.
     *
     * @return The Y value taking decimal point and type into account.
     */
    protected double roundedValue(double yValue) {
        return HealthUtils.getTypeValue(mContext, mDeviceType, yValue);
    }

    /**
     * Value used for Y axis from {@link HealthData}
     *
     * @return The value.
     */
    protected double toYValue(HealthData healthData) {
        return healthData.getData1();
    }

    /**
     * Value used for the key for element map.
     *
     * @return The value. Should be comparable.
     */
    abstract int toElementKey(HealthData healthData);

    /**
     * Value used for Y axis already in the map
     *
     * @return The value.
     */
    protected Double toCustomYValue(List<GraphElement> timeElements) {
        Double sum = 0.0;
        for(GraphElement graphElement : timeElements)
        {
            sum += graphElement.getYValue();
        }
        // An empty list would give 0.0 / 0 = NaN.
        return sum / timeElements.size();
    }

    /**
     * Color used for element when generation the map from raw data.
     *
     * @return The color.
     */
    protected @ColorInt
    int toColor(HealthData healthData) {
        return Color.TRANSPARENT;
    }

    protected @ColorInt
    int toCustomColor(List<GraphElement> timeElements) {
        return timeElements.get(timeElements.size() - 1).getColor();
    }

    public boolean isEmpty() {
        return graphElementMap.size() == 0;
    }

    @Override
    public List<Double> getXaxis() {
        List<Double> xaxis = new ArrayList<>();

        // HashMap iteration order is unspecified. Copying into a TreeMap gives ascending keys, so
        // getXaxis and getYaxis pair up index by index.
        NavigableSet<Integer> elementMapKeySet = new TreeMap<>(graphElementMap).navigableKeySet();
        for (Integer frame : elementMapKeySet) {
            xaxis.add(Double.valueOf(frame));
        }

        return xaxis;
    }

    @Override
    public List<Double> getYaxis() {
        List<Double> yaxis = new ArrayList<>();

        TreeMap<Integer, List<GraphElement>> sortedElementMap = new TreeMap<>(graphElementMap);
        for (Integer frame : sortedElementMap.navigableKeySet()) {
            yaxis.add(toCustomYValue(sortedElementMap.get(frame)));
        }

        return yaxis;
    }

    @Override
    public int[] getColors() {
        List<Integer> colors = new ArrayList<>();
        for (List<GraphElement> graphElements : new TreeMap<>(graphElementMap).values()) {
            colors.add(toCustomColor(graphElements));
        }
        return Ints.toArray(colors);
    }

    @Override
    public List<String> getXLabel() {
        return null;
    }
}
