/*
 * Maps RankingData objects to and from rows behind BPBioDataContract.RANKING_DATA, using the
 * ContentResolver taken from the Context at construction. Reads fill a fresh array in cursor
 * order. Inserts return the new row ID or -1. Deletes remove a timestamp range and return how many
 * rows went.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.RankingData;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_rankingData {

	private static final String TAG = DB_rankingData.class.getSimpleName() + "::";
	Context mContext;
	ContentResolver cr;

	public DB_rankingData(Context context){
		mContext = context;
		cr = mContext.getContentResolver();
	}

	/**
	 * Cursor positions for a null projection, which assume the provider returns
	 * lastUpdatedTimestamp, contactID, ranking and calorie in this order.
	 */
	private static final int IDX_LASTUPDATEDTIMESTAMP      = 0;
	private static final int IDX_CONTACTID     = 1;
	private static final int IDX_RANKING     = 2;
	private static final int IDX_CALORIE     = 3;

	public RankingData[] selectRankingData(long startTimestamp, long endTimestamp){
		// Rows come back newest first, so element 0 of the result holds the largest
		// lastUpdatedTimestamp.
		String sortOrder = "lastUpdatedTimestamp DESC ";
		
		Cursor cursor = cr.query(
				BPBioDataContract.RANKING_DATA.CONTENT_URI,
				null,
				null,
				null,
				sortOrder);
        
        // The array is sized from the row count before reading, so index i stays in bounds, and an
        // empty table gives a zero-length array.
        RankingData[] Data = new RankingData[cursor.getCount()];
        
        int i = 0;
        while (cursor.moveToNext()) {
			Data[i] = new RankingData();
			Data[i].setLastUpdatedTimestamp(cursor.getInt(IDX_LASTUPDATEDTIMESTAMP));
			Data[i].setContactID(cursor.getInt(IDX_CONTACTID));
			Data[i].setRanking(cursor.getInt(IDX_RANKING));
			Data[i].setCalorie(cursor.getInt(IDX_CALORIE));
			i++;
		}
        if(cursor != null)
			cursor.close();
        
        return Data;
	}

	public long insertRankingData(RankingData Data){
		long retval = -1;

		ContentValues cv = new ContentValues();
		cv.put("lastUpdatedTimestamp", Data.getLastUpdatedTimestamp());
		cv.put("contactID", Data.getContactID());
		cv.put("ranking", Data.getRanking());
		cv.put("calorie", Data.getCalorie());

		try {
			Uri uri = cr.insert(BPBioDataContract.RANKING_DATA.CONTENT_URI, cv);
			// parseId reads the numeric last path segment of the new row's URI; an exception from
			// the insert or the parse is logged and reported as -1.
			retval = ContentUris.parseId(uri);
		}catch(Exception ex) {
			Log.e(TAG, "[insertRankingData] " + ex.toString());
			retval = -1;
		}
		return retval;
	}

	public int deleteRankingData(int mode, long startTimestamp, long endTimestamp) {
		int retval = 0;
			// The range is half-open: with start 100 and end 200, rows stamped 100 through 199 are
			// removed and a row stamped 200 is kept.
			String whereClause = "lastUpdatedTimestamp" + " >= " + startTimestamp + " and " + "lastUpdatedTimestamp" + " < "+endTimestamp;
			try {
				retval = cr.delete(BPBioDataContract.RANKING_DATA.CONTENT_URI, whereClause, null);  // number of rows deleted
		  	}catch(Exception ex){
		  		Log.e(TAG, "[deleteRankingData] " + ex.toString());
		  		retval = 0;
		 	}
		return retval;
	}
}
