package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class that supports data transfer through Internal/External Binder IPC.
 * This class is used to transfer a list of {@link PPGData}.
 */
public class PPGList implements Parcelable {

	/** 리스트 크기**/
	private int num = 0;
	/** 정보 리스트 **/
	private PPGData[] ppgList = null;


	/**
	 * 손끝혈류 데이터의 리스트 크기 정보 
	 * @return 리스트 크기
	 */
	public int getSize(){
		return this.num;
	}
	
	/**
	 * 리스트 배열
	 * @return 데이터의 리스트
	 */
	public PPGData[] getPPGList(){
		return this.ppgList;
	}
	
	/**
	 * 손끝혈류 데이터 리스트 크기 설정
	 * @param size 리스트 크기
	 */
	public void setSize(int size){
		this.num = size;
	}

	/**
	 * 손끝혈류 데이터 리스트 설정
	 * @param ppgList 데이터의 리스트
	 */
	public void setPPGList(PPGData[] ppgList){
		this.ppgList = ppgList;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The count is written before the array and must be read back first. It is sent exactly as
		// set and is never compared with the array's length.
		dest.writeInt(num);
		dest.writeParcelableArray(ppgList, 0);
	}
	
	public static final Parcelable.Creator<PPGList> CREATOR 
	= new Parcelable.Creator<PPGList>() {
		
		public PPGList[] newArray(int size) {
			return new PPGList[size];
		}
		
		public PPGList createFromParcel(Parcel in) {
			PPGList myClass = new PPGList();
			myClass.num = in.readInt();
			Parcelable[] temp = 
					in.readParcelableArray(
							PPGData.class.getClassLoader());
			// readParcelableArray returns a Parcelable[], which cannot be cast to PPGData[] as a
			// whole. Each element is cast into a new typed array sized by what was received, not
			// by num.
			if (temp != null) {
				myClass.ppgList = new PPGData[temp.length];
				for (int i = 0; i < temp.length; i++) {
					myClass.ppgList[i] = (PPGData) temp[i];
				}
			}
			return myClass;
		}
	};

}
