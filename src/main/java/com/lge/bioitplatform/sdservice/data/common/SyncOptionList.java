/*
 * Bundles SyncOption objects with a separate count for transfer through a Parcel, written as the
 * count and then the array. Reading restores the count first and then rebuilds the array as
 * SyncOption[]. When no array was written, the list stays null while the count is still restored.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncOptionList implements Parcelable {
	
	private int num = 0;
	private SyncOption[] syncOptionList = null;
	
	public int getSize() {
		return num;
	}
	
	public SyncOption[] getSyncOptionList() {
		return syncOptionList;
	}
	
	public void setSize(int num) {
		this.num = num;
	}
	
	public void setSyncOptionList(SyncOption[] syncOptionList) {
		this.syncOptionList = syncOptionList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(num);
		dest.writeParcelableArray(syncOptionList, 0);
	}
	
	public static final Creator<SyncOptionList> CREATOR = new Creator<SyncOptionList>() {
		public SyncOptionList createFromParcel(Parcel in) {
			SyncOptionList data = new SyncOptionList();
			// The count is read before the array because writeToParcel wrote it first.
			data.num = in.readInt();

			Parcelable[] arr = in.readParcelableArray(SyncOption.class.getClassLoader());
			// A null array was written when no list had been set
			if (arr == null) {
				return data;
			}
			// The returned Parcelable[] cannot be cast to SyncOption[] directly, so each element
			// is cast and copied. For example, three parcelled options yield a SyncOption[] of
			// length 3.
			SyncOption[] syncOption = new SyncOption[arr.length];
			
			for (int i = 0; i < arr.length; i++) {
				syncOption[i] = (SyncOption)arr[i];
			}
			
			data.setSyncOptionList(syncOption);
			
			return data;
		}
	    
		public SyncOptionList[] newArray(int size) {
			return new SyncOptionList[size];
		}
    };
}
