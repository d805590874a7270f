/*
 * GoalAchievement records that a goal was reached: its own id, the goal id, the achievement time,
 * a notified flag, a sensor id and a timezone ID. All six fields cross a Parcel in a fixed order,
 * with three longs, two ints and then one string. CREATOR restores them through the setters in
 * that same order.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.TimeZone;

public class GoalAchievement implements Parcelable {
	
	private long _id = 0;
    private long goalID = 0;   
    private long goalAchievementTime = 0;
    private int goalNotified = 0;
    /**
     * Starts at -1, unlike the other numeric fields, which start at 0.
     */
    private int sensorID = -1;
    /**
     * This is evaluated from the device's default zone each time an instance is constructed.
     * createFromParcel then overwrites it with the sender's zone, so a copy keeps the writer's
     * timezone, not the reader's.
     */
    private String timezone = TimeZone.getDefault().getID();
    
	public GoalAchievement() {
		
	}
	
	 public int describeContents() {
        return 0;
    }
	
	/**
	 * Changing this order requires the same change in createFromParcel.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(_id);
        parcel.writeLong(goalID);
        parcel.writeLong(goalAchievementTime);
        parcel.writeInt(goalNotified);
        parcel.writeInt(sensorID);
        parcel.writeString(timezone);
	}
	
	public static final Parcelable.Creator<GoalAchievement> CREATOR = new Parcelable.Creator<GoalAchievement>() {
    	public GoalAchievement createFromParcel(Parcel parcel) {
    		// The default constructor runs first, so the local timezone is computed briefly before
    		// the parcelled ID replaces it.
    		GoalAchievement ga = new GoalAchievement();
    		ga.setID(parcel.readLong());
    		ga.setGoalID(parcel.readLong());
    		ga.setGoalAchievementTime(parcel.readLong());
    		ga.setGoalNotified(parcel.readInt());
    		ga.setSensorID(parcel.readInt());
    		ga.setTimezone(parcel.readString());
    		
            return ga;
        }

    	public GoalAchievement[] newArray(int size) {
            return new GoalAchievement[size];
        }
    };
	
	public long getID() {
        return this._id;
	}
	
	public void setID(long _id) {
		this._id = _id;
	}
        
	public long getGoalID() {
        return this.goalID;
	}
	
	public void setGoalID(long goalID) {
		this.goalID = goalID;
	}
	
	public long getGoalAchievementTime() {
        return this.goalAchievementTime;
	}
	
	public void setGoalAchievementTime(long goalAchievementTime) {
		this.goalAchievementTime = goalAchievementTime;
	}
	
	public int getGoalNotified() {
        return this.goalNotified;
	}
	
	public void setGoalNotified(int goalNotified) {
		this.goalNotified = goalNotified;
	}

	public int getSensorID() {
        return this.sensorID;
	}
	
	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}
	
	public String getTimezone() {
		return this.timezone;
	}
		
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
}
