package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;

/**
 * Parcelable record of one event. The parcel layout is timestamp, event string, sensor id, then
 * measurement type, in that order.
 */
public class EventData implements Parcelable {

	private long timestamp = 0;
	private String event = "";
	private int sensorID = 0;
	private byte msrType = 0;

	/**
	 * get the timestamp of the measured event.
	 * 
	 * @return the timestamp of the measured event.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * get timestamp of the measured event as GregorianCalendar.
	 * 
	 * @return timestamp of the measured event as GregorianCalendar.
	 */
	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	/**
	 * get the event data.
	 * 
	 * @return the event data.
	 */
	public String getEvent() {
		return event;
	}

	/**
	 * get the event's sensor id.
	 * 
	 * @return the event's sensor id.
	 */
	public int getSensorID() {
		return sensorID;
	}

	/**
	 * get thetype of measurement.
	 * 
	 * @return the type of measurement.
	 */
	public byte getMeasureType() {
		return msrType;
	}

	/**
	 * set timestamp of the measured event.
	 * 
	 * @param timestamp
	 *            the timestamp of the measured event.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * set the event data.
	 * 
	 * @param event
	 *            the event data.
	 */
	public void setEvent(String event) {
		this.event = event;
	}

	/**
	 * set the event's sensor id.
	 * 
	 * @param sensorID
	 *            the event's sensor id.
	 */
	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	/**
	 * set thetype of measurement.
	 * 
	 * @param msrType
	 *            the type of measurement.
	 */
	public void setMeasureType(byte msrType) {
		this.msrType = msrType;
	}

	public static final Parcelable.Creator<EventData> CREATOR = new Parcelable.Creator<EventData>() {
		// 역직렬화(객체 복원)
		public EventData createFromParcel(Parcel in) {
			// Fields must be read in exactly the order writeToParcel writes them. Moving or adding
			// a field on one side only shifts every later value.
			EventData s = new EventData();
			s.timestamp = in.readLong();
			s.event = in.readString();
			s.sensorID = in.readInt();
			s.msrType = in.readByte();
			return s;
		}

		public EventData[] newArray(int size) {
			return new EventData[size];
		}
	};

	/**
	 * Nothing here is a file descriptor, so no content flags are reported.
	 */
	public int describeContents() {
		return 0;
	}

	// 직렬화(객체를 전송가능한 상태로 만듬)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(timestamp);
		dest.writeString(event);
		dest.writeInt(sensorID);
		dest.writeByte(msrType);
	}
}
