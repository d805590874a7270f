package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

/** Last action of a weather alert area, localized and in English. */
public class LastActionType {
    public String Localized;
    public String English;
}
