/*
 * Wraps an array of Sensor objects with a separate count so the whole set can cross a Parcel in
 * one piece. The count is written first and the array second. Nothing here ties the count to the
 * array's length.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorList implements Parcelable {
	
	private int num = 0;
	private Sensor[] sensorList = null;
	
	public int getSize() {
		return num;
	}
	
	public Sensor[] getSensorList() {
		return sensorList;
	}
	
	public void setSize(int num) {
		this.num = num;
	}
	
	public void setSensorList(Sensor[] sensorList) {
		this.sensorList = sensorList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(sensorList, 0);
	}
	
	public static final Creator<SensorList> CREATOR = new Creator<SensorList>() {
		public SensorList createFromParcel(Parcel in) {
			SensorList data = new SensorList();
			data.num = in.readInt();

			// Sensor's class loader is passed so that each element can be rebuilt as a Sensor
			// through its CREATOR.
			Parcelable[] arr = in.readParcelableArray(Sensor.class.getClassLoader());
			// A null array was written when no list had been set
			if (arr == null) {
				return data;
			}
			// readParcelableArray returns Parcelable[], which cannot be cast to Sensor[] as a
			// whole, so the elements are copied one by one into a new typed array. For example,
			// two parcelled sensors give a Sensor[] of length 2.
			Sensor[] sensorList = new Sensor[arr.length];
			
			for (int i = 0; i < arr.length; i++) {
				sensorList[i] = (Sensor)arr[i];
			}
			
			data.setSensorList(sensorList);
			
			return data;
		}
	    
		public SensorList[] newArray(int size) {
			return new SensorList[size];
		}
    };
}
