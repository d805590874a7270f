/*
 * Holds one set of user goals (calories, weight, steps and distance) with the goal type in force,
 * as of a timestamp.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One goal of the user from a time on.
 */
@SuppressWarnings("unused")
public class UserGoalTO {
    private String timestamp;
    private double caloriesGoal;
    private float weightGoal;
    private int stepsGoal;
    private double distanceGoal;
    /**
     * A String kept as given; nothing here ties it to one of the four goal values.
     */
    private String currentGoalType;
    private String dataSource;
    private String serviceCode;

    /**
     * Every argument is stored unchanged; the getters expose only timestamp and dataSource.
     */
    public UserGoalTO(String timestamp, double caloriesGoal, float weightGoal, int stepsGoal, double distanceGoal, String currentGoalType, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.caloriesGoal = caloriesGoal;
        this.weightGoal = weightGoal;
        this.stepsGoal = stepsGoal;
        this.distanceGoal = distanceGoal;
        this.currentGoalType = currentGoalType;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getDataSource() {
        return dataSource;
    }
}
