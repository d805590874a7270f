package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper that sends a count and an array of HRVData in one parcel.
 */
public class HRVList implements Parcelable {
	private int num = 0;
	private HRVData[] hrvList = null;

	/**
	 * get size of HRVData.
	 * 
	 * @return size of HRVData.
	 */
	public int getSize() {
		return this.num;
	}

	/**
	 * get array of HRVData.
	 * 
	 * @return array of HRVData.
	 */
	public HRVData[] getHRVList() {
		return this.hrvList;
	}

	/**
	 * set size of HRVData.
	 * 
	 * @param num
	 *            size of HRVData.
	 */
	public void setSize(int num) {
		this.num = num;
	}

	/**
	 * set array of HRVData.
	 * 
	 * @param hrvList
	 *            array of HRVData.
	 */
	public void setHRVList(HRVData[] hrvList) {
		this.hrvList = hrvList;
	}

	public static final Parcelable.Creator<HRVList> CREATOR = new Parcelable.Creator<HRVList>() {
		// 역직렬화(객체 복원)
		public HRVList createFromParcel(Parcel in) {
			HRVList s = new HRVList();
			// The count is sent as a separate value and never validated, so getSize() can differ
			// from getHRVList().length.
			s.num = in.readInt();

			Parcelable[] p = in.readParcelableArray(HRVData.class
					.getClassLoader());
			// Elements are cast one by one because a Parcelable[] cannot be cast to HRVData[] as a
			// whole.
			if (p != null) {
				s.hrvList = new HRVData[p.length];
				for (int i = 0; i < p.length; i++) {
					s.hrvList[i] = (HRVData) p[i];
				}
			}
			return s;
		}

		public HRVList[] newArray(int size) {
			return new HRVList[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	// 직렬화(객체를 전송가능한 상태로 만듬)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(hrvList, 0);
	}
}
