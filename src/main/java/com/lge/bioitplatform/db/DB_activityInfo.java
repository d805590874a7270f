/*
 * Stores and reads daily activity summaries, keyed by a date column, on the ACTIVITY_INFO content
 * URI using the Context's ContentResolver directly. Select and delete use the same half-open date
 * range, so a pair of bounds covers identical rows for both. Insert maps each ActivityInfo field
 * to a named column, and the reader maps them back by position.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lge.bioitplatform.data.ActivityInfo;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_activityInfo {

	private static final String TAG = DB_activityInfo.class.getSimpleName() + "::";

	ContentResolver cr;
	
	/**
	 * Read positions 0 to 9 mirror the order of the puts in insertActivityInfo and rely on the
	 * provider returning columns in that order; changing one side means updating the other.
	 */
	private static final int IDX_DATE = 0;
	private static final int IDX_GOALVALUE = 1;
	private static final int IDX_CALOIRE = 2;
	private static final int IDX_STEP = 3;
	private static final int IDX_IDLETIME = 4;
	private static final int IDX_TIME_TO_ACHIEVE = 5;
	private static final int IDX_EXERCISE_STEP = 6;
	private static final int IDX_DISTANCE = 7;
	private static final int IDX_DURATION = 8;
	private static final int IDX_GOALTYPE = 9;
	
	Context mContext;

	public DB_activityInfo( Context context ) {
		mContext = context;
		cr = context.getContentResolver();
	}

	public ActivityInfo[] selectActivityInfo(long startDate, long endDate) {

		// Keeps rows with startDate <= date < endDate; for bounds 20 and 21, only date 20 matches.
		String sortOrder = "date >= " + startDate + " and " 
				+ "date < " + endDate;
		Cursor cursor = cr.query(BPBioDataContract.ACTIVITY_INFO.CONTENT_URI, null, sortOrder, null, null);

		int i = 0;
		// Sized from getCount, so a range with no match gives a zero-length array.
		ActivityInfo[] activityInfoAll = new ActivityInfo[cursor.getCount()];

		while (cursor.moveToNext()) {
			activityInfoAll[i] = new ActivityInfo();
			activityInfoAll[i].setDate(cursor.getInt(IDX_DATE));
			activityInfoAll[i].setGoalValue(cursor.getInt(IDX_GOALVALUE));
			activityInfoAll[i].setCalorie(cursor.getInt(IDX_CALOIRE));
			activityInfoAll[i].setStep(cursor.getInt(IDX_STEP));
			activityInfoAll[i].setIdleTime(cursor.getInt(IDX_IDLETIME));
			activityInfoAll[i].setTimeToAchieve(cursor.getInt(IDX_TIME_TO_ACHIEVE));
			activityInfoAll[i].setExerciseStep(cursor.getInt(IDX_EXERCISE_STEP));
			activityInfoAll[i].setDistance(cursor.getInt(IDX_DISTANCE));
			activityInfoAll[i].setIdleDuration(cursor.getInt(IDX_DURATION));
			activityInfoAll[i].setGoalType(cursor.getInt(IDX_GOALTYPE));
			i++;
		}

		if (cursor != null)
			cursor.close();

		return activityInfoAll;
	}

	public long insertActivityInfo(ActivityInfo activityInfo) {
		ContentValues itemValues = new ContentValues();

		itemValues.put("date", activityInfo.getDate());
		itemValues.put("goalValue", activityInfo.getGoalValue());
		itemValues.put("calorie", activityInfo.getCalorie());
		itemValues.put("step", activityInfo.getStep());
		itemValues.put("idleTime", activityInfo.getIdleTime());
		itemValues.put("timeToAchieve", activityInfo.getTimeToAchieve());
		itemValues.put("exerciseStep", activityInfo.getExerciseStep());
		itemValues.put("distance", activityInfo.getDistance());
		itemValues.put("idleDuration", activityInfo.getIdleDuration());
		itemValues.put("goalType", activityInfo.getGoalType());

		long idRet = -1;
		try {
		    // Returns the new row id parsed from the inserted URI, or -1 if the insert or id
		    // parsing throws.
		    long lRow = ContentUris.parseId(cr.insert(BPBioDataContract.ACTIVITY_INFO.CONTENT_URI, itemValues));
		    // returns the inserted row id
		    idRet = lRow;
		} catch (Exception e) {
			Log.e(TAG,  "[insertActivityInfo] " + e.toString());
		}
		
		return idRet;
	}

	/**
	 * The type argument is ignored; deletion uses the same half-open range as selectActivityInfo
	 * and returns 0 if the delete throws.
	 */
	public int deleteActivityInfo(int type, long startDate, long endDate){
		String whereClause = "date >= " + startDate + " and "
				+ "date < " + endDate;
		int deleteCount = 0;
		
		try {
			deleteCount = cr.delete(BPBioDataContract.ACTIVITY_INFO.CONTENT_URI, whereClause, null);
		} catch (Exception e) {
			Log.e(TAG,  "[deleteActivityInfo] " + e.toString());
		}
		
		return deleteCount;
	}
}
