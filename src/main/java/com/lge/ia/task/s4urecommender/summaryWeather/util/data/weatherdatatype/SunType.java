/*
 * Holds sunrise and sunset both as strings and as epoch-based Long values.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

public class SunType {
    public String Rise;
    public String Set;
    public Long EpochRise;
    public Long EpochSet;
}
