/*
 * Supplies one chart series: x positions, y values, x-axis label text and colors.
 */
package com.lge.lifetracker.ui.graph;

import java.util.List;

public interface GraphData {
    List<Double> getXaxis();

    List<Double> getYaxis();

    List<String> getXLabel();

    int[] getColors();
}
