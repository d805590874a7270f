package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper for a count and an array of TrackData. num and the array length are set
 * independently.
 */
public class TrackList implements Parcelable {
	
	private int num = 0; // Number of measurements
	private TrackData[] trackList = null; // Array of measurements
	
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
	public TrackData[] getTrackList() {
		return trackList;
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
	 * @param trackList array of measurements
	 */
	public void setTrackList(TrackData[] trackList) {
		this.trackList = trackList;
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
		// Elements are written with their class names. The reader resolves them through
		// TrackData's class loader.
		dest.writeParcelableArray(trackList, 0);
	}
	
	public static final Parcelable.Creator<TrackList> CREATOR
	= new Parcelable.Creator<TrackList>() {
		
		/**
		 * This will be called on the remote object for a Binder
         * transaction as if implemented locally by the object.
		 */
		public TrackList createFromParcel(Parcel dataParcel) {
			TrackList data = new TrackList();

			data.num = dataParcel.readInt();
			Parcelable[] tmpDatArray = dataParcel.readParcelableArray(TrackData.class.getClassLoader());
			// The elements are copied into a TrackData array by cast. A null written array
			// is read back as null.
			if (tmpDatArray != null) {
				data.trackList = new TrackData[tmpDatArray.length];
				for (int i = 0; i < tmpDatArray.length; i++)
					data.trackList[i] = (TrackData)tmpDatArray[i];
			}
				
			return data;
		}
		
		/**
		 * Create a new array of the Parcelable class.
		 */
		public TrackList[] newArray(int size) {
			return new TrackList[size];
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
