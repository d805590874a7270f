package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper that sends a count and an array of MotionData in one parcel.
 */
public class MotionList implements Parcelable {
	private int num = 0;
	private MotionData[] motionList = null;

	/**
	 * get size of MotionData.
	 * 
	 * @return size of MotionData.
	 */
	public int getSize() {
		return this.num;
	}

	/**
	 * get array of MotionData.
	 * 
	 * @return array of MotionData.
	 */
	public MotionData[] getMotionList() {
		return this.motionList;
	}

	/**
	 * set size of MotionData.
	 * 
	 * @param num
	 *            size of MotionData.
	 */
	public void setSize(int num) {
		this.num = num;
	}

	/**
	 * set array of MotionData.
	 * 
	 * @param motionList
	 *            array of MotionData.
	 */
	public void setMotionList(MotionData[] motionList) {
		this.motionList = motionList;
	}

	public static final Parcelable.Creator<MotionList> CREATOR = new Parcelable.Creator<MotionList>() {
		// 역직렬화(객체 복원)
		public MotionList createFromParcel(Parcel in) {
			MotionList s = new MotionList();
			// The count is read as sent and never checked against the array, so getSize() and
			// getMotionList().length can differ.
			s.num = in.readInt();

			Parcelable[] p = in.readParcelableArray(MotionData.class
					.getClassLoader());
			// Entries are copied one at a time because a Parcelable[] cannot be cast to
			// MotionData[] as a whole.
			if (p == null) {
				return s;
			}
			s.motionList = new MotionData[p.length];
			for (int i = 0; i < p.length; i++) {
				s.motionList[i] = (MotionData) p[i];
			}
			return s;
		}

		public MotionList[] newArray(int size) {
			return new MotionList[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	// 직렬화(객체를 전송가능한 상태로 만듬)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(motionList, 0);
	}
}
