/*
 * Reads and writes blood glucose rows through the content resolver cr inherited from ISQLDML. Each
 * row is copied into a BloodGlucoseData or a ContentValues holding the same six fields. Query
 * methods build a where clause and matching arguments with inherited helpers, run one query, map
 * the rows and close the cursor before returning; several return null rather than an empty array
 * when nothing matches. transfer copies rows from an older provider into the current table, and
 * set inserts one reading. The six-argument get folds rows into time buckets through
 * mergeBloodGlucose.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_BloodGlucose extends ISQLDML<BloodGlucoseData> implements
		ISQLFunctions<BloodGlucoseData> {

	private static final String TAG = DB_BloodGlucose.class.getSimpleName()
			+ "::";

	/**
	 * Column positions read from full-row queries: timestamp, glucose, condition, unit, sensorID
	 * and timezone are expected at 1 to 6 in that order, with column 0 never read here, so a
	 * change to the table's column order must update these.
	 */
	private static final int INDEX_TIMESTAMP = 1;
	private static final int INDEX_GLUCOSE = 2;
	private static final int INDEX_CONDITION = 3;
	private static final int INDEX_UNIT = 4;
	private static final int INDEX_SENSOR_ID = 5;
	private static final int INDEX_TIMEZONE = 6;

	public DB_BloodGlucose(Context context) {
		super(context);
	}

	/**
	 * Copies blood glucose rows whose timestamps fall in the range from the provider addressed by
	 * the literal URI into BioDataContract.BloodGlucose, and returns how many rows bulkInsert
	 * reported. It returns 0 when the query yields no cursor, when no rows match, or when the
	 * insert throws. The syncFlag column is not copied, so copied rows get whatever default the
	 * destination gives them.
	 */
	public long transfer(long startTime, long endTime) {

		Uri UridByOldDB = Uri
				.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/blood_glucose");
		String whereClause = makeWhereClause(UridByOldDB, startTime, endTime);
		String[] whereArgs = makeWhereArgs(whereClause, startTime, endTime);
		String orderBy = makeOrderByTimestamp(UridByOldDB, 1);

		Cursor cursor = cr.query(UridByOldDB, null, whereClause, whereArgs,
				orderBy);

		if (cursor == null)
			return 0;

		if (cursor.getCount() == 0) {
			cursor.close();
			return 0;
		}
		
		// The array is sized from getCount before iterating, so each row filled by the loop below
		// gets exactly one slot.
		ContentValues[] contentValues = new ContentValues[cursor.getCount()];

		int index = 0;
		while (cursor.moveToNext()) {
			ContentValues values = new ContentValues();

			values.put("timestamp", cursor.getLong(INDEX_TIMESTAMP));
			values.put("glucose", cursor.getInt(INDEX_GLUCOSE));
			values.put("condition", cursor.getInt(INDEX_CONDITION));
			values.put("unit", cursor.getInt(INDEX_UNIT));
			values.put("sensorID", cursor.getInt(INDEX_SENSOR_ID));
			values.put("timezone", cursor.getString(INDEX_TIMEZONE));

			contentValues[index++] = values;
		}

		// The cursor is closed before the bulk insert so it is released even if the insert throws.
		cursor.close();

		long ret = 0;
		try {
			ret = cr.bulkInsert(BioDataContract.BloodGlucose.CONTENT_URI, contentValues);
		} catch (Exception e) {
			DataLogger.error(TAG + "[transfer] " + e.toString());
		}
		return ret;
	}

	/**
	 * Inserts one reading with the given syncFlag and returns the new row id parsed from the
	 * returned URI. If insert returns null, yields a negative id or throws, the result comes from
	 * getRowID for the same timestamp and sensor instead, so a repeat of an existing reading can
	 * still return a row id.
	 */
	@Override
	public long set(BloodGlucoseData data, int syncFlag) {

		long lRet = -1;
		ContentValues values = new ContentValues();

		values.put("timestamp", data.getTimestamp());
		values.put("glucose", data.getGlucose());
		values.put("condition", data.getCondition());
		values.put("unit", data.getUnit());
		values.put("sensorID", data.getSensorID());
		values.put("timezone", data.getTimezone());
		values.put("syncFlag", syncFlag);

		try {

			Uri uri = cr.insert(BioDataContract.BloodGlucose.CONTENT_URI, values);
			lRet = (uri != null) ? ContentUris.parseId(uri) : -1;
			if (lRet >= 0) {
				return lRet;

			}
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		}

		// insert failed: look up an existing row with the same timestamp and sensor
		return getRowID(BioDataContract.BloodGlucose.CONTENT_URI,
				data.getTimestamp(), data.getSensorID());
	}

	/**
	 * Deletes rows in the range and returns the count the provider reports, or 0 if the delete
	 * throws. The arguments chosen must match the placeholders makeWhereClause puts in for the
	 * same start, end and sensorID. A single instant (start equal to end) always passes sensorID,
	 * while a range passes it only when it is positive.
	 */
	@Override
	public int delete(long start, long end, int sensorID) {
		String whereClause = makeWhereClause(
				BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID);
		String[] whereArgs = null;

		if (start == end)
			whereArgs = makeWhereArgs(whereClause, start, sensorID);
		else
			whereArgs = (sensorID > 0) ? makeWhereArgs(whereClause, start, end,
					sensorID) : makeWhereArgs(whereClause, start, end);

		int ret = 0;
		try {
			ret = cr.delete(BioDataContract.BloodGlucose.CONTENT_URI,
					whereClause, whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return ret;
	}

	/**
	 * Returns the rows in the range that match the sync filter, in the provider's default order,
	 * or null when the query fails or nothing matches. makeSyncFlags turns syncFlag into two
	 * values, and both go last in every argument list to line up with the clause from
	 * makeWhereClauseBySync.
	 */
	@Override
	public BloodGlucoseData[] get(long start, long end, int sensorID,
			int syncFlag) {

		String whereClause = makeWhereClauseBySync(
				BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID,
				syncFlag);
		String[] whereArgs = null;
		int[] syncFlagArgs = makeSyncFlags(syncFlag);

		if (start == end)
			whereArgs = sensorID > 0 ? makeWhereArgs(whereClause, start,
					sensorID, syncFlagArgs[0], syncFlagArgs[1])
					: makeWhereArgs(whereClause, start, syncFlagArgs[0],
							syncFlagArgs[1]);
		else
			whereArgs = (sensorID > 0) ? makeWhereArgs(whereClause, start, end,
					sensorID, syncFlagArgs[0], syncFlagArgs[1]) : makeWhereArgs(
					whereClause, start, end, syncFlagArgs[0], syncFlagArgs[1]);

		Cursor cursor = cr.query(BioDataContract.BloodGlucose.CONTENT_URI,
				null, whereClause, whereArgs, null);

		if (cursor == null) {
			DataLogger.debug(TAG+"[get] null");
			return null;
		}

		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG+"[get] no data");
			cursor.close();
			return null;
		}

		BloodGlucoseData[] datas = new BloodGlucoseData[cursor.getCount()];

		int index = 0;
		while (cursor.moveToNext()) {
			datas[index] = new BloodGlucoseData();
			datas[index].setTimestamp(cursor.getLong(INDEX_TIMESTAMP));
			datas[index].setGlucose(cursor.getInt(INDEX_GLUCOSE));
			datas[index].setCondition(cursor.getInt(INDEX_CONDITION));
			datas[index].setUnit(cursor.getInt(INDEX_UNIT));
			datas[index].setSensorID(cursor.getInt(INDEX_SENSOR_ID));
			datas[index].setTimezone(cursor.getString(INDEX_TIMEZONE));

			++index;
		}

		cursor.close();
		return datas;
	}

	/**
	 * Returns up to the rows that getSyncCursor selects for syncFlag and get_count, mapped the
	 * same way as the ranged get, or null when there are none.
	 */
	public BloodGlucoseData[] get(int syncFlag, int get_count) {

		Cursor cursor = getSyncCursor(BioDataContract.BloodGlucose.CONTENT_URI,
				syncFlag, get_count);

		if (cursor == null) {
			DataLogger.debug(TAG+"[get] null");
			return null;
		}

		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG+"[get] no data");
			cursor.close();
			return null;
		}

		BloodGlucoseData[] datas = new BloodGlucoseData[cursor.getCount()];

		int index = 0;
		while (cursor.moveToNext()) {
			datas[index] = new BloodGlucoseData();
			datas[index].setTimestamp(cursor.getLong(INDEX_TIMESTAMP));
			datas[index].setGlucose(cursor.getInt(INDEX_GLUCOSE));
			datas[index].setCondition(cursor.getInt(INDEX_CONDITION));
			datas[index].setUnit(cursor.getInt(INDEX_UNIT));
			datas[index].setSensorID(cursor.getInt(INDEX_SENSOR_ID));
			datas[index].setTimezone(cursor.getString(INDEX_TIMEZONE));

			++index;
		}

		cursor.close();
		return datas;
	}

	/**
	 * Folds the rows in the range into one entry per pair of neighbouring bucket bounds, so the
	 * result has timestampList.size() - 1 entries and is empty if the list holds fewer than two
	 * values. Rows come back ascending by timestamp, and each bucket covers [timestampList[i],
	 * timestampList[i + 1]), so the bounds are expected to ascend too.
	 */
	@Override
	public BloodGlucoseData[] get(long start, long end,
			ArrayList<Long> timestampList, int processingMethod,
			int sensorID, int syncFlag) {

		String whereClause = makeWhereClauseBySync(
				BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID,
				syncFlag);
		String[] whereArgs = null;
		int[] syncFlagArgs = makeSyncFlags(syncFlag);

		if (start == end)
			whereArgs = sensorID > 0 ? makeWhereArgs(whereClause, start,
					sensorID, syncFlagArgs[0], syncFlagArgs[1])
					: makeWhereArgs(whereClause, start, syncFlagArgs[0],
							syncFlagArgs[1]);
		else
			whereArgs = (sensorID > 0) ? makeWhereArgs(whereClause, start, end,
					sensorID, syncFlagArgs[0], syncFlagArgs[1]) : makeWhereArgs(
					whereClause, start, end, syncFlagArgs[0], syncFlagArgs[1]);

		Cursor cursor = cr.query(BioDataContract.BloodGlucose.CONTENT_URI,
				null, whereClause, whereArgs, "timestamp ASC");
		if (cursor == null) {
			DataLogger.debug(TAG+"[get] null");
			return null;
		}

		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG+"[get] no data");
			cursor.close();
			return null;
		}

		// position is the first cursor row not yet placed in a bucket. Each bucket restarts the
		// scan from it rather than from the cursor's current spot, because mergeBloodGlucose moves
		// the cursor.
		int total_count = cursor.getCount();
		int position = 0;

		ArrayList<BloodGlucoseData> arrayList = new ArrayList<BloodGlucoseData>();
		for (int i = 0; i < timestampList.size() - 1; i++) {
			if (cursor.moveToPosition(position)) {
				int bucket_count = 0;
				int start_pos = -1;
				while (true) {
					// Example with bounds 0, 10, 20 and rows at 3, 5, 12. Bucket 0 takes rows 0
					// and 1, row 12 closes it with merge(0, 2), and position stays 2. Bucket 1
					// takes row 2, which is the last row, so it is merged as merge(2, 3).
					if (position < total_count) {
						if (cursor.getLong(INDEX_TIMESTAMP) < timestampList.get(i)
								|| cursor.getLong(INDEX_TIMESTAMP) >= timestampList
										.get(i + 1)) {
							// row lies outside the current bucket: close the bucket
							if (bucket_count != 0) {
								arrayList.add(mergeBloodGlucose(cursor,
										timestampList.get(i), start_pos, position,
										processingMethod));
							} else {
								// A bucket with no rows still gets an entry that carries only its
								// lower bound as timestamp, which keeps the output aligned with
								// timestampList.
								BloodGlucoseData tmpdata = new BloodGlucoseData();
								tmpdata.setTimestamp(timestampList.get(i));
								arrayList.add(tmpdata);
							}
							break;
						}
						if (start_pos == -1)
							start_pos = position;
						++bucket_count;
						// last row of the cursor: close the bucket including it
						if (position == total_count - 1) {
							arrayList.add(mergeBloodGlucose(cursor,
									timestampList.get(i), start_pos, position + 1,
									processingMethod));
							start_pos = position;
						}
						if (cursor.moveToNext()) {
							position++;
							continue;
						}
					}
					// Reached once moveToNext fails after the last row. Rewinding to the start of
					// the bucket just closed means later buckets see rows below their lower bound,
					// so each of them gets an empty entry.
					position = start_pos;
					break;
				}
			} else {
				BloodGlucoseData tmpdata = new BloodGlucoseData();
				tmpdata.setTimestamp(timestampList.get(i));
				arrayList.add(tmpdata);
				// A failed moveToPosition leaves position at -1, so every remaining bucket also
				// fails to move and gets an empty entry.
				position = -1;
			}
		}

		BloodGlucoseData[] datas = new BloodGlucoseData[arrayList.size()];
		for (int i = 0; i < arrayList.size(); i++) {
			datas[i] = arrayList.get(i);
		}

		cursor.close();
		return datas;
	}

	/**
	 * Returns a reading holding the average glucose and condition over the matching rows, read
	 * with getInt so any fractional part is dropped. Other fields are left unset, and the result
	 * is null only when the query yields no row.
	 */
	@Override
	public BloodGlucoseData getAvg(long start, long end, int sensorID) {

		String[] columns = { "AVG(glucose)", "AVG(condition)" };
		String whereClause = makeWhereClause(
				BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID);
		String[] whereArgs = null;

		if (start == end)
			whereArgs = makeWhereArgs(whereClause, start, sensorID);
		else
			whereArgs = (sensorID > 0) ? makeWhereArgs(whereClause, start, end,
					sensorID) : makeWhereArgs(whereClause, start, end);

		Cursor cursor = cr.query(BioDataContract.BloodGlucose.CONTENT_URI,
				columns, whereClause, whereArgs, null);

		BloodGlucoseData data = null;
		if (cursor != null && cursor.moveToNext()) {
			data = new BloodGlucoseData();
			data.setGlucose(cursor.getInt(0));
			data.setCondition(cursor.getInt(1));
		}
		if (cursor != null)
			cursor.close();
		return data;
	}

	/**
	 * Same filter and argument rules as getAvg, but the result holds the sums of glucose and
	 * condition, read as ints.
	 */
	@Override
	public BloodGlucoseData getSum(long start, long end, int sensorID) {

		String[] columns = { "SUM(glucose)", "SUM(condition)" };
		String whereClause = makeWhereClause(
				BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID);
		String[] whereArgs = null;

		if (start == end)
			whereArgs = makeWhereArgs(whereClause, start, sensorID);
		else
			whereArgs = (sensorID > 0) ? makeWhereArgs(whereClause, start, end,
					sensorID) : makeWhereArgs(whereClause, start, end);

		Cursor cursor = cr.query(BioDataContract.BloodGlucose.CONTENT_URI,
				columns, whereClause, whereArgs, null);

		BloodGlucoseData data = null;
		if (cursor != null && cursor.moveToNext()) {
			data = new BloodGlucoseData();
			data.setGlucose(cursor.getInt(0));
			data.setCondition(cursor.getInt(1));
		}
		if (cursor != null)
			cursor.close();
		return data;
	}

	/**
	 * Returns the row holding the smallest glucose, or the smallest condition when index equals
	 * 300242. In SQLite a bare column beside a single MIN takes its value from the row that has
	 * the minimum, so timestamp, unit, sensorID and timezone describe that same row.
	 */
	@Override
	public BloodGlucoseData getMin(long start, long end, int index, int sensorID) {

		String[] columns = null;
		if (index != 300242) {
			columns = new String[] {
					"_id",
					"timestamp",
					"MIN(glucose)",
					"condition",
					"unit",
					"sensorID",
					"timezone", };
		} else {
			columns = new String[] {
					"_id",
					"timestamp",
					"glucose",
					"MIN(condition)",
					"unit",
					"sensorID",
					"timezone", };
		}

		String whereClause = makeWhereClause(
				BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID);
		String[] whereArgs = null;

		if (start == end)
			whereArgs = makeWhereArgs(whereClause, start, sensorID);
		else
			whereArgs = (sensorID > 0) ? makeWhereArgs(whereClause, start, end,
					sensorID) : makeWhereArgs(whereClause, start, end);

		String orderBy = makeOrderByTimestamp(BioDataContract.BloodGlucose.CONTENT_URI, 2);

		Cursor cursor = cr.query(BioDataContract.BloodGlucose.CONTENT_URI,
				columns, whereClause, whereArgs, orderBy);
		BloodGlucoseData data = null;
		if (cursor != null && cursor.moveToNext()) {
			data = new BloodGlucoseData();
			// Positions here follow the projection above, not the INDEX_ constants, although the
			// numbers happen to match.
			data.setTimestamp(cursor.getLong(1));
			data.setGlucose(cursor.getInt(2));
			data.setCondition(cursor.getInt(3));
			data.setUnit(cursor.getInt(4));
			data.setSensorID(cursor.getInt(5));
			data.setTimezone(cursor.getString(6));
		}
		if (cursor != null)
			cursor.close();
		return data;
	}

	/**
	 * Mirror of getMin using MAX: it returns the row with the largest glucose, or the largest
	 * condition when index equals 300242, under the same argument and column rules.
	 */
	@Override
	public BloodGlucoseData getMax(long start, long end, int index, int sensorID) {

		String[] columns = null;
		if (index != 300242) {
			columns = new String[] {
					"_id",
					"timestamp",
					"MAX(glucose)",
					"condition",
					"unit",
					"sensorID",
					"timezone", };
		} else {
			columns = new String[] {
					"_id",
					"timestamp",
					"glucose",
					"MAX(condition)",
					"unit",
					"sensorID",
					"timezone", };
		}

		String whereClause = makeWhereClause(
				BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID);
		String[] whereArgs = null;

		if (start == end)
			whereArgs = makeWhereArgs(whereClause, start, sensorID);
		else
			whereArgs = (sensorID > 0) ? makeWhereArgs(whereClause, start, end,
					sensorID) : makeWhereArgs(whereClause, start, end);

		String orderBy = makeOrderByTimestamp(BioDataContract.BloodGlucose.CONTENT_URI, 2);

		Cursor cursor = cr.query(BioDataContract.BloodGlucose.CONTENT_URI,
				columns, whereClause, whereArgs, orderBy);
		BloodGlucoseData data = null;
		if (cursor != null && cursor.moveToNext()) {
			data = new BloodGlucoseData();
			data.setTimestamp(cursor.getLong(1));
			data.setGlucose(cursor.getInt(2));
			data.setCondition(cursor.getInt(3));
			data.setUnit(cursor.getInt(4));
			data.setSensorID(cursor.getInt(5));
			data.setTimezone(cursor.getString(6));
		}
		if (cursor != null)
			cursor.close();
		return data;
	}

	/**
	 * Returns the single row that getLastCursor selects with argument 1, mapped through the INDEX_
	 * positions, or null when there is none.
	 */
	public BloodGlucoseData getLast() {
		Cursor cursor = getLastCursor(BioDataContract.BloodGlucose.CONTENT_URI,
				1);

		BloodGlucoseData data = null;
		if (cursor != null && cursor.moveToNext()) {
			data = new BloodGlucoseData();
			data.setTimestamp(cursor.getLong(INDEX_TIMESTAMP));
			data.setGlucose(cursor.getInt(INDEX_GLUCOSE));
			data.setCondition(cursor.getInt(INDEX_CONDITION));
			data.setUnit(cursor.getInt(INDEX_UNIT));
			data.setSensorID(cursor.getInt(INDEX_SENSOR_ID));
			data.setTimezone(cursor.getString(INDEX_TIMEZONE));
		}
		if (cursor != null)
			cursor.close();
		return data;
	}

	/**
	 * Returns every row from getAllCursor with argument 2, or null when the cursor is missing or
	 * empty.
	 */
	public BloodGlucoseData[] getAll() {
		Cursor cursor = getAllCursor(BioDataContract.BloodGlucose.CONTENT_URI, 2);

		if (cursor == null) {
			DataLogger.debug(TAG+"[getAll] null");
			return null;
		}
		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG+"[getAll] no data");
			cursor.close();
			return null;
		}

		BloodGlucoseData[] datas = new BloodGlucoseData[cursor.getCount()];

		int index = 0;
		while (cursor.moveToNext()) {
			datas[index] = new BloodGlucoseData();
			datas[index].setTimestamp(cursor.getLong(INDEX_TIMESTAMP));
			datas[index].setGlucose(cursor.getInt(INDEX_GLUCOSE));
			datas[index].setCondition(cursor.getInt(INDEX_CONDITION));
			datas[index].setUnit(cursor.getInt(INDEX_UNIT));
			datas[index].setSensorID(cursor.getInt(INDEX_SENSOR_ID));
			datas[index].setTimezone(cursor.getString(INDEX_TIMEZONE));

			++index;
		}

		cursor.close();
		return datas;
	}

	// processingMethod 1 averages the rows, 2 sums them, any other value keeps the last row's values
	private BloodGlucoseData mergeBloodGlucose(Cursor cursor, long timestamp,
			int first, int last, int processingMethod) {
		BloodGlucoseData data = new BloodGlucoseData();

		if (cursor.moveToPosition(first)) {
			data.setTimestamp(timestamp);
			data.setGlucose(cursor.getInt(INDEX_GLUCOSE));
			data.setCondition(cursor.getInt(INDEX_CONDITION));
			data.setUnit(cursor.getInt(INDEX_UNIT));

			for (int i = first + 1; i < last; i++) {
				if (cursor.moveToNext()) {
					if (processingMethod == 1 || processingMethod == 2) {
						data.setGlucose(data.getGlucose()
								+ cursor.getInt(INDEX_GLUCOSE));
						data.setCondition(data.getCondition()
								+ cursor.getInt(INDEX_CONDITION));
					} else {
						data.setGlucose(cursor.getInt(INDEX_GLUCOSE));
						data.setCondition(cursor.getInt(INDEX_CONDITION));
					}
				}
			}

			if (processingMethod == 1) {
				// Integer division: glucose 100 and 121 over two rows sum to 221, and 221 / 2
				// gives 110.
				data.setGlucose(data.getGlucose() / (last - first));
				data.setCondition(data.getCondition() / (last - first));
			}
			return data;
		}

		return null;
	}
}
