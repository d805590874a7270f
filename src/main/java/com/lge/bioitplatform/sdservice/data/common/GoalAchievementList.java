/*
 * GoalAchievementList pairs a stored count with an array of GoalAchievement objects and moves both
 * through a Parcel. The count is written first, then the array through writeParcelableArray.
 * CREATOR reads the count, reads the array with GoalAchievement's class loader, and copies the
 * elements into a typed array.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GoalAchievementList implements Parcelable {
	/**
	 * This is kept separately from the array. Nothing here checks it against goalAchievementList's
	 * length, so the two can disagree.
	 */
	private int num = 0;
	private GoalAchievement[] goalAchievementList = null;
	
	public GoalAchievementList() {
		
	}
		
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(num);
		// writeParcelableArray records each element's class name, which is why the reader must
		// supply a class loader that can find GoalAchievement.
		parcel.writeParcelableArray(this.goalAchievementList, 0);
	}
	
	public int getSize() {
		return num;
	}
	
	public GoalAchievement[] getGoalAchievementList() {
		return this.goalAchievementList;
	}
	
	public void setSize(int num) {
		this.num = num;
	}
	
	public void setGoalAchievementList(GoalAchievement[] goalAchievementList) {
		this.goalAchievementList = goalAchievementList;
	}
	
	public static final Parcelable.Creator<GoalAchievementList> CREATOR = new Parcelable.Creator<GoalAchievementList>() {
    	public GoalAchievementList createFromParcel(Parcel parcel) {
    		GoalAchievementList goalList = new GoalAchievementList();
    		goalList.setSize(parcel.readInt());
    		
    		Parcelable[] parcks = parcel.readParcelableArray(GoalAchievement.class.getClassLoader());
    		// A null array written by the sender reads back as null. Returning here leaves the
    		// list field null while the size is still set.
    		if (parcks == null) {
    			return goalList;
    		}
    		// readParcelableArray returns a Parcelable[], which cannot be cast to
    		// GoalAchievement[] as a whole, so each element is cast into a new typed array.
    		GoalAchievement[] goals = new GoalAchievement[parcks.length];
    		for (int i = 0; i < parcks.length; i++) {
    			goals[i] = (GoalAchievement)parcks[i];
    		}
    		goalList.setGoalAchievementList(goals);
    		
            return goalList;
        }

    	public GoalAchievementList[] newArray(int size) {
            return new GoalAchievementList[size];
        }
    };
}
