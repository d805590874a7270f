/*
 * Holds one goal alarm record whose fields are set once in the constructor and never changed,
 * since the class has no setters.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One goal alarm: the goal and the achieved value of a date.
 */
@SuppressWarnings("unused")
public class ActivityAlarmTO {
    /**
     * Dates and timestamps are kept as strings, so no format is checked here.
     */
    private String date;
    private String dataSource;
    private String goalType;
    private double goalValue;
    private double achievedValue;
    private boolean achieved;
    private String goalTimestamp;
    private String timestamp;
    private String serviceCode;

    /**
     * Stores the arguments in declaration order with no checks. Only date, data source, goal type,
     * goal value and timestamp have getters.
     */
    public ActivityAlarmTO(String date, String dataSource, String goalType, double goalValue, double achievedValue, boolean achieved, String goalTimestamp, String timestamp, String serviceCode) {
        this.date = date;
        this.dataSource = dataSource;
        this.goalType = goalType;
        this.goalValue = goalValue;
        this.achievedValue = achievedValue;
        this.achieved = achieved;
        this.goalTimestamp = goalTimestamp;
        this.timestamp = timestamp;
        this.serviceCode = serviceCode;
    }

    public String getDate() {
        return date;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getGoalType() {
        return goalType;
    }

    public double getGoalValue() {
        return goalValue;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
