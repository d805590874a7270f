package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class that supports data transfer through Internal/External Binder IPC.
 * This class is used to transfer a list of {@link SleepDetailData}.
 */
public class SleepDetailList implements Parcelable {

    /** 수면단계 리스트 크기 **/
    private int num = 0;
    /** 수면단계 리스트 **/
    private SleepDetailData[] sleepDetailList = null;

    /**
     * 수면단계 리스트 크기를 반환
     * @return 크기
     */
    public int getSize() {
        return this.num;
    }

    /**
     * 수면단계 리스트를 반환
     * @return 수면단계 리스트
     */
    public SleepDetailData[] getSleepDetailList() {
        return this.sleepDetailList;
    }

    /**
     * 수면단계 리스트 크기를 설정
     * @param size 크기
     */
    public void setSize(int size) {
        this.num = size;
    }

    /**
     * 수면단계 리스트 배열을 설정
     * @param sleepDetailList 수면단계 리스트 배열
     */
    public void setSleepDetailList(SleepDetailData[] sleepDetailList) {
        // Stores the caller's array reference; no copy is made here.
        this.sleepDetailList = sleepDetailList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // num precedes the array on the wire and must be read back first. It is sent as set and
        // may differ from sleepDetailList's length.
        dest.writeInt(num);
        dest.writeParcelableArray(sleepDetailList, 0);
    }

    public static final Parcelable.Creator<SleepDetailList> CREATOR
            = new Parcelable.Creator<SleepDetailList>() {
        public SleepDetailList[] newArray(int size) {
            return new SleepDetailList[size];
        }
        public SleepDetailList createFromParcel(Parcel in) {
            SleepDetailList myClass = new SleepDetailList();
            myClass.num = in.readInt();
            Parcelable[] temp =
                    in.readParcelableArray(
                            SleepDetailData.class.getClassLoader());
            if (temp == null) { return myClass; }
            // The received Parcelable[] cannot be cast to SleepDetailData[] in one step. Elements
            // are cast individually into an array sized by the received data.
            myClass.sleepDetailList = new SleepDetailData[temp.length];
            for (int i = 0; i < temp.length; i++) {
                myClass.sleepDetailList[i] = (SleepDetailData) temp[i];
            }
            return myClass;
        }
    };
}
