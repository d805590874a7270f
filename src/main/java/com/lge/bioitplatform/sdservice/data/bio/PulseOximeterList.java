package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class that supports data transfer through Internal/External Binder IPC.
 * This class is used to transfer a list of {@link PulseOximeterData}.
 */
public class PulseOximeterList implements Parcelable {

	/** 리스트 크기 **/
	private int num = 0;
	/** 정보 리스트 **/
	private PulseOximeterData[] poList = null;

	/**
	 * 산소포화도 리스트 크기 반환
	 * @return 리스트 크기
	 */
	public int getSize(){
		return this.num;
	}

	/**
	 * 산소포화도 리스트 반환
	 * @return 리스트 배열 반환
	 */
	public PulseOximeterData[] getPOList() {
		return this.poList;
	}

	/**
	 * 산소포화도 리스트의 크기 설정
	 * @param size 크기
	 */
	public void setSize(int size) {
		this.num = size;
	}

	/**
	 * 산소포화도 리스트 설정
	 * @param poList 산소포화도 리스트
	 */
	public void setPulseOximeterList(PulseOximeterData[] poList){
		this.poList = poList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// num is sent ahead of the array and read back first. It is kept as set and not checked
		// against poList's length.
		dest.writeInt(num);
		dest.writeParcelableArray(poList, 0);
	}

	public static final Parcelable.Creator<PulseOximeterList> CREATOR 
	= new Parcelable.Creator<PulseOximeterList>() {
		
		public PulseOximeterList[] newArray(int size) {
			return new PulseOximeterList[size];
		}
		
		public PulseOximeterList createFromParcel(Parcel in) {
			PulseOximeterList myClass = new PulseOximeterList();
			myClass.num = in.readInt();
			Parcelable[] temp = 
					in.readParcelableArray(
					PulseOximeterData.class.getClassLoader());
			// The received Parcelable[] cannot be cast to PulseOximeterData[] directly. Elements
			// are cast one by one into an array of the received length.
			if (temp != null) {
				myClass.poList = new PulseOximeterData[temp.length];
				for (int i = 0; i < temp.length; i++) {
					myClass.poList[i] = (PulseOximeterData) temp[i];
				}
			}
			return myClass;
		}
	};
}
