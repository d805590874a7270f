/*
 * Holds one alert area's name, time span and texts, all as raw strings filled straight into public
 * fields.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

/** One area of a weather alert with its time span, kept as the raw strings. */
public class AreaType {
    public String Name;
    public String StartTime;
    /**
     * The epoch times are strings too, so a caller must parse them. Only the start one has a
     * getter.
     */
    public String EpochStartTime;
    public String EndTime;
    public String EpochEndTime;
    /**
     * Has no getter; callers read the public field directly.
     */
    public LastActionType LastAction;
    public String Summary;
    public String Text;

    public String getName() {
        return Name;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        this.StartTime = startTime;
    }

    public String getEpochStartTime() {
        return EpochStartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        this.EndTime = endTime;
    }

    public String getSummary() {
        return Summary;
    }
}
