/*
 * Reads, inserts and deletes ranking history rows (start timestamp, end timestamp, own ranking)
 * through the ContentResolver obtained from the Context. The select and the delete filter on
 * startTimestamp over the same half-open range, so calling both with equal bounds touches the same
 * rows.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.RankingHistoryData;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_rankingHistoryData {

	private static final String TAG = DB_rankingHistoryData.class.getSimpleName() + "::";
	Context mContext;
	ContentResolver cr;

	public DB_rankingHistoryData(Context context){
		mContext = context;
		cr = mContext.getContentResolver();
	}

	/**
	 * Column positions assumed for a null projection: startTimestamp, then endTimestamp, then
	 * myRanking.
	 */
	private static final int IDX_STARTTIMESTAMP      = 0;
	private static final int IDX_ENDTIMESTAMP     = 1;
	private static final int IDX_MYRANKING     = 2;

	public RankingHistoryData[] selectRankingHistoryData(long startTimestamp, long endTimestamp){
		Cursor cursor;

		// Only startTimestamp is tested. For the range 100 to 200, a row starting at 150 and
		// ending at 300 matches, while a row starting at 200 does not.
		String whereClause = "startTimestamp" + " >= " + startTimestamp + " and " + "startTimestamp" + " < "+endTimestamp;
                
		cursor = cr.query(
				BPBioDataContract.RANKING_HISTORY_DATA.CONTENT_URI,
				null,
				whereClause,
				null,
				null);
        
        // There is one slot per matching row, and no matches give a zero-length array rather than
        // null.
        RankingHistoryData[] Data = new RankingHistoryData[cursor.getCount()];
        
        int i = 0;
        while (cursor.moveToNext()) {
			Data[i] = new RankingHistoryData();
			Data[i].setStartTimestamp(cursor.getInt(IDX_STARTTIMESTAMP));
			Data[i].setEndTimestamp(cursor.getInt(IDX_ENDTIMESTAMP));
			Data[i].setMyRanking(cursor.getInt(IDX_MYRANKING));
			i++;
		}
        if(cursor != null)
			cursor.close();
        
        return Data;
	}

	public long insertRankingHistoryData(RankingHistoryData Data){
		long retval = -1;
		
		ContentValues cv = new ContentValues();
		cv.put("startTimestamp", Data.getStartTimestamp());
		cv.put("endTimestamp", Data.getEndTimestamp());
		cv.put("myRanking", Data.getMyRanking());

		try {
			Uri uri = cr.insert(BPBioDataContract.RANKING_HISTORY_DATA.CONTENT_URI, cv);
			// The returned ID is the last path segment of the new row's URI; a failed insert or
			// parse is logged and gives -1.
			retval = ContentUris.parseId(uri);
		}catch(Exception ex) {
			Log.e(TAG, "[insertRankingHistoryData] " + ex.toString());
			retval = -1;
		}
		return retval;
	}

	public int deleteRankingHistoryData(int mode, long startTimestamp, long endTimestamp) {
		int retval = 0;
			// This uses the same startTimestamp range as the select, so equal bounds remove the
			// rows the select would return. The result is the number of rows removed, or 0 after
			// an exception.
			String whereClause = "startTimestamp" + " >= " + startTimestamp + " and " + "startTimestamp" + " < "+endTimestamp;
			try {
				retval = cr.delete(BPBioDataContract.RANKING_HISTORY_DATA.CONTENT_URI, whereClause, null);  // number of rows deleted
		  	}catch(Exception ex){
		  		Log.e(TAG, "[deleteRankingHistoryData] " + ex.toString());
		  		retval = 0;
		 	}
		return retval;
	}
}
