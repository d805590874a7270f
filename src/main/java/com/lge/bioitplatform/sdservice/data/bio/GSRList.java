package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper that sends a count and an array of GSRData in one parcel.
 */
public class GSRList implements Parcelable {
	private int num = 0;
	private GSRData[] gsrList = null;

	/**
	 * get size of GSRData.
	 * 
	 * @return size of GSRData.
	 */
	public int getSize() {
		return this.num;
	}

	/**
	 * get array of GSRData.
	 * 
	 * @return array of GSRData.
	 */
	public GSRData[] getGSRList() {
		return this.gsrList;
	}

	/**
	 * set size of GSRData.
	 * 
	 * @param num
	 *            size of GSRData.
	 */
	public void setSize(int num) {
		this.num = num;
	}

	/**
	 * set array of GSRData.
	 * 
	 * @param gsrList
	 *            array of GSRData.
	 */
	public void setGSRList(GSRData[] gsrList) {
		this.gsrList = gsrList;
	}

	public static final Parcelable.Creator<GSRList> CREATOR = new Parcelable.Creator<GSRList>() {
		// 역직렬화(객체 복원)
		public GSRList createFromParcel(Parcel in) {
			GSRList s = new GSRList();
			// The count is kept as sent and never compared with the array, so getSize() and
			// getGSRList().length may disagree.
			s.num = in.readInt();

			Parcelable[] p = in.readParcelableArray(GSRData.class
					.getClassLoader());
			// A typed copy is made because a Parcelable[] cannot be cast to GSRData[] directly.
			if (p != null) {
				s.gsrList = new GSRData[p.length];
				for (int i = 0; i < p.length; i++) {
					s.gsrList[i] = (GSRData) p[i];
				}
			}
			return s;
		}

		public GSRList[] newArray(int size) {
			return new GSRList[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	// 직렬화(객체를 전송가능한 상태로 만듬)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(gsrList, 0);
	}
}
