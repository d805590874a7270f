package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper that sends a count and an array of HeartRateData in one parcel.
 */
public class HeartRateList implements Parcelable {
	private int num = 0;
	private HeartRateData[] heartRateList = null;

	/**
	 * get size of HeartRateData.
	 * 
	 * @return size of HeartRateData.
	 */
	public int getSize() {
		return this.num;
	}

	/**
	 * get array of HeartRateData.
	 * 
	 * @return array of HeartRateData.
	 */
	public HeartRateData[] getHeartRateList() {
		return this.heartRateList;
	}

	/**
	 * set size of HeartRateData.
	 * 
	 * @param num
	 *            size of HeartRateData.
	 */
	public void setSize(int num) {
		this.num = num;
	}

	/**
	 * set array of HeartRateData.
	 * 
	 * @param heartRateList
	 *            array of HeartRateData.
	 */
	public void setHeartRateList(HeartRateData[] heartRateList) {
		this.heartRateList = heartRateList;
	}

	public static final Parcelable.Creator<HeartRateList> CREATOR = new Parcelable.Creator<HeartRateList>() {
		// 역직렬화(객체 복원)
		public HeartRateList createFromParcel(Parcel in) {
			HeartRateList s = new HeartRateList();
			// The count is read as sent and not checked against the array, so getSize() and
			// getHeartRateList().length can differ.
			s.num = in.readInt();

			Parcelable[] p = in.readParcelableArray(HeartRateData.class
					.getClassLoader());
			// A typed array is built element by element because a Parcelable[] cannot be cast to
			// HeartRateData[] directly.
			if (p != null) {
				s.heartRateList = new HeartRateData[p.length];
				for (int i = 0; i < p.length; i++) {
					s.heartRateList[i] = (HeartRateData) p[i];
				}
			}
			return s;
		}

		public HeartRateList[] newArray(int size) {
			return new HeartRateList[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	// 직렬화(객체를 전송가능한 상태로 만듬)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(heartRateList, 0);
	}
}
