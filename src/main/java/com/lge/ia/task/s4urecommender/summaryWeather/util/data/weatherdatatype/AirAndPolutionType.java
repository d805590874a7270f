package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

/** One air quality or pollen entry of a daily forecast (Name, Value, Category, Type). */
public class AirAndPolutionType {
    public String Name;
    public Double Value;
    public String Category;
    public Integer CategoryValue;
    public String Type;

    public String getName() {
        return Name;
    }

    public String getType() {
        return Type;
    }

    public Integer getCategoryValue() {
        return CategoryValue;
    }
}
