package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

/**
 * Value Unit Type Pair
 */

public class VUpair {
    /**
     * Value is a boxed Double and UnitType a boxed Integer, so either may be null.
     */
    public Double Value;
    public Integer UnitType;
    public String Unit;
}
