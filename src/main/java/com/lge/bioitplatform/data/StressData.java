/*
 * Holds one stress reading of five int values, a timestamp, a stress index and minimum, maximum
 * and average heart rate, and carries it across Android Parcel boundaries by writing and reading
 * the fields in one fixed order.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StressData implements Parcelable {
	public int timestamp;
	public int stressIndex;
	public int minHR;
	public int maxHR;
	public int avgHR;

	public StressData() {
		this.timestamp = 0;
		this.stressIndex = 0;
		this.minHR = 0;
		this.maxHR = 0;
		this.avgHR = 0;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public int getStressIndex() {
		return stressIndex;
	}

	public int getMinHR() {
		return minHR;
	}

	public int getMaxHR() {
		return maxHR;
	}

	public int getAvgHR() {
		return avgHR;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public void setStressIndex(int stressIndex) {
		this.stressIndex = stressIndex;
	}

	public void setMinHR(int minHR) {
		this.minHR = minHR;
	}

	public void setMaxHR(int maxHR) {
		this.maxHR = maxHR;
	}

	public void setAvgHR(int avgHR) {
		this.avgHR = avgHR;
	}

	public static final Parcelable.Creator<StressData> CREATOR = new Creator<StressData>() {

		@Override
		public StressData[] newArray(int size) {
			return new StressData[size];
		}

		@Override
		public StressData createFromParcel(Parcel source) {
			// Starts from the zeroed default object, then fills each field in the same order
			// writeToParcel writes them; reordering either side would put values into the wrong
			// fields.
			StressData data = new StressData();
			data.timestamp = source.readInt();
			data.stressIndex = source.readInt();
			data.minHR = source.readInt();
			data.maxHR = source.readInt();
			data.avgHR = source.readInt();
			return data;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match createFromParcel: timestamp, stressIndex, minHR, maxHR, avgHR.
		dest.writeInt(timestamp);
		dest.writeInt(stressIndex);
		dest.writeInt(minHR);
		dest.writeInt(maxHR);
		dest.writeInt(avgHR);
	}
}
