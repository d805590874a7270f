/*
 * Holds the steps, calories and distance compared in a ranking, plus comments and a timestamp, all
 * fixed when constructed.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * The day's totals that the ranking compares, with the user's ranking comments.
 */
@SuppressWarnings("unused")
public class WorkoutTO {
    /**
     * steps is an int, while calories and distance are doubles.
     */
    private int steps;
    private double calories;
    private double distance;
    private String comments;
    private String timestamp;

    /**
     * Mind the argument order: the totals come first, then comments, then the timestamp, unlike
     * the timestamp-first records in this package.
     */
    public WorkoutTO(int steps, double calories, double distance, String comments, String timestamp) {
        this.steps = steps;
        this.calories = calories;
        this.distance = distance;
        this.comments = comments;
        this.timestamp = timestamp;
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

    public String getTimestamp() {
        return timestamp;
    }

    public String getComments() {
        return comments;
    }
}
