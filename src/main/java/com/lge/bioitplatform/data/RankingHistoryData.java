/*
 * Records a rank for a period given by start and end timestamps, and copies the three ints through
 * an Android Parcel in one shared order.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RankingHistoryData implements Parcelable {

	private int startTimestamp;
	private int endTimestamp;
	private int myRanking;

	/**
	 * Leaves every field at Java's default of 0. No check keeps the end after the start.
	 */
	public RankingHistoryData() {

	}

	public int getStartTimestamp() {
		return startTimestamp;
	}

	public int getEndTimestamp() {
		return endTimestamp;
	}

	public int getMyRanking() {
		return myRanking;
	}

	public void setStartTimestamp(int startTimestamp) {
		this.startTimestamp = startTimestamp;
	}

	public void setEndTimestamp(int endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public void setMyRanking(int myRanking) {
		this.myRanking = myRanking;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(startTimestamp);
		dest.writeInt(endTimestamp);
		dest.writeInt(myRanking);

	}

	public static final Parcelable.Creator<RankingHistoryData> CREATOR = new Parcelable.Creator<RankingHistoryData>() {
		public RankingHistoryData createFromParcel(Parcel in) {
			RankingHistoryData ranking = new RankingHistoryData();
			ranking.startTimestamp = in.readInt();
			ranking.endTimestamp = in.readInt();
			ranking.myRanking = in.readInt();

			return ranking;
		}

		public RankingHistoryData[] newArray(int size) {
			return new RankingHistoryData[size];
		}
	};
}
