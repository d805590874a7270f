package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

/** Headline of a weekly forecast. */
public class HeadlineType {
    public String Text;
    public String Category;
    public Integer Severity;
}
