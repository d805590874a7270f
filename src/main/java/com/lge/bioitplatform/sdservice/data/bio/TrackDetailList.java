package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper for a count and an array of TrackDetailData. num is kept apart from the array
 * and never checked against its length.
 */
public class TrackDetailList implements Parcelable {
	
	private int num = 0; // Number of measurements
	private TrackDetailData[] trackDetailList = null; // Array of measurements
	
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
	public TrackDetailData[] getTrackDetailList() {
		return trackDetailList;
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
	 * @param trackDetailList array of measurements
	 */
	public void setTrackDetailList(TrackDetailData[] trackDetailList) {
		this.trackDetailList = trackDetailList;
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
		// Each element is written with its class name. The reader resolves it through
		// TrackDetailData's class loader.
		dest.writeParcelableArray(trackDetailList, 0);
	}
	
	public static final Parcelable.Creator<TrackDetailList> CREATOR
	= new Parcelable.Creator<TrackDetailList>() {
		
		/**
		 * This will be called on the remote object for a Binder
         * transaction as if implemented locally by the object.
		 */
		public TrackDetailList createFromParcel(Parcel dataParcel) {
			TrackDetailList data = new TrackDetailList();

			data.num = dataParcel.readInt();
			Parcelable[] tmpDatArray = dataParcel.readParcelableArray(TrackDetailData.class.getClassLoader());
			// readParcelableArray yields Parcelable[], so the elements are copied into a typed
			// array. An element of another type throws ClassCastException. A null array is
			// read back as null.
			if (tmpDatArray != null) {
				data.trackDetailList = new TrackDetailData[tmpDatArray.length];
				for (int i = 0; i < tmpDatArray.length; i++)
					data.trackDetailList[i] = (TrackDetailData)tmpDatArray[i];
			}
				
			return data;
		}
		
		/**
		 * Create a new array of the Parcelable class.
		 */
		public TrackDetailList[] newArray(int size) {
			return new TrackDetailList[size];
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
