/*
 * Stores and reads per-sensor sync options through the content resolver at
 * BioDataContract.SyncOption.CONTENT_URI. set writes one row after finding any row for the same
 * sensor ID with get(int) and removing it with delete(int). get reads only the first matching row,
 * and the two getList overloads turn every matching row into a SyncOption array. These readers map
 * cursor columns through the IDX_ constants and return null rather than an empty result when
 * nothing matches. The range-based overrides inherited from ISQLDML make no query.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.List;

public class DB_SyncOption extends ISQLDML<SyncOption>
{
	/**
	 * CLASS & FIELD VARIABLE DECLARE
	 */
	private static final String					TAG							= DB_SyncOption.class.getSimpleName() + "::";
	/**
	 * Cursor column positions for a query with a null projection, which returns every column;
	 * position 0 is not read by this class.
	 */
	private static final int					IDX_TIMESTAMP				= 1;
	private static final int					IDX_INTERVAL				= 2;
	private static final int					IDX_DATA_MASK				= 3;
	private static final int					IDX_SENSOR_ID				= 4;
	
	public DB_SyncOption(Context context)
	{
		super(context);
	}
	
	@Override
	public long set(SyncOption syncOption, int syncFlag)
	{
		ContentValues values = new ContentValues();
		// id stays -1 when the insert returns no URI or throws, so callers can tell a failure from
		// a real row ID.
		long id = -1;
		
		values.put("timestamp", syncOption.getTimestamp());
		values.put("interval", syncOption.getInterval());
		values.put("dataMask", syncOption.getDataMask());
		values.put("sensorID", syncOption.getSensorID());
		// syncFlag is stored with the row, but no reader here copies it into the SyncOption;
		// getList(int, int) only filters on it.
		values.put("syncFlag", syncFlag);
		
		try
		{
			// 같은 sensorID의 기존 옵션은 지우고 새로 넣는다.
			if (get(syncOption.getSensorID()) != null)
			{
				delete(syncOption.getSensorID());
			}
			
			Uri uri = cr.insert(BioDataContract.SyncOption.CONTENT_URI, values);
			
			if (uri != null)
			{
				// ContentUris.parseId takes the last path segment of the returned URI as the new
				// row ID.
				id = ContentUris.parseId(uri);
			}
		}
		catch (Exception e)
		{
			DataLogger.error(TAG + "[set] " + e.toString());
		}
		
		return id;
	}
	
	
	/**
	 * Removes every row whose sensorID equals the argument and returns the provider's count of
	 * deleted rows, or 0 if the call throws; the value is written into the clause text rather than
	 * bound.
	 */
	public int delete(int sensorID)
	{
		int ret = 0;
		
		StringBuilder where = new StringBuilder();
		where.append("sensorID").append(" = ").append(String.valueOf(sensorID));
		
		try
		{
			ret = cr.delete(BioDataContract.SyncOption.CONTENT_URI, where.toString(), null);
		}
		catch (Exception e)
		{
			DataLogger.error(TAG + "[set] " + e.toString());
		}
		
		return ret;
	}
	
	public SyncOption get(int sensorID)
	{
		SyncOption syncOption = null;
		
		String[] sensorIDCondition = { String.valueOf(sensorID) };
		
		// get queries through mContext's resolver while set and delete use cr; the sensor ID is
		// passed as a bound selection argument.
		Cursor cursor = mContext.getContentResolver().query(BioDataContract.SyncOption.CONTENT_URI, null, "sensorID = ?", sensorIDCondition, null);
		
		// 첫 번째 row만 사용한다.
		if (cursor != null && cursor.moveToNext())
		{
			syncOption = new SyncOption();
			
			syncOption.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			syncOption.setInterval(cursor.getInt(IDX_INTERVAL));
			syncOption.setDataMask(cursor.getInt(IDX_DATA_MASK)); 
			syncOption.setSensorID(cursor.getInt(IDX_SENSOR_ID));
		}
		
		// Closing the cursor after the first row is read releases the query's resources, and this
		// also runs when no row matched.
		if (cursor != null)
		{
			cursor.close();
		}
		
		return syncOption;
	}
	
	public SyncOption[] getList(int sensorID)
	{
		SyncOption[] syncOptionArray = null;
		SyncOption syncOption = null;
		
		String[] sensorIDCondition = { String.valueOf(sensorID) };
		
		Cursor cursor = mContext.getContentResolver().query(BioDataContract.SyncOption.CONTENT_URI, null, "sensorID = ?", sensorIDCondition, null);
		
		// A null cursor or zero rows yields null, not an empty array, so callers must null-check.
		if (cursor == null)
		{
			DataLogger.debug(TAG + "[set] null");
			return null;
		}
		else if (cursor.getCount() == 0)
		{
			DataLogger.debug(TAG + "[set] no data");
			cursor.close();
			return null;
		}
		
		// The array is sized from getCount before iterating, so idx never runs past its last slot.
		syncOptionArray = new SyncOption[cursor.getCount()];
		
		int idx = 0;
		
		while (cursor.moveToNext())
		{
			syncOption = new SyncOption();
			
			syncOption.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			syncOption.setInterval(cursor.getInt(IDX_INTERVAL));
			syncOption.setDataMask(cursor.getInt(IDX_DATA_MASK));
			syncOption.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			
			syncOptionArray[idx++] = syncOption;
		}
		
		cursor.close();
		
		return syncOptionArray;
	}
	
	/**
	 * Builds the selection from the two optional filters and binds their values in the order the
	 * placeholders appear.
	 */
	public SyncOption[] getList(int sensorID, int syncFlag)
	{
		SyncOption[] syncOptionArray = null;
		SyncOption syncOption = null;

		List<String> selection_arg = new ArrayList<String>();
		String[] selectCon = null;
		String selection = "";
		boolean isHasPrevCondition = false;

		// Only a positive sensorID adds a filter; 0 or a negative value leaves sensors unfiltered.
		if (sensorID > 0)
		{
			selection += "sensorID" + " = ?";
			selection_arg.add(String.valueOf(sensorID));
			isHasPrevCondition = true;
		}

		// -1이면 syncFlag 조건을 걸지 않는다.
		if (syncFlag != -1)
		{
			// The " and " joiner is added only when a sensor condition comes first: sensorID 3
			// with syncFlag 1 gives "sensorID = ? and syncFlag = ?" with args {"3","1"}, while
			// sensorID 0 with syncFlag 1 gives "syncFlag = ?" with {"1"}.
			selection += (isHasPrevCondition ? " and " : "")
				      +	"syncFlag" + " = ?";
			selection_arg.add(String.valueOf(syncFlag));
		}

		// With both filters off, the selection is an empty string and the argument array has
		// length 0.
		selectCon = new String[selection_arg.size()];
		selection_arg.toArray(selectCon);
		
		Cursor cursor = mContext.getContentResolver().query(BioDataContract.SyncOption.CONTENT_URI, null, selection, selectCon, null);
		
		if (cursor == null)
		{
			DataLogger.debug(TAG + "[getList] null");
			return null;
		}
		else if (cursor.getCount() == 0)
		{
			DataLogger.debug(TAG + "[getList] no data");
			cursor.close();
			return null;
		}
		
		syncOptionArray = new SyncOption[cursor.getCount()];
		
		int idx = 0;
		
		while (cursor.moveToNext())
		{
			syncOption = new SyncOption();
			
			syncOption.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			syncOption.setInterval(cursor.getInt(IDX_INTERVAL));
			syncOption.setDataMask(cursor.getInt(IDX_DATA_MASK));
			syncOption.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			
			syncOptionArray[idx++] = syncOption;
		}
		
		cursor.close();
		
		return syncOptionArray;
	}
	/**
	 * Returns 0 without calling the provider; the two range get overrides below likewise return an
	 * empty array.
	 */
	@Override
	public int delete(long startTimestamp, long endTimestamp, int sensorId) {
		return 0;
	}
	@Override
	public SyncOption[] get(long startTimestamp, long endTimestamp, int sensorId, int sorting) {
		return new SyncOption[0];
	}
	@Override
	public SyncOption[] get(long startTimestamp, long endTimestamp, ArrayList<Long> targetRowId, int sensorId, int syncFlag,
			int sorting) {
		return new SyncOption[0];
	}

}
