/*
 * Pairs one measured value expressed in both Imperial and Metric VUpair form.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

public class MetricImperial {
    public VUpair Imperial;
    public VUpair Metric;
}
