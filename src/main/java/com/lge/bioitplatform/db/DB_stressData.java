/*
 * Reads and writes stress measurements (timestamp, stress index, minimum, maximum and average
 * heart rate, sync flag) through the STRESS_DATA content URI, using the ContentResolver cr
 * inherited from ISQLDML. New rows are written with sync 0. getUnPhoneSyncedList reads rows still
 * at 0, and updateSyncFlag changes the flag for a given timestamp, so a caller can send the listed
 * rows and then mark each one by its timestamp. Ranged selects and deletes here include both ends
 * of the range, unlike the half-open ranges used for the other tables in this package.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.StressData;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;

public class DB_stressData extends ISQLDML<StressData> {

	private static final String TAG = DB_stressData.class.getSimpleName() + "::";
	Context mContext;

	public DB_stressData(Context context){
		super(context);
		mContext = context;
	}

	/**
	 * Column positions assumed for a null projection. Position 0 is the row ID and position 6 the
	 * sync flag, and neither is copied into StressData.
	 */
	private static final int IDX_ID						= 0;
	private static final int IDX_TIMESTAMP      		= 1;
	private static final int IDX_STRESSINDEX     		= 2;
	private static final int IDX_MINHR					= 3;
	private static final int IDX_MAXHR						= 4;
	private static final int IDX_AVGHR					= 5;
	private static final int IDX_SYNC						= 6;

	@Override
	public int delete(long startTimestamp, long endTimestamp, int timestampType){
		return 0;
	}

	public StressData[] selectStressData(long startTimestamp, long endTimestamp){
		Cursor cursor;
		
		// The range is closed: start 100 and end 200 match timestamps 100 and 200 alike.
		String whereClause = "timestamp" + " >= " + startTimestamp + " and " + "timestamp" + " <= "+endTimestamp;
                
		cursor = cr.query(
				BPBioDataContract.STRESS_DATA.CONTENT_URI,
				null,
				whereClause,
				null,
				null);
        
        // There is one slot per matching row, so no matches give a zero-length array.
        StressData[] stressData = new StressData[cursor.getCount()];
        
        int i = 0;
        while (cursor.moveToNext()) {
			stressData[i] = new StressData();
			stressData[i].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			stressData[i].setStressIndex(cursor.getInt(IDX_STRESSINDEX));
			stressData[i].setMinHR(cursor.getInt(IDX_MINHR));
			stressData[i].setMaxHR(cursor.getInt(IDX_MAXHR));
			stressData[i].setAvgHR(cursor.getInt(IDX_AVGHR));

			i++;
		}
        if(cursor!=null) 
        	cursor.close();
        
        return stressData;
	}

	public long insertStressData(StressData data){

		long retval = -1;

		ContentValues cv = new ContentValues();
		cv.put("timeStamp", data.getTimestamp());
		cv.put("stressIndex", data.getStressIndex());
		cv.put("minHR", data.getMinHR());
		cv.put("maxHR", data.getMaxHR());
		cv.put("avgHR", data.getAvgHR());
		// Every new row starts unsynced, which keeps it in getUnPhoneSyncedList until
		// updateSyncFlag writes another value.
		cv.put("sync", 0);	// default False

		try {
			Uri uri = cr.insert(BPBioDataContract.STRESS_DATA.CONTENT_URI, cv);
			// The ID is parsed from the new row's URI; any exception is logged and -1 returned.
			retval = ContentUris.parseId(uri);
		}catch(Exception ex) {
			Log.e(TAG, "[insertStressData] " + ex.toString());
			retval = -1;
		}

		return retval;
	}
	@Override
	public long set(StressData data, int timeType){
		return 0;
	}

	public int deleteStressData(int mode, long startTimestamp, long endTimestamp) {
		// Mode 999 deletes every row regardless of the timestamps, and any other mode deletes the
		// closed timestamp range. Both return the deleted count, and an exception falls through to
		// return 0.
		if(mode == 999){	// 999 means delete all rows

	        try {
				int num = cr.delete(BPBioDataContract.STRESS_DATA.CONTENT_URI, null, null);
				return num;  // number of rows were deleted.
		  	}catch(Exception ex){
		  		Log.e(TAG, "[deleteAllStressData] " + ex.toString());
			}
		}else{
			String whereClause = "timestamp" + " >= " + startTimestamp + " and " + "timestamp" + " <= "+endTimestamp;
			try {
				int num = cr.delete(BPBioDataContract.STRESS_DATA.CONTENT_URI, whereClause, null);
				return num;  // number of rows were deleted.
		  	}catch(Exception ex){
		  		Log.e(TAG, "[deleteStressData] " + ex.toString());
		 	}
		}
		return 0;

	}

	public StressData getLatestStressData(){

		StressData stressData = new StressData();

		// The sort string appends LIMIT 1 to the ORDER BY, so at most the row with the largest
		// timestamp comes back. With no rows, the returned StressData keeps whatever its
		// constructor set.
		Cursor cursor = cr.query(
				BPBioDataContract.STRESS_DATA.CONTENT_URI,
				null,
				null,
				null,
				" timestamp DESC LIMIT 1 ");
        
		if(cursor != null){
			if(cursor.moveToNext()) {
				stressData.setTimestamp(cursor.getInt(IDX_TIMESTAMP));
				stressData.setStressIndex(cursor.getInt(IDX_STRESSINDEX));
				stressData.setMinHR(cursor.getInt(IDX_MINHR));
				stressData.setMaxHR(cursor.getInt(IDX_MAXHR));
				stressData.setAvgHR(cursor.getInt(IDX_AVGHR));
			}
		}
        if(cursor != null)
        	cursor.close();

        return stressData;
	}

	@Override
	public StressData[] get(long startTimestamp, long endTimestamp, int timeType, int type){
		return new StressData[0];
	}
 
	@Override
	public StressData[] get(long startTimestamp, long endTimestamp, ArrayList<Long> selectedDate, int timeType, int type, int resetHour){
 		return new StressData[0];
 	}

	public StressData[] getAll(){
		StressData[] retval = null;
		Cursor cursor = getAllCursor(BPBioDataContract.STRESS_DATA.CONTENT_URI, 2);
		// A null cursor or an empty table returns null, not an empty array.
		if(cursor == null){
			if(cursor!=null) cursor.close();
			return null;
		}

		try{
			if(cursor.getCount() == 0) {
				cursor.close();
				return null;
			}

			retval = new StressData[cursor.getCount()];

			int i = 0;
	        while (cursor.moveToNext()) {
	        	retval[i] = new StressData();
	        	retval[i].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
				retval[i].setStressIndex(cursor.getInt(IDX_STRESSINDEX));
				retval[i].setMinHR(cursor.getInt(IDX_MINHR));
				retval[i].setMaxHR(cursor.getInt(IDX_MAXHR));
				retval[i].setAvgHR(cursor.getInt(IDX_AVGHR));
	        	i++;
			}
		}catch(Exception ex){
			// An exception while reading is only printed, so the partly filled array is returned
			// with its later slots null.
			ex.printStackTrace();
		}finally{
			if(cursor!=null) cursor.close();			
		}
		
		return retval;
	}

	public int updateSyncFlag(long timestamp, int sync) {
		int retval = 0;

		ContentValues cv = new ContentValues();
		cv.put("sync", sync);

		// The where clause comes from the inherited makeWhereClauseTimeStamp for this URI and
		// timestamp. The result is the number of rows updated, or 0 when none matched or the
		// update threw.
		String whereClause = makeWhereClauseTimeStamp(BPBioDataContract.STRESS_DATA.CONTENT_URI, timestamp);
		try {
			retval = cr.update(BPBioDataContract.STRESS_DATA.CONTENT_URI, cv, whereClause, null);
		}catch(Exception ex){
			Log.d("StressData","DB_Stress::updateSyncFlag->" + ex.toString());
			retval = 0;
		}
		return retval;
	}

	protected Cursor getCursorByPhoneSyncFlag(Uri uri) {
		// Matches rows whose flag is still the 0 that insertStressData writes.
		String whereClause =  "sync = 0";

		Cursor c = cr.query(
				uri,
				null,
				whereClause,
				null,
				null);

		return c;
	}

	// returns the stress data not yet synced to the phone
	public StressData[] getUnPhoneSyncedList() {
		StressData[] retval = null;
		Cursor cursor = null;

        try {
        	cursor = getCursorByPhoneSyncFlag(BPBioDataContract.STRESS_DATA.CONTENT_URI);
			if(cursor == null){
				return null;
			}
			if(cursor.getCount() == 0) {
				cursor.close();
				return null;
			}
            retval = new StressData[cursor.getCount()];
			int i = 0;
	        while (cursor.moveToNext()) {
	        	retval[i] = new StressData();
	        	retval[i].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
				retval[i].setStressIndex(cursor.getInt(IDX_STRESSINDEX));
	        	retval[i].setAvgHR(cursor.getInt(IDX_AVGHR));
	        	retval[i].setMaxHR(cursor.getInt(IDX_MAXHR));
	        	retval[i].setMinHR(cursor.getInt(IDX_MINHR));
				i++;
                
			}
		}catch(Exception ex){
			Log.d("StressData",ex.toString());
		}finally{
			if(cursor != null) cursor.close();
            // Because the return sits in finally, an exception caught above is only logged. The
            // cursor is closed and the array filled so far, or null, is still returned.
            return retval;
			
		}
	}

}
