/*
 * Wraps an array of SleepData with a separate count so the batch can pass across Binder as an int
 * followed by a Parcelable array.
 */
package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

public class SleepList implements Parcelable {

    /**
     * Set apart from sleepList, and nothing keeps it equal to the array length; for example, num 3
     * with a two-element array goes through the Parcel unchanged.
     */
    private int num = 0;
    private SleepData[] sleepList = null;

    /**
     * 수면 리스트의 크기를 반환
     * @return 크기
     */
    public int getSize(){
        return this.num;
    }

    /**
     * 수면 리스트를 반환 
     * @return 수면 리스트 반환
     */
    public SleepData[] getSleepList() {
        return this.sleepList;
    }

    /**
     * 수면 리스트의 크기를 설정
     * @param size 크기
     */
    public void setSize(int size) {
        this.num = size;
    }

    /**
     * 수면 리스트를 설정
     * @param sleepList 리스트
     */
    public void setSleepList(SleepData[] sleepList){
        this.sleepList = sleepList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(num);
        dest.writeParcelableArray(sleepList, 0);
    }

    public static final Parcelable.Creator<SleepList> CREATOR
            = new Parcelable.Creator<SleepList>() {
        public SleepList[] newArray(int size) {
            return new SleepList[size];
        }
        public SleepList createFromParcel(Parcel in) {
            SleepList myClass = new SleepList();
            myClass.num = in.readInt();
            // Passing SleepData's class loader lets the elements be rebuilt through SleepData's
            // CREATOR.
            Parcelable[] temp =
                    in.readParcelableArray(
                            SleepData.class.getClassLoader());
            // A null array in the Parcel stays null, and the temp != null guard in the loop then
            // skips the copy.
            myClass.sleepList = temp == null ? null : new SleepData[temp.length];
            for (int i = 0; temp != null && i < temp.length; i++) {
                myClass.sleepList[i] = (SleepData) temp[i];
            }
            return myClass;
        }
    };
}
