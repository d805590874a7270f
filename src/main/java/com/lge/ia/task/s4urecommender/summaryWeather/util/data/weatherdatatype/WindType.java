/*
 * Holds wind speed as a single VUpair with value, unit and unit type.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

public class WindType {
    public VUpair Speed;
}
