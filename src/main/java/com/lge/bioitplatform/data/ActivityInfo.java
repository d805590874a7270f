/*
 * Holds daily activity totals and goal values as ten int fields and moves them across an Android
 * Parcel. The fields are public, and the getters and setters only read and write them.
 * writeToParcel writes the ten ints in a fixed order and CREATOR.createFromParcel reads them back
 * in that same order into a new instance.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityInfo implements Parcelable {
	/**
	 * All ten fields start at 0, unlike the -1 defaults in ActivityAlarmData, so a zero here
	 * cannot show that a value was never set.
	 */
	public int date = 0;
	public int goalValue = 0;
	public int calorie = 0;
	public int step = 0;
	public int idleTime = 0;
	public int timeToAchieve = 0;
	public int exerciseStep = 0;
	public int distance = 0;
	public int idleDuration = 0;
	public int goalType = 0;
	
	public int getDate() {
		return date;
	}
	public int getGoalValue() {
		return goalValue;
	}
	public int getCalorie() {
		return calorie;
	}
	public int getStep() {
		return step;
	}
	public int getIdleTime() {
		return idleTime;
	}
	public int getTimeToAchieve() {
		return timeToAchieve;
	}
	public int getExerciseStep() {
		return exerciseStep;
	}
	public int getDistance() {
		return distance;
	}
	public int getIdleDuration() {
		return idleDuration;
	}
	public int getGoalType() {
		return goalType;
	}
	public void setDate(int date) {
		this.date = date;
	}
	public void setGoalValue(int goalValue) {
		this.goalValue = goalValue;
	}
	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}
	public void setStep(int step) {
		this.step = step;
	}
	public void setIdleTime(int idleTime) {
		this.idleTime = idleTime;
	}
	public void setTimeToAchieve(int timeToAchieve) {
		this.timeToAchieve = timeToAchieve;
	}
	public void setExerciseStep(int exerciseStep) {
		this.exerciseStep = exerciseStep;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setIdleDuration(int idleDuration) {
		this.idleDuration = idleDuration;
	}
	public void setGoalType(int goalType) {
		this.goalType = goalType;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel data, int flags) {
		data.writeInt(date);
		data.writeInt(goalValue);
		data.writeInt(calorie);
		data.writeInt(step);
		data.writeInt(idleTime);
		
		data.writeInt(timeToAchieve);
		data.writeInt(exerciseStep);
		data.writeInt(distance);
		data.writeInt(idleDuration);
		data.writeInt(goalType);
	}
	
	public static final Parcelable.Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {

		@Override
		public ActivityInfo createFromParcel(Parcel source) {
			// Reads in the same order writeToParcel wrote; each field is overwritten, so the 0
			// defaults only matter if the parcel is short.
			ActivityInfo activityInfo = new ActivityInfo();
			activityInfo.date 			= source.readInt();
			activityInfo.goalValue 		= source.readInt();
			activityInfo.calorie 		= source.readInt();
			activityInfo.step 			= source.readInt();
			activityInfo.idleTime 		= source.readInt();
			
			activityInfo.timeToAchieve 	= source.readInt();
			activityInfo.exerciseStep 	= source.readInt();
			activityInfo.distance 		= source.readInt();
			activityInfo.idleDuration 	= source.readInt();
			activityInfo.goalType 		= source.readInt();
				
			return activityInfo;
		}

		@Override
		public ActivityInfo[] newArray(int size) {
			return new ActivityInfo[size];
		}
	};	
}
