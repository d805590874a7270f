package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class for getting Body Composition
 *
 */
public class BodyCompositionData implements Parcelable{
	/**
	 * -1 marks a record with no ID assigned yet. It is parceled like any other value.
	 */
	private long _id = -1; // default -1
	private long timestamp = 0; // timestamp. in UTC.

	/**
	 * Taken from the device default at construction. A parcel read replaces it with the sender's
	 * value, and a null sent by the writer stays null.
	 */
	private String timezone = TimeZone.getDefault().getID();

	/**
	 * Weight is the only measurement that a setter rounds. All other values are stored as given,
	 * and no field is range-checked.
	 */
	private float wgt = 0; // weight value
	private float wgt_std = 0; // weight standard value
	private float wgt_pct = 0; // weight percent value
	private float bod_fat = 0; // body fat value
	private float bod_fat_std = 0; // body fat standard value
	private float mus_mas = 0; // muscle mass value
	private float mus_mas_pct = 0; // muscle mass percent value
	private float ske_mus = 0; // skeletal muscle mass value
	private float ske_mus_pct = 0; // skeletal muscle mass percent value
	private float bmi = 0; // BMI value
	private float bmi_low = 0; // BMI lower limit
	private float bmi_up = 0; // BMI upper limit
	private float min = 0; // mineral value
	private float min_std = 0; // mineral level standard

	/**
	 * This class gives the unit code no meaning; the value is passed through unchanged.
	 */
	private int wgt_unit = 0;
	private int sensorID = 0;
	private byte msrType = 0;
	private int syncFlag = 0;

	/**
	 * Return timestamp for starting Body Composition measurement
	 *
	 * @return Timestamp in long type in UTC
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Return GregorianCalendar for starting Body Composition measurement
	 *
	 * @return GregorianCalendar in local timezone
	 */
	public GregorianCalendar getGregorianCalendar() {
		// Built from timestamp alone. The stored timezone field is not used here.
		return CalendarUtils.convertTimestampToGregorian(timestamp);
	}

	/**
	 * Return weight value for current measurement. Unit: kg
	 *
	 * @return Weight value in float
	 */
	public float getWeight() {
		return wgt;
	}

	/**
	 * Return standard of weight for current measurement
	 *
	 * @return 0, 1, 2, 3
	 */
	public float getWeightStandard() {
		return wgt_std;
	}

	/**
	 * Return percent of weight for current measurement
	 *
	 * @return 0~100
	 */
	public float getWeightPercentage() {
		return wgt_pct;
	}

	/**
	 * Return body fat value for current BC measurement. Unit: %
	 *
	 * @return Body fat value in float
	 */
	public float getBodyFat() {
		return bod_fat;
	}

	/**
	 * Return standard of body fat for current BC measurement
	 * @return 0, 1, 2, 3
	 */
	public float getBodyFatStandard() {
		return bod_fat_std;
	}

	/**
	 * Return mass value for current BC measurement. Unit: %
	 *
	 * @return Muscle mass value in float
	 */
	public float getMuscleMass() {
		return mus_mas;
	}

	/**
	 * Return percent of muscle mass for current BC measurement
	 * @return 0~100
	 */
	public float getMuscleMassPercentage() {
		return mus_mas_pct;
	}

	/**
	 * Return skeletal muscle mass value for current BC measurement. Unit: kg
	 *
	 * @return Skeletal muscle mass value in float
	 */
	public float getSkeletalMuscleMass() {
		return ske_mus;
	}

	/**
	 * Return percent of skeletal muscle mass for current BC measurement
	 * @return 0~100
	 */
	public float getSkeletalMuscleMassPercentage() {
		return ske_mus_pct;
	}

	/**
	 * Return BMI(Body Mass Index) value for current BC measurement. Unit
	 * kg/(m*m)
	 *
	 * @return BMI value in float
	 */
	public float getBMI() {
		return bmi;
	}

	/**
	 * Return Lower limit of BMI(Body Mass Index) value for current BC measurement.
	 * Unit: kg/(m*m)
	 *
	 * @return Lower limit of BMI value in float
	 */
	public float getBMILowerLimit() {
		return bmi_low;
	}

	/**
	 * Return Upper limit of BMI(Body Mass Index) value for current BC measurement.
	 * Unit: kg/(m*m)
	 *
	 * @return Upper limit of BMI value in float
	 */
	public float getBMIUpperLimit() {
		return bmi_up;
	}

	/**
	 * Return Mineral value for current BC measurement.
	 * Unit: %
	 *
	 * @return Mineral value in float
	 */
	public float getMineralLevel() {
		return min;
	}

	/**
	 * Return standard of mineral for current BC measurement
	 * @return 0, 1, 2, 3
	 */
	public float getMineralLevelStandard() {
		return min_std;
	}

	/**
	 * Return weight unit.
	 *
	 * @return Weight unit
	 */
	public int getWeightUnit() {
		return wgt_unit;
	}

	/**
	 * Return measure type.
	 *
	 * @return Measure type
	 * @hide
	 */
	public byte getMeasureType() {
		return msrType;
	}

	/**
	 * Set timestamp for starting BC measurement
	 *
	 * @param timestamp
	 *            Timestamp to be set in long type
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Set weight value for current BC measurement. Unit: kg
	 *
	 * @param weight
	 *            Weight value in float
	 */
	public void setWeight(float weight) {
		// Rounds to six decimal places by formatting with %f and parsing the text back. Locale.US
		// keeps '.' as the decimal separator; in a locale that uses ',' the formatted text would
		// make parseFloat throw NumberFormatException. Example: 1.23456789f formats as "1.234568"
		// and is stored as 1.234568f, while 0.0000004f becomes 0.0. Values read from a parcel skip
		// this rounding and are taken as sent.
		this.wgt = Float.parseFloat(String.format(Locale.US, "%f", weight));
	}

	/**
	 * Set standard of weight for current measurement
	 *
	 * @param std
	 *            Standard of weight
	 */
	public void setWeightStandard(float std) {
		this.wgt_std = std;
	}

	/**
	 * Set percent of weight for current measurement
	 *
	 * @param pct
	 *            Weight percent
	 */
	public void setWeightPercentage(float pct) {
		this.wgt_pct = pct;
	}

	/**
	 * Set body fat value for current BC measurement. Unit: %
	 *
	 * @param bodyFat
	 *            Body fat value in float
	 */
	public void setBodyFat(float bodyFat) {
		this.bod_fat = bodyFat;
	}

	/**
	 * Set standard of body fat for current measurement
	 *
	 * @param std
	 *            Standard of body fat
	 */
	public void setBodyFatStandard(float std) {
		this.bod_fat_std = std;
	}

	/**
	 * Set muscle mass value for current BC measurement. Unit: %
	 *
	 * @param mass
	 *            Muscle mass value in float
	 */
	public void setMuscleMass(float mass) {
		this.mus_mas = mass;
	}

	/**
	 * Set Percentage of muscle mass for current BC measurement
	 *
	 * @param pct
	 *            Percentage of muscle mass
	 */
	public void setMuscleMassPercentage(float pct) {
		this.mus_mas_pct = pct;
	}

	/**
	 * Set skeletal muscle mass value for current BC measurement. Unit: kg
	 *
	 * @param mass
	 *            Skeletal muscle mass value in float
	 */
	public void setSkeletalMuscleMass(float mass) {
		this.ske_mus = mass;
	}

	/**
	 * Set percentage of skeletal muscle mass for current BC measurement. Unit: %
	 *
	 * @param pct
	 *            Percentage of skeletal muscle mass
	 */
	public void setSkeletalMuscleMassPercentage(float pct) {
		this.ske_mus_pct = pct;
	}

	/**
	 * Set BMI(Body Mass Index) value for current BC measurement. Unit
	 * kg/(m*m)
	 *
	 * @param bmi
	 *            BMI value in float
	 */
	public void setBMI(float bmi) {
		this.bmi = bmi;
	}

	/**
	 * Set Lower limit of BMI(Body Mass Index) value for current BC measurement.
	 * Unit: kg/(m*m)
	 *
	 * @param bmi_low
	 *            Lower limit of BMI value in float
	 */
	public void setBMILowerLimit(float bmi_low) {
		this.bmi_low = bmi_low;
	}

	/**
	 * Set Upper limit of BMI(Body Mass Index) value for current BC measurement.
	 * Unit: kg/(m*m)
	 *
	 * @param bmi_up
	 *            Upper limit of BMI value in float
	 */
	public void setBMIUpperLimit(float bmi_up) {
		this.bmi_up = bmi_up;
	}

	/**
	 * Set Mineral level for current BC measurement.
	 * Unit: %
	 *
	 * @param min
	 *            Mineral level in float
	 */
	public void setMineralLevel(float min) {
		this.min = min;
	}

	/**
	 * Set Standard of mineral level for current BC measurement.
	 *
	 * @param min_std
	 *            Standard of mineral level in float
	 */
	public void setMineralLevelStandard(float min_std) {
		this.min_std = min_std;
	}

	/**
	 * Set weight unit for current BC measurement.
	 *
	 * @param unit
	 *            Weight unit
	 */
	public void setWeightUnit(int unit) {
		this.wgt_unit = unit;
	}

	/**
	 * Return sensor ID from BC device
	 *
	 * @return Sensor ID which is registered in Service Discovery
	 */
	public int getSensorID() {
		return sensorID;
	}

	/**
	 * Set sensor ID from BC device
	 *
	 * @param sensorID
	 *            Sensor ID which is registered in Service Discovery
	 */
	public void setSensorID(int sensorID) {
		this.sensorID = sensorID;
	}

	/**
	 * Set measure type
	 *
	 * @param msrType
	 *            Measure type
	 * @hide
	 */
	public void setmeasureType(byte msrType) {
		this.msrType = msrType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel layout: two longs, fourteen floats in field order, two
		// ints, a byte, a string and an int. Reordering the field declarations does not change the
		// layout. Only this method and createFromParcel define it, and the two must stay in step.
		dest.writeLong(_id);
		dest.writeLong(timestamp);
		dest.writeFloat(wgt);
		dest.writeFloat(wgt_std);
		dest.writeFloat(wgt_pct);
		dest.writeFloat(bod_fat);
		dest.writeFloat(bod_fat_std);
		dest.writeFloat(mus_mas);
		dest.writeFloat(mus_mas_pct);
		dest.writeFloat(ske_mus);
		dest.writeFloat(ske_mus_pct);
		dest.writeFloat(bmi);
		dest.writeFloat(bmi_low);
		dest.writeFloat(bmi_up);
		dest.writeFloat(min);
		dest.writeFloat(min_std);
		dest.writeInt(wgt_unit);
		dest.writeInt(sensorID);
		dest.writeByte(msrType);
		dest.writeString(timezone);
		dest.writeInt(syncFlag);
	}

	/**
	 * Constructor for parcel interface
	 */
	public static final Parcelable.Creator<BodyCompositionData> CREATOR = new Parcelable.Creator<BodyCompositionData>() {

		@Override
		public BodyCompositionData createFromParcel(Parcel source) {
			// The constructor first fills timezone with the local default. The read below
			// overwrites it.
			BodyCompositionData instance = new BodyCompositionData();
			instance._id = source.readLong();
			instance.timestamp = source.readLong();
			instance.wgt = source.readFloat();
			instance.wgt_std = source.readFloat();
			instance.wgt_pct = source.readFloat();
			instance.bod_fat = source.readFloat();
			instance.bod_fat_std = source.readFloat();
			instance.mus_mas = source.readFloat();
			instance.mus_mas_pct = source.readFloat();
			instance.ske_mus = source.readFloat();
			instance.ske_mus_pct = source.readFloat();
			instance.bmi = source.readFloat();
			instance.bmi_low = source.readFloat();
			instance.bmi_up = source.readFloat();
			instance.min = source.readFloat();
			instance.min_std = source.readFloat();
			instance.wgt_unit = source.readInt();
			instance.sensorID = source.readInt();
			instance.msrType = source.readByte();
			instance.timezone = source.readString();
			instance.syncFlag = source.readInt();
			return instance;
		}

		@Override
		public BodyCompositionData[] newArray(int size) {
			return new BodyCompositionData[size];
		}
	};

	/**
	 * Return timezone when measure finished
	 * 
	 * @return timezone [Asia/Seoul]
	 */
	public String getTimezone() {
		return timezone;
	}

	/**
	 * Set timezone when measure finished
	 * 
	 * @param timezone [Asia/Seoul]
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	
	/**
     * Get ID from bio application
     * @return _id
     * @hide
     */
	public long getID() {
		return _id;
	}

	/**
     * Set id for internal implementation
     * @param id
     * @hide
     */
	public void setID(long id) {
		_id = id;
	}
	
	/**
     * Get sync flag from bio application
     * @return 0: not synced, 1: synced
     * @hide
     */
	public int getSyncFlag() {
		return syncFlag;
	}
	
	/**
     * Set sync flag for internal implementation
     * @param syncFlag 0: not synced, 1: synced
     * @hide
     */
	public void setSyncFlag(int syncFlag) {
		this.syncFlag = syncFlag;
	}
}
