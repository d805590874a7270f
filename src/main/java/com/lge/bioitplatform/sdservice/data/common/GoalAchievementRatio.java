/*
 * GoalAchievementRatio is a plain holder, not Parcelable, for a date, a goal type, the step,
 * calorie and distance percentages, the achieved step, calorie and distance amounts, and a
 * timezone ID. getGoalAchievementRatio picks one of the three percentages according to the goal
 * type. The achieved amounts are stored independently, and nothing here derives one value from
 * another.
 */
package com.lge.bioitplatform.sdservice.data.common;

import java.util.TimeZone;

public class GoalAchievementRatio  {
	
	private long date = 0;
	private int goalType = 0;
	/**
	 * There is no setter for this field. It is only overwritten as a side effect of
	 * getGoalAchievementRatio, so its stored value is stale between calls.
	 */
	private double goalAchievementRatio = 0.0d;
    private double stepPercent = 0.0d;
    private double caloriePercent = 0.0d;
    private double distancePercent = 0.0d;
    private int achievedStep = 0;
    private double achievedCalories = 0.0d;
    private double achievedDistance = 0.0d;
    /**
     * This is taken from the device default zone when the instance is created, and it stays that
     * way unless setTimezone is called.
     */
    private String timezone = TimeZone.getDefault().getID();
    
	public GoalAchievementRatio() {
		
	}
	
	public long getDate() {
        return this.date;
	}
	
	public void setDate(long date) {
		this.date = date;
	}
	
	public int getGoalType() {
        return this.goalType;
	}
	
	public void setGoalType(int goalType) {
		this.goalType = goalType;
	}
	
	/**
	 * The ratio is recomputed on each call from the current percentages. For example, goalType 3
	 * with distancePercent 75.0 returns 75.0, and goalType 1 with stepPercent 20.0 returns 20.0.
	 */
	public double getGoalAchievementRatio() {
		// goal type 1 tracks steps, 3 tracks distance, anything else tracks calories
		switch(this.goalType) {
		case 1:
			this.goalAchievementRatio = this.stepPercent;
			break;
		case 3:
			this.goalAchievementRatio = this.distancePercent;
			break;
		// This branch also catches 0, the default goalType. A fresh instance therefore reports
		// caloriePercent; for example, goalType 2 with caloriePercent 40.5 returns 40.5.
		default:
			this.goalAchievementRatio = this.caloriePercent;
			break;
		}
        return this.goalAchievementRatio;
	}

	public double getStepPercent() {
        return this.stepPercent;
	}
	
	public void setStepPercent(double stepPercent) {
		this.stepPercent = stepPercent;
	}

	public double getCaloriePercent() {
        return this.caloriePercent;
	}
	
	public void setCaloriePercent(double caloriePercent) {
		this.caloriePercent = caloriePercent;
	}
	
	public double getDistancePercent() {
        return this.distancePercent;
	}
	
	
	public void setDistancePercent(double distancePercent) {
		this.distancePercent = distancePercent;
	}
		
    public String getTimezone() {
    	return this.timezone;
    }
		
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public int getAchievedStep() {
        return this.achievedStep;
	}
	
	public void setAchievedStep(int achievedStep) {
		this.achievedStep = achievedStep;
	}

	public double getAchievedCalories() {
        return this.achievedCalories;
	}
	
	public void setAchievedCalories(double achievedCalories) {
		this.achievedCalories = achievedCalories;
	}
	
	public double getAchievedDistance() {
        return this.achievedDistance;
	}
	
	public void setAchievedDistance(double achievedDistance) {
		this.achievedDistance = achievedDistance;
	}
}
