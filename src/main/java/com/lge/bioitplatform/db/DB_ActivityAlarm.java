/*
 * Reads and writes the activity-alarm settings through the ContentResolver at
 * BPBioDataContract.ACTIVITY_ALARM.CONTENT_URI, mapping cursor columns by position into
 * ActivityAlarmData. insertActivityAlarm clears the table before each insert, so
 * selectActivityAlarmConf finds one stored row, or builds a -1 placeholder when the table is
 * empty. Range reads and deletes filter the timestamp column with a half-open window written
 * straight into a SQL where string.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lge.bioitplatform.data.ActivityAlarmData;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_ActivityAlarm {
	private static final String TAG = DB_ActivityAlarm.class.getSimpleName() + "::";
	
	Context mContext = null;
	/**
	 * Taken from the context once in the constructor and shared by every query, insert and delete
	 * below.
	 */
	ContentResolver cr;
	
	/**
	 * Positions in a cursor queried with a null projection, so they must follow the provider's
	 * full column order; inserts use column names, so the order of the put calls does not matter.
	 */
	private static final int IDX_IDLETIME = 0;
	private static final int IDX_GOALVALUE = 1;
	private static final int IDX_MODERN_TIMESCHECK = 2;
	private static final int IDX_VIGORO_TIMESCHECK = 3;
	private static final int IDX_STEPCCOUNTCHECK = 4;
	private static final int IDX_BESTCALORIE = 5;
	private static final int IDX_BESTSTEP = 6;
	private static final int IDX_BESTDISTANCE = 7;
	private static final int IDX_IDLE_DURATION = 8;
	private static final int IDX_TIMESTAMP = 9;
	private static final int IDX_GOALTYPE = 10;
	
	
	public DB_ActivityAlarm(Context context) {
		mContext = context;
    	cr = mContext.getContentResolver();
	}


	/**
	 * Returns one element per row with fStartDate <= timestamp < fEndDate, sized by getCount; a
	 * range with no rows gives a zero-length array, not null.
	 */
	public ActivityAlarmData[] selectActivityAlarm(long fStartDate, long fEndDate) {

		// The end bound is exclusive, so back-to-back windows such as [0,100) and [100,200) never
		// return the same row twice.
		String sWhere = "timestamp >= " + fStartDate;
		sWhere += " and timestamp < " + fEndDate;
		
		Cursor c = cr.query(BPBioDataContract.ACTIVITY_ALARM.CONTENT_URI, null, sWhere, null, null);
		
		ActivityAlarmData[] ActivityAlarmData = new ActivityAlarmData[c.getCount()];

		// i advances once per moveToNext, so array slot i holds cursor row i and the array fills
		// exactly.
		for(int i = 0 ; c.moveToNext(); i++ ){
			ActivityAlarmData[i] = new ActivityAlarmData();
			ActivityAlarmData[i].setIdle_time(c.getInt(IDX_IDLETIME));
			ActivityAlarmData[i].setActivityGoalValue(c.getInt(IDX_GOALVALUE));
			ActivityAlarmData[i].setModerateActivityTimesCheck(c.getInt(IDX_MODERN_TIMESCHECK));
			ActivityAlarmData[i].setVigorousActivityTimesCheck(c.getInt(IDX_VIGORO_TIMESCHECK));
			ActivityAlarmData[i].setStepCountCheck(c.getInt(IDX_STEPCCOUNTCHECK));
			ActivityAlarmData[i].setBestCalorieRecord(c.getInt(IDX_BESTCALORIE));
			ActivityAlarmData[i].setBestStepRecord(c.getInt(IDX_BESTSTEP));
			ActivityAlarmData[i].setBestDistanceRecord(c.getInt(IDX_BESTDISTANCE));
			ActivityAlarmData[i].setIdleDurationCheck(c.getInt(IDX_IDLE_DURATION));
			ActivityAlarmData[i].setTimestamp(c.getInt(IDX_TIMESTAMP));
			ActivityAlarmData[i].setActivityGoalType(c.getInt(IDX_GOALTYPE));
		}

		if(c != null){
			c.close();
		}
		
		return ActivityAlarmData;
	}
	
	
	/**
	 * Returns the first stored row; with an empty table it returns a new object whose goal, idle
	 * and activity-times fields are set to -1 so callers can tell that no settings were saved.
	 */
	public ActivityAlarmData selectActivityAlarmConf() {

		Cursor c = cr.query(BPBioDataContract.ACTIVITY_ALARM.CONTENT_URI, null, null, null, null);
		// Checked before any cursor read, so the empty case never reaches the column getters.
		if(c.getCount() < 1){
			ActivityAlarmData activityAlarmData = new ActivityAlarmData();
			activityAlarmData.setIdleDurationCheck(-1);
			activityAlarmData.setActivityGoalType(-1);
			activityAlarmData.setActivityGoalValue(-1);
			activityAlarmData.setIdle_time(-1);
			activityAlarmData.setModerateActivityTimesCheck(-1);
			activityAlarmData.setVigorousActivityTimesCheck(-1);
			activityAlarmData.setIdleDurationCheck(-1);
            if(c!=null){
                c.close();
            }
			return activityAlarmData;
		}
		
		ActivityAlarmData activityAlarmData = null;
		try{
			if(c != null){
				// Only the first row is read, which matches insertActivityAlarm keeping at most
				// one row.
				if(c.moveToNext()){
					activityAlarmData = new ActivityAlarmData();
					activityAlarmData.setIdle_time(c.getInt(IDX_IDLETIME));
					activityAlarmData.setActivityGoalValue(c.getInt(IDX_GOALVALUE));
					activityAlarmData.setModerateActivityTimesCheck(c.getInt(IDX_MODERN_TIMESCHECK));
					activityAlarmData.setVigorousActivityTimesCheck(c.getInt(IDX_VIGORO_TIMESCHECK));
					activityAlarmData.setStepCountCheck(c.getInt(IDX_STEPCCOUNTCHECK));
					activityAlarmData.setBestCalorieRecord(c.getInt(IDX_BESTCALORIE));
					activityAlarmData.setBestStepRecord(c.getInt(IDX_BESTSTEP));
					activityAlarmData.setBestDistanceRecord(c.getInt(IDX_BESTDISTANCE));
					activityAlarmData.setIdleDurationCheck(c.getInt(IDX_IDLE_DURATION));
					activityAlarmData.setTimestamp(c.getInt(IDX_TIMESTAMP));
					activityAlarmData.setActivityGoalType(c.getInt(IDX_GOALTYPE));
				}			
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(c != null){
				c.close();
			}
		}
		return activityAlarmData;
	}
	
	/**
	 * Deletes every existing row first and then inserts, so the table never holds more than one
	 * row; if the insert then fails, the table is left empty. Returns 1 on success and -1 on
	 * failure.
	 */
	public int insertActivityAlarm (ActivityAlarmData activityAlarmData) {

		//only one record can get into this DB
		deleteAllActivityAlarm();
		
		ContentValues cv = new ContentValues();
		cv.put("idle_time", activityAlarmData.getIdle_time());
		cv.put("activityGoalValue", activityAlarmData.getActivityGoalValue());
		cv.put("moderateActivityTimesCheck", activityAlarmData.getModerateActivityTimesCheck());
		cv.put("vigorousActivityTimesCheck", activityAlarmData.getVigorousActivityTimesCheck());
		cv.put("stepCountCheck", activityAlarmData.getStepCountCheck());
		cv.put("bestCalorieRecord", activityAlarmData.getBestCalorieRecord());
		cv.put("bestStepRecord", activityAlarmData.getBestStepRecord());
		cv.put("bestDistanceRecord", activityAlarmData.getBestDistanceRecord());
		cv.put("idleDurationCheck", activityAlarmData.getIdleDurationCheck());
		cv.put("activityGoalType", activityAlarmData.getActivityGoalType());
		cv.put("timestamp", activityAlarmData.getTimestamp());
		
		
		long _id = -1 ;
		try {
			// Any exception from the insert or from parsing the returned URI is logged and leaves
			// _id at -1.
			_id = ContentUris.parseId(cr.insert(BPBioDataContract.ACTIVITY_ALARM.CONTENT_URI, cv));
		} catch(Exception e) {
			Log.e(TAG, "[insertACTIVITY_ALARM] " + e.toString());
		}
		// A parsed id of 0 or more counts as success, e.g. id 1 gives 1, and the -1 default gives
		// -1.
		return (_id >= 0 ? 1 : -1);
	}

	/**
	 * Deletes rows in the same half-open window as selectActivityAlarm and returns the provider's
	 * deleted-row count, or 0 if the delete throws.
	 */
	public int deleteActivityAlarm(long fStartDate, long fEndDate) {
		int nResultDelete = 0;
		String sWhere = "timestamp >= " + fStartDate ;
		sWhere += " and timestamp < " + fEndDate;

		try {
			nResultDelete = cr.delete(BPBioDataContract.ACTIVITY_ALARM.CONTENT_URI, sWhere, null);
		}
		catch (Exception e) {
			Log.e(TAG, "[deleteActivityInfo] " + e.toString());
		}

		
		return nResultDelete;
	}		
	
	/**
	 * A null where clause matches every row; returns the deleted count, or 0 when the delete
	 * throws.
	 */
	public int deleteAllActivityAlarm() {
		int result = 0;
		try{
			result = cr.delete(BPBioDataContract.ACTIVITY_ALARM.CONTENT_URI, null, null);
		}catch(Exception e){
			Log.e(TAG, "[delete] " + e.toString()); 	
		}
		return result;
	}
}
