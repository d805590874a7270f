/*
 * DisplayUnit holds a timestamp, a unit type, a unit value and an app name, and round-trips them
 * through a Parcel in that order. getGregorianCalendar passes the stored timestamp to
 * CalendarUtils and returns what it produces. The set methods for type, value and app name return
 * an int that carries no status.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;

public class DisplayUnit implements Parcelable {

	private long timestamp = 0;
	private int displayUnitType = 0;
	/**
	 * Starts at -1 rather than 0, and that value travels through the parcel like any other if it
	 * was never set.
	 */
	private int displayUnitValue = -1;
	private String displayAppName = "";	
	
	public long getTimestamp( ) {
		return this.timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public int getDisplayUnitType() {
		return this.displayUnitType;			
	}
	
	/**
	 * Always returns 0; callers cannot learn from it whether the value was accepted.
	 */
	public int setDisplayUnitType(int displayTypeVal) {	
	    this.displayUnitType = displayTypeVal;
	    return 0;
	}
	
	public int getDisplayUnitValue() {
		return this.displayUnitValue;		
	}

	public int setDisplayUnitValue(int displayValue) {
	    this.displayUnitValue = displayValue;
	    return 0;
	}
	
	public String getDisplayAppName() {
		return this.displayAppName;
	}
	
	public int setDisplayAppName(String displayAppName) {
		this.displayAppName = displayAppName;
		return 0;
	}
	
	/**
	 * This is computed on every call and never stored, so it reflects the latest setTimestamp.
	 */
	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(this.getTimestamp());
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Order: one long, two ints, one string. CREATOR reads them in the same order, so both must
	 * change together.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(this.timestamp);
		parcel.writeInt(this.displayUnitType);
		parcel.writeInt(this.displayUnitValue);
		parcel.writeString(this.displayAppName);
	}

	public static final Parcelable.Creator<DisplayUnit> CREATOR = new Parcelable.Creator<DisplayUnit>() {
		public DisplayUnit createFromParcel(Parcel parcel) {
			DisplayUnit unit = new DisplayUnit();
			unit.setTimestamp(parcel.readLong());
			unit.setDisplayUnitType(parcel.readInt());
			unit.setDisplayUnitValue(parcel.readInt());
			unit.setDisplayAppName(parcel.readString());

			return unit;
		}

		public DisplayUnit[] newArray(int size) {
			return new DisplayUnit[size];
		}
	};
}
