package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

/** Description of a weather alert, localized and in English. */
public class DescriptionType {
    public String Localized;
    public String English;

    public String getLocalized() {
        return Localized;
    }
}
