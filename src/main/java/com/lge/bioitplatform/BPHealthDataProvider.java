/*
 * Wraps heart-rate storage behind a process-wide singleton: each method forwards to the Database
 * instance fetched once from the context given on first use. getAllHeartRateRecord also packs the
 * returned array into a HeartRateList, using the array length as the size.
 */
package com.lge.bioitplatform;

import android.content.Context;

import com.lge.bioitplatform.data.HeartRateData;
import com.lge.bioitplatform.data.HeartRateList;
import com.lge.bioitplatform.db.Database;

public class BPHealthDataProvider {
	/** For singleton */
	private static BPHealthDataProvider sInstance = null;
	private Database mDB;
	
	private BPHealthDataProvider(Context context) {
		mDB = Database.getInstance(context);
	}
	
	/** For singleton */
	public static synchronized BPHealthDataProvider getInstance(Context context) {
		// Only the first caller's context is used; contexts passed on later calls are ignored.
		if (sInstance == null) {
			sInstance = new BPHealthDataProvider(context);
		}
		return sInstance;
	}
	
	public int deleteAllHeartRateRecord() {
		return mDB.deleteAllHeartRate();
	}
	public long setHeartRateRecord(HeartRateData data) {
		return mDB.setHeartRate(data);
	}
	public HeartRateList getAllHeartRateRecord() {
		HeartRateData[] list = mDB.getAllHeartRate();
		// A null array from the database yields null rather than an empty list; an empty array
		// gives a list of size 0.
		if (null == list) {
			return null;
		}
		int size = list.length;
		HeartRateList hrlist = new HeartRateList();
		hrlist.setSize(size);
		hrlist.setHeartRateList(list);
		
		return hrlist;
	}
	public HeartRateData getLastestHeartRateRecord() {
		return mDB.getLastHeartRate();
	}
	public int deleteHeartRateRecord(long id) {
		return mDB.deleteHeartRate(id);
	}
	public int updateHeartRateRecord(HeartRateData data) {
		return mDB.updateHeartRate(data);
	}
	public HeartRateData getHeartRateRecord(long id) {
		return mDB.getHeartRate(id);
	}
}
