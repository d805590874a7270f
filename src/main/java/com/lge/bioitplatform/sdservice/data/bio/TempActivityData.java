package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One activity value with its measurement and save timestamps, sensor ID and merge flag, carried
 * across Binder IPC; it has no timezone field.
 */
public class TempActivityData implements Parcelable {
	
	/**
	 * _id starts at -1 rather than 0 and is parceled. An object whose ID was never set still
	 * arrives with -1.
	 */
	private long _id = -1;
	private long timestamp = 0;
	private long savedTimestamp = 0;
	private int value = 0;
	private int sensorID = 0;
	private int merged = 0;

	/////////////////////////////////////////////////////////////
	//													Get method														//
	/////////////////////////////////////////////////////////////
	/**
	 * 활동정보 ID 반환
	 * @return ID 정보
	 */
	public long getID(){
		return this._id;
	}
	
	/**
	 * 활동정보 데이터 반환
	 * @return 활동정보 데이터
	 */
	public int getValue(){
		return this.value;
	}
	
	/**
	 * 측정 타임스탬프
	 * @return 측정 타임스탬프
	 */
	public long getSavedTimestamp(){
		return this.savedTimestamp;
	}
	
	/**
	 * 활동상태 타임스탬프 반환
	 * @return 활동상태 타임스탬프
	 */
	public long getTimestamp() {
		return this.timestamp;
	}

	/**
	 * 활동정보 센서 ID 반환
	 * @return 센서ID 값
	 */
	public int getSensorID() {
		return this.sensorID;
	}
	
	/**
	 * 활동정보 동기화 정보 반환
	 * @return 동기화 플래그
	 */
	public int getMerged() {
		return this.merged;
	}
	
	/////////////////////////////////////////////////////////////
	//													Set method														//
	/////////////////////////////////////////////////////////////
	/**
	 * 활동정보 ID 설정
	 * @param id ID값
	 */
	public void setID(long id){
		this._id = id;
	}
	
	/**
	 * 활동정보 값 설정
	 * @param val 측정값
	 */
	public void setValue(int val){
		this.value = val;
	}
	
	/**
	 * 측정 타임스탬프 설정
	 * @param val 타임스탬프
	 */
	public void setSavedTimestamp(long val){
		this.savedTimestamp = val;
	}

	/**
	 * 활동정보 타임스탬프 설정
	 * @param value 타임스탬프
	 */
	public void setTimestamp(long value) {
		this.timestamp = value;
	}

	/**
	 * 활동정보 센서 ID 설정
	 * @param sid 센서ID 값
	 */
	public void setSensorID(int sid) {
		this.sensorID = sid;
	}
	
	/**
	 * 활동정보 동기화 정보 설정
	 * @param m 동기화 플래그
	 */
	public void setMerged(int m) {
		this.merged = m;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Layout is long _id, long timestamp, long savedTimestamp, int value, int sensorID, int
		// merged. createFromParcel must read in the same order, since swapping same-typed fields
		// goes unnoticed.
		dest.writeLong(this._id);
		dest.writeLong(this.timestamp);
		dest.writeLong(this.savedTimestamp);
		dest.writeInt(this.value);
		dest.writeInt(this.sensorID);
		dest.writeInt(this.merged);
	}
	
	public static final Parcelable.Creator<TempActivityData> CREATOR 
	= new Parcelable.Creator<TempActivityData>() {
		public TempActivityData[] newArray(int size) {
			return new TempActivityData[size];
		}
		public TempActivityData createFromParcel(Parcel in) {
			TempActivityData myClass = new TempActivityData();
			myClass._id = in.readLong();
			myClass.timestamp = in.readLong();
			myClass.savedTimestamp = in.readLong();
			myClass.value = in.readInt();
			myClass.sensorID = in.readInt();
			myClass.merged = in.readInt();
			return myClass;
		}
	};
}
