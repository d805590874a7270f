package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper that sends a count and an array of MotionCounterData in one parcel.
 */
public class MotionCounterList implements Parcelable {
	private int num = 0;
	private MotionCounterData[] motionCounterList = null;

	/**
	 * get size of MotionCounterData.
	 * 
	 * @return size of MotionCounterData.
	 */
	public int getSize() {
		return this.num;
	}

	/**
	 * get array of MotionCounterData.
	 * 
	 * @return array of MotionCounterData.
	 */
	public MotionCounterData[] getMotionCounterList() {
		return this.motionCounterList;
	}

	/**
	 * set size of MotionCounterData.
	 * 
	 * @param num
	 *            size of MotionCounterData.
	 */
	public void setSize(int num) {
		this.num = num;
	}

	/**
	 * set array of MotionCounterData.
	 * 
	 * @param motionCounterList
	 *            array of MotionCounterData.
	 */
	public void setMotionCounterList(MotionCounterData[] motionCounterList) {
		this.motionCounterList = motionCounterList;
	}

	public static final Parcelable.Creator<MotionCounterList> CREATOR = new Parcelable.Creator<MotionCounterList>() {
		// 역직렬화(객체 복원)
		public MotionCounterList createFromParcel(Parcel in) {
			MotionCounterList s = new MotionCounterList();
			// The count is taken as sent. Nothing ties it to the array length, so getSize() and
			// getMotionCounterList().length may disagree.
			s.num = in.readInt();

			Parcelable[] p = in.readParcelableArray(MotionCounterData.class
					.getClassLoader());
			// Each element is cast into a typed array because a Parcelable[] cannot be cast to
			// MotionCounterData[] in one step.
			if (p != null) {
				s.motionCounterList = new MotionCounterData[p.length];
				for (int i = 0; i < p.length; i++) {
					s.motionCounterList[i] = (MotionCounterData) p[i];
				}
			}
			return s;
		}

		public MotionCounterList[] newArray(int size) {
			return new MotionCounterList[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	// 직렬화(객체를 전송가능한 상태로 만듬)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(motionCounterList, 0);
	}
}
