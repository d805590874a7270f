/*
 * Shared holder for the detector's results. One lazily created instance is written by the
 * analyzers through setters and read by Detector for logging. It adds list and weather-code fields
 * to the season, moon, day, evening/night, lunar event and historical weather values held by
 * PropertyInfo. finish drops the shared instance so a new, empty one is created on next use.
 */
package com.lge.ia.conciergescript.advance.detector;

import com.lge.ia.conciergescript.advance.PropertyInfo;

import java.util.ArrayList;

public class SystemProperty extends PropertyInfo {
    /**
     * Fields are package-private, so classes in this package can reach them directly. Each stays
     * null until set, and setters keep the caller's list itself.
     */
    ArrayList<String> weekList;
    ArrayList<String> timeList;
    String weatherCode;
    ArrayList<String> alertEvent;
    ArrayList<String> activityList;
    ArrayList<String> anniversary;

    /**
     * Backing field for getInstance; finish sets it back to null.
     */
    private static SystemProperty systemProperty;

    private SystemProperty(){

    }

    /**
     * Though an instance method, it clears the static reference. Anyone still holding the old
     * instance keeps seeing its values.
     */
    public void finish(){

        if( systemProperty != null ){
            systemProperty = null;
        }
    }

    /**
     * Creates the instance on first use or after finish.
     */
    public static SystemProperty getInstance(){
        if( systemProperty == null ){
            systemProperty = new SystemProperty();
        }
        return systemProperty;
    }

    /**
     * Builds a standalone instance separate from the singleton: six scalar values go to
     * PropertyInfo and the rest through the setters.
     */
    public SystemProperty(String season, String weatherCode, ArrayList<String> anniversary,
                          String moon, String day, ArrayList<String> weekList,
                          ArrayList<String> timeList, String eveningNight,
                          ArrayList<String> activityList, ArrayList<String> alertEvent ,
                          String lunarevent , String historicalWeather){
        super(season, moon, day, eveningNight, lunarevent, historicalWeather );

        setWeatherCode( weatherCode );
        setAnniversary( anniversary );
        setActivityList( activityList );
        setAlertEvent( alertEvent );
        setTimeList( timeList );
        setWeekList( weekList );
    }
    public ArrayList<String> getWeekList() {
        return weekList;
    }
    public void setWeekList(ArrayList<String> weekList) {
        this.weekList = weekList;
    }
    public ArrayList<String> getTimeList() {
        return timeList;
    }
    public void setTimeList(ArrayList<String> timeList) {
        this.timeList = timeList;
    }
    public String getWeatherCode() {
        return weatherCode;
    }
    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }
    public ArrayList<String> getAlertEvent() {
        return alertEvent;
    }
    public void setAlertEvent(ArrayList<String> alertEvent) {
        this.alertEvent = alertEvent;
    }
    public ArrayList<String> getActivityList() {
        return activityList;
    }
    public void setActivityList(ArrayList<String> activityList) {
        this.activityList = activityList;
    }
    public ArrayList<String> getAnniversary() {
        return anniversary;
    }
    public void setAnniversary(ArrayList<String> anniversary) {
        this.anniversary = anniversary;
    }
}
