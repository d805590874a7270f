/*
 * Stores and reads GSR samples through the inherited content resolver at the GSR content URI,
 * mapping each GSRData to a row of timestamp, gsr, sensorID, timezone and a sync flag. Every read
 * and delete builds its where clause and arguments with inherited helpers, choosing the argument
 * set by whether start equals end and whether sensorID is positive. The aggregate reads put AVG,
 * SUM, MIN or MAX into the query projection. The interval form of get walks a timestamp-ascending
 * cursor against a list of boundary timestamps and merges each interval's rows with mergeGSR.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.GSRData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Locale;

public class DB_GSR extends ISQLDML<GSRData> implements ISQLFunctions<GSRData>{
	private static final String TAG = DB_GSR.class.getSimpleName()+"::";
				
	//field
	private static final int IDX_TIMESTAMP = 1;
	/**
	 * Column positions assume rows laid out as _id, timestamp, gsr, sensorID, timezone, which
	 * matches the projection in getMin and getMax; full-row queries rely on the table keeping that
	 * order.
	 */
	private static final int IDX_GSR = 2;
	private static final int IDX_SENSOR_ID = 3;
	private static final int IDX_TIMEZONE = 4;
	
	//constructor
	public DB_GSR(Context context) {
		super(context);
	}
	
	
	@Override
	public long set(GSRData data, int syncFlag) {
		// Stays -1 when the insert returns no URI, so the lookup below runs.
		long rid = -1;
		ContentValues values = new ContentValues();
		
		values.put("timestamp", data.getTimestamp()); 
		values.put("gsr", data.getGSR()); 
		values.put("sensorID", data.getSensorID()); 
		values.put("timezone", data.getTimezone());
		values.put("syncFlag", syncFlag);
		
		try {
			 Uri uri = cr.insert(BioDataContract.GSR.CONTENT_URI, values);
			 if( uri != null ) rid = ContentUris.parseId(uri);
			 // Only a non-negative parsed id counts as a successful insert.
			 if (rid >= 0) return rid;            
	     } catch (Exception e) {
	    	DataLogger.error(TAG+"[set] "+e.toString());
	     }
		// insert failed: look up the existing row instead
		rid = getRowID(BioDataContract.GSR.CONTENT_URI, data.getTimestamp(), data.getSensorID());
		return rid;
	}


	@Override
	public int delete(long start, long end, int sensorID) {
		
		int result = 0;
		String where = makeWhereClause(BioDataContract.GSR.CONTENT_URI, start, end, sensorID);
		String[] whereArgs = null;
		
		// Unlike the range case, the single-timestamp case passes sensorID even when it is not
		// positive.
		if ( start == end ){
			whereArgs = makeWhereArgs(where, start, sensorID);
		} else {
			if ( sensorID > 0 ) whereArgs = makeWhereArgs(where, start, end, sensorID);
			else whereArgs = makeWhereArgs(where, start, end);
		}
		
		try {
			result = cr.delete(BioDataContract.GSR.CONTENT_URI, where, whereArgs);
			DataLogger.debug(TAG+"[delete] count: "+result);
	     } catch (Exception e) {
	    	DataLogger.error(TAG+"[delete] "+e.toString());
	     }
		
		return result;
	}

	@Override
	public GSRData[] get(long start, long end, int sensorID,int syncFlag) {
		String where = makeWhereClauseBySync(BioDataContract.GSR.CONTENT_URI, start, end, sensorID,syncFlag);
		// The two sync flag values are appended as the last two where arguments in every branch
		// below.
		int[] flag=makeSyncFlags(syncFlag);
		String[] whereArgs = null;
		
		if ( start == end ){
			 if (sensorID > 0 ) whereArgs = makeWhereArgs(where, start, sensorID,flag[0],flag[1]);
			 else  whereArgs = makeWhereArgs(where, start, flag[0],flag[1]);
		} else {
			 if (sensorID > 0 ) whereArgs =makeWhereArgs(where, start, end, sensorID,flag[0],flag[1]);
			 else whereArgs = makeWhereArgs(where, start, end,flag[0],flag[1]);
		}		
		Cursor c = null;
		GSRData[] result;
		String orderBy = makeOrderByTimestamp(BioDataContract.GSR.CONTENT_URI, 2);	
		c = cr.query(BioDataContract.GSR.CONTENT_URI, null, where, whereArgs, orderBy);
		
		int i=0;
		
		// Both a null cursor and an empty result give null rather than an empty array, so callers
		// must check for null.
		if (c==null){
			DataLogger.debug(TAG+"[delete] null");
			return null;
		} else if ( c.getCount()==0 ){
			DataLogger.debug(TAG+"[delete] no data");
			c.close();
			return null;
		}
		
		// The array is sized to the row count, and i advances in step with the cursor, so each row
		// fills exactly one slot.
		result = new GSRData[c.getCount()];

		while ( c.moveToNext() ){
			result[i] = new GSRData();
			result[i].setTimestamp(c.getLong(IDX_TIMESTAMP));
			result[i].setGSR(c.getDouble(IDX_GSR));
			result[i].setSensorID(c.getInt(IDX_SENSOR_ID));
			result[i].setTimezone(c.getString(IDX_TIMEZONE));
			i++;
		}
		c.close();
		return result;
	}




	@Override
	public GSRData getAvg(long start, long end, int sensorID) {
		GSRData result = null;
		// The provider computes the average, so only column 0 is read and the other GSRData fields
		// keep their defaults.
		String[] projection = new String[] { "AVG(gsr)" };
		String where = null;
		String[] whereArgs = null;
		
		where = makeWhereClause(BioDataContract.GSR.CONTENT_URI, start, end, sensorID);
		
		if ( start == end ){
			whereArgs = makeWhereArgs(where, start, sensorID);
		} else {
			if ( sensorID > 0 ) whereArgs = makeWhereArgs(where, start, end, sensorID);
			else whereArgs = makeWhereArgs(where, start, end);
		}
		
		Cursor c = cr.query(BioDataContract.GSR.CONTENT_URI, projection, where, whereArgs, null);
		if ( c != null && c.moveToNext() ){
			result = new GSRData();
			result.setGSR(c.getDouble(0));
		}
		if ( c!=null ) c.close();
		
		return result;
	}


	@Override
	public GSRData getSum(long start, long end, int sensorID) {
		GSRData result = null;
		// As in getAvg, only the summed gsr is filled in.
		String[] projection = new String[] { "SUM(gsr)" };
		String where = null;
		String[] whereArgs = null;
		
		where = makeWhereClause(BioDataContract.GSR.CONTENT_URI, start, end, sensorID);
		
		if ( start == end ){
			whereArgs = makeWhereArgs(where, start, sensorID);
		} else {
			if ( sensorID > 0 ) whereArgs = makeWhereArgs(where, start, end, sensorID);
			else whereArgs = makeWhereArgs(where, start, end);
		}
		
		Cursor c = cr.query(BioDataContract.GSR.CONTENT_URI, projection, where, whereArgs, null);
		if ( c != null && c.moveToNext() ){
			result = new GSRData();
			result.setGSR(c.getDouble(0));
		}
		if ( c!=null ) c.close();
		
		return result;
	}


	@Override
	public GSRData getMin(long start, long end, int unused, int sensorID) {
		GSRData result = null;
		// Listing MIN(gsr) third keeps IDX_GSR pointing at the aggregate. In SQLite, bare columns
		// beside a single MIN() take their values from the row that holds the minimum.
		String[] projection = new String[] { 
				"_id", "timestamp", "MIN(gsr)", "sensorID", "timezone"
			};
		String where = null;
		String[] whereArgs = null;
		
		where = makeWhereClause(BioDataContract.GSR.CONTENT_URI, start, end, sensorID);
		
		if ( start == end ){
			whereArgs = makeWhereArgs(where, start, sensorID);
		} else {
			if ( sensorID > 0 ) whereArgs = makeWhereArgs(where, start, end, sensorID);
			else whereArgs = makeWhereArgs(where, start, end);
		}
		
		Cursor c = cr.query(BioDataContract.GSR.CONTENT_URI, projection, where, whereArgs, null);
		if ( c != null && c.moveToNext() ){
			result = new GSRData();
			result.setTimestamp(c.getLong(IDX_TIMESTAMP));
			result.setGSR(c.getDouble(IDX_GSR));
			result.setSensorID(c.getInt(IDX_SENSOR_ID));
			result.setTimezone(c.getString(IDX_TIMEZONE));
		}
		if ( c!=null ) c.close();
		
		return result;
	}


	@Override
	public GSRData getMax(long start, long end, int unused, int sensorID) {
		GSRData result = null;
		// MAX(gsr) sits at IDX_GSR, mirroring getMin.
		String[] projection = new String[] { 
				"_id", "timestamp", "MAX(gsr)", "sensorID", "timezone"
			};
		String where = null;
		String[] whereArgs = null;
		
		where = makeWhereClause(BioDataContract.GSR.CONTENT_URI, start, end, sensorID);
		
		if ( start == end ){
			whereArgs = makeWhereArgs(where, start, sensorID);
		} else {
			if ( sensorID > 0 ) whereArgs = makeWhereArgs(where, start, end, sensorID);
			else whereArgs = makeWhereArgs(where, start, end);
		}
		
		Cursor c = cr.query(BioDataContract.GSR.CONTENT_URI, projection, where, whereArgs, null);
		if ( c != null && c.moveToNext() ){
			result = new GSRData();
			result.setTimestamp(c.getLong(IDX_TIMESTAMP));
			result.setGSR(c.getDouble(IDX_GSR));
			result.setSensorID(c.getInt(IDX_SENSOR_ID));
			result.setTimezone(c.getString(IDX_TIMEZONE));
		}
		if ( c!=null ) c.close();
		
		return result;
	}

	@Override
	public GSRData[] get(long start, long end, ArrayList<Long> timestamplist, int mergeType, int sensorID, int syncFlag) {
		String where = makeWhereClauseBySync(BioDataContract.GSR.CONTENT_URI, start, end, sensorID,syncFlag);
		int[] flag=makeSyncFlags(syncFlag);
		String[] whereArgs = null;
		
		if ( start == end ){
			 if (sensorID > 0 ) whereArgs = makeWhereArgs(where, start, sensorID,flag[0],flag[1]);
			 else whereArgs = makeWhereArgs(where, start, flag[0],flag[1]);
		} else {
			 if (sensorID > 0 ) whereArgs =makeWhereArgs(where, start, end, sensorID,flag[0],flag[1]);
			 else whereArgs = makeWhereArgs(where, start, end,flag[0],flag[1]);
		}
		
		// The interval walk below depends on this ascending order.
		Cursor c = cr.query(BioDataContract.GSR.CONTENT_URI, null, where, whereArgs, "timestamp ASC");
		
		if (c==null){
			DataLogger.debug(TAG+"[get] null");
			return null;
		} else if ( c.getCount()==0 ){
			DataLogger.debug(TAG+"[get] no data");
			c.close();
			return null;
		}
		
		// n boundaries give n-1 half-open intervals [t_k, t_k+1), with one result per interval.
		// For example, boundaries 0,10,20 with rows at 3,5,12 give row 0-1 merged under timestamp
		// 0 and row 2 merged under timestamp 10. With fewer than two boundaries the loop does not
		// run and an empty array is returned.
		int tsptr = 0, tspend = timestamplist.size();
		int ptr = 0;
		int maxlen = c.getCount();
		ArrayList<GSRData> tempResult = new ArrayList<GSRData>();
		GSRData[] result;
		
		//loop for targets
		for(;tsptr<tspend-1;tsptr++){
			// ptr carries over between intervals, so each interval resumes scanning at the first
			// row not yet consumed.
			if ( c.moveToPosition(ptr) ){
				int ptrBefore = -1;
				int count = 0;
				
				while (true) {
					if ( ptr < maxlen ) {
						// row outside the current target interval: close this interval
						if ( c.getLong(IDX_TIMESTAMP) < timestamplist.get(tsptr) 
							   || c.getLong(IDX_TIMESTAMP) >= timestamplist.get(tsptr+1) ){
							// Rows ptrBefore to ptr-1 belong to this interval, and ptr, the first
							// row outside it, serves as the exclusive end. An interval with no
							// rows still gets an entry with only its start timestamp.
							if ( count != 0 ) tempResult.add( mergeGSR(c, timestamplist.get(tsptr), ptrBefore, ptr, mergeType) );
							else {
								GSRData emptyAgg = new GSRData();
								emptyAgg.setTimestamp(timestamplist.get(tsptr));
								tempResult.add(emptyAgg);
							}
							break;
						}
						
						// Marks the first row that falls inside this interval.
						if ( ptrBefore == -1 ) ptrBefore = ptr;
						count++;
						if ( ptr == maxlen-1 ){
							// At the last row there is no following row to close the interval, so
							// it is merged here with ptr+1 as the exclusive end, which includes
							// the last row.
							tempResult.add( mergeGSR(c, timestamplist.get(tsptr), ptrBefore, ptr+1, mergeType) );
							ptrBefore = ptr;
						}
						if ( c.moveToNext() ) {
							ptr++;
							continue;
						}
					}
					// This is reached only after the step above has merged the last row, with
					// ptrBefore pointing at it. The next interval reopens on that row, finds it
					// below its start and adds an empty entry.
					ptr=ptrBefore;
					break;
				}
				
			} else {
				GSRData emptyAgg = new GSRData();
				emptyAgg.setTimestamp(timestamplist.get(tsptr));
				tempResult.add(emptyAgg);
				// An empty entry keeps one result per interval. Setting ptr to -1 makes
				// moveToPosition fail, so every later interval also takes this branch.
				ptr=-1;
			}
		}// end: for targets
		
		result = new GSRData[tempResult.size()];
		for (int i=0; i<tempResult.size(); i++) result[i] = tempResult.get(i);
		c.close();
		return result;
	}
	
	
	/**
	 * data merge (sum/average)
	 * 
	 * @param c :cursor
	 * @param timestamp :current timestamp
	 * @param from :cursor position
	 * @param to :cursor position
	 * @param type :merge type (1: average, 2: sum, otherwise last value)
	 * 
	 * @return GSRData :merged data
	 */
	private GSRData mergeGSR(Cursor c, long timestamp, int from, int to, int type){
		GSRData result = new GSRData();
		
        // An invalid from position yields null, and that null is added to the caller's list as is.
        if (c.moveToPosition(from)) {
        	result.setTimestamp(timestamp);
        	result.setGSR(c.getDouble(IDX_GSR));

			// Visits rows from+1 to to-1. Types 1 and 2 both accumulate a sum, while any other
			// type overwrites the value, so the last row's gsr wins.
			for ( int i=from+1; i<to; i++ ){
				if ( !c.moveToNext() ) {
					break;
				}
				if ( type == 1 || type == 2 ){
					result.setGSR(result.getGSR() + c.getDouble(IDX_GSR));
				} else {
					result.setGSR(c.getDouble(IDX_GSR));
				}
			}
			if (type == 1){
				// The sum is divided by the row count and rounded to one decimal through a
				// US-locale string, so the decimal point stays '.' for parseDouble. For example, a
				// sum of 7.0 over 3 rows gives 2.333, which becomes "2.3" and then 2.3.
				result.setGSR(Double.parseDouble(String.format(Locale.US, "%.1f", (result.getGSR()/(to-from)))));
			}

			return result;
		} else {
			return null;
		}
	}
}
