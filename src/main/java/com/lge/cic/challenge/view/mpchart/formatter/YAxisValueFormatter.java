package com.lge.cic.challenge.view.mpchart.formatter;

import com.lge.cic.challenge.view.mpchart.components.YAxis;

/**
 * Turns a value on the y-axis into its label.
 */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
