package com.lge.lifetracker.widgets;

/**
 * Today's totals and goal as the widgets and the quick cover show them. Goal types: 1 steps,
 * 2 calories, 3 distance.
 */
public class PedometerData {
    private int mStep;
    private double mKcal;
    private double mDistance;

    private int mGoalStep;
    private double mGoalKcal;
    private double mGoalDistance;
    private int mGoalType = 1;

    private boolean mAvailablePedometerInfo = false;

    /**
     * Marks the data available, even when all totals are zero.
     */
    public void setTotalValue(int step, double kcal, double distance) {
        mStep = step;
        mKcal = kcal;
        mDistance = distance;
        mAvailablePedometerInfo = true;
    }

    public void setTotalGoalValue(int step, double kcal, double distance) {
        mGoalStep = step;
        mGoalKcal = kcal;
        mGoalDistance = distance;
    }

    public void setGoalType(int goalType) {
        mGoalType = goalType;
    }

    public int getGoalType() {
        return mGoalType;
    }

    public int getStep() {
        return mStep;
    }

    public double getKcal() {
        return mKcal;
    }

    public double getDistance() {
        return mDistance;
    }

    public int getGoalStep() {
        return mGoalStep;
    }

    public double getGoalKcal() {
        return mGoalKcal;
    }

    public double getGoalDistance() {
        return mGoalDistance;
    }

    public boolean isAvailablePedometerInfo() {
        return mAvailablePedometerInfo;
    }

    /**
     * Percent of the goal of the goal type reached, not capped at 100; 0 without a goal.
     */
    public int getGoalRatio() {
        double value;
        double goal;
        if (mGoalType == 2) {
            value = mKcal;
            goal = mGoalKcal;
        } else if (mGoalType == 3) {
            value = mDistance;
            goal = mGoalDistance;
        } else {
            value = mStep;
            goal = mGoalStep;
        }
        return goal > 0 ? (int) (value * 100 / goal) : 0;
    }
}
