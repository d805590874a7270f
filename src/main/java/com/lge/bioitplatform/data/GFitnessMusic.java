/*
 * Holds one music entry (index, file name, running time and a bit value) and moves it across an
 * Android Parcel. A Parcel constructor reads the fields in the order writeToParcel writes them,
 * and CREATOR simply calls that constructor.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GFitnessMusic implements Parcelable {
	
	private static final String T = "BIO PLATFORM";
	
	public int musicIndex;
	public  String fileName;
	public int runTime;
	public int bit;
	
	public int getMusicIndex() {
		return musicIndex;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public int getRunningTime() {
		return runTime;
	}
	
	public int getBit() {
		return bit;
	}
	
	public void setMusicIndex (int index) {
		musicIndex = index;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public void setRunningTime(int runningTime) {
		runTime = runningTime;
	}
	
	public void setBit(int bit) {
		this.bit = bit;
	}
	
	public GFitnessMusic() {
		musicIndex = 0;
		// Starts non-null, so getFileName returns a String before any set call.
		fileName = "";
		runTime = 0;
		bit = 0;
	}
	
	/**
	 * Reads int, String, int, int in the order writeToParcel writes them; a null fileName written
	 * there comes back as null.
	 */
	public GFitnessMusic(Parcel in) {
		musicIndex = in.readInt();
		fileName = in.readString();
		runTime = in.readInt();
		bit = in.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(musicIndex);
		dest.writeString(fileName);
		dest.writeInt(runTime);
		dest.writeInt(bit);
	}
	
	public static final Parcelable.Creator<GFitnessMusic> CREATOR = new Parcelable.Creator<GFitnessMusic>() {

		@Override
		public GFitnessMusic createFromParcel(Parcel source) {
			return new GFitnessMusic(source);
		}

		@Override
		public GFitnessMusic[] newArray(int size) {
			return new GFitnessMusic[size];
		}
	};
}
