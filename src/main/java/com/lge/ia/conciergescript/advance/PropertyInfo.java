/*
 * Holds a set of string-valued conditions (season, moon, day, week, time, lunar event,
 * evening/night, historical weather and priority) with plain getters and setters. The constructors
 * only pass their arguments to the setters, so any field a constructor does not take stays null.
 * The fields are protected so that a subclass can assign them directly, as CorpusProperty.init()
 * does when it resets them to "none".
 */
package com.lge.ia.conciergescript.advance;

public class PropertyInfo {
    /**
     * Kept as a String: nothing in this class parses, compares or orders it.
     */
    protected String priority;
    protected String season;
    protected String moon;
    protected String day;
    protected String week;
    protected String time;
    protected String lunarevent;
    protected String eveningNight;
    protected String historicalWeather;

    public PropertyInfo() {

    }

    /**
     * Only this constructor sets time and priority. Its parameters are in a different order from
     * the fields: season comes first and priority last.
     */
    public PropertyInfo(String season, String moon, String day, String week, String time, String lunarevent
            , String eveningNight, String historicalWeather, String priority) {
        setSeason(season);
        setMoon(moon);
        setDay(day);
        setWeek(week);
        setTime(time);
        setLunarevent(lunarevent);
        setEveningNight(eveningNight);
        setHistoricalWeather(historicalWeather);
        setPriority(priority);
    }

    /**
     * Leaves time and priority null.
     */
    public PropertyInfo(String season, String moon, String day, String week, String lunarevent
            , String eveningNight, String historicalWeather) {
        setSeason(season);
        setMoon(moon);
        setDay(day);
        setWeek(week);
        setLunarevent(lunarevent);
        setEveningNight(eveningNight);
        setHistoricalWeather(historicalWeather);
    }

    /**
     * Leaves week, time and priority null.
     */
    public PropertyInfo(String season, String moon, String day, String lunarevent
            , String eveningNight, String historicalWeather) {
        setSeason(season);
        setMoon(moon);
        setDay(day);
        setLunarevent(lunarevent);
        setEveningNight(eveningNight);
        setHistoricalWeather(historicalWeather);
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getMoon() {
        return moon;
    }

    public void setMoon(String moon) {
        this.moon = moon;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLunarevent() {
        return lunarevent;
    }

    public void setLunarevent(String lunarevent) {
        this.lunarevent = lunarevent;
    }

    public String getEveningNight() {
        return eveningNight;
    }

    public void setEveningNight(String evningNight) {
        this.eveningNight = evningNight;
    }

    public String getHistoricalWeather() {
        return historicalWeather;
    }

    public void setHistoricalWeather(String historicalWeather) {
        this.historicalWeather = historicalWeather;
    }
}
