/*
 * Pairs an int timestamp with an int value and carries them across Parcel boundaries, writing
 * timeStamp then val and reading them back in that order.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitAmData implements Parcelable {
	public int timeStamp;
	public int val;

	public int getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}

	public int getVal() {
		return val;
	}

	public void setVal(int val) {
		this.val = val;
	}

	public static final Parcelable.Creator<UnitAmData> CREATOR = new Creator<UnitAmData>() {

		@Override
		public UnitAmData[] newArray(int size) {
			return new UnitAmData[size];
		}

		@Override
		public UnitAmData createFromParcel(Parcel source) {
			// There is no explicit constructor, so both fields start at zero before the Parcel
			// values are assigned.
			UnitAmData data = new UnitAmData();
			data.timeStamp = source.readInt();
			data.val = source.readInt();
			return data;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(timeStamp);
		dest.writeInt(val);
	}
}
