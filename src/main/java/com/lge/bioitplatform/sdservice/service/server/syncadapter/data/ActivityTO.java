/*
 * Holds one activity record that is fixed at construction. The constructor stores each of the
 * eleven arguments unchecked, and the class offers only getters.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One activity record of a day, as sent to the server and read back by ActivityResponse.
 */
@SuppressWarnings("unused")
public class ActivityTO {
    /**
     * timestamp and inputTime are strings, so any time format is whatever the caller passes.
     */
    private String timestamp;
    private int steps;
    private double calories;
    private double distance;
    private int type;
    /**
     * pattern_detail, pattern_level and serviceCode are set by the constructor but have no getter.
     */
    private int pattern_detail;
    private int pattern_level;
    private long duration;
    private String dataSource;
    private String serviceCode;
    private String inputTime;

    public ActivityTO(String timestamp, int steps, double calories, double distance, int type, int pattern_detail, int pattern_level, long duration, String dataSource, String serviceCode, String inputTime) {
        this.timestamp = timestamp;
        this.steps = steps;
        this.calories = calories;
        this.distance = distance;
        this.type = type;
        this.pattern_detail = pattern_detail;
        this.pattern_level = pattern_level;
        this.duration = duration;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
        this.inputTime = inputTime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getSteps() {
        return steps;
    }

    public double getCalories() {
        return calories;
    }

    public double getDistance() {
        return distance;
    }

    public int getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getInputTime() {
        return inputTime;
    }

    /**
     * Returns the same type field as getType.
     */
    public int getTypes() {
        return type;
    }
}
