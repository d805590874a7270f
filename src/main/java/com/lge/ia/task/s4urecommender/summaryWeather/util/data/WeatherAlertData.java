/*
 * Holds one weather alert as public fields with capitalized names. Only some fields have getters,
 * and only the two dates have setters, so the others are read and written directly.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data;

import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.AreaType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.DescriptionType;

import java.util.ArrayList;

/** One weather alert as the alert reader parses it. */
public class WeatherAlertData {
    /**
     * Every field is public and starts null, and nothing here checks that a parser filled it.
     */
    public String CountryCode;
    public String AlertID;
    public DescriptionType Description;
    public String Category;
    public String Priority;
    public String Type;
    public String Class;
    public String Level;
    public String Source;
    /**
     * getArea returns this same list rather than a copy, so a change made through it changes the
     * alert.
     */
    public ArrayList<AreaType> Area;
    public String MobileLink;
    public String Link;
    /**
     * Both dates are kept as raw strings, and their setters store any string without parsing or
     * checking its format.
     */
    public String EffectiveDate;
    public String AnnounceDate;

    public String getCountryCode() {
        return CountryCode;
    }

    public String getAlertID() {
        return AlertID;
    }

    public DescriptionType getDescription() {
        return Description;
    }

    public String getSource() {
        return Source;
    }

    public ArrayList<AreaType> getArea() {
        return Area;
    }

    public String getMobileLink() {
        return MobileLink;
    }

    public String getEffectiveDate() {
        return EffectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.EffectiveDate = effectiveDate;
    }

    public String getAnnounceDate() {
        return AnnounceDate;
    }

    public void setAnnounceDate(String announceDate) {
        this.AnnounceDate = announceDate;
    }
}
