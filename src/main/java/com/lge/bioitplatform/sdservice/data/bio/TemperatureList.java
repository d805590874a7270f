package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper for a count and an array of TemperatureData. num is stored and parcelled on
 * its own and is never checked against the array length.
 */
public class TemperatureList implements Parcelable{
	
	private int num = 0; // Number of measurements
	private TemperatureData[] temperatureList = null; // Array of measurements
	
	/**
	 * Returns the number of measurements
	 * 
	 * @return the number of measurements
	 */
	public int getSize()  {
		return num;
	}
	
	/**
	 * Returns array of measurements
	 * 
	 * @return array of measurements
	 */
	public TemperatureData[] getTemperatureList() {
		return temperatureList;
	}
	
	
	/**
	 * Sets the number of measurements
	 * 
	 * @param num the number of measurements
	 */
	public void setSize(int num) {
		this.num = num;
	}
	
	/**
	 * Sets array of measurements
	 * 
	 * @param temperatureList array of measurements
	 */
	public void setTemperatureList(TemperatureData[] temperatureList) {
		this.temperatureList = temperatureList;
	}

	/**
	 * Package the measurement list in a Parcel
	 * 
	 * @param dest The Parcel in which the object should be written.
	 * @param flags Additional flags about how the object should be written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		// Each element is written with its class name, so the reader needs a class loader that can
		// resolve TemperatureData.
		dest.writeParcelableArray(temperatureList, 0);
	}
	
	public static final Parcelable.Creator<TemperatureList> CREATOR
	= new Parcelable.Creator<TemperatureList>() {
		
		/**
		 * This will be called on the remote object for a Binder
         * transaction as if implemented locally by the object.
		 */
		public TemperatureList createFromParcel(Parcel dataParcel) {
			TemperatureList data = new TemperatureList();

			data.num = dataParcel.readInt();
			Parcelable[] tmpDatArray = dataParcel.readParcelableArray(ActivityData.class.getClassLoader());
			// readParcelableArray returns Parcelable[], so the elements are copied into a typed
			// array. A null array written by the sender is read back as null and left null.
			if (tmpDatArray != null) {
				data.temperatureList = new TemperatureData[tmpDatArray.length];
				for (int i = 0; i < tmpDatArray.length; i++)
					data.temperatureList[i] = (TemperatureData)tmpDatArray[i];
			}
				
			return data;
		}
		
		/**
		 * Create a new array of the Parcelable class.
		 */
		public TemperatureList[] newArray(int size) {
			return new TemperatureList[size];
		}
	};

	/**
	 * 
	 * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation. 
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
