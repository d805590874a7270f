package com.lge.bioitplatform.sdservice.data.bio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class that supports data transfer through Internal/External Binder IPC.
 * This class is used to transfer a list of {@link RankingData}.
 *
 */
public class RankingList implements Parcelable {

	/** 배열 크기 **/
  private int size = 0;
	/** 순위시스템  리스트**/
  private RankingData[] rankingList = null;
  
	/**
	 * 배열 크기 반환
	 * @return 크기
	 */ 
  public int getSize() {
    return this.size;
  }
  
	/**
	 * 배열 크기 설정
	 * @param size 크기
	 */  
  public void setSize(int size) {
    this.size = size;
  }
  
	/**
	 * 순위시스템 리스트 반환
	 * @return 리스트 배열
	 */  
  public RankingData[] getRankingList() {
    return this.rankingList;
  }
  
	/**
	 * 순위시스템 리스트 설정
	 * @param rankingList 리스트 배열
	 */  
  public void setRankingList(RankingData[] rankingList) {
    this.rankingList = rankingList;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The stored size goes out before the array and is read back first. It is sent as set,
    // independent of rankingList's length.
    dest.writeInt(size);
    dest.writeParcelableArray(rankingList, 0);
  }
  public static final Parcelable.Creator<RankingList> CREATOR 
  = new Parcelable.Creator<RankingList>() {
    public RankingList[] newArray(int size) {
      return new RankingList[size];
    }
    public RankingList createFromParcel(Parcel in) {
      RankingList myClass = new RankingList();
      myClass.size = in.readInt();
      Parcelable[] temp =
          in.readParcelableArray(
              RankingData.class.getClassLoader());
      // readParcelableArray yields Parcelable[], which cannot be cast to RankingData[] directly.
      // Each element is cast into a new array whose length comes from the received data, not from
      // size.
      if (temp != null) {
        myClass.rankingList = new RankingData[temp.length];
        for (int i = 0; i < temp.length; i++) {
          myClass.rankingList[i] = (RankingData) temp[i];
        }
      }
      return myClass;
    }
  };
}
