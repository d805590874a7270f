/*
 * Stores, updates, deletes and reads temporary activity samples through
 * BioDataContract.TempActivity.CONTENT_URI. set inserts a row, and when no row ID comes back it
 * recovers one with getRowID, searching by timestamp and sensor ID. update overwrites rows matched
 * on that same timestamp and sensor ID pair. delete and get narrow rows by a single timestamp or a
 * timestamp range plus an optional sensor, using where, argument and sort helpers inherited from
 * ISQLDML; get goes through getCursor. The aggregate methods and the row-ID-list get return null.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.TempActivityData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_TempActivity extends ISQLDML<TempActivityData> implements ISQLFunctions<TempActivityData> 
{
	/**
	 * CLASS & FIELD VARIABLE DECLARE
	 */
	private static final String					TAG							= DB_TempActivity.class.getSimpleName() + "::";
	/**
	 * Cursor column positions for a null projection; unlike DB_SyncOption, position 0 is read here
	 * as the row ID.
	 */
	private static final int					IDX_ID						= 0;
	private static final int					IDX_TIMESTAMP			= 1;
	private static final int					IDX_SAVED_TIMESTAMP	= 2;
	private static final int					IDX_VALUE					= 3;
	private static final int					IDX_SENSOR_ID				= 4;
	private static final int					IDX_MERGED				= 5;

	public DB_TempActivity(Context context)
	{
		super(context);
	}
	
	@Override
	public long set(TempActivityData data, int syncFlag) 
	{
		/*
		 * 제대로 값이 들어가면 id 값(0이상)이 나온다. 
		 * 그렇지 않으면 timestamp와 sensorID로 row ID를 다시 조회한다. 
		 */
		ContentValues values = new ContentValues();
		// -1 means "no ID yet": it survives a null URI or a thrown insert and then leads to the
		// getRowID lookup.
		long id = -1;

		values.put("timestamp", data.getTimestamp());									
		values.put("savedTimestamp", data.getSavedTimestamp());				
		values.put("value", data.getValue());
		values.put("sensorID", data.getSensorID());									
		values.put("merged", data.getMerged());												

		try
		{
			Uri uri = cr.insert(BioDataContract.TempActivity.CONTENT_URI, values);
			
			if (uri != null)
			{
				id = ContentUris.parseId(uri);
			}
			
			// A non-negative ID returns at once; in every other case, including after an
			// exception, control falls through to the lookup.
			if (id >= 0)
			{
				return id;
			}
		}
		catch (Exception e)
		{
			DataLogger.error(TAG + "[set] " + e.toString());
		}		
		
		// The fallback identifies the row by timestamp and sensorID alone, the same pair that
		// update matches on.
		id = getRowID(BioDataContract.TempActivity.CONTENT_URI, data.getTimestamp(), data.getSensorID());
		
		return id;
	}

	/**
	 * Rewrites all five columns of rows matching the record's timestamp and sensorID and returns
	 * how many rows changed, or 0 if the call throws; the match keys are written back with their
	 * own values.
	 */
	public int update(TempActivityData data)
	{
		int ret = 0;

		ContentValues values = new ContentValues();

		values.put("timestamp", data.getTimestamp());									
		values.put("savedTimestamp", data.getSavedTimestamp());				
		values.put("value", data.getValue());
		values.put("sensorID", data.getSensorID());									
		values.put("merged", data.getMerged());												

		try
		{
			String[] whereCondition = { String.valueOf(data.getTimestamp()), String.valueOf(data.getSensorID()) };
			
			ret = cr.update(BioDataContract.TempActivity.CONTENT_URI, values, "timestamp = ? and sensorID = ? ", whereCondition);
		}
		catch (Exception e)
		{
			DataLogger.error(TAG + "[update] " + e.toString());
		}
		
		return ret;
	}

	@Override
	public int delete(long startTimestamp, long endTimestamp, int sensorId)
	{
		int ret = 0;

		// makeWhereClause builds the selection text from the range and sensor; the whereArgs
		// chosen below supply its values.
		String whereClause = makeWhereClause(BioDataContract.TempActivity.CONTENT_URI, startTimestamp, endTimestamp, sensorId);
		String[] whereArgs = null;

		// The makeWhereArgs overload is picked by two tests: equal start and end pass one
		// timestamp, and a positive sensorId adds the sensor. For example, start = end = 1000 with
		// sensorId 2 passes (clause, 1000, 2), while 1000 to 2000 with sensorId 0 passes (clause,
		// 1000, 2000).
		if (startTimestamp == endTimestamp)
		{
			if (sensorId > 0)
			{
				whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorId);
			}
			else
			{
				whereArgs = makeWhereArgs(whereClause, startTimestamp);
			}
		}
		else
		{
			if (sensorId > 0)
			{
				whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorId);
			}
			else
			{
				whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp);
			}
		}

		try
		{
			ret = cr.delete(BioDataContract.TempActivity.CONTENT_URI, whereClause, whereArgs);
		}
		catch (Exception e)
		{
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return ret;
	}

	/**
	 * Convenience form that passes sorting 1 to the four-argument get.
	 */
	public TempActivityData[] get(long startTimestamp, long endTimestamp, int sensorId)
	{
		return get(startTimestamp, endTimestamp, sensorId, 1);
	}
	
	@Override
	public TempActivityData[] get(long startTimestamp, long endTimestamp, int sensorId, int sorting)
	{
		// A sync flag of -1 is handed to getCursor, which uses it for both the where clause and
		// makeSyncFlags.
		Cursor cursor = getCursor(startTimestamp, endTimestamp, sensorId, -1, sorting);

		if (cursor == null)
		{
			DataLogger.debug(TAG + "[get] null");
			return null;
		}
		else if (cursor.getCount() == 0)
		{
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			return null;
		}

		int idx = 0;
		// The array is sized from getCount, and the null returns above mean callers never receive
		// an empty array.
		TempActivityData datas[] = new TempActivityData[cursor.getCount()];

		while (cursor.moveToNext())
		{
			// Each row becomes a new object with all six columns copied, including the row ID.
			datas[idx] = new TempActivityData();
			
			datas[idx].setID(cursor.getLong(IDX_ID));
			datas[idx].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			datas[idx].setSavedTimestamp(cursor.getLong(IDX_SAVED_TIMESTAMP));
			datas[idx].setValue(cursor.getInt(IDX_VALUE));
			datas[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			datas[idx].setMerged(cursor.getInt(IDX_MERGED));
			
			idx++;
		}

		cursor.close();
		
		return datas;
	}
	
	/**
	 * Arguments follow the same branching as delete: one timestamp or a timestamp pair, then
	 * sensorId when it is positive, then always both values from makeSyncFlags(syncflag). The
	 * caller must close the returned cursor, which may be null.
	 */
	private Cursor getCursor(long startTimestamp, long endTimestamp, int sensorId, int syncflag, int sorting)
	{
		String whereClause = makeWhereClauseBySync(BioDataContract.TempActivity.CONTENT_URI, startTimestamp, endTimestamp, sensorId, syncflag);
		String[] whereArgs = null;
		int[] syncflags = makeSyncFlags(syncflag);

		if (startTimestamp == endTimestamp)
		{
			if (sensorId > 0)
			{
				whereArgs = makeWhereArgs(whereClause, startTimestamp, sensorId, syncflags[0], syncflags[1]);
			}
			else
			{
				whereArgs = makeWhereArgs(whereClause, startTimestamp, syncflags[0], syncflags[1]);
			}
		}
		else
		{
			if (sensorId > 0)
			{
				whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, sensorId, syncflags[0], syncflags[1]);
			}
			else
			{
				whereArgs = makeWhereArgs(whereClause, startTimestamp, endTimestamp, syncflags[0], syncflags[1]);
			}
		}

		// makeOrderByTimestamp turns the sorting value into the sort order string passed to the
		// query.
		String sortOrder = makeOrderByTimestamp(BioDataContract.TempActivity.CONTENT_URI, sorting); 

		return (cr.query(BioDataContract.TempActivity.CONTENT_URI, null, whereClause, whereArgs, sortOrder));
	}

	/**
	 * Returns null for any input, as do getAvg, getMax, getMin and getSum below.
	 */
	@Override
	public TempActivityData[] get(long startTimestamp, long endTimestamp, ArrayList<Long> targetRowId, int sensorId, int syncFlag,
			int sorting) {
		return null;
	}

	@Override
	public TempActivityData getAvg(long startTimestamp, long endTimestamp, int sensorId) {
		return null;
	}

	@Override
	public TempActivityData getMax(long startTimestamp, long endTimestamp, int sensorId, int syncFlag) {
		return null;
	}

	@Override
	public TempActivityData getMin(long startTimestamp, long endTimestamp, int sensorId, int syncFlag) {
		return null;
	}

	@Override
	public TempActivityData getSum(long startTimestamp, long endTimestamp, int sensorId) {
		return null;
	}

}
