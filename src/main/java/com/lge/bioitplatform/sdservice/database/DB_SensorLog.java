/*
 * Stores and reads sensor log rows (timestamp, switch flag, sensor id, detail) in the provider's
 * SensorLog table. `set` inserts a row and, when no row id comes back, falls back to getRowID on
 * timestamp and sensor id. Both get overloads read through getCursor, which builds the timestamp
 * filter and sort order with the ISQLDML helpers. delete changes nothing and returns 0.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.SensorLog;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_SensorLog extends ISQLDML<SensorLog>{
    private static final String TAG = DB_SensorLog.class.getSimpleName()+"::";

	/**
	 * Positions in a row read with the full projection, used by get.
	 */
	private static final int IDX_ID        = 0;
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_SWITCH_FLAG = 2;
	private static final int IDX_SENSOR_ID = 3;
	private static final int IDX_DETAIL    = 4;


	public DB_SensorLog(Context context){
		super(context);
	}


	/**
	 * The `row` argument is not used. When the insert throws or yields no id, the result is
	 * whatever getRowID finds for this timestamp and sensor id.
	 */
	@Override
	public long set(SensorLog data, int row) {

		ContentValues value = new ContentValues();
		value.put("timestamp", data.getTimestamp());
		value.put("switchFlag", data.getSwitchFlag());
		value.put("sensorID", data.getSensorID());
		value.put("detail", data.getDetail());

		long ret = -1;

		try {
			Uri point = cr.insert(BioDataContract.SensorLog.CONTENT_URI, value);

			ret = (point != null) ? ContentUris.parseId(point) : -1;
			
			if(ret >= 0)
				return ret;
		} catch (Exception e) {
            DataLogger.error(TAG+"[set] "+e.toString());
		}
		// insert gave no row id: look up the existing row instead
		ret = getRowID(BioDataContract.SensorLog.CONTENT_URI, data.getTimestamp(), data.getSensorID());
		return ret;
	}

	/**
	 * The id list and offset are ignored; only the range, limit and order are passed on.
	 */
	@Override
	public SensorLog[] get(long timestampFrom, long timestampTo,
			ArrayList<Long> idList, int offset, int limit, int order)  {
		return get(timestampFrom, timestampTo, limit, order);
	}
	
	/**
	 * Returns null rather than an empty array when the cursor is null or empty. A limit of 0 or
	 * below, or one at least the row count, returns every row: with 10 rows, limit 3 gives 3, and
	 * limit 0 or 20 gives 10.
	 */
	@Override
	public SensorLog[] get(long timestampFrom, long timestampTo, int limit, int order) {
		Cursor cursor = getCursor(timestampFrom, timestampTo, order);
		SensorLog[] datas = null;

		if ( cursor == null ) { 
            DataLogger.debug(TAG+"[get] null");
			return null;
		}

		if ( cursor.getCount() == 0 ) { 
            DataLogger.debug(TAG+"[get] no data");
			cursor.close();
			return null;
		}
		
		
		int size = (limit > 0 && limit < cursor.getCount()) ? limit : cursor.getCount();
		datas = new SensorLog[size];
		int idx = 0;
		
		while ( idx < size && cursor.moveToNext() ){
			datas[idx] = new SensorLog();

			datas[idx].setID(cursor.getLong(IDX_ID));
			datas[idx].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			datas[idx].setSwitchFlg(cursor.getInt(IDX_SWITCH_FLAG));
			datas[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			datas[idx].setDetail(cursor.getInt(IDX_DETAIL));
			idx++;
		}
		cursor.close();
		return datas;
	}

	
	private Cursor getCursor(long timestampFrom, long timestampTo, int order) {
		String where      = makeWhereClause(BioDataContract.SensorLog.CONTENT_URI, timestampFrom, timestampTo, -1);
		// Uses the one-timestamp argument form when both bounds are equal and the two-timestamp
		// form otherwise, to match the clause built just above.
		String[] whereArg = (timestampFrom == timestampTo) ? makeWhereArgs(where, timestampFrom, -1 ) : makeWhereArgs(where, timestampFrom, timestampTo, -1);
		String sorOrder = makeOrderByTimestamp(BioDataContract.SensorLog.CONTENT_URI, order);
		
		Cursor cursor = cr.query(BioDataContract.SensorLog.CONTENT_URI, null, where, whereArg, sorOrder);
		
		return cursor;
	}
	
	
	@Override
	public int delete(long timestampFrom, long timestampTo, int flag) {
		return 0;
	}
}
