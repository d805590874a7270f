/*
 * Stores and reads timestamp/value pairs on the UNIT_AM_DATA content URI through the resolver cr
 * inherited from ISQLDML. Range selection and deletion both take their where clause from the
 * inherited makeWhereClause, so the same bounds match the same rows for both.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lge.bioitplatform.data.UnitAmData;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;

public class DB_UnitAmdata extends ISQLDML<UnitAmData> {
	/**
	 * Rows hold the columns timeStamp and val.
	 */
	private static final String TAG = DB_UnitAmdata.class.getSimpleName() + "::";

    Context mContext;

	/**
	 * Cursor positions for the two columns; reads depend on the provider returning timeStamp first
	 * and val second.
	 */
	private static final int IDX_TIMESTAMP = 0;
	private static final int IDX_VAL = 1;

	public DB_UnitAmdata( Context context ) {
		super( context );
	    mContext = context;
	}

	public UnitAmData[] selectUnitAMData(long startTime, long endTime) {

		String selectClause = makeWhereClause(BPBioDataContract.UNIT_AM_DATA.CONTENT_URI, startTime, endTime);

		Cursor cursor = cr.query(BPBioDataContract.UNIT_AM_DATA.CONTENT_URI, null, selectClause, null, null);

		UnitAmData[] datas = null;
		int i = 0;

		// Sized from getCount, so a range with no rows yields a zero-length array rather than
		// null.
		datas = new UnitAmData[cursor.getCount()];

		while (cursor.moveToNext()) {
			datas[i] = new UnitAmData();
			datas[i].setTimeStamp(cursor.getInt(IDX_TIMESTAMP));
			datas[i].setVal(cursor.getInt(IDX_VAL));
			i++;
		}
		if (cursor != null)
			cursor.close();

		return datas;
	}

	public long insertUnitAMData(UnitAmData unitAmData){
	    
		ContentValues itemValues = new ContentValues();
		itemValues.put("timeStamp", unitAmData.getTimeStamp());
		itemValues.put("val", unitAmData.getVal());

		long idRet = -1;
		try {
		    // Unlike the tracking insert, this returns the real row id. It returns -1 when the
		    // insert or id parsing throws.
		    long lRow = ContentUris.parseId(cr.insert(BPBioDataContract.UNIT_AM_DATA.CONTENT_URI, itemValues));
		    // returns the inserted row id
		    idRet = lRow;
		} catch (Exception e) {
			Log.e(TAG,  "[insertUnitAMData] " + e.toString());
		}
		
		return idRet;
	}

	/**
	 * The type argument is not used; only the time range decides which rows go, and 0 is returned
	 * when the delete throws.
	 */
	public int deleteUnitAMData(int type, long startTimestamp, long endTimestamp){
		
		String whereClause = makeWhereClause(BPBioDataContract.UNIT_AM_DATA.CONTENT_URI, startTimestamp, endTimestamp);
		
		int deleteCount = 0;
		try {			
			deleteCount = cr.delete(BPBioDataContract.UNIT_AM_DATA.CONTENT_URI, whereClause, null);
		} catch (Exception e) {
			Log.e(TAG,  "[deleteUnitAMData] " + e.toString());
		}
		return deleteCount;
	}

	/**
	 * These overrides do no database work and return 0 or a zero-length array.
	 */
	@Override
    public int delete(long startTimestamp, long endTimestamp, int type) {
        return 0;
    }

    @Override
    public long set(UnitAmData item, int type) {
        return 0;
    }

    @Override
    public UnitAmData[] get(long startTimestamp, long endTimestamp, int arrangeby, int sortby) {
        return new UnitAmData[0];
    }

    @Override
    public UnitAmData[] get(long startTimestamp, long endTimestamp, ArrayList<Long> otherIds, int type, int arrangeby, int sortby) {
        return new UnitAmData[0];
    }

}
