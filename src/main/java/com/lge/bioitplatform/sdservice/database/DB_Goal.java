/*
 * Stores and reads goal records (goal type, start time, step, calorie and distance targets, sensor
 * id, timezone, sync flag) through the content resolver at BioDataContract.Goal.CONTENT_URI.
 * Writes go through set, transfer, delete and deleteAll. Reads query with a null projection and
 * copy each cursor row into a Goal using the fixed column positions declared below. Where clauses,
 * arguments, ordering and prepared cursors come from inherited helpers and the shared resolver cr.
 * A "goal_state" preference value of 0 makes the next set call skip its insert.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;

public class DB_Goal extends ISQLDML<Goal> {
	
	private static final String TAG = DB_Goal.class.getSimpleName() + "::";

	/**
	 * Positions of columns in a full row, since most queries pass a null projection; every mapping
	 * reads by these indexes, so a change to the provider's column order shifts every field read
	 * here. Only getUnsyncGoalByIndex and transfer read INDEX_SYNC_FLAG.
	 */
	private static final int INDEX_ID 			= 0;	
	private static final int INDEX_FROM_WHEN 	= 1;
	private static final int INDEX_GOAL_TYPE 	= 2;
	private static final int INDEX_STEP 		= 3;
	private static final int INDEX_CALORIES 	= 4;
	private static final int INDEX_DISTANCE 	= 5;
	private static final int INDEX_SENSOR_ID 	= 6;	
	private static final int INDEX_TIMEZONE 			= 7;	
	private static final int INDEX_SYNC_FLAG 			= 8;	
	
	public DB_Goal(Context context) {
		super(context);
	}

	/**
	 * Returns 0 for a null row or a skipped write; otherwise the new row id, or, when the insert
	 * throws or yields no uri, the id getRowID finds for the same from_when and sensorID.
	 */
	@Override
	public long set(Goal row, int syncFlag) {
		
		long ret = 0;

		if(null == row) {
			DataLogger.debug(TAG + "[set] null");
			return ret;
		}

		// The preference defaults to 1, so a missing value never skips. When it reads 0 it is set
		// back to 1 and nothing is written, so each time it is set to 0 only one set call is
		// dropped.
		if(Preference.getInt(mContext, "goal_state", 1) == 0) {
			Preference.putInt(mContext, "goal_state", 1);
			return ret;
		}
			
		
		ContentValues values = new ContentValues();
		values.put("from_when", row.getFromWhen());
		values.put("goal_type", row.getGoalType());
		values.put("step", row.getStep());
		values.put("calories", row.getCalories());
		values.put("distance", row.getDistance());
		values.put("sensorID", row.getSensorID());
		values.put("timezone", row.getTimezone());		
		values.put("syncFlag", syncFlag);

		Uri uri = null;
		// Starting at -1 makes the finally block run the getRowID lookup whenever no id was
		// parsed, whether the insert threw or returned null.
		ret = -1;

		try {
			uri = cr.insert(BioDataContract.Goal.CONTENT_URI, values);				
			if(null != uri) {
				ret = ContentUris.parseId(uri);
			}
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			if(ret < 0) { // 이미 존재했던 코드도 -1으로 처리됨.
				ret = getRowID(BioDataContract.Goal.CONTENT_URI
						, row.getFromWhen()
						, row.getSensorID());
			}
		}
		
		// Listeners on the goal uri are told of the change for every flag other than 1; the false
		// argument asks for no network sync.
		if(1 != syncFlag) { // not Synchronize				
			mContext.getContentResolver().notifyChange(BioDataContract.Goal.CONTENT_URI , null, false);
		}

		return ret;
	}
	
		
	/**
	 * Returns null, not an empty array, when nothing matches. The sync value both shapes the where
	 * clause and supplies two flag values that are appended to its arguments.
	 */
	@Override
	public Goal[] get(long fromWhen, long toWhen, int sensorID, int sync) {

		Goal arr[] = null;
		Cursor cursor = null;		
		
		String where = makeWhereClauseBySync(
				BioDataContract.Goal.CONTENT_URI
				, fromWhen
				, toWhen
				, sensorID
				, sync);
		int[] syncs = makeSyncFlags(sync);
		
		String where_args[] = null;		
		// The argument list must follow the placeholder order of the clause built above. A single
		// timestamp is sent when fromWhen equals toWhen, and sensorID is added only when it is
		// positive. Example: fromWhen = toWhen = 1000, sensorID = 3 gives {1000, 3, syncs[0],
		// syncs[1]}, while a range with sensorID 0 gives {from, to, syncs[0], syncs[1]}.
		if(fromWhen == toWhen) {
			if(sensorID > 0)
				where_args = makeWhereArgs(where
						, fromWhen
						, sensorID
						, syncs[0]
						, syncs[1]);
			else
				where_args = makeWhereArgs(where
						, fromWhen
						, syncs[0]
						, syncs[1]);
		} else {
			if(sensorID > 0)
				where_args = makeWhereArgs(where
						, fromWhen
						, toWhen
						, sensorID
						, syncs[0]
						, syncs[1]);
			else
				where_args = makeWhereArgs(where
						, fromWhen
						, toWhen
						, syncs[0]
						, syncs[1]);
		}
		
		// Ordering mode 2 is the same value the other ordered queries in this class pass.
		String order = makeOrderByTimestamp(
				BioDataContract.Goal.CONTENT_URI
				, 2);
		
		cursor = cr.query(BioDataContract.Goal.CONTENT_URI
				, null
				, where
				, where_args
				, order);
		
		if(null != cursor && 0 < cursor.getCount()) {
			// The array is sized from getCount, and moveToNext starts before the first row, so
			// each row fills one slot in cursor order.
			arr = new Goal[cursor.getCount()];
			int i = 0;
			while(cursor.moveToNext()) {
				arr[i] = new Goal();
				arr[i].setID(cursor.getLong(DB_Goal.INDEX_ID));
				arr[i].setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
				arr[i].setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
				arr[i].setStep(cursor.getInt(DB_Goal.INDEX_STEP));
				arr[i].setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
				arr[i].setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
				arr[i].setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
				arr[i].setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));			
				i++;
			}
		}

		if(null != cursor)
			cursor.close();

		return arr;
	}
	
	
	
	
	/**
	 * Reads the rows getSyncCursor returns for this offset and limit, mapped like the other
	 * readers; null when the cursor is null or empty.
	 */
	public Goal[] get(int offset, int limit) {

		Goal arr[] = null;
		Cursor cursor = null;
		
		cursor = getSyncCursor(BioDataContract.Goal.CONTENT_URI
				, offset
				, limit);
		
		if(null != cursor && 0 < cursor.getCount()) {
			arr = new Goal[cursor.getCount()];
			int i = 0;
			while(cursor.moveToNext()) {
				arr[i] = new Goal();
				arr[i].setID(cursor.getLong(DB_Goal.INDEX_ID));
				arr[i].setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
				arr[i].setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
				arr[i].setStep(cursor.getInt(DB_Goal.INDEX_STEP));
				arr[i].setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
				arr[i].setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
				arr[i].setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
				arr[i].setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
				i++;
			}
		}

		if(null != cursor)
			cursor.close();

		
		return arr;
	}
		
	public Goal get(long rowid) {
		
		// Ids of 0 or below return null without a query.
		if(rowid <= 0)	return null;
		
		Goal row = null;
		Cursor cursor = null;
		
		
		String where = "_id = ?";
		String where_args[] = makeWhereArgs(where, rowid);
		
		cursor = cr.query(BioDataContract.Goal.CONTENT_URI
				, null
				, where
				, where_args
				, null);
		
		if(null != cursor && 0 < cursor.getCount()) {
			// At most one row should match _id; if several did, the last one read would be
			// returned.
			while(cursor.moveToNext()) {
				row = new Goal();
				row.setID(cursor.getLong(DB_Goal.INDEX_ID));
				row.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
				row.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
				row.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
				row.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
				row.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
				row.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
				row.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
			}
		}

		if(null != cursor)
			cursor.close();

		return row;
	}

	/**
	 * A sensorID of 0 queries every sensor. position is a zero-based index into the ordered
	 * result; moveToPosition fails for a negative index or one at or past the count, which returns
	 * null.
	 */
	public Goal getGoalByIndex(int position, int sensorID) {
		Goal row = null;
		Cursor cursor = null;		
		
		String order = makeOrderByTimestamp(
				BioDataContract.Goal.CONTENT_URI
				, 2);
		
		if(0 != sensorID) {
			String where = "sensorID = ?";
			String where_args[] = makeWhereArgs(where
					, sensorID);
			
			
			cursor = cr.query(BioDataContract.Goal.CONTENT_URI
					, null
					, where
					, where_args
					, order);
		}
		else{
			cursor = cr.query(BioDataContract.Goal.CONTENT_URI
					, null
					, null
					, null
					, order);
		}
		
		if(null != cursor && cursor.moveToPosition(position)) {
			row = new Goal();
			row.setID(cursor.getLong(DB_Goal.INDEX_ID));
			row.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
			row.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
			row.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
			row.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
			row.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
			row.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
			row.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
		}

		if(null != cursor)
			cursor.close();
		
		return row;
		
	}
	
	/**
	 * Same lookup as getGoalByIndex, but a row is returned only when its syncFlag column is 0; a
	 * row with any other flag returns null, just as an out-of-range position does.
	 */
	public Goal getUnsyncGoalByIndex(int position, int sensorID) {
		Goal row = null;
		Cursor cursor = null;		
		
		String order = makeOrderByTimestamp(
				BioDataContract.Goal.CONTENT_URI
				, 2);
		
		if(0 != sensorID) {
			String where = "sensorID = ?";
			String where_args[] = makeWhereArgs(where
					, sensorID);
			
			
			cursor = cr.query(BioDataContract.Goal.CONTENT_URI
					, null
					, where
					, where_args
					, order);
		}
		else{
			cursor = cr.query(BioDataContract.Goal.CONTENT_URI
					, null
					, null
					, null
					, order);
		}
		
		boolean sync = false;
		if(null != cursor && cursor.moveToPosition(position)) {
			row = new Goal();
			row.setID(cursor.getLong(DB_Goal.INDEX_ID));
			row.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
			row.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
			row.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
			row.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
			row.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
			row.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
			row.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
			// sync is true when the stored flag is 0.
			sync = cursor.getInt(DB_Goal.INDEX_SYNC_FLAG) == 0;
		}

		if(null != cursor)
			cursor.close();

		if(sync)
			return row;
		else
			return null;
		
	}
	
	/**
	 * Null is returned both when no cursor comes back and when it has no rows; the two cases only
	 * differ in the logged message.
	 */
	public Goal[] getAll() {
		Goal arr[] = null;

		Cursor cursor = getAllCursor(BioDataContract.Goal.CONTENT_URI, 2);
		 		
		if(null == cursor) {
			DataLogger.debug(TAG + "[getAll] null");
			return arr;
		}
		else if(cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getAll] no data");
			cursor.close();
			return arr;
		}
		
		arr = new Goal[cursor.getCount()];

		int i = 0;
		while(cursor.moveToNext()) {
			arr[i] = new Goal();
			arr[i].setID(cursor.getLong(DB_Goal.INDEX_ID));
			arr[i].setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
			arr[i].setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
			arr[i].setStep(cursor.getInt(DB_Goal.INDEX_STEP));
			arr[i].setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
			arr[i].setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
			arr[i].setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
			arr[i].setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
			i++;
		}
		cursor.close();
		
		return arr;
	}
	
	
	/**
	 * selectedHour and timezone are ignored; the lookup is the plain range query.
	 */
	@Override
	public Goal[] get(
			long fromWhen
			, long toWhen
			, ArrayList<Long> selectedHour
			, int timezone
			, int sensorID
			, int sync) {
		
		return get(fromWhen, toWhen, sensorID, sync);
	}	
	
	

	/**
	 * Empties the goal table, then copies every row read from the provider at the literal uri,
	 * syncFlag included, into CONTENT_URI in one bulkInsert. Returns the bulkInsert count, or 0
	 * when the source is null or empty or the insert throws.
	 */
	public long transfer() {		
		Uri uri = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/goal");
		
		long ret = 0;

		int i = 0;		
		// The delete runs before the source is read, so the goal table is left empty even when
		// nothing is copied and 0 is returned.
		deleteAll();
		
		Cursor cursor = getAllCursor(uri, 1);
		 		
		if(null == cursor) {
			return 0;
		}
		else if(cursor.getCount() == 0) {
			cursor.close();
			return 0;
		}
				
		ContentValues[] values = new ContentValues[cursor.getCount()];

		while(cursor.moveToNext()) {		
			ContentValues value = new ContentValues();
			value.put("from_when", cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
			value.put("goal_type", cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
			value.put("step", cursor.getLong(DB_Goal.INDEX_STEP));
			value.put("calories", cursor.getDouble(DB_Goal.INDEX_CALORIES));
			value.put("distance", cursor.getDouble(DB_Goal.INDEX_DISTANCE));
			value.put("sensorID", cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
			value.put("timezone", cursor.getString(DB_Goal.INDEX_TIMEZONE));
			value.put("syncFlag", cursor.getInt(DB_Goal.INDEX_SYNC_FLAG));
		
			values[i++] = value;
		}
		cursor.close();
		
		try {
			ret = cr.bulkInsert(BioDataContract.Goal.CONTENT_URI, values);			
		}catch (Exception e) {
			DataLogger.error(TAG + "[transfer] " + e.toString());
		}
		
		
		return ret;
	}

	
	/**
	 * Returns the number of rows the provider deleted, or 0 if the delete throws.
	 */
	@Override
	public int delete(
			long fromWhen
			, long toWhen
			, int sensorID) {

		int ret = 0;
		
		String where = makeWhereClause(
				BioDataContract.Goal.CONTENT_URI
				, fromWhen
				, toWhen
				, sensorID);
		
		String where_args[] = null;
		// For a single timestamp, sensorID is always sent as an argument, even when it is 0. For a
		// range, it is sent only when positive. This must match the placeholders makeWhereClause
		// builds for the same inputs.
		if(fromWhen == toWhen)
			where_args = makeWhereArgs(where
					, fromWhen
					, sensorID);
		else
		{
			if(sensorID > 0)
				where_args = makeWhereArgs(where
						, fromWhen
						, toWhen
						, sensorID);
			else
				where_args = makeWhereArgs(where
						, fromWhen
						, toWhen);
		}
		
		try {
			ret = cr.delete(BioDataContract.Goal.CONTENT_URI, where, where_args);
		}catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return ret;

	}
	
	
	public int deleteAll()
	{
		int ret = 0;
		try {
			// Null selection and arguments remove every goal row.
			ret = cr.delete(BioDataContract.Goal.CONTENT_URI, null, null);
		}catch (Exception e) {
			DataLogger.error(TAG + "[deleteAll] " + e.toString());
		}
		
		return ret;
	}
	
	

	/**
	 * Only rows strictly earlier than the timestamp qualify, so a goal starting exactly at it is
	 * excluded. The order string from chooseLimitByTimestamp is passed as the sort order, and only
	 * the first row under it is read; null when none qualify.
	 */
	public Goal getGoal(long timestamp){
		String order = chooseLimitByTimestamp(
				BioDataContract.Goal.CONTENT_URI
				, 2
				, 1);

		String where = "from_when < ?";
		String where_args[] = makeWhereArgs(where
				, timestamp);

		Cursor cursor = cr.query(BioDataContract.Goal.CONTENT_URI
				, null
				, where
				, where_args
				, order);

		Goal ret = null;

		if(null != cursor) {
			if(cursor.moveToNext())
			{
				ret = new Goal();
				ret.setID(cursor.getLong(DB_Goal.INDEX_ID));
				ret.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
				ret.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
				ret.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
				ret.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
				ret.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
				ret.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
				ret.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));

			}		
		}

		if(null != cursor)
			cursor.close();

		return ret;
	}

	public Goal getGoal(Calendar date){
		String order = chooseLimitByTimestamp(
				BioDataContract.Goal.CONTENT_URI
				, 2
				, 1);

		// The bound is the end of the given day as CalendarUtils computes it, so any goal starting
		// before then, including ones set earlier that same day, can be returned.
		long end_time = CalendarUtils.getEndTimeOfDayInMillis(date.getTimeInMillis());
		String where = "from_when < ?";
		String where_args[] = makeWhereArgs(where
				, end_time);

		Cursor cursor = cr.query(BioDataContract.Goal.CONTENT_URI
				, null
				, where
				, where_args
				, order);

		Goal ret = null;

		if(null != cursor) {
			if(cursor.moveToNext())
			{
				ret = new Goal();
				ret.setID(cursor.getLong(DB_Goal.INDEX_ID));
				ret.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
				ret.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
				ret.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
				ret.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
				ret.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
				ret.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
				ret.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));

			}		
		}

		
		if(null != cursor)
			cursor.close();

		return ret;

	}

	/**
	 * The projection holds only goal_type, so it sits at index 0. No rows gives 0, the same value
	 * as a stored type of 0.
	 */
	public int getGoalType(){
		String[] projection = new String []{"goal_type"};

		String order = chooseLimitByTimestamp(
				BioDataContract.Goal.CONTENT_URI
				, 2
				, 1);

		Cursor cursor = cr.query(BioDataContract.Goal.CONTENT_URI
				, projection
				, null
				, null
				, order);

		int ret = 0;

		if(null != cursor) {
			if(cursor.moveToNext())
			{				
				ret = cursor.getInt(0);
			}
		}

		
		if(null != cursor)
			cursor.close();

		return ret;
	}
	
	/**
	 * Maps the first row of getLastCursor, called with 1; null when the cursor is null or empty.
	 */
	public Goal getLast(){
		
		Cursor cursor = getLastCursor(BioDataContract.Goal.CONTENT_URI, 1);
		Goal ret = null;

		if(null != cursor) {
			if(cursor.moveToNext())
			{				
				ret = new Goal();
				ret.setID(cursor.getLong(DB_Goal.INDEX_ID));
				ret.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
				ret.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
				ret.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
				ret.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
				ret.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
				ret.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
				ret.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));								

			}
		}

		
		if(null != cursor)
			cursor.close();

		return ret;
	}
    /**
     * Needs an exact from_when match and reads only the first row under the shared ordering. No
     * condition on syncFlag is applied, so unsynced rows are returned too.
     */
    public Goal getDBsyncedGoal (long fromWhen)
    {    	
		String order = chooseLimitByTimestamp(
				BioDataContract.Goal.CONTENT_URI
				, 2
				, 1);

		String where = "from_when = ?";
		String where_args[] = makeWhereArgs(where
				, fromWhen);

		Cursor cursor = cr.query(BioDataContract.Goal.CONTENT_URI
				, null
				, where
				, where_args
				, order);
		
        Goal goal = null;
		if (null != cursor)
		{
			if (cursor.moveToNext())
			{
                goal = new Goal();

                goal.setID(cursor.getLong(DB_Goal.INDEX_ID));
                goal.setFromWhen(cursor.getLong(DB_Goal.INDEX_FROM_WHEN));
                goal.setGoalType(cursor.getInt(DB_Goal.INDEX_GOAL_TYPE));
                goal.setStep(cursor.getInt(DB_Goal.INDEX_STEP));
                goal.setCalories(cursor.getDouble(DB_Goal.INDEX_CALORIES));
                goal.setDistance(cursor.getDouble(DB_Goal.INDEX_DISTANCE));
                goal.setSensorID(cursor.getInt(DB_Goal.INDEX_SENSOR_ID));
                goal.setTimezone(cursor.getString(DB_Goal.INDEX_TIMEZONE));
			}
		}

		
		if(null != cursor)
			cursor.close();

		
        return goal;
    }

}
