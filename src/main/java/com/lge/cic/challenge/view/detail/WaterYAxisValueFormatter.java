/*
 * Formats chart y-axis values with grouping separators and exactly one decimal place, then appends
 * " $". For example, 1234.56 becomes "1,234.6 $" with English separators.
 */
package com.lge.cic.challenge.view.detail;

import com.lge.cic.challenge.view.mpchart.components.YAxis;
import com.lge.cic.challenge.view.mpchart.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class WaterYAxisValueFormatter implements YAxisValueFormatter {

    private DecimalFormat mFormat;

    public WaterYAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value) + " $";
    }
}
