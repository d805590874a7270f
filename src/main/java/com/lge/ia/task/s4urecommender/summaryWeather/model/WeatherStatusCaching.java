/*
 * Holds one cached weather summary and moves it across Android Parcels. The cached values are the
 * provider and location keys, a date and update hour, four status strings, and the high and low
 * temperatures. writeToParcel writes the fields in a fixed sequence. readFromParcel, reached
 * through CREATOR and the Parcel constructor, reads them back in that same sequence, so the two
 * methods must be changed together. Fields are public and are also exposed through plain getters
 * and setters.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The summary weather model class to save weather status object
 */
public class WeatherStatusCaching implements Parcelable {
    public String weatherCP;
    public String locationKey;
    public Integer date;
    public Integer updateHour;
    public String morningStatus;
    public String afternoonStatus;
    public String nightStatus;
    public String eventStatus;
    public Double highTemp;
    public Double lowTemp;

    /**
     * Default Constructor
     */
    public WeatherStatusCaching() {
    }

    /**
     * Rebuilds an instance from a Parcel; CREATOR calls this, and the parcel must have been
     * produced by writeToParcel.
     */
    public WeatherStatusCaching(Parcel in) {
        readFromParcel(in);
    }


    /**
     * Parameters start with date and updateHour, matching the parcel order rather than the field
     * declaration order, so callers must pass arguments in this sequence.
     */
    public WeatherStatusCaching(Integer date, Integer updateHour, String weatherCP, String locationKey,
                                String morningStatus, String afternoonStatus, String nightStatus, String eventStatus, Double highTemp, Double lowTemp) {
        this.date = date;
        this.updateHour = updateHour;
        this.weatherCP = weatherCP;
        this.locationKey = locationKey;
        this.morningStatus = morningStatus;
        this.afternoonStatus = afternoonStatus;
        this.nightStatus = nightStatus;
        this.eventStatus = eventStatus;
        this.highTemp = highTemp;
        this.lowTemp = lowTemp;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // date, updateHour, highTemp and lowTemp are unboxed here, so each must be non-null or
        // writing throws NullPointerException; the string fields may be null.
        dest.writeInt(date);
        dest.writeInt(updateHour);
        dest.writeString(weatherCP);
        dest.writeString(locationKey);
        dest.writeString(morningStatus);
        dest.writeString(afternoonStatus);
        dest.writeString(nightStatus);
        dest.writeString(eventStatus);
        dest.writeDouble(highTemp);
        dest.writeDouble(lowTemp);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping any two reads of the same type
     * would silently put values into the wrong fields, for example weatherCP and locationKey
     * trading places.
     */
    private void readFromParcel(Parcel in) {
        date = in.readInt();
        updateHour = in.readInt();
        weatherCP = in.readString();
        locationKey = in.readString();
        morningStatus = in.readString();
        afternoonStatus = in.readString();
        nightStatus = in.readString();
        eventStatus = in.readString();
        highTemp = in.readDouble();
        lowTemp = in.readDouble();
    }

    /**
     * Android unparcels this type through this static field, which must be named CREATOR.
     */
    public static final Creator<WeatherStatusCaching> CREATOR = new Creator<WeatherStatusCaching>() {
        public WeatherStatusCaching createFromParcel(Parcel in) {
            return new WeatherStatusCaching(in);
        }

        // Used by Parcel to allocate arrays when unparceling arrays of this type; every slot
        // starts null.
        public WeatherStatusCaching[] newArray(int size) {
            return new WeatherStatusCaching[size];
        }
    };

    @Override
    public String toString() {
        // Produces four text lines: date-updateHour, then provider and location, then the four
        // statuses, then the temperatures; null fields print as "null".
        StringBuffer buf = new StringBuffer();
        buf.append("Date:").append(date).append("-").append(updateHour).append("\n")
                .append("WeatherCP:").append(weatherCP).append(", LocationId:").append(locationKey).append("\n")
                .append("morningStatus:").append(morningStatus).append(", afternoonStatus:").append(afternoonStatus).append(", nightStatus:").append(nightStatus).append(", eventStatus:").append(eventStatus).append("\n")
                .append("highTemp:").append(highTemp).append(", lowTemp:").append(lowTemp);
        return buf.toString();
    }

    public Integer getDate() {
        return date;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    public Integer getUpdateHour() {
        return updateHour;
    }

    public void setUpdateHour(Integer updateHour) {
        this.updateHour = updateHour;
    }

    public String getWeatherCP() {
        return weatherCP;
    }

    public void setWeatherCP(String weatherCP) {
        this.weatherCP = weatherCP;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public String getMorningStatus() {
        return morningStatus;
    }

    public void setMorningStatus(String morningStatus) {
        this.morningStatus = morningStatus;
    }

    public String getAfternoonStatus() {
        return afternoonStatus;
    }

    public void setAfternoonStatus(String afternoonStatus) {
        this.afternoonStatus = afternoonStatus;
    }

    public String getNightStatus() {
        return nightStatus;
    }

    public void setNightStatus(String nightStatus) {
        this.nightStatus = nightStatus;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public Double getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(Double highTemp) {
        this.highTemp = highTemp;
    }

    public Double getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(Double lowTemp) {
        this.lowTemp = lowTemp;
    }

}
