/*
 * Holds a minimum and maximum, each given in both unit systems via MetricImperial; the fields are
 * private, so the accessors are the only way in.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

public class MinMaxMetricImperialType {

    private MetricImperial Maximum;
    private MetricImperial Minimum;

    public MetricImperial getMinimum() {
        return Minimum;
    }

    public void setMinimum(MetricImperial minimum) {
        Minimum = minimum;
    }

    public MetricImperial getMaximum() {
        return Maximum;
    }

    public void setMaximum(MetricImperial maximum) {
        Maximum = maximum;
    }
}
