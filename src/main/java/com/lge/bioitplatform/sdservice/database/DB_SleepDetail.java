/*
 * Reads and writes sleep-stage detail rows through BioDataContract.SleepDetail.CONTENT_URI,
 * mapping each row's sleepID, timestamp, startTimestamp and sleepStage to and from
 * SleepDetailData. Where clauses, their argument arrays and sort orders come from inherited
 * ISQLDML helpers, so each caller must pass arguments in the count and order the matching clause
 * builder expects. transfer copies rows from a separately parsed sleep_detail URI in one bulk
 * insert, and set inserts a single record with a fallback row-id lookup. Failed inserts and
 * deletes are logged and reported as 0 or -1, and queries with no rows return null.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.SleepDetailData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_SleepDetail extends ISQLDML<SleepDetailData> {
	private final static String TAG= DB_SleepDetail.class.getSimpleName() + "::";
	
	/**
	 * Cursor column positions for queries with a null projection; position 0 is never read, and
	 * these must follow the provider's column order or values land in the wrong fields.
	 */
	private final static int IDX_SLEEP_ID = 1;
	private final static int IDX_TIMESTAMP = 2;
	private final static int IDX_START_TIMESTAMP = 3;
	private final static int IDX_SLEEP_STAGE = 4;
	
	public DB_SleepDetail(Context context) {
		super(context);
	}
	
	/**
	 * Returns the number of rows the bulk insert reports, or 0 when no rows match the range or the
	 * insert throws.
	 */
	public long transfer(long start, long end) {
		Uri uri = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/sleep_detail");
		String where = makeWhereClause(uri, start, end);
		String[] whereArgs = makeWhereArgs(where, start, end);
		// Orders the copied rows by the sleepID column.
		String orderBy = makeOrderByTimestamp(uri, IDX_SLEEP_ID);
		Cursor cursor = cr.query(uri, null, where, whereArgs, orderBy);
		// A missing or empty cursor returns 0 before any insert, so an empty array is never
		// bulk-inserted.
		if (cursor == null) {
			return 0L;
		} else if (cursor.getCount() == 0) {
			cursor.close();
			return 0L;
		}
		int rowNum = 0;
		// Sized by getCount and filled in cursor order, so rowNum ends equal to the array length.
		ContentValues[] valuesArray = new ContentValues[cursor.getCount()];
		while (cursor.moveToNext()) {
			ContentValues values = new ContentValues();
			// Only these four data columns are copied; a syncFlag on the source row is not carried
			// over.
			values.put("sleepID", cursor.getLong(IDX_SLEEP_ID));
			values.put("timestamp", cursor.getLong(IDX_TIMESTAMP));
			values.put("startTimestamp", cursor.getLong(IDX_START_TIMESTAMP));
			values.put("sleepStage", cursor.getInt(IDX_SLEEP_STAGE));
			valuesArray[rowNum] = values;
			rowNum = rowNum + 1;
		}
		cursor.close();
		
		long affectedRowNum = 0L;
		try {
			affectedRowNum = cr.bulkInsert(BioDataContract.SleepDetail.CONTENT_URI, valuesArray);
		} catch (Exception e) {
			DataLogger.error(TAG + "[transfer] " + e.toString());
		}
		
		return affectedRowNum;
	}
	
	/**
	 * Returns the new row id, or the id of an existing row with the same timestamp and sleepID
	 * when the insert yields no id or throws.
	 */
	@Override
	public long set(SleepDetailData data, int syncFlag) {
		ContentValues values = new ContentValues();
		values.put("sleepID", data.getSleepID());
		values.put("timestamp", data.getTimestamp());
		values.put("startTimestamp", data.getStartTimestamp());
		values.put("sleepStage", data.getSleepStage());
		values.put("syncFlag", syncFlag);
		
		Uri uri = null;
		long rowNum = -1L;
		try {
			uri = cr.insert(BioDataContract.SleepDetail.CONTENT_URI, values);
			if (uri != null) {
				rowNum = ContentUris.parseId(uri);
			}
			// A null URI leaves rowNum at -1, which skips this return and reaches the lookup
			// below.
			if (rowNum >= 0) {		// Insert하지 않으면 -1
				return rowNum;
			}
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		}
		rowNum = getRowIDBySleepID(BioDataContract.SleepDetail.CONTENT_URI
				, data.getTimestamp(), data.getSleepID());
		
		return rowNum;
	}
	
	/**
	 * Returns the deleted row count, or 0 if the delete throws.
	 */
	@Override
	public int delete(long startTime, long endTime, int syncFlag) {
		String where = makeWhereClause(BioDataContract.SleepDetail.CONTENT_URI, startTime, endTime, syncFlag);
		String[] whereArgs = null;
		// A single instant passes syncFlag even when it is 0, while a range passes it only when
		// positive; each branch must match the placeholders makeWhereClause built for that case.
		if (startTime == endTime) {
			whereArgs = makeWhereArgs(where, startTime, syncFlag);
		} else if (syncFlag > 0) {
			whereArgs = makeWhereArgs(where, startTime, endTime, syncFlag);
		} else {
			whereArgs = makeWhereArgs(where, startTime, endTime);
		}
		
		int deletedRow = 0;
		try {
			deletedRow = cr.delete(BioDataContract.SleepDetail.CONTENT_URI, where, whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		
		return deletedRow;
	}
	
	
	/**
	 * Returns every row for the sleepID, or null when the query yields no cursor or no rows.
	 */
	public SleepDetailData[] get(long sleepID) {
		String[] selectionArgs = new String[] { String.valueOf(sleepID) };
		Cursor cursor = cr.query(BioDataContract.SleepDetail.CONTENT_URI, null
				, "sleepID = ?"
				, selectionArgs, null);
		if (cursor == null) {
			DataLogger.debug(TAG + "[delete] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[delete] no data");
			cursor.close();
			return null;
		}
		// Each element is a new SleepDetailData filled from one row; syncFlag is not read back.
		SleepDetailData[] datas = new SleepDetailData[cursor.getCount()];
		int idx = 0;
		while (cursor.moveToNext()) {
			datas[idx] = new SleepDetailData();
			datas[idx].setSleepID(cursor.getLong(IDX_SLEEP_ID));
			datas[idx].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			datas[idx].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			datas[idx].setSleepStage(cursor.getInt(IDX_SLEEP_STAGE));
			idx++;
		}
		cursor.close();
		return datas;
	}
	
	/**
	 * Returns rows matching both sleepID and syncFlag, or null when there are none.
	 */
	public SleepDetailData[] get(long sleepID, int syncFlag, int syncStatus) {
		// The sort clause comes from chooseLimitByTimestamp, driven by syncStatus, and is applied
		// to the timestamp column.
		String sortOrder = this.chooseLimitByTimestamp(BioDataContract.SleepDetail.CONTENT_URI, IDX_TIMESTAMP, syncStatus);
		
		String where = "sleepID = ? AND syncFlag = ?";
		// Argument order must follow the two placeholders: sleepID first, then syncFlag.
		String[] whereArgs = this.makeWhereArgs(where, sleepID, syncFlag);
		
		Cursor cursor = cr.query(BioDataContract.SleepDetail.CONTENT_URI, null, where, whereArgs, sortOrder);
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			return null;
		}
		SleepDetailData[] datas = new SleepDetailData[cursor.getCount()];
		int idx = 0;
		while (cursor.moveToNext()) {
			datas[idx] = new SleepDetailData();
			datas[idx].setSleepID(cursor.getLong(IDX_SLEEP_ID));
			datas[idx].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			datas[idx].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			datas[idx].setSleepStage(cursor.getInt(IDX_SLEEP_STAGE));
			idx++;
		}
		cursor.close();
		return datas;
	}
	
	/**
	 * Returns rows in the time range filtered by sync state, sorted by timestamp, or null when
	 * none match.
	 */
	@Override
	public SleepDetailData[] get(long startTime, long endTime, int syncFlag, int syncStatus) {
		String where = makeWhereClauseBySync(BioDataContract.SleepDetail.CONTENT_URI, startTime, endTime, syncFlag, syncStatus);
		
		// Only the first two entries of this array are bound as arguments.
		int[] arraySyncStatus = makeSyncFlags(syncStatus);
		String[] whereArgs = null;
		
		// Four argument layouts cover a single instant versus a range and a positive versus
		// non-positive syncFlag; both sync-status values always come last.
		if (startTime == endTime) {
			if (syncFlag > 0) {
				whereArgs = makeWhereArgs(where, startTime, syncFlag, arraySyncStatus[0], arraySyncStatus[1]);
			} else {
				whereArgs = makeWhereArgs(where, startTime, arraySyncStatus[0], arraySyncStatus[1]);
			}
		} else {
			if (syncFlag > 0) {
				whereArgs = makeWhereArgs(where, startTime, endTime, syncFlag, arraySyncStatus[0], arraySyncStatus[1]);
			} else {
				whereArgs = makeWhereArgs(where, startTime, endTime, arraySyncStatus[0], arraySyncStatus[1]);
			}
		}
		
		String sortOrder = this.makeOrderByTimestamp(BioDataContract.SleepDetail.CONTENT_URI, IDX_TIMESTAMP);
		
		Cursor cursor = cr.query(BioDataContract.SleepDetail.CONTENT_URI, null, where, whereArgs, sortOrder);
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			return null;
		}
		SleepDetailData[] datas = new SleepDetailData[cursor.getCount()];
		int idx = 0;
		while (cursor.moveToNext()) {
			datas[idx] = new SleepDetailData();
			datas[idx].setSleepID(cursor.getLong(IDX_SLEEP_ID));
			datas[idx].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			datas[idx].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			datas[idx].setSleepStage(cursor.getInt(IDX_SLEEP_STAGE));
			idx++;
		}
		cursor.close();
		return datas;
	}
	
	/**
	 * Ignores records and syncLimit and delegates to the four-argument get.
	 */
	@Override
	public SleepDetailData[] get(long startTime, long endTime, ArrayList<Long> records, int syncLimit, int syncFlag, int syncStatus) {
		return get(startTime, endTime, syncFlag, syncStatus);
	}
}
