/*
 * Holds one ranking entry, made of a timestamp, a contact id, a rank and a calorie value. These
 * are public int fields with matching accessors, and the entry is copied through an Android
 * Parcel.
 */
package com.lge.bioitplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RankingData implements Parcelable {

	/**
	 * Fields can be set directly as well as through setters. Both paths write the same storage,
	 * and neither does any checking.
	 */
	public int lastUpdatedTimestamp;
	public int contactID;
	public int ranking;
	public int calorie;

	public RankingData() {
		lastUpdatedTimestamp = 0;
		contactID = 0;
		ranking = 0;
		calorie = 0;
	}

	public int getLastUpdatedTimestamp() {
		return lastUpdatedTimestamp;
	}

	public int getContactID() {
		return contactID;
	}

	public int getRanking() {
		return ranking;
	}

	public int getCalorie() {
		return calorie;
	}

	public void setLastUpdatedTimestamp(int lastUpdatedTimestamp) {
		this.lastUpdatedTimestamp = lastUpdatedTimestamp;
	}

	public void setContactID(int contactID) {
		this.contactID = contactID;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(lastUpdatedTimestamp);
		dest.writeInt(contactID);
		dest.writeInt(ranking);
		dest.writeInt(calorie);
	}

	public static final Parcelable.Creator<RankingData> CREATOR = new Parcelable.Creator<RankingData>() {
		public RankingData createFromParcel(Parcel in) {
			// Starts from the zeroed default and replaces each field with the next int from the
			// Parcel.
			RankingData rankingdata = new RankingData();
			rankingdata.lastUpdatedTimestamp = in.readInt();
			rankingdata.contactID = in.readInt();
			rankingdata.ranking = in.readInt();
			rankingdata.calorie = in.readInt();
			return rankingdata;
		}

		public RankingData[] newArray(int size) {
			return new RankingData[size];
		}
	};
}
