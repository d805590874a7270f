/*
 * Holds one report entry (index, time, success code, time to achieve, calories and goal value) and
 * moves it across an Android Parcel. A Parcel constructor reads the fields in writeToParcel's
 * order, and CREATOR calls it. SUCCESS and FAIL are the two named success codes, while a new
 * report starts with success at 0, which is neither.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GFitnessReport implements Parcelable {

	private static final String T = "BIO PLATFORM";

	public int reportIndex = 0;
	public long timestamp;
	public int success;
	public int timeToAchieve;
	public int cal;
	public int goalValue;
	
	/**
	 * Named values for the success field; setSuccess does not restrict it to them.
	 */
	public static final int SUCCESS = 1;
	public static final int FAIL = -1;
	
	public GFitnessReport() {
		reportIndex = 0;
		timestamp = 0;
		success = 0;
		timeToAchieve = 0;
		cal = 0;
		goalValue = 0;
	}
	
	/**
	 * Reads one int, one long, then four ints, matching writeToParcel; timestamp is the only long,
	 * so reading it as an int would shift the rest.
	 */
	public GFitnessReport(Parcel in) {
		reportIndex = in.readInt();
		timestamp = in.readLong();
		success = in.readInt();
		timeToAchieve = in.readInt();
		cal = in.readInt();
		goalValue = in.readInt();
	}
	
	public int getReportIndex() {
		return reportIndex;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public int getSuccess() {
		return success;
	}
	
	public int getTimeToAchieve() {
		return timeToAchieve;
	}
	
	public int getCalorie() {
		return cal;
	}
	
	public int getGoalValue() {
		return goalValue;
	}
	
	public void setReportIndex(int reportIndex) {
		this.reportIndex = reportIndex;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setSuccess(int success) {
		this.success = success;
	}
	
	public void setTimeToAchieve(int timeToAchieve) {
		this.timeToAchieve = timeToAchieve;
	}
	
	public void setCalorie(int cal) {
		this.cal = cal;
	}
	
	public void setGoalValue(int goalValue) {
		this.goalValue = goalValue;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(reportIndex);
		dest.writeLong(timestamp);
		dest.writeInt(success);
		dest.writeInt(timeToAchieve);
		dest.writeInt(cal);
		dest.writeInt(goalValue);
	}
	
	public static final Parcelable.Creator<GFitnessReport> CREATOR = new Parcelable.Creator<GFitnessReport>() {

		@Override
		public GFitnessReport createFromParcel(Parcel source) {
			return new GFitnessReport(source);
		}

		@Override
		public GFitnessReport[] newArray(int size) {
			return new GFitnessReport[size];
		}
	};

}
