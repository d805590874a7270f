package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper that sends a count and an array of EventData in one parcel.
 */
public class EventList implements Parcelable {

	private int num = 0;
	private EventData[] evtList = null;

	/**
	 * get size of EventData.
	 * 
	 * @return size of EventData.
	 */
	public int getSize() {
		return this.num;
	}

	/**
	 * get array of EventData.
	 * 
	 * @return array of EventData.
	 */
	public EventData[] getEventList() {
		return this.evtList;
	}

	/**
	 * set size of EventData.
	 * 
	 * @param num
	 *            size of EventData.
	 */
	public void setSize(int num) {
		this.num = num;
	}

	/**
	 * set array of EventData.
	 * 
	 * @param eventList
	 *            array of EventData.
	 */
	public void setEventList(EventData[] eventList) {
		this.evtList = eventList;
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<EventList> CREATOR = new Parcelable.Creator<EventList>() {
		// 역직렬화(객체 복원)
		public EventList createFromParcel(Parcel in) {
			EventList s = new EventList();
			// The count is carried as sent and never checked against the array, so getSize() and
			// getEventList().length can differ.
			s.num = in.readInt();

			Parcelable[] p = in.readParcelableArray(EventData.class
					.getClassLoader());
			// Entries are copied into a typed array because the Parcelable[] returned cannot be
			// cast to EventData[] as a whole.
			if (p != null) {
				s.evtList = new EventData[p.length];
				for (int i = 0; i < p.length; i++) {
					s.evtList[i] = (EventData) p[i];
				}
			}
			return s;
		}

		public EventList[] newArray(int size) {
			return new EventList[size];
		}
	};

	// 직렬화(객체를 전송가능한 상태로 만듬)
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(evtList, 0);
	}
}
