/*
 * Groups precipitation amounts for a set of look-back windows, from the past hour up to the past
 * 24 hours, alongside a general Precipitation value. Each window is a MetricImperial, so it
 * carries both Imperial and Metric VUpair readings. Fields are public and each getter and setter
 * works on the same field, so direct access and accessor calls stay in step.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

public class PrecipitationSummaryType {
    /**
     * Every field starts as null, so a caller must check a window before reading its Metric or
     * Imperial part.
     */
    public MetricImperial Precipitation;
    public MetricImperial PastHour;
    public MetricImperial Past3Hours;
    public MetricImperial Past6Hours;
    public MetricImperial Past9Hours;
    public MetricImperial Past12Hours;
    public MetricImperial Past18Hours;
    /**
     * The windows are separate fields rather than a list, so adding a new span means a new field
     * plus its accessor pair.
     */
    public MetricImperial Past24Hours;

    public MetricImperial getPrecipitation() {
        return Precipitation;
    }

    public void setPrecipitation(MetricImperial Precipitation) {
        this.Precipitation = Precipitation;
    }

    public MetricImperial getPastHour() {
        return PastHour;
    }

    public void setPastHour(MetricImperial PastHour) {
        this.PastHour = PastHour;
    }

    public MetricImperial getPast3Hours() {
        return Past3Hours;
    }

    public void setPast3Hours(MetricImperial Past3Hours) {
        this.Past3Hours = Past3Hours;
    }

    public MetricImperial getPast6Hours() {
        return Past6Hours;
    }

    public void setPast6Hours(MetricImperial Past6Hours) {
        this.Past6Hours = Past6Hours;
    }

    public MetricImperial getPast9Hours() {
        return Past9Hours;
    }

    public void setPast9Hours(MetricImperial Past9Hours) {
        this.Past9Hours = Past9Hours;
    }

    public MetricImperial getPast12Hours() {
        return Past12Hours;
    }

    public void setPast12Hours(MetricImperial Past12Hours) {
        this.Past12Hours = Past12Hours;
    }

    public MetricImperial getPast18Hours() {
        return Past18Hours;
    }

    public void setPast18Hours(MetricImperial Past18Hours) {
        this.Past18Hours = Past18Hours;
    }

    public MetricImperial getPast24Hours() {
        return Past24Hours;
    }

    public void setPast24Hours(MetricImperial Past24Hours) {
        this.Past24Hours = Past24Hours;
    }
}
