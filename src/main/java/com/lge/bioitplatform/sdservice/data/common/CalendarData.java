package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Wraps a GregorianCalendar. Only the six fields from year to second cross a parcel, so
 * milliseconds and the calendar's time zone are not carried.
 */
public class CalendarData implements Parcelable {	
	public GregorianCalendar date = null;

	public CalendarData(int year, int month, int day, int hour, int minute, int second) {

		// Month is zero-based as in Calendar, so 0 is January. The calendar gets the default time
		// zone.
		this.date = new GregorianCalendar(year, month, day, hour, minute, second);
	}

	/**
	 * Keeps the given calendar without copying it. date must be non-null before any getter or
	 * writeToParcel is called.
	 */
	public CalendarData(GregorianCalendar date) {
		this.date = date;
	}
	
	public int getYear() {
		return this.date.get(Calendar.YEAR);
	}

	public int getMonth() {
		return this.date.get(Calendar.MONTH);
	}

	public int getDay() {
		return this.date.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour() {
		return this.date.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return this.date.get(Calendar.MINUTE);
	}

	public int getSecond() {
		return this.date.get(Calendar.SECOND);
	}

	public long getTimeInMillis() {
		return this.date.getTimeInMillis();
	}
	
    /**
     * This field can be used as a bit mask to indicate if a Parcelable
     * object contains a FileDescriptor.
     */
	public int describeContents() {
		return 0;
	}

    /**
     * Store the Calendar information in the {@link Parcel}.
     *
     * @param parcel The Parcel in which the Calendar should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
	public void writeToParcel(Parcel parcel, int flags) {
    	// The order must match createFromParcel, which reads year, month, day, hour, minute,
    	// second.
    	parcel.writeInt(getYear());
    	parcel.writeInt(getMonth());
    	parcel.writeInt(getDay());
    	parcel.writeInt(getHour());
    	parcel.writeInt(getMinute());
    	parcel.writeInt(getSecond());
    }

    /** 
     * Used to make this class Parcelable. 
     */
	public static final Parcelable.Creator<CalendarData> CREATOR = new Parcelable.Creator<CalendarData>() {
		public CalendarData createFromParcel(Parcel parcel) {
	    	int year = parcel.readInt();
	    	int month = parcel.readInt();
	    	int day = parcel.readInt();
	    	int hour = parcel.readInt();
	    	int minute = parcel.readInt();
	    	int second = parcel.readInt();
			
			// The calendar is rebuilt in the receiving process's default time zone.
			return new CalendarData(year, month, day, hour, minute, second);
		}

		public CalendarData[] newArray(int size) {
			return new CalendarData[size];
		}
	};

}
