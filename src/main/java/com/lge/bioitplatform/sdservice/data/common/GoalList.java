/*
 * GoalList pairs a stored count with an array of Goal objects and sends both through a Parcel. The
 * count is written first, then the array through writeParcelableArray. CREATOR reads the count,
 * then the array with Goal's class loader, and copies the elements into a typed Goal array.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GoalList implements Parcelable {
	/**
	 * This is set independently of goalList and never checked against the array's length.
	 */
	private int num = 0;
	private Goal[] goalList = null;
	
	public GoalList() {
		
	}
		
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(num);
		parcel.writeParcelableArray(this.goalList, 0);
	}
	
	public int getSize() {
		return num;
	}
	
	public Goal[] getGoalList() {
		return this.goalList;
	}
	
	public void setSize(int num) {
		this.num = num;
	}
	
	public void setGoalList(Goal[] goalList) {
		this.goalList = goalList;
	}
	
	public static final Parcelable.Creator<GoalList> CREATOR = new Parcelable.Creator<GoalList>() {
    	public GoalList createFromParcel(Parcel parcel) {
    		GoalList goalList = new GoalList();
    		goalList.setSize(parcel.readInt());
    		
    		// A null array on the sending side reads back as null here.
    		Parcelable[] parcks = parcel.readParcelableArray(Goal.class.getClassLoader());
    		// When the array is null, goals stays null and the loop guard skips the copy, so the
    		// list field ends up null. Each element otherwise needs its own cast, because the
    		// returned Parcelable[] cannot be cast to Goal[] as a whole.
    		Goal[] goals = parcks == null ? null : new Goal[parcks.length];
    		for (int i = 0; parcks != null && i < parcks.length; i++) {
    			goals[i] = (Goal)parcks[i];
    		}
    		goalList.setGoalList(goals);
    		
            return goalList;
        }

    	public GoalList[] newArray(int size) {
            return new GoalList[size];
        }
    };
}
