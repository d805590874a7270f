/*
 * Stores and reads stress balance samples, each a timestamp with a balance, through the
 * STRESS_BALANCE content URI. The select and the delete filter timestamp over the same half-open
 * range. Insert returns the new row ID or -1.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.StressBalance;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_stressBalance {

	private static final String TAG = DB_stressBalance.class.getSimpleName() + "::";
	Context mContext;
	ContentResolver cr;

	public DB_stressBalance(Context context){
		mContext = context;
		cr = mContext.getContentResolver();
	}

	/**
	 * Assumed column order for a null projection: timestamp first, then the balance, which is read
	 * as a float.
	 */
	private static final int IDX_TIMESTAMP      = 0;
	private static final int IDX_STRESSBALANCE     = 1;

	public StressBalance[] selectStressBalance(long startTimestamp, long endTimestamp){
		Cursor cursor;

		// The range is half-open: start 0 and end 60 match timestamps 0 through 59. Passing the
		// previous end as the next start tiles consecutive windows without overlap.
		String whereClause = "timestamp" + " >= " + startTimestamp + " and " + "timestamp" + " < "+endTimestamp;
                
		cursor = cr.query(
				BPBioDataContract.STRESS_BALANCE.CONTENT_URI,
				null,
				whereClause,
				null,
				null);
        
        // The array is sized from the row count, so an empty range yields a zero-length array.
        StressBalance[] Data = new StressBalance[cursor.getCount()];
        
        int i = 0;
        while (cursor.moveToNext()) {
			Data[i] = new StressBalance();
			Data[i].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
			Data[i].setStressBalance(cursor.getFloat(IDX_STRESSBALANCE));
			i++;
		}
        if(cursor != null)
			cursor.close();
        
        return Data;
	}

	public long insertStressBalance(StressBalance Data){
		long retval = -1;
		
		ContentValues cv = new ContentValues();
		cv.put("timeStamp", Data.getTimestamp());
		cv.put("stressBalance", Data.getStressBalance());

		try {
			Uri uri = cr.insert(BPBioDataContract.STRESS_BALANCE.CONTENT_URI, cv);
			// The new row ID is parsed from the returned URI; any exception is logged and -1
			// returned.
			retval = ContentUris.parseId(uri);
		}catch(Exception ex) {
			Log.e(TAG, "[insertStressBalance] " + ex.toString());
			retval = -1;
		}
		return retval;
	}

	public int deleteStressBalance(int mode, long startTimestamp, long endTimestamp) {
		int retval = 0;
			// Returns the number of rows removed over the same half-open range, or 0 when the
			// delete throws.
			String whereClause = "timestamp" + " >= " + startTimestamp + " and " + "timestamp" + " < "+endTimestamp;
			try {
				retval = cr.delete(BPBioDataContract.STRESS_BALANCE.CONTENT_URI, whereClause, null);  // number of rows deleted
		  	}catch(Exception ex){
		  		Log.e(TAG, "[deleteStressBalance] " + ex.toString());
		  		retval = 0;
		 	}
		return retval;
	}
}
