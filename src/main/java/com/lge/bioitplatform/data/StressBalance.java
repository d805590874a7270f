/*
 * Holds one stress-balance reading, an int timestamp and a float value, and copies them through an
 * Android Parcel.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StressBalance implements Parcelable {
	public int timestamp;
	public float stressBalance;
	
	public StressBalance() {
		timestamp = 0;
		stressBalance = 0;
	}
	
	public int getTimestamp() {
		return timestamp;
	}
	
	public float getStressBalance() {
		return stressBalance;
	}
	
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setStressBalance(float stress_balance) {
		this.stressBalance = stress_balance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(timestamp);
		dest.writeFloat(stressBalance);
	}
	
	public static final Parcelable.Creator<StressBalance> CREATOR = new Parcelable.Creator<StressBalance>() {
		public StressBalance createFromParcel(Parcel in) {
			StressBalance rc = new StressBalance();
			rc.timestamp = in.readInt();
			rc.stressBalance = in.readFloat();
			return rc;
		}

		public StressBalance[] newArray(int size) {
			return new StressBalance[size];
		}
	};
}
