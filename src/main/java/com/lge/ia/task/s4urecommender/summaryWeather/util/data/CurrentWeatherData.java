/*
 * Mutable holder for one observation of current conditions: every field is public and most also
 * have a plain getter and setter, so callers can reach a value either way and both touch the same
 * storage. No method validates, converts or derives anything. Each setter stores exactly the value
 * or reference it receives, and each getter returns that same value. Boxed and object fields read
 * null until set, while the int date and time fields read 0.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data;

import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.MetricImperial;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.PrecipitationSummaryType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.VUpair;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindTypeCurrent;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled one field at a time. No equals or hashCode is declared either, so two instances holding
 * identical values are still unequal under equals.
 */
public class CurrentWeatherData {

    public String LocalObservationDateTime;
    public Long EpochTime;
    public String WeatherText;
    public String WeatherIcon;
    /**
     * MaxTemp and MinTemp are VUpair, while Temperature, RealFeelTemperature and the precipitation
     * fields are MetricImperial, so callers read these two groups of values through different
     * types.
     */
    public VUpair MaxTemp;

    public Integer UVIndex;
    public String UVIndexText;
    public Double RelativeHumidity;
    public VUpair MinTemp;
    public Double CloudCover;
    public MetricImperial Temperature;
    /**
     * Day or night is held as a String, so callers must compare its text; nothing in this class
     * parses or checks it.
     */
    public String IsDayTime;

    public MetricImperial RealFeelTemperature;
    public MetricImperial Past24HourTemperatureDeparture;


    public MetricImperial RainFall;
    public MetricImperial SnowFall;

    public MetricImperial Precipitation;

    public MetricImperial Precip1hr;

    public WindTypeCurrent Wind;

    public VUpair Pm10;

    public String getIsDayTime() {
        return IsDayTime;
    }

    public PrecipitationSummaryType getPrecipitationSummary() {
        return PrecipitationSummary;
    }

    public void setPrecipitationSummary(PrecipitationSummaryType precipitationSummary) {
        PrecipitationSummary = precipitationSummary;
    }

    public void setIsDayTime(String isDayTime) {
        IsDayTime = isDayTime;
    }

    /**
     * Declared after its accessors, which Java allows and which has no effect on behavior. Like
     * the other object fields, it stays null until setPrecipitationSummary is called.
     */
    public PrecipitationSummaryType PrecipitationSummary;

    public Integer getUVIndex() {
        return UVIndex;
    }

    public void setUVIndex(Integer UVIndex) {
        this.UVIndex = UVIndex;
    }

    public String getUVIndexText() {
        return UVIndexText;
    }

    public void setUVIndexText(String UVIndexText) {
        this.UVIndexText = UVIndexText;
    }

    public MetricImperial getPast24HourTemperatureDeparture() {
        return Past24HourTemperatureDeparture;
    }

    public void setPast24HourTemperatureDeparture(MetricImperial past24HourTemperatureDeparture) {
        Past24HourTemperatureDeparture = past24HourTemperatureDeparture;
    }

    public MetricImperial getPrecip1hr() {
        return Precip1hr;
    }

    public void setPrecip1hr(MetricImperial precip1hr) {
        Precip1hr = precip1hr;
    }

    public MetricImperial getPrecipitation() {
        return Precipitation;
    }

    public void setPrecipitation(MetricImperial precipitation) {
        Precipitation = precipitation;
    }


    public Double getCloudCover() {
        return CloudCover;
    }

    public void setCloudCover(Double cloudCover) {
        CloudCover = cloudCover;
    }


    public String getLocalObservationDateTime() {
        return LocalObservationDateTime;
    }

    public void setLocalObservationDateTime(String localObservationDateTime) {
        LocalObservationDateTime = localObservationDateTime;
    }



    public Long getEpochTime() {
        return EpochTime;
    }

    public void setEpochTime(Long epochTime) {
        EpochTime = epochTime;
    }




    public String getWeatherIcon() {
        return WeatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        WeatherIcon = weatherIcon;
    }

    public String getWeatherText() {
        return WeatherText;
    }

    public void setWeatherText(String weatherText) {
        WeatherText = weatherText;
    }

    public MetricImperial getTemperature() {
        return Temperature;
    }

    public void setTemperature(MetricImperial temperature) {
        Temperature = temperature;
    }


    public VUpair getMaxTemp() {
        return MaxTemp;
    }

    /**
     * Stores the caller's reference, not a copy, so any later change to that VUpair object also
     * shows through getMaxTemp. The same holds for every object-typed setter here.
     */
    public void setMaxTemp(VUpair max) {
        this.MaxTemp = max;
    }

    public VUpair getMinTemp() {
        return MinTemp;
    }

    public void setMinTemp(VUpair min) {
        this.MinTemp = min;
    }

    public Double getRelativeHumidity() {
        return RelativeHumidity;
    }

    public void setRelativeHumidity(Double relativeHumidity) {
        RelativeHumidity = relativeHumidity;
    }


    public MetricImperial getRealFeelTemperature() {
        return RealFeelTemperature;
    }

    public void setRealFeelTemperature(MetricImperial realFeelTemperature) {
        RealFeelTemperature = realFeelTemperature;
    }




    public MetricImperial getRainFall() {
        return RainFall;
    }

    public void setRainFall(MetricImperial rainFall) {
        RainFall = rainFall;
    }

    public MetricImperial getSnowFall() {
        return SnowFall;
    }

    public void setSnowFall(MetricImperial snowFall) {
        SnowFall = snowFall;
    }

    public WindTypeCurrent getWind() {
        return Wind;
    }

    public void setWind(WindTypeCurrent wind) {
        Wind = wind;
    }


    /**
     * These ints default to 0, so a reading of 0 cannot be told apart from a value that was never
     * set. currentMinute has no getter or setter and is reachable only through its public field.
     */
    public int currentYear;
    public int currentHour;
    public int currentDate;
    public int currentMonth;
    public int currentMinute;

    public VUpair getPm10() {
        return Pm10;
    }

    public void setPm10(VUpair pm10) {
        Pm10 = pm10;
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
    }

    public int getCurrentHour() {
        return currentHour;
    }

    public void setCurrentHour(int currentHour) {
        this.currentHour = currentHour;
    }

    public int getCurrentDate() {
        return currentDate;
    }

    /**
     * There is no range check: 0, negative numbers or any other int are stored as given.
     */
    public void setCurrentDate(int currentDate) {
        this.currentDate = currentDate;
    }


    public int getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
    }
}
