package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parcelable holder for one temperature reading. writeToParcel and CREATOR must list the same
 * fields in the same order and types.
 */
public class TemperatureData implements Parcelable{	
	
	private long _id = -1; // Row ID
	private long timestamp = 0; // Temperature data timestamp
	/**
	 * Set from the device's default time zone when the object is created. CREATOR replaces it with
	 * whatever string was parcelled, which may be null.
	 */
	private String timezone = TimeZone.getDefault().getID(); // Timezone ID of the timestamp
	private float temperature = (float) 0.0; // Temperature value
	private int unit = 0; // Temperature unit
	private int sensorID = 0; // Sensor ID
	private byte msrType = 0; // Measurement type
	private int syncFlag = 0; // Sync flag

	/**
	 * Returns the timestamp value
	 * 
	 * @return the temperature timestamp value
	 */
	public long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Returns the Gregorian Calendar covering the timestamp
	 * 
	 * @return the Gregorian Calendar covering the timestamp
	 */
	public GregorianCalendar getGregorianCalendar() {
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}
	
	/**
	 * Returns the current temperature value
	 * 
	 * @return the current temperature value
	 */
	public float getTemperature() {
		return temperature;
	}
	
	/**
	 * Returns the unit used to represent the temperature value
	 * 
	 * @return the unit used to represent the temperature value
	 */
	public int getUnit() {
		return unit;
	}
	
	/**
	 * Returns the sensor ID
	 * 
	 * @return the sensor ID
	 */
	public int getSensorID() {
		return sensorID;
	}
	
	/**
	 * Returns the kind of measurement
	 * 
	 * @return the kind of measurement
	 */
	public byte getMeasureType() {
		return msrType;
	}
	
	
	/**
	 * Sets the timestamp value
	 * 
	 * @param timestamp the temperature timestamp value
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Sets the current temperature value, rounded to one decimal place
	 * 
	 * @param temperature the current temperature value
	 */
	public void setTemperature(float temperature) {
		// Rounds to one decimal by formatting and parsing the result back. Locale.US makes the
		// decimal separator a dot, which Float.parseFloat accepts; a comma from another locale
		// would make it throw. Example: 36.66 becomes "36.7", then 36.7f. NaN and infinities
		// format as "NaN" and "Infinity", which parse back unchanged.
		this.temperature = Float.parseFloat(String.format(Locale.US, "%.1f", temperature));
	}
	
	/**
	 * Sets the unit used to represent the temperature value
	 * 
	 * @param unit the unit used to represent the temperature value
	 */
	public void setUnit(int unit) {
		this.unit = unit;
	}
	
	/**
	 * Sets the sensor ID
	 * 
	 * @param sensorID the sensor ID
	 */
	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}
	
	/**
	 * Sets the kind of measurement
	 * 
	 * @param msrType the kind of measurement
	 */
	public void setMeasureType(byte msrType) {
		this.msrType = msrType;
	}


	/**
	 * Package the temperature data in a Parcel
	 * 
	 * @param dest The Parcel in which the object should be written.
	 * @param flags Additional flags about how the object should be written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format read by CREATOR. Timezone comes after msrType, not in
		// declaration order.
		dest.writeLong(_id);
		dest.writeLong(timestamp);
		dest.writeFloat(temperature);
		dest.writeInt(unit);
		dest.writeInt(sensorID);
		dest.writeByte(msrType);
		dest.writeString(timezone);
		dest.writeInt(syncFlag);
	}
	
	/**
	 * 
	 * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation. 
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<TemperatureData> CREATOR
	= new Parcelable.Creator<TemperatureData>() {
		
		/**
		 * This will be called on the remote object for a Binder
         * transaction as if implemented locally by the object.
		 */
		public TemperatureData createFromParcel(Parcel dataParcel) {
			// Fields are read in exactly the order writeToParcel wrote them. Moving one read
			// shifts every later value.
			TemperatureData data = new TemperatureData();

			data._id = dataParcel.readLong();
			data.timestamp = dataParcel.readLong();
			data.temperature = dataParcel.readFloat();
			data.unit = dataParcel.readInt();
			data.sensorID = dataParcel.readInt();
			data.msrType = dataParcel.readByte();
			data.timezone = dataParcel.readString();
			data.syncFlag = dataParcel.readInt();
			
			return data;
		}
		
		/**
		 * Create a new array of the Parcelable class.
		 */
		public TemperatureData[] newArray(int size) {
			return new TemperatureData[size];
		}
	};
	
	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public long getID() {
		return _id;
	}
	
	public void setID(long id) {
		_id = id;
	}
	
	public int getSyncFlag() {
		return syncFlag;
	}
	
	public void setSyncFlag(int flag) {
		syncFlag = flag;
	}
	public float convertToCelsius(float f)
	{
		float c;
		// Neither conversion reads or changes this object's fields. Example: 98.6 gives (98.6 -
		// 32) / 1.8 = 37.0. The division is done in double, then narrowed to float.
		c = (float) ((f - 32.0F)/1.8);
		return c;
	}
	public float convertToFarenheit(float c)
	{
		float f;
		// Example: 37.0 gives 37.0 * 1.8 + 32 = 98.6.
		f = (float) (c * 1.8) + 32.0F;
		return f;
	}

}
