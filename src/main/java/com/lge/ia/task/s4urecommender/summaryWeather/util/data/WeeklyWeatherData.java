/*
 * Pairs one headline with a list of daily forecasts. Both fields are public and also have a plain
 * getter and setter that read or write the same storage.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data;

import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.DailyForecastType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.HeadlineType;

import java.util.ArrayList;

public class WeeklyWeatherData {
    public HeadlineType getHeadline() {
        return Headline;
    }

    public void setHeadline(HeadlineType headline) {
        Headline = headline;
    }

    public HeadlineType Headline;

    /**
     * Returns the live list, not a copy, so adding or removing entries through it changes this
     * object. The result is null until a list has been set.
     */
    public ArrayList<DailyForecastType> getDailyForecasts() {
        return DailyForecasts;
    }

    public void setDailyForecasts(ArrayList<DailyForecastType> dailyForecasts) {
        DailyForecasts = dailyForecasts;
    }

    public ArrayList<DailyForecastType> DailyForecasts;

}
