/*
 * Reads and writes stress current balance rows (timestamp, stress balance, base balance) through
 * the STRESS_CURRENT_BALANCE content URI. The ranged read returns an array that may be empty,
 * while the unfiltered read returns null for an empty table, so callers must treat the two results
 * differently. Inserts give the new row ID or -1, and deletes give a row count or 0.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.StressCurrentBalance;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_stressCurrentBalance {

	private static final String TAG = DB_stressCurrentBalance.class.getSimpleName() + "::";
	Context mContext;
	ContentResolver cr;

	public DB_stressCurrentBalance(Context context){
		mContext = context;
		cr = mContext.getContentResolver();
	}

	/**
	 * Assumed column order for a null projection; both select methods read these same three
	 * positions.
	 */
	private static final int IDX_TIMESTAMP      = 0;
	private static final int IDX_StressBalance     = 1;
	private static final int IDX_BASEBALANCE     = 2;

	public StressCurrentBalance[] selectStressCurrentBalance(long startTimestamp, long endTimestamp){
		Cursor cursor;

		// The range on timestamp is half-open: start 1000 and end 2000 include 1000 and exclude
		// 2000.
		String whereClause = "timestamp" + " >= " + startTimestamp + " and " + "timestamp" + " < "+endTimestamp;

		cursor = cr.query(
				BPBioDataContract.STRESS_CURRENT_BALANCE.CONTENT_URI,
				null,
				whereClause,
				null,
				null);
     
       // Zero matches give a zero-length array, not null.
       StressCurrentBalance[] Data = new StressCurrentBalance[cursor.getCount()];
        
        int i = 0;
        while (cursor.moveToNext()) {
			Data[i] = new StressCurrentBalance();
			Data[i].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			Data[i].setStressBalance(cursor.getFloat(IDX_StressBalance));
			Data[i].setBaseBalance(cursor.getFloat(IDX_BASEBALANCE));
			i++;
		}
        if(cursor != null)
			cursor.close();
        
        return Data;
	}
	
	/**
	 * Reads every row, with no filter and the provider's default order.
	 */
	public StressCurrentBalance[] selectStressCurrentBalanceAll(){
		Cursor cursor;
		cursor = cr.query(
				BPBioDataContract.STRESS_CURRENT_BALANCE.CONTENT_URI,
				null,
				null,
				null,
				null);
		
		int cursorcnt = cursor.getCount();
		// Unlike the ranged select, an empty table returns null here, after the cursor is closed.
		if(cursorcnt <= 0) {
			cursor.close();
			return null;
		}
		
        StressCurrentBalance[] Data = new StressCurrentBalance[cursorcnt];
        
        int i = 0;
        while (cursor.moveToNext()) {
			Data[i] = new StressCurrentBalance();
			Data[i].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			Data[i].setStressBalance(cursor.getFloat(IDX_StressBalance));
			Data[i].setBaseBalance(cursor.getFloat(IDX_BASEBALANCE));
			i++;
		}
        if(cursor!=null) 
        	cursor.close();
        
        return Data;
	}

	public long insertStressCurrentBalance(StressCurrentBalance Data){
		long retval = -1;

		ContentValues cv = new ContentValues();
		cv.put("timeStamp", Data.getTimestamp());
		cv.put("stressBalance", Data.getStressBalance());
		cv.put("baseBalance", Data.getBaseBalance());

		try {
			Uri uri = cr.insert(BPBioDataContract.STRESS_CURRENT_BALANCE.CONTENT_URI, cv);
			// The ID is parsed from the last segment of the new row's URI; exceptions are logged
			// and mapped to -1.
			retval = ContentUris.parseId(uri);
		}catch(Exception ex) {
			Log.e(TAG, "[insertStressCurrentBalance] " + ex.toString());
			retval = -1;
		}
		return retval;
	}

	public int deleteStressCurrentBalance(int mode, long startTimestamp, long endTimestamp) {
		int retval = 0;
		// Deletes the same half-open range the ranged select reads and returns how many rows went.
		// A failed delete also returns 0.
		String whereClause = "timestamp" + " >= " + startTimestamp + " and " + "timestamp" + " < "+endTimestamp;
		try {
			retval = cr.delete(BPBioDataContract.STRESS_CURRENT_BALANCE.CONTENT_URI, whereClause, null);  // number of rows deleted
	  	}catch(Exception ex){
		  	Log.e(TAG, "[deleteStressCurrentBalance] " + ex.toString());
		  		retval = 0;
		 }
		return retval;
	}
}
