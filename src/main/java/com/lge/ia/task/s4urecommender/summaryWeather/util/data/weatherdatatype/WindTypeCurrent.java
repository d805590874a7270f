/*
 * Holds wind speed in both Imperial and Metric form via MetricImperial.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

public class WindTypeCurrent {
    public MetricImperial Speed;
}
