/*
 * Holds one day of forecast data as public fields, each paired with a getter and setter that read
 * and write that same field, so direct field access and accessor calls see the same value. Nested
 * values are grouped into SunType, MinMaxType, DayNightType and a list of AirAndPolutionType.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

import java.util.ArrayList;

public class DailyForecastType {
    public String Date;
    public Long EpochDate;
    public SunType Sun;
    /**
     * Minimum and Maximum are each a VUpair, so a temperature carries its Value, UnitType and Unit
     * together.
     */
    public MinMaxType Temperature;

    public Double HoursOfSun;
    /**
     * The getter returns this very list, so changes made through it show up here; it stays null
     * until set.
     */
    public ArrayList<AirAndPolutionType> AirAndPollen;
    public DayNightType Day;
    public DayNightType Night;

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public Long getEpochDate() {
        return EpochDate;
    }

    public void setEpochDate(Long EpochDate) {
        this.EpochDate = EpochDate;
    }

    public SunType getSun() {
        return Sun;
    }

    public void setSun(SunType Sun) {
        this.Sun = Sun;
    }

    public MinMaxType getTemperature() {
        return Temperature;
    }

    public void setTemperature(MinMaxType Temperature) {
        this.Temperature = Temperature;
    }

    public Double getHoursOfSun() {
        return HoursOfSun;
    }

    public void setHoursOfSun(Double HoursOfSun) {
        this.HoursOfSun = HoursOfSun;
    }

    public ArrayList<AirAndPolutionType> getAirAndPollen() {
        return AirAndPollen;
    }

    public void setAirAndPollen(ArrayList<AirAndPolutionType> AirAndPollen) {
        this.AirAndPollen = AirAndPollen;
    }

    public DayNightType getDay() {
        return Day;
    }

    public void setDay(DayNightType Day) {
        this.Day = Day;
    }

    public DayNightType getNight() {
        return Night;
    }

    public void setNight(DayNightType Night) {
        this.Night = Night;
    }
}
