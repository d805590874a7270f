/*
 * Holds a timestamped current stress balance with a base balance beside it, and copies the int and
 * the two floats through an Android Parcel.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StressCurrentBalance implements Parcelable {
	public int timestamp;
	public float stressBalance;
	public float baseBalance;
	
	public StressCurrentBalance() {
		timestamp = 0;
		stressBalance = 0;
		baseBalance = 0;
	}
	
	public int getTimestamp() {
		return timestamp;
	}
	
	public float getStressBalance() {
		return stressBalance;
	}
	
	public float getBaseBalance() {
		return baseBalance;
	}
	
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setStressBalance(float stress_balance) {
		this.stressBalance = stress_balance;
	}
	
	public void setBaseBalance(float base_balance) {
		this.baseBalance = base_balance;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(timestamp);
		dest.writeFloat(stressBalance);
		dest.writeFloat(baseBalance);
	}
	
	public static final Parcelable.Creator<StressCurrentBalance> CREATOR = new Parcelable.Creator<StressCurrentBalance>() {
		public StressCurrentBalance createFromParcel(Parcel in) {
			// Starts from the zeroed default and overwrites all three fields in the order they
			// were written.
			StressCurrentBalance rc = new StressCurrentBalance();
			rc.timestamp = in.readInt();
			rc.stressBalance = in.readFloat();
			rc.baseBalance = in.readFloat();
			return rc;
		}

		public StressCurrentBalance[] newArray(int size) {
			return new StressCurrentBalance[size];
		}
	};
}
