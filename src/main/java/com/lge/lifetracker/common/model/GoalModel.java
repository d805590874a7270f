/*
 * Read-only snapshot of a Goal from the platform SDK, with calories and distance scaled by 0.001
 * on the way in. Instances come only from from(). Given null, from() yields a default object with
 * 10000 steps, goal type 1, and every other field zero or null. equals compares the two double
 * fields within 0.0001 and the rest exactly, while hashCode hashes every field, including the
 * exact bits of the doubles.
 */
package com.lge.lifetracker.common.model;

import com.lge.bioitplatform.sdservice.data.common.Goal;

public class GoalModel {

    private long mId;

    private double mCalories;
    
    /**
     * This default of 10000 survives only when from() receives null; otherwise goal.getStep()
     * overwrites it.
     */
    private int mSteps = 10000;

    private double mDistance;

    private long mFromWhen;

    private int mSensorID;

    private String mTimezone;

    private int mGoalType = 1;

    /**
     * Private, so from() is the only way to build an instance.
     */
    private GoalModel() { }

    private void setId(long id) {
        this.mId = id;
    }

    public double getCalories() {
        return mCalories;
    }

    private void setCalories(double calories) {
        this.mCalories = calories;
    }

    public int getSteps() {
        return mSteps;
    }

    private void setSteps(int steps) {
        this.mSteps = steps;
    }

    private void setFromWhen(long fromWhen) {
        this.mFromWhen = fromWhen;
    }

    public double getDistance() {
        return mDistance;
    }

    private void setDistance(double distance) {
        this.mDistance = distance;
    }

    private void setSensorID(int sensorID) {
        this.mSensorID = sensorID;
    }

    private void setTimezone(String timezone) {
        this.mTimezone = timezone;
    }

    private void setGoalType(int goaltype) {
        this.mGoalType = goaltype;
    }

    public int getGoalType() {
        return this.mGoalType;
    }

    public static GoalModel from(Goal goal) {
        GoalModel goalModel = new GoalModel();
        if (goal != null) {
            goalModel.setId(goal.getID());

            goalModel.setSteps(goal.getStep());
            // Both values are multiplied by 0.001, so a stored value of 2500 becomes 2.5.
            goalModel.setCalories(goal.getCalories() * 0.001);
            goalModel.setDistance(goal.getDistance() * 0.001);
            goalModel.setFromWhen(goal.getFromWhen());
            goalModel.setTimezone(goal.getTimezone());
            goalModel.setSensorID(goal.getSensorID());
            goalModel.setGoalType(goal.getGoalType());
        }
        return goalModel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        GoalModel goalModel = (GoalModel) obj;

        // Doubles are compared within 0.0001, so 2.50001 and 2.5 count as equal.
        if (Math.abs(mCalories - goalModel.mCalories) > 0.0001) return false;
        if (Math.abs(mDistance - goalModel.mDistance) > 0.0001) return false;
        if (mFromWhen != goalModel.mFromWhen) return false; //exact compare
        if (mGoalType != goalModel.mGoalType) return false;
        if (mId != goalModel.mId) return false;
        if (mSensorID != goalModel.mSensorID) return false;
        if (mSteps != goalModel.mSteps) return false;

        // Two null timezones are equal; a null against a non-null is not.
        if (mTimezone != null ? !mTimezone.equals(goalModel.mTimezone) : goalModel.mTimezone != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;

        // Folds the long id into an int by XORing its high and low halves. The other long field
        // and the doubles' bit patterns are folded the same way below.
        result = (int) (mId ^ (mId >>> 32));
        temp = Double.doubleToLongBits(mCalories);

        // Each field is mixed in with the usual multiply-by-31 step, so the order of the fields
        // affects the result.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + mSteps;

        temp = Double.doubleToLongBits(mDistance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));

        result = 31 * result + (int) (mFromWhen ^ (mFromWhen >>> 32));
        result = 31 * result + mSensorID;

        result = 31 * result + (mTimezone != null ? mTimezone.hashCode() : 0);

        result = 31 * result + mGoalType;

        return result;
    }

    @Override
    public String toString() {
        return "Goalmodel{" +
                "mId=" + mId +
                ", mCalories=" + mCalories +
                ", mSteps=" + mSteps +
                ", mDistance=" + mDistance +
                ", mFromWhen=" + mFromWhen +
                ", mSensorID=" + mSensorID +
                ", mTimezone='" + mTimezone + '\'' +
                ", mGoalType=" + mGoalType +
                '}';
    }
}
