/*
 * Holds one set of activity-alarm values as plain int fields and moves them across an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the same eleven ints in the same
 * order, because a Parcel stores only the values and not their names. Several fields start at -1
 * rather than 0, so a reader can tell a value that was never set from a real zero. Getters and
 * setters only read and assign fields, with no checks.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityAlarmData implements Parcelable {
	/**
	 * These fields start at -1, while activityGoalValue, timestamp and activityGoalType start at
	 * 0; the -1 survives a parcel round trip unchanged.
	 */
	public int           	idle_time = -1;
	public int           	activityGoalValue = 0;
	public int           	moderateActivityTimesCheck = -1;
	public int				vigorousActivityTimesCheck = -1;
	public int				stepCountCheck = -1;
	public int 			bestCalorieRecord = -1;
	public int 			bestStepRecord = -1;
	public int 			bestDistanceRecord = -1;
	public int				idleDurationCheck = -1;
	public int				timestamp = 0;
	public int 			activityGoalType = 0;
	
	public int getIdle_time() {
		return idle_time;
	}
	
	public int getActivityGoalValue() {
		return activityGoalValue;
	}

	public int getModerateActivityTimesCheck() {
		return moderateActivityTimesCheck;
	}

	public int getVigorousActivityTimesCheck() {
		return vigorousActivityTimesCheck;
	}

	public int getStepCountCheck() {
		return stepCountCheck;
	}

	public int getBestCalorieRecord() {
		return bestCalorieRecord;
	}

	public int getBestStepRecord() {
		return bestStepRecord;
	}

	public int getBestDistanceRecord() {
		return bestDistanceRecord;
	}

	public int getIdleDurationCheck() {
		return idleDurationCheck;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public int getActivityGoalType() {
		return activityGoalType;
	}
	
	public void setIdle_time(int idle_time) {
		this.idle_time = idle_time;
	}
	
	public void setActivityGoalType(int activityGoalType) {
		this.activityGoalType = activityGoalType;
	}
	
	public void setActivityGoalValue(int activityGoalValue) {
		this.activityGoalValue = activityGoalValue;
	}
	
	public void setBestCalorieRecord(int bestCalorieRecord) {
		this.bestCalorieRecord = bestCalorieRecord;
	}
	
	public void setBestDistanceRecord(int bestDistanceRecord) {
		this.bestDistanceRecord = bestDistanceRecord;
	}
	
	public void setBestStepRecord(int bestStepRecord) {
		this.bestStepRecord = bestStepRecord;
	}
	
	public void setIdleDurationCheck(int idleDurationCheck) {
		this.idleDurationCheck = idleDurationCheck;
	}
	
	public void setModerateActivityTimesCheck(int moderateActivityTimesCheck) {
		this.moderateActivityTimesCheck = moderateActivityTimesCheck;
	}
	
	public void setStepCountCheck(int stepCountCheck) {
		this.stepCountCheck = stepCountCheck;
	}
	
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setVigorousActivityTimesCheck(int vigorousActivityTimesCheck) {
		this.vigorousActivityTimesCheck = vigorousActivityTimesCheck;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel data, int flags) {
		data.writeInt(idle_time);
		data.writeInt(activityGoalValue);
		data.writeInt(moderateActivityTimesCheck);
		data.writeInt(vigorousActivityTimesCheck);
		data.writeInt(stepCountCheck);
		data.writeInt(bestCalorieRecord);
		data.writeInt(bestStepRecord);
		data.writeInt(bestDistanceRecord);
		data.writeInt(idleDurationCheck);
		data.writeInt(timestamp);
		data.writeInt(activityGoalType);
	}
	
	public static final Parcelable.Creator<ActivityAlarmData> CREATOR = new Creator<ActivityAlarmData>() {

		@Override
		public ActivityAlarmData createFromParcel(Parcel source) {
			// The local variable has the same name as the class and hides it here, so
			// ActivityAlarmData.idle_time below names this new instance's field.
			ActivityAlarmData ActivityAlarmData = new ActivityAlarmData();
			ActivityAlarmData.idle_time = source.readInt();
			ActivityAlarmData.activityGoalValue = source.readInt();
			ActivityAlarmData.moderateActivityTimesCheck = source.readInt();
			ActivityAlarmData.vigorousActivityTimesCheck = source.readInt();
			ActivityAlarmData.stepCountCheck = source.readInt();
			ActivityAlarmData.bestCalorieRecord = source.readInt();
			ActivityAlarmData.bestStepRecord = source.readInt();
			ActivityAlarmData.bestDistanceRecord = source.readInt();
			ActivityAlarmData.idleDurationCheck = source.readInt();
			ActivityAlarmData.timestamp = source.readInt();
			ActivityAlarmData.activityGoalType = source.readInt();
			
			return ActivityAlarmData;
		}

		@Override
		public ActivityAlarmData[] newArray(int size) {
			return new ActivityAlarmData[size];
		}
	};
}
