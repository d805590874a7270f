/*
 * Holds weather analysis results as strings: air quality, temperature gap, the event_dis and dry
 * events, continuous rain and snow, heat and cold waves, and a weather type. Each getter returns
 * what its setter last stored, with no checks or conversion.
 */
package com.lge.ia.drg.healthtip.proto.dataset.weatheranalysis;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

public class WeatherAnalyzedDataSet extends AnalyzedDataSet {
    /**
     * These eight fields start as the text "null", so an unset value reads back as that string
     * rather than as a null reference.
     */
    private String mWeather_airquality = "null";
    private String mWeather_event_tempgap = "null";
    private String mWeather_event_dis = "null";
    private String mWeather_event_dry = "null";
    private String mContinuous_rainy = "null";
    private String mContinuous_snowy = "null";
    private String mHeat_wave = "null";
    private String mCold_wave = "null";
    /**
     * Unlike the fields above, this one has no initializer, so its getter returns a real null
     * until a value is set. Code that treats every field alike must check both for the text "null"
     * and for null.
     */
    private String mType_of_weather;


    /**
     * The constructor does nothing, so each field keeps its declared default.
     */
    public WeatherAnalyzedDataSet() {
    }

    public String getWeather_airquality() {
        return mWeather_airquality;
    }

    public void setWeather_airquality(String weather_airquality) {
        mWeather_airquality = weather_airquality;
    }

    public String getWeather_event_tempgap() {
        return mWeather_event_tempgap;
    }

    public void setWeather_event_tempgap(String weather_event_tempgap) {
        mWeather_event_tempgap = weather_event_tempgap;
    }

    public String getWeather_event_dis() {
        return mWeather_event_dis;
    }

    public void setWeather_event_dis(String weather_event_dis) {
        mWeather_event_dis = weather_event_dis;
    }

    public String getWeather_event_dry() {
        return mWeather_event_dry;
    }

    public void setWeather_event_dry(String weather_event_dry) {
        mWeather_event_dry = weather_event_dry;
    }

    public String getContinuous_rainy() {
        return mContinuous_rainy;
    }

    public void setContinuous_rainy(String continuous_rainy) {
        mContinuous_rainy = continuous_rainy;
    }

    public String getContinuous_snowy() {
        return mContinuous_snowy;
    }

    public void setContinuous_snowy(String continuous_snowy) {
        mContinuous_snowy = continuous_snowy;
    }

    public String getHeat_wave() {
        return mHeat_wave;
    }

    public void setHeat_wave(String heat_wave) {
        mHeat_wave = heat_wave;
    }

    public String getCold_wave() {
        return mCold_wave;
    }

    public void setCold_wave(String cold_wave) {
        mCold_wave = cold_wave;
    }

    public String getType_of_weather() {
        return mType_of_weather;
    }

    /**
     * Stores the argument as given; null is accepted.
     */
    public void setType_of_weather(String type_of_weather) {
        mType_of_weather = type_of_weather;
    }


}
