/*
 * Reads and writes sleep records through the inherited content resolver `cr`. Selection strings
 * and their argument arrays come from the inherited helpers (`makeWhereClause`,
 * `makeWhereClauseBySync`, `makeWhereArgs`, `makeSyncFlags`, `makeOrderByTimestamp`), and the
 * argument shape picked here must match the placeholders the chosen clause contains. Cursor rows
 * are mapped to `SleepData` by fixed column positions. `transfer` copies rows from another
 * provider path into the sleep table. The interval `get` groups sorted rows into one entry per
 * interval using `mergeSleep`.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_Sleep extends ISQLDML<SleepData> implements ISQLFunctions<SleepData> {

	/**
	 * Prefix for `DataLogger` messages; each call appends the method name in brackets.
	 */
	private static final String TAG = DB_Sleep.class.getSimpleName() + "::";
	
	/**
	 * Column positions used for every cursor read. They must match the provider's column order
	 * when the projection is null, and the projection order in `getMin` and `getMax`, where
	 * position 3 holds the aggregate.
	 */
	private static final int IDX_ID = 0;
	private static final int IDX_START_TIMESTAMP = 1;
	private static final int IDX_END_TIMESTAMP = 2;
	private static final int IDX_SLEEP_EFFICIENCY = 3;
	private static final int IDX_SLEEP_TIME = 4;
	private static final int IDX_WAKE_UP_TIME = 5;
	private static final int IDX_SENSOR_ID = 6;
	private static final int IDX_TIMEZONE = 7;
	
	public DB_Sleep(Context context) {
		super(context);
	}

	/**
	 * Copies every row whose timestamps fall in the range into `BioDataContract.Sleep.CONTENT_URI`
	 * in one bulk insert, keeping each source `_id`. Returns 0 when the query gives no cursor, no
	 * rows, or the insert throws; otherwise returns the count reported by `bulkInsert`.
	 */
	public long transfer(long startTimestamp, long endTimestamp) {
		long rows = 0;
		Uri uri = Uri.parse( "content://com.lge.bioitplatform.sdservice.BioDataProvider/sleep" );
		// This clause takes no sensor argument, so the args depend on the timestamps only.
		String where = makeWhereClause( uri, startTimestamp, endTimestamp );
		String[] whereArgs = makeWhereArgs( where, startTimestamp, endTimestamp );
		// Rows are ordered by start timestamp, so the inserted array keeps that order.
		String orderBy = makeOrderByTimestamp( uri, IDX_START_TIMESTAMP );
		
		Cursor cursor = cr.query(uri, null, where, whereArgs, orderBy);
		if( cursor == null ) { return 0; }
		if( cursor.getCount() == 0 ) { cursor.close(); return 0; }
		
		// Sized from `getCount` and filled one slot per `moveToNext`, so every slot is set before
		// the bulk insert.
		ContentValues[] cv = new ContentValues[cursor.getCount()];
		int idx = 0;
		
		while( cursor.moveToNext() ) {
			ContentValues val = new ContentValues();
			val.put( "_id", cursor.getLong(IDX_ID) );
			val.put( "startTimestamp", cursor.getLong(IDX_START_TIMESTAMP) );
			val.put( "endTimestamp", cursor.getLong(IDX_END_TIMESTAMP) );
			val.put( "sleepEfficiency", cursor.getDouble(IDX_SLEEP_EFFICIENCY) );
			val.put( "sleepTime", cursor.getInt(IDX_SLEEP_TIME) );
			val.put( "wakeupTime", cursor.getInt(IDX_WAKE_UP_TIME) );
			val.put( "sensorID", cursor.getInt(IDX_SENSOR_ID) );
			// `syncFlag` is not read from the source, so copied rows carry whatever default the
			// destination applies.
			val.put( "timezone", cursor.getString(IDX_TIMEZONE) );
			cv[idx++] = val;
		}
		
		// Closed before the insert; the values are already copied out, so the cursor is no longer
		// needed.
		cursor.close();
		
		try	{
			rows = cr.bulkInsert( BioDataContract.Sleep.CONTENT_URI, cv );
		}
		catch( Exception e ) {
			DataLogger.error( TAG + "[transfer] " + e.toString() );
		}
		
		return rows;	
	}
	

	@Override
	public long set(SleepData data, int syncFlag) {

		// `_id` is left out so the provider assigns it. The returned id comes from the insert URI
		// or from the fallback lookup.
		ContentValues val = new ContentValues();		
		val.put( "startTimestamp", data.getStartTimestamp() );
		val.put( "endTimestamp", data.getEndTimestamp() );
		val.put( "sleepEfficiency", data.getSleepEfficiency() );
		val.put( "sleepTime", data.getSleepTime() );
		val.put( "wakeupTime", data.getWakeUpTime() );
		val.put( "sensorID", data.getSensorID() );
		val.put( "syncFlag", syncFlag );
		val.put( "timezone", data.getTimezone() );

		// Stays -1 when the insert returns a null URI. In that case the result depends only on
		// `getRowID`.
		long id = -1;
		try {
			try {
				Uri uri = cr.insert( BioDataContract.Sleep.CONTENT_URI, val );
				// `parseId` reads the trailing id segment of the returned URI. Anything it throws
				// is logged by the catch below and leads to the fallback lookup.
				if( uri != null ) id = ContentUris.parseId(uri);
				if( id >= 0 ) return id;
			}
			catch( Exception e ) {
				DataLogger.error( TAG + "[set] " + e.toString() );
			}
		}
		catch( Throwable t ) {
			// look up the existing row before letting an unexpected error escape
			getRowID( BioDataContract.Sleep.CONTENT_URI, data.getStartTimestamp(), data.getSensorID() );
			// The outer catch only sees throwables the inner `catch (Exception)` does not handle,
			// such as `Error`s or anything thrown while logging.
			throw t;
		}

		// insert failed: fall back to the existing row for this timestamp and sensor
		id = getRowID( BioDataContract.Sleep.CONTENT_URI, data.getStartTimestamp(), data.getSensorID() );

		return id;
	}

	@Override
	public int delete(long start_timestamp, long end_timestamp, int sensorID) {
		int rows = 0;
		String where = makeWhereClause( BioDataContract.Sleep.CONTENT_URI, start_timestamp, end_timestamp, sensorID ); 
		String[] whereArgs;
		if( start_timestamp == end_timestamp ) {
			whereArgs = makeWhereArgs( where, Long.valueOf(start_timestamp), Integer.valueOf(sensorID) );
		}
		else {
			if( sensorID > 0 ) {
				whereArgs = makeWhereArgs( where, start_timestamp, end_timestamp, sensorID );
			}
			else {
				whereArgs = makeWhereArgs( where, Long.valueOf(start_timestamp), Long.valueOf(end_timestamp) );
			}
		}
		
		try	{
			rows = cr.delete( BioDataContract.Sleep.CONTENT_URI, where, whereArgs );
		}
		catch( Exception e ) {
			DataLogger.error( TAG + "[delete] " + e.toString() );
		}
		
		return rows;	
	}

	/**
	 * Writes `sleepID` into every detail row (`SleepDetail`, not `Sleep`) whose `startTimestamp`
	 * equals the argument, for example `startTimestamp` 1000 gives args `["1000"]`. Returns the
	 * updated count, or -1 if the update throws.
	 */
	public int updateSleepID( long startTimestamp, long sleepID ) {
		ContentValues cv = new ContentValues(); 
		cv.put( "sleepID", sleepID );

		int rows = -1;
		try {
			String[] values = new String[1];
			values[0] = String.valueOf( startTimestamp );
	
			rows = cr.update( BioDataContract.SleepDetail.CONTENT_URI, cv, "startTimestamp = ?", values );
		} catch ( Exception e ) {
			DataLogger.error( TAG + "[updateSleepID] " + e.getMessage() );
		}
		return rows;
	}

	@Override
	public SleepData[] get(long start_timestamp, long end_timestamp, int sensorID, int syncFlag) {
		String where = makeWhereClauseBySync( BioDataContract.Sleep.CONTENT_URI, start_timestamp, end_timestamp, sensorID, syncFlag );
		// Both flags returned here fill the last two arguments in each of the four shapes below.
		int[] syncFlags = makeSyncFlags( syncFlag );
		String[] whereArgs;
		// Four shapes: single timestamp or range, each with or without a positive `sensorID`. Each
		// appends the two sync flags.
		if( start_timestamp == end_timestamp ) {
			if( sensorID > 0 ) {
				whereArgs = makeWhereArgs( where, start_timestamp, sensorID, syncFlags[0], syncFlags[1] );
			}
			else {
				whereArgs = makeWhereArgs( where, start_timestamp, syncFlags[0], syncFlags[1] );
			}	
		}
		else {
			if( sensorID > 0 ) {
				whereArgs = makeWhereArgs( where, start_timestamp, end_timestamp, sensorID, syncFlags[0], syncFlags[1] );
			}
			else {
				whereArgs = makeWhereArgs( where, start_timestamp, end_timestamp, syncFlags[0], syncFlags[1] );
			}
		}
		// Results are ordered by end timestamp.
		String orderBy = makeOrderByTimestamp( BioDataContract.Sleep.CONTENT_URI, IDX_END_TIMESTAMP );

		Cursor cursor = cr.query(BioDataContract.Sleep.CONTENT_URI, null, where, whereArgs, orderBy);
		// Returns null, never an empty array, for both a missing cursor and zero rows; callers
		// must check for null.
		if( cursor == null ) { DataLogger.debug( TAG + "[get] null" ); return null; }	
		if( cursor.getCount() == 0 ) { DataLogger.debug( TAG + "[get] no data" ); cursor.close(); return null; }

		SleepData[] data = new SleepData[ cursor.getCount() ];
		int idx = 0;
		while( cursor.moveToNext() ) {
			data[idx] = new SleepData();
			data[idx].set_id( cursor.getInt(IDX_ID) );
			data[idx].setStartTimestamp( cursor.getLong(IDX_START_TIMESTAMP) );
			data[idx].setEndTimestamp( cursor.getLong(IDX_END_TIMESTAMP) );
			data[idx].setSleepEfficiency( cursor.getFloat(IDX_SLEEP_EFFICIENCY) );
			data[idx].setSleepTime( cursor.getLong(IDX_SLEEP_TIME) );
			data[idx].setWakeUpTime( cursor.getLong(IDX_WAKE_UP_TIME) );
			data[idx].setSensorID( cursor.getInt(IDX_SENSOR_ID) );
			data[idx].setTimezone( cursor.getString(IDX_TIMEZONE) );
			idx++;
		}
		cursor.close();
		return data;
	}
	

	/**
	 * Same row mapping as the range query, but the cursor comes from `getSyncCursor` filtered by
	 * sync flag and sensor. Returns null when there is no cursor or no rows.
	 */
	public SleepData[] get(int syncFlag, int sensorID) {
		Cursor cursor = getSyncCursor( BioDataContract.Sleep.CONTENT_URI, syncFlag, sensorID );		
		if( cursor == null ) { DataLogger.debug( TAG + "[get] null" ); return null; }	
		if( cursor.getCount() == 0 ) { DataLogger.debug( TAG + "[get] no data" ); cursor.close(); return null; }

		SleepData[] data = new SleepData[ cursor.getCount() ];
		int idx = 0;
		while( cursor.moveToNext() ) {
			data[idx] = new SleepData();
			data[idx].set_id( cursor.getInt(IDX_ID) );
			data[idx].setStartTimestamp( cursor.getLong(IDX_START_TIMESTAMP) );
			data[idx].setEndTimestamp( cursor.getLong(IDX_END_TIMESTAMP) );
			data[idx].setSleepEfficiency( cursor.getFloat(IDX_SLEEP_EFFICIENCY) );
			data[idx].setSleepTime( cursor.getLong(IDX_SLEEP_TIME) );
			data[idx].setWakeUpTime( cursor.getLong(IDX_WAKE_UP_TIME) );
			data[idx].setSensorID( cursor.getInt(IDX_SENSOR_ID) );
			data[idx].setTimezone( cursor.getString(IDX_TIMEZONE) );
			idx++;
		}
		cursor.close();
		return data;
	}
	

	@Override
	public SleepData[] get(long start_timestamp, long end_timestamp, ArrayList<Long> intervals, int division, int sensorID, int syncFlag) {
		String where = makeWhereClauseBySync( BioDataContract.Sleep.CONTENT_URI, start_timestamp, end_timestamp, sensorID, syncFlag );
		int[] syncFlags = makeSyncFlags( syncFlag );
		String[] whereArgs;
		if( start_timestamp == end_timestamp ) {
			if( sensorID > 0 ) {
				whereArgs = makeWhereArgs( where, start_timestamp, sensorID, syncFlags[0], syncFlags[1] );
			}
			else {
				whereArgs = makeWhereArgs( where, start_timestamp, syncFlags[0], syncFlags[1] );
			}
		}
		else {
			if( sensorID > 0 ) {
				whereArgs = makeWhereArgs( where, start_timestamp, end_timestamp, sensorID, syncFlags[0], syncFlags[1] );
			}
			else {
				whereArgs = makeWhereArgs( where, start_timestamp, end_timestamp, syncFlags[0], syncFlags[1] );
			}
		}
		String orderBy = makeOrderByTimestamp( BioDataContract.Sleep.CONTENT_URI, IDX_END_TIMESTAMP );

		Cursor cursor = cr.query(BioDataContract.Sleep.CONTENT_URI, null, where, whereArgs, orderBy);
		if( cursor == null ) { DataLogger.debug( TAG + "[get] null" ); return null; }	
		if( cursor.getCount() == 0 ) { DataLogger.debug( TAG + "[get] no data" ); cursor.close(); return null; }

		// Upper bound for `pos`; `mergeSleep` treats its end position as exclusive.
		int rows = cursor.getCount();
		ArrayList<SleepData> arrList = new ArrayList<SleepData>();
		int pos = 0;
		// one entry per interval: rows whose start timestamp falls in the interval are merged, empty intervals get a placeholder
		for(int i = 0; i < intervals.size() - 1; i++)   {
			// Needed because `mergeSleep` moves the cursor away from `pos`. If `pos` is -1,
			// `moveToPosition` fails, so every remaining bucket gets a placeholder.
			if(cursor.moveToPosition(pos)) {
				int matched = 0;
				// Position of the first row in this bucket, or -1 while none has matched.
				int startPst = -1;
				while(true) {
					if(pos < rows) {
						long timestamp = cursor.getLong(IDX_START_TIMESTAMP);
						if((timestamp < intervals.get(i)) || (timestamp >= intervals.get(i + 1)) ) {
							if(matched != 0) {
								arrList.add(mergeSleep(cursor, intervals.get(i), startPst, pos, division));
							} else {
								SleepData testData = new SleepData();
								testData.setStartTimestamp(intervals.get(i));
								arrList.add(testData);
							}
							break;
						}
						if(startPst == -1)
							startPst = pos;
						matched++;
						// The last row cannot be followed by an out-of-bucket row, so the bucket
						// is merged here with end position `rows`.
						if(pos == rows - 1) {
							arrList.add(mergeSleep(cursor, intervals.get(i), startPst, pos + 1, division));
							startPst = pos;
						}
						if(cursor.moveToNext()) {
							pos++;
							continue;
						}
					}
					// Reached after the last row. Resetting `pos` to the bucket's first row, or to
					// the last row after a merge, lets the next bucket start from a valid
					// position.
					pos = startPst;
					break;
				}
			} else {
				SleepData testData = new SleepData();
				testData.setStartTimestamp(intervals.get(i));
				arrList.add(testData);
				// Makes later `moveToPosition` calls fail, so the remaining buckets also get
				// placeholders.
				pos = -1;
			}
		}
		SleepData[] data = new SleepData[arrList.size()];
	
		arrList.toArray(data);
		
		cursor.close();
		
		return data;
	}
	
	/**
	 * Merges the rows in `[startPosition, endPosition)` into one record that starts at the bucket
	 * start `start`. The end timestamp is taken from the first row only. Only the start and end
	 * timestamps, efficiency, sleep time and wake-up time are set. Returns null if `startPosition`
	 * cannot be reached.
	 */
	private SleepData mergeSleep(Cursor cursor, long start, int startPosition, int endPosition, int division) {
		SleepData data = new SleepData();
		if(cursor.moveToPosition(startPosition)) {
			data.setStartTimestamp(start);
			data.setEndTimestamp( cursor.getLong(IDX_END_TIMESTAMP) );
			data.setSleepEfficiency( cursor.getFloat(IDX_SLEEP_EFFICIENCY) );
			data.setSleepTime( cursor.getLong(IDX_SLEEP_TIME) );
			data.setWakeUpTime( cursor.getLong(IDX_WAKE_UP_TIME) );
			for(int i = startPosition + 1; i < endPosition; i++) {
				if(cursor.moveToNext()) {
					// division 1 and 2 accumulate the values, any other keeps the last row's values
					if(division == 1 || division == 2) {
						data.setSleepEfficiency(data.getSleepEfficiency() + cursor.getFloat(IDX_SLEEP_EFFICIENCY));
						data.setSleepTime(data.getSleepTime() + cursor.getLong(IDX_SLEEP_TIME));
						data.setWakeUpTime(data.getWakeUpTime() + cursor.getLong(IDX_WAKE_UP_TIME));
					} else {
						data.setSleepEfficiency( cursor.getFloat(IDX_SLEEP_EFFICIENCY) );
						data.setSleepTime( cursor.getLong(IDX_SLEEP_TIME) );
						data.setWakeUpTime( cursor.getLong(IDX_WAKE_UP_TIME) );
					}
				}
			}
			// division 1 turns the accumulated values into averages
			if(division == 1) {
				// Example: efficiencies 80 and 90 sum to 170 and divide to 85. Sleep times 7 and 8
				// sum to 15 and, as longs, divide to 7.
				data.setSleepEfficiency(data.getSleepEfficiency()/(endPosition-startPosition));
				data.setSleepTime(data.getSleepTime()/(endPosition-startPosition));
				data.setWakeUpTime(data.getWakeUpTime()/(endPosition-startPosition));
			}
			return data;
		}
		return null;
	}
	
	@Override
	public SleepData getAvg(long start_timestamp, long end_timestamp, int sensorID) {
		SleepData data = null;
		String[] projection = { "AVG(sleepEfficiency)" };   
		String where = makeWhereClause( BioDataContract.Sleep.CONTENT_URI, start_timestamp, end_timestamp, sensorID );
		String[] whereArgs;
		if( start_timestamp == end_timestamp ) {
			whereArgs = makeWhereArgs( where, Long.valueOf(start_timestamp), Integer.valueOf(sensorID) );
		}
		else {
			if( sensorID > 0 ) {
				whereArgs = makeWhereArgs( where, start_timestamp, end_timestamp, sensorID );
			}
			else {
				whereArgs = makeWhereArgs( where, Long.valueOf(start_timestamp), Long.valueOf(end_timestamp) );
			}
		}
		Cursor cursor = cr.query( BioDataContract.Sleep.CONTENT_URI, projection, where, whereArgs, null );
		
		if( cursor == null ) return data;
		if( cursor.moveToNext() ) {
			data = new SleepData();
			data.setSleepEfficiency( cursor.getInt(0) );
		}
		if( cursor != null ) cursor.close();
		
		return data;
	}

	@Override
	public SleepData getSum(long start_timestamp, long end_timestamp, int sensorID) {
		SleepData data = null;
		String[] projection = { "SUM(sleepEfficiency)" };   
		String where = makeWhereClause( BioDataContract.Sleep.CONTENT_URI, start_timestamp, end_timestamp, sensorID );
		String[] whereArgs;
		if( start_timestamp == end_timestamp ) {
			whereArgs = makeWhereArgs( where, Long.valueOf(start_timestamp), Integer.valueOf(sensorID) );
		}
		else {
			if( sensorID > 0 ) {
				whereArgs = makeWhereArgs( where, start_timestamp, end_timestamp, sensorID );
			}
			else {
				whereArgs = makeWhereArgs( where, Long.valueOf(start_timestamp), Long.valueOf(end_timestamp) );
			}
		}
		Cursor cursor = cr.query( BioDataContract.Sleep.CONTENT_URI, projection, where, whereArgs, null);
		
		if( cursor == null ) return data;
		if( cursor.moveToNext() ) {
			data = new SleepData();
			data.setSleepEfficiency( cursor.getInt(0) );
		}
		if( cursor != null ) cursor.close();
		
		return data;
	}

	@Override
	public SleepData getMin(long start_timestamp, long end_timestamp, int sensorID, int syncFlag) {
		SleepData data = null;
		String[] projection = { "_id", "startTimestamp", 
								"endTimestamp", "MIN(sleepEfficiency)", 
								"sleepTime", "wakeupTime",
								"sensorID", "timezone"
		};  
		String where = makeWhereClause( BioDataContract.Sleep.CONTENT_URI, start_timestamp, end_timestamp, syncFlag );
		String[] whereArgs;
		if( start_timestamp == end_timestamp ) {
			whereArgs = makeWhereArgs( where, Long.valueOf(start_timestamp), Integer.valueOf(syncFlag) );
		}
		else {
			if( syncFlag > 0 ) {
				whereArgs = makeWhereArgs( where, start_timestamp, end_timestamp, syncFlag );
			}
			else {
				whereArgs = makeWhereArgs( where, Long.valueOf(start_timestamp), Long.valueOf(end_timestamp) );
			}
		}
		String orderBy = makeOrderByTimestamp( BioDataContract.Sleep.CONTENT_URI, IDX_END_TIMESTAMP );
		Cursor cursor = cr.query( BioDataContract.Sleep.CONTENT_URI, projection, where, whereArgs, orderBy);
		
		if( cursor == null ) return data;
		if( cursor.moveToNext() ) {
			data = new SleepData();
			data.set_id( cursor.getInt(IDX_ID) );
			data.setStartTimestamp( cursor.getLong(IDX_START_TIMESTAMP) );
			data.setEndTimestamp( cursor.getLong(IDX_END_TIMESTAMP) );
			data.setSleepEfficiency( cursor.getFloat(IDX_SLEEP_EFFICIENCY) );
			data.setSleepTime( cursor.getLong(IDX_SLEEP_TIME) );
			data.setWakeUpTime( cursor.getLong(IDX_WAKE_UP_TIME) );
			data.setSensorID( cursor.getInt(IDX_SENSOR_ID) );
			data.setTimezone( cursor.getString(IDX_TIMEZONE) );
		}

		if( cursor != null ) cursor.close();
		
		return data;
	}

	@Override
	public SleepData getMax(long start_timestamp, long end_timestamp, int sensorID, int syncFlag) {
		SleepData data = null;
		String[] projection = {  "_id", "startTimestamp", 
								 "endTimestamp", "MAX(sleepEfficiency)", 
								 "sleepTime", "wakeupTime",
								 "sensorID", "timezone"
		};  
		String where = makeWhereClause( BioDataContract.Sleep.CONTENT_URI, start_timestamp, end_timestamp, syncFlag );
		String[] whereArgs;
		if( start_timestamp == end_timestamp ) {
			whereArgs = makeWhereArgs( where, Long.valueOf(start_timestamp), Integer.valueOf(syncFlag) );
		}
		else {
			if( syncFlag > 0 ) {
				whereArgs = makeWhereArgs( where, start_timestamp, end_timestamp, syncFlag );
			}
			else {
				whereArgs = makeWhereArgs( where, Long.valueOf(start_timestamp), Long.valueOf(end_timestamp) );
			}
		}
		String orderBy = makeOrderByTimestamp( BioDataContract.Sleep.CONTENT_URI, IDX_END_TIMESTAMP );
		Cursor cursor = cr.query( BioDataContract.Sleep.CONTENT_URI, projection, where, whereArgs, orderBy );

		if( cursor == null ) return data;
		if( cursor.moveToNext() ) {
			data = new SleepData();
			data.set_id( cursor.getInt(IDX_ID) );
			data.setStartTimestamp( cursor.getLong(IDX_START_TIMESTAMP) );
			data.setEndTimestamp( cursor.getLong(IDX_END_TIMESTAMP) );
			data.setSleepEfficiency( cursor.getFloat(IDX_SLEEP_EFFICIENCY) );
			data.setSleepTime( cursor.getLong(IDX_SLEEP_TIME) );
			data.setWakeUpTime( cursor.getLong(IDX_WAKE_UP_TIME) );
			data.setSensorID( cursor.getInt(IDX_SENSOR_ID) );
			data.setTimezone( cursor.getString(IDX_TIMEZONE) );
		}
		
		if( cursor != null ) cursor.close();
		
		return data;
	}

}
