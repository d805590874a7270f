/*
 * Groups temperature ranges over the past 6, 12 and 24 hours, each a MinMaxMetricImperialType with
 * a minimum and maximum in both unit systems. The fields are private, so the accessors are the
 * only way to read or set them, and each starts as null.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

public class TemperatureSummaryType {
    private MinMaxMetricImperialType Past6HourRange;
    private MinMaxMetricImperialType Past12HourRange;
    private MinMaxMetricImperialType Past24HourRange;

    public MinMaxMetricImperialType getPast6HourRange() {
        return Past6HourRange;
    }

    public void setPast6HourRange(MinMaxMetricImperialType Past6HourRange) {
        this.Past6HourRange = Past6HourRange;
    }

    public MinMaxMetricImperialType getPast12HourRange() {
        return Past12HourRange;
    }

    public void setPast12HourRange(MinMaxMetricImperialType Past12HourRange) {
        this.Past12HourRange = Past12HourRange;
    }

    public MinMaxMetricImperialType getPast24HourRange() {
        return Past24HourRange;
    }

    public void setPast24HourRange(MinMaxMetricImperialType Past24HourRange) {
        this.Past24HourRange = Past24HourRange;
    }
}
