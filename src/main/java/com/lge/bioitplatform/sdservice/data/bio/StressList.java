package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class that supports data transfer through Internal/External Binder IPC.
 * This class is used to transfer a list of {@link StressData}.
 * 
 *
 */
public class StressList implements Parcelable {
	
	/** 리스트 크기 */
	private int num = 0;
	/** 스트레스지수 리스트 */
	private StressData[] stressList = null;

	/** 
	 * 스트레스지수 리스트의 크기를 반환
	 * @return 크기
	 */
	public int getSize(){
		return this.num;
	}

	/** 
	 * 스트레스지수 리스트 반환
	 * @return 스트레스지수 리스트
	 */
	public StressData[] getStressList() {
		return this.stressList;
	}

	/** 
	 * 스트레스지수 리스트의 크기를 설정
	 * @param size 크기
	 */
	public void setSize(int size) {
		this.num = size;
	}


	/** 
	 * 스트레스지수 리스트를 설정
	 * @param stressList 스트레스지수 배열
	 */
	public void setStressList(StressData[] stressList){
		this.stressList = stressList;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// num is written before the array and read back first. It is sent as set, not taken from
		// stressList's length.
		dest.writeInt(num);
		dest.writeParcelableArray(stressList, 0);
	}
	
	public static final Parcelable.Creator<StressList> CREATOR 
	= new Parcelable.Creator<StressList>() {
		
		public StressList[] newArray(int size) {
			return new StressList[size];
		}
		
		public StressList createFromParcel(Parcel in) {
			StressList myClass = new StressList();
			myClass.num = in.readInt();
			Parcelable[] temp = 
					in.readParcelableArray(
							StressData.class.getClassLoader());
			// Parcelable[] cannot be cast to StressData[] directly. Each element is cast into a
			// new array of the received length.
			myClass.stressList = temp == null ? null : new StressData[temp.length];
			for (int i = 0; temp != null && i < temp.length; i++) {
				myClass.stressList[i] = (StressData) temp[i];
			}
			return myClass;
		}
	};
}
