// Stand-in for the chart library's org.achartengine.chart.PointStyle (not served by the registry).
package org.achartengine.chart;

public enum PointStyle {
    POINT, CIRCLE
}
