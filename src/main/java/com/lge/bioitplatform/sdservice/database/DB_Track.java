/*
 * Maps track rows between TrackData objects and the track table at
 * BioDataContract.Track.CONTENT_URI. Writes build a ContentValues per row from the TrackData
 * getters. Full-row reads query with a null projection and copy each column by the fixed IDX_*
 * positions. Every method that reads or writes whole rows first calls useRealRecordingTimeField,
 * and touches the realRecordingTime column only when that check says the column exists. Empty
 * reads return null, not an empty result, and failed provider calls are logged through DataLogger
 * and come back as 0. transfer copies rows from a provider addressed by a literal URI into the
 * contract URI.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackList;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ISQLDML with TrackData as the row type. This class supplies the track column names and
 * the mapping to and from TrackData. It relies on the inherited cr handle and helpers for the
 * provider calls and SQL fragments: makeWhereClause, makeWhereClauseBySync, makeWhereArgs,
 * makeSyncFlags, makeOrderByTimestamp, getSyncCursor, getAllCursor, getLastCursorByTimestamp and
 * getRowID.
 */
public class DB_Track extends ISQLDML<TrackData> {

	/**
	 * Prefix for every DataLogger line written here; each method appends its own name in brackets,
	 * so all delete overloads log as [delete].
	 */
	private static final String TAG = DB_Track.class.getSimpleName() + "::";

	/**
	 * Column positions used with the Cursor getters in full-row reads. They assume the provider
	 * returns the track columns in exactly this order for a null projection, so adding or
	 * reordering a table column means renumbering these.
	 */
	private static final int IDX_ID = 0;
	private static final int IDX_START_TIMESTAMP = 1;
	private static final int IDX_END_TIMESTAMP = 2;
	private static final int IDX_DISTANCE = 3;
	private static final int IDX_EXERCISE_TYPE = 4;
	private static final int IDX_ZOOM_LEVEL = 5;
	private static final int IDX_MAP = 6;
	private static final int IDX_CALORIES = 7;
	private static final int IDX_RECORDING_TIME = 8;
	private static final int IDX_STEPS = 9;
	private static final int IDX_START_ADDRESS = 10;
	private static final int IDX_END_ADDRESS = 11;
	private static final int IDX_MAX_CAPTURE_IMAGE = 12;
	private static final int IDX_MAX_LATITUDE = 13;
	private static final int IDX_MIN_LATITUDE = 14;
	private static final int IDX_MAX_LONGITUDE = 15;
	private static final int IDX_MIN_LONGITUDE = 16;
	private static final int IDX_MAX_ALTITUDE = 17;
	private static final int IDX_MIN_ALTITUDE = 18;
	private static final int IDX_GOAL_INTENSITY = 19;
	private static final int IDX_AVG_HR = 20;
	private static final int IDX_AVG_SPEED = 21;
	private static final int IDX_MAX_SPEED = 22;
	private static final int IDX_SENSOR_ID = 23;
	private static final int IDX_TIMEZONE = 24;
	/**
	 * Read only by transfer; none of the TrackData readers copy the stored syncFlag into the
	 * object.
	 */
	private static final int IDX_SYNC_FLAG = 25;
	/**
	 * Highest position, read only after useRealRecordingTimeField reports the column, since
	 * without that column this position may not exist in the cursor.
	 */
	private static final int IDX_REAL_RECORDING_TIME = 26;

	/**
	 * Passes context up to ISQLDML; this class keeps no state of its own beyond the constants.
	 */
	public DB_Track(Context context) {
		super(context);
	}

	/**
	 * Copies every track row in the given time range from the provider at the literal track URI
	 * into BioDataContract.Track.CONTENT_URI, keeping each _id. Returns the count bulkInsert
	 * reports. Returns 0 when the query yields no cursor, yields no rows, or bulkInsert throws.
	 */
	public long transfer(long startTimestamp, long endTimestamp) {
		// The source is parsed from a literal rather than taken from BioDataContract, so the range
		// filter, the sort and the realRecordingTime check below all run against this URI, not the
		// destination.
		Uri uri = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/track");
		String selection = makeWhereClause(uri, startTimestamp, endTimestamp);
		String[] selectionArgs = makeWhereArgs(selection, startTimestamp, endTimestamp);
		String sortOrder = makeOrderByTimestamp(uri, 1);
		// A null projection returns all columns, which the IDX_* positions rely on.
		Cursor cursor = cr.query(uri, null, selection, selectionArgs, sortOrder);
		if (cursor == null) {
			return 0;
		}
		// The empty cursor is closed before returning so it is not left open.
		if (cursor.getCount() == 0) {
			cursor.close();
			return 0;
		}

		// The array is sized from getCount, so each moveToNext step fills exactly one slot, in the
		// order makeOrderByTimestamp(uri, 1) produces.
		ContentValues[] contentValuesList = new ContentValues[cursor.getCount()];
		int i = 0;
		// Checked once against the source URI before the loop and reused for every row. The
		// destination must accept the column whenever the source has it.
		boolean isRealRecorginTime = useRealRecordingTimeField(uri);
		ContentValues values = null;
		while (cursor.moveToNext()) {
			// A fresh ContentValues per row is needed; reusing one instance would make every array
			// slot refer to the same object holding the last row's values.
			values = new ContentValues();
			// _id is carried over, unlike in set and setBulk, so copied rows keep their source
			// ids.
			values.put("_id", cursor.getLong(IDX_ID));
			values.put("startTimestamp", cursor.getLong(IDX_START_TIMESTAMP));
			values.put("endTimestamp", cursor.getLong(IDX_END_TIMESTAMP));
			values.put("distance", cursor.getDouble(IDX_DISTANCE));
			values.put("exerciseType", cursor.getInt(IDX_EXERCISE_TYPE));
			values.put("zoomLevel", cursor.getInt(IDX_ZOOM_LEVEL));
			values.put("map", cursor.getString(IDX_MAP));
			values.put("calories", cursor.getDouble(IDX_CALORIES));
			values.put("recordingTime", cursor.getLong(IDX_RECORDING_TIME));
			values.put("step", cursor.getInt(IDX_STEPS));
			values.put("startAddress", cursor.getString(IDX_START_ADDRESS));
			values.put("endAddress", cursor.getString(IDX_END_ADDRESS));
			values.put("maxCaptureImage", cursor.getString(IDX_MAX_CAPTURE_IMAGE));
			values.put("maxLatitude", cursor.getDouble(IDX_MAX_LATITUDE));
			values.put("minLatitude", cursor.getDouble(IDX_MIN_LATITUDE));
			values.put("maxLongitude", cursor.getDouble(IDX_MAX_LONGITUDE));
			values.put("minLongitude", cursor.getDouble(IDX_MIN_LONGITUDE));
			values.put("maxAltitude", cursor.getDouble(IDX_MAX_ALTITUDE));
			values.put("minAltitude", cursor.getDouble(IDX_MIN_ALTITUDE));
			values.put("goalIntensity", cursor.getInt(IDX_GOAL_INTENSITY));
			values.put("avgHR", cursor.getDouble(IDX_AVG_HR));
			values.put("avgSpeed", cursor.getDouble(IDX_AVG_SPEED));
			values.put("maxSpeed", cursor.getDouble(IDX_MAX_SPEED));
			values.put("sensorID", cursor.getInt(IDX_SENSOR_ID));
			values.put("timezone", cursor.getString(IDX_TIMEZONE));
			// syncFlag is copied as stored, whereas set and setBulk take it from the caller and
			// update forces 0.
			values.put("syncFlag", cursor.getInt(IDX_SYNC_FLAG));
			// When the source lacks the column, realRecordingTime is left out of the row entirely
			// rather than given a value.
			if (isRealRecorginTime) {
				values.put("realRecordingTime", cursor.getLong(IDX_REAL_RECORDING_TIME));
			}
			contentValuesList[i++] = values;
		}
		cursor.close();

		// bulkInsert's int count is widened to the long return type. A thrown exception is logged
		// and reported as 0, the same value an empty source gives.
		try {
			return cr.bulkInsert(BioDataContract.Track.CONTENT_URI, contentValuesList);
		} catch (Exception e) {
			DataLogger.error(TAG + "[transfer] " + e.toString());
		}
		return 0;
	}

	@Override
	public long set(TrackData tempData, int syncFlag) {
		// -1 means no id yet. Only parseId replaces it, so a null URI keeps it negative and sends
		// control to the fallback lookup.
		long index = -1;

		ContentValues values = new ContentValues();
		values.put("startTimestamp", tempData.getStartTimestamp());
		values.put("endTimestamp", tempData.getEndTimestamp());
		values.put("exerciseType", tempData.getExerciseType());
		values.put("goalIntensity", tempData.getGoalIntensity());
		values.put("avgHR", tempData.getAvgHR());
		values.put("avgSpeed", tempData.getAvgSpeed());
		values.put("maxSpeed", tempData.getMaxSpeed());
		values.put("calories", tempData.getCalories());
		values.put("step", tempData.getSteps());
		values.put("distance", tempData.getDistance());
		values.put("sensorID", tempData.getSensorID());
		values.put("zoomLevel", tempData.getZoomLevel());
		values.put("timezone", tempData.getTimezone());
		values.put("startAddress", tempData.getStartAddress());
		values.put("endAddress", tempData.getEndAddress());
		values.put("maxLatitude", tempData.getMaxLatitude());
		values.put("minLatitude", tempData.getMinLatitude());
		values.put("maxLongitude", tempData.getMaxLongitude());
		values.put("minLongitude", tempData.getMinLongitude());
		values.put("maxAltitude", tempData.getMaxAltitude());
		values.put("minAltitude", tempData.getMinAltitude());
		// syncFlag comes from the argument rather than from tempData.
		values.put("syncFlag", syncFlag);
		values.put("map", tempData.getMap());
		values.put("recordingTime", tempData.getRecordingTime());
		// The probe issues its own query on every call, before the insert runs.
		if (useRealRecordingTimeField(BioDataContract.Track.CONTENT_URI)) {
			values.put("realRecordingTime", tempData.getRealRecordingTime());
		}

		try {
			// The returned URI carries the new row's id as its last path segment, which parseId
			// extracts.
			Uri tempURI = cr.insert(BioDataContract.Track.CONTENT_URI, values);
			if (tempURI != null) {
				index = ContentUris.parseId(tempURI);
			}
			// Ids of 0 and above count as success. A negative id, a null URI or an exception all
			// fall through to getRowID.
			if (index >= 0) {
				return index;
			}
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		}
		// insert failed: fall back to the existing row with the same start time and sensor
		return getRowID(BioDataContract.Track.CONTENT_URI, tempData.getStartTimestamp(), tempData.getSensorID());
	}

	/**
	 * Inserts every TrackData in tempDataList with one bulkInsert call, writing the same syncFlag
	 * on each row. Returns bulkInsert's count, or 0 when it throws. As in set, _id and
	 * maxCaptureImage are not written.
	 */
	public int setBulk(TrackList tempDataList, int syncFlag) {
		// Array length and loop bound both come from getSize, so getTrackList() must hold at least
		// getSize entries or the indexing throws.
		ContentValues[] values = new ContentValues[tempDataList.getSize()];
		// Probed once for the whole batch instead of once per row.
		boolean isRealRecorginTime = useRealRecordingTimeField(BioDataContract.Track.CONTENT_URI);
		for (int i = 0; i < tempDataList.getSize(); i++) {
			values[i] = new ContentValues();
			// getTrackList() is called again for every field, so each call must return the same
			// array for one row to be built from one element.
			values[i].put("startTimestamp", tempDataList.getTrackList()[i].getStartTimestamp());
			values[i].put("endTimestamp", tempDataList.getTrackList()[i].getEndTimestamp());
			values[i].put("exerciseType", tempDataList.getTrackList()[i].getExerciseType());
			values[i].put("goalIntensity", tempDataList.getTrackList()[i].getGoalIntensity());
			values[i].put("avgHR", tempDataList.getTrackList()[i].getAvgHR());
			values[i].put("avgSpeed", tempDataList.getTrackList()[i].getAvgSpeed());
			values[i].put("maxSpeed", tempDataList.getTrackList()[i].getMaxSpeed());
			values[i].put("maxAltitude", tempDataList.getTrackList()[i].getMaxAltitude());
			values[i].put("minAltitude", tempDataList.getTrackList()[i].getMinAltitude());
			values[i].put("calories", tempDataList.getTrackList()[i].getCalories());
			values[i].put("step", tempDataList.getTrackList()[i].getSteps());
			values[i].put("distance", tempDataList.getTrackList()[i].getDistance());
			values[i].put("sensorID", tempDataList.getTrackList()[i].getSensorID());
			values[i].put("zoomLevel", tempDataList.getTrackList()[i].getZoomLevel());
			values[i].put("timezone", tempDataList.getTrackList()[i].getTimezone());
			values[i].put("startAddress", tempDataList.getTrackList()[i].getStartAddress());
			values[i].put("endAddress", tempDataList.getTrackList()[i].getEndAddress());
			values[i].put("maxLatitude", tempDataList.getTrackList()[i].getMaxLatitude());
			values[i].put("minLatitude", tempDataList.getTrackList()[i].getMinLatitude());
			values[i].put("maxLongitude", tempDataList.getTrackList()[i].getMaxLongitude());
			values[i].put("minLongitude", tempDataList.getTrackList()[i].getMinLongitude());
			values[i].put("syncFlag", syncFlag);
			values[i].put("map", tempDataList.getTrackList()[i].getMap());
			values[i].put("recordingTime", tempDataList.getTrackList()[i].getRecordingTime());
			if (isRealRecorginTime) {
				values[i].put("realRecordingTime", tempDataList.getTrackList()[i].getRealRecordingTime());
			}
		}

		try {
			// An empty list still reaches bulkInsert as a zero-length array, and the count it
			// returns becomes the result.
			return cr.bulkInsert(BioDataContract.Track.CONTENT_URI, values);
		} catch (Exception e) {
			DataLogger.error(TAG + "[setBulk] " + e.toString());
		}
		return 0;
	}

	/**
	 * Overwrites every mapped column of the row whose _id equals tempData.getID(). Returns the
	 * count cr.update reports; 0 means no row matched or the call threw.
	 */
	public int update(TrackData tempData) {
		int ret = 0;
		ContentValues values = new ContentValues();
		values.put("_id", tempData.getID());
		values.put("startTimestamp", tempData.getStartTimestamp());
		values.put("endTimestamp", tempData.getEndTimestamp());
		values.put("exerciseType", tempData.getExerciseType());
		values.put("goalIntensity", tempData.getGoalIntensity());
		values.put("avgHR", tempData.getAvgHR());
		values.put("avgSpeed", tempData.getAvgSpeed());
		values.put("maxSpeed", tempData.getMaxSpeed());
		values.put("maxAltitude", tempData.getMaxAltitude());
		values.put("minAltitude", tempData.getMinAltitude());
		values.put("calories", tempData.getCalories());
		values.put("step", tempData.getSteps());
		values.put("distance", tempData.getDistance());
		values.put("sensorID", tempData.getSensorID());
		values.put("zoomLevel", tempData.getZoomLevel());
		values.put("timezone", tempData.getTimezone());
		values.put("startAddress", tempData.getStartAddress());
		values.put("endAddress", tempData.getEndAddress());
		values.put("maxLatitude", tempData.getMaxLatitude());
		values.put("minLatitude", tempData.getMinLatitude());
		values.put("maxLongitude", tempData.getMaxLongitude());
		values.put("minLongitude", tempData.getMinLongitude());
		// syncFlag is reset to 0 on every update regardless of its earlier value.
		values.put("syncFlag", 0);
		values.put("map", tempData.getMap());
		values.put("recordingTime", tempData.getRecordingTime());
		if (useRealRecordingTimeField(BioDataContract.Track.CONTENT_URI)) {
			values.put("realRecordingTime", tempData.getRealRecordingTime());
		}

		try {
			String whereClause = "_id = ?";
			String[] whereArgs = { String.valueOf(tempData.getID()) };
			// The same id sits in both values and whereArgs, so the matched row's _id is rewritten
			// to itself while the other columns change.
			ret = cr.update(BioDataContract.Track.CONTENT_URI, values, whereClause, whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[update] " + e.toString());
		}
		return ret;
	}

	// delete by ID
	public int delete(long id) {
		int rst = 0;

		// The id is concatenated as a decimal literal, so 7 gives "_id = 7". The result is the
		// count cr.delete reports, or 0 if it throws.
		String where = "_id = " + id;
		try {
			rst = cr.delete(BioDataContract.Track.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return rst;
	}

	/**
	 * Deletes the tracks chosen by the inherited four-argument makeWhereClause from the time range
	 * and id. Returns the deleted count, or 0 if the call throws.
	 */
	@Override
	public int delete(long startTimestamp, long endTimestamp, int id) {
		int rst = 0;

		String selection = makeWhereClause(BioDataContract.Track.CONTENT_URI, startTimestamp, endTimestamp, id);
		String[] selectionArgs = null;
		// The argument list must line up with the placeholders in selection. Equal timestamps pass
		// (start, id); a range with a positive id passes (start, end, id); any other range passes
		// (start, end). So an id of 0 or below is left out only when the timestamps differ.
		if (startTimestamp == endTimestamp) {
			selectionArgs = makeWhereArgs(selection, startTimestamp, id);
		} else if (id > 0) {
			selectionArgs = makeWhereArgs(selection, startTimestamp, endTimestamp, id);
		} else {
			selectionArgs = makeWhereArgs(selection, startTimestamp, endTimestamp);
		}
		try {
			rst = cr.delete(BioDataContract.Track.CONTENT_URI, selection, selectionArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return rst;
	}

	/**
	 * Like the three-argument delete, but makeWhereClauseBySync adds a sync filter. makeSyncFlags
	 * turns syncFlag into the two values appended after the time and id arguments.
	 */
	public int delete(long startTimestamp, long endTimestamp, int id, int syncFlag) {
		int rst = 0;

		String selection = makeWhereClauseBySync(BioDataContract.Track.CONTENT_URI, startTimestamp, endTimestamp, id, syncFlag);
		int[] nSyncFlag = makeSyncFlags(syncFlag);
		String[] selectionArgs;
		// There are four shapes: equal timestamps or a range, each with or without a positive id,
		// and the two sync values always come last. For example start = end = 1000 with id 0 gives
		// (1000, s0, s1), where s0 and s1 are the first two entries of nSyncFlag.
		if (startTimestamp == endTimestamp) {
			if (id > 0) {
				selectionArgs = makeWhereArgs(selection, startTimestamp, id, nSyncFlag[0], nSyncFlag[1]);
			} else {
				selectionArgs = makeWhereArgs(selection, startTimestamp, nSyncFlag[0], nSyncFlag[1]);
			}
		} else {
			if (id > 0) {
				selectionArgs = makeWhereArgs(selection, startTimestamp, endTimestamp, id, nSyncFlag[0], nSyncFlag[1]);
			} else {
				selectionArgs = makeWhereArgs(selection, startTimestamp, endTimestamp, nSyncFlag[0], nSyncFlag[1]);
			}
		}
		try {
			rst = cr.delete(BioDataContract.Track.CONTENT_URI, selection, selectionArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return rst;
	}

	/**
	 * Removes every track whose _id differs from trackID and returns the count. A trackID that
	 * matches no row empties the table.
	 */
	public int deleteAllExceptTrackID(long trackID) {
		int rst = 0;

		String where = "_id != " + trackID;
		try {
			rst = cr.delete(BioDataContract.Track.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return rst;
	}

	// get by startTimestamp or Time
	public TrackData[] get(long startTimestamp, long endTimestamp) {
		// Returns the tracks in the time range as an array ordered by makeOrderByTimestamp(uri,
		// 1). Returns null when the query gives no cursor or no rows, so callers must test for
		// null rather than for an empty array.
		TrackData[] tempDataList = null;

		Uri uri = BioDataContract.Track.CONTENT_URI;
		String selection = makeWhereClause(uri, startTimestamp, endTimestamp);
		String[] selectionArgs = makeWhereArgs(selection, startTimestamp, endTimestamp);
		String sortOrder = makeOrderByTimestamp(uri, 1);
		// This queries BioDataContract.Track.CONTENT_URI directly; uri holds the same value and
		// feeds the clause, the sort and the column probe.
		Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, null, selection, selectionArgs, sortOrder);
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			return null;
		}
		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			return null;
		}

		// The array is sized from getCount before the loop, so i ends equal to the array length.
		tempDataList = new TrackData[cursor.getCount()];
		int i = 0;
		boolean isRealRecorginTime = useRealRecordingTimeField(BioDataContract.Track.CONTENT_URI);
		while (cursor.moveToNext()) {
			tempDataList[i] = new TrackData();
			tempDataList[i].setID(cursor.getInt(IDX_ID));
			tempDataList[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			tempDataList[i].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			tempDataList[i].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
			tempDataList[i].setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
			tempDataList[i].setAvgHR(cursor.getInt(IDX_AVG_HR));
			tempDataList[i].setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
			tempDataList[i].setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
			tempDataList[i].setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
			tempDataList[i].setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
			tempDataList[i].setCalories(cursor.getInt(IDX_CALORIES));
			tempDataList[i].setSteps(cursor.getInt(IDX_STEPS));
			tempDataList[i].setDistance(cursor.getDouble(IDX_DISTANCE));
			tempDataList[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			// The zoom level is narrowed to a byte, so only -128 to 127 pass through unchanged; a
			// stored 200 comes back as -56.
			tempDataList[i].setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
			tempDataList[i].setTimezone(cursor.getString(IDX_TIMEZONE));
			tempDataList[i].setStartAddress(cursor.getString(IDX_START_ADDRESS));
			tempDataList[i].setEndAddress(cursor.getString(IDX_END_ADDRESS));
			tempDataList[i].setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
			tempDataList[i].setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
			tempDataList[i].setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
			tempDataList[i].setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
			tempDataList[i].setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
			tempDataList[i].setMap(cursor.getString(IDX_MAP));
			tempDataList[i].setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
			// realRecordingTime is set only when the table has that column; otherwise the new
			// TrackData is left as constructed for that field.
			if (isRealRecorginTime) {
				tempDataList[i].setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
			}
			i++;
		}
		cursor.close();

		return tempDataList;
	}

	/**
	 * Uses the same mapping as the two-argument get, but rows are filtered through
	 * makeWhereClauseBySync, so id and syncFlag narrow the result. The argument list follows the
	 * same four shapes as the sync-aware delete and must stay in step with that clause.
	 */
	@Override
	public TrackData[] get(long startTimestamp, long endTimestamp, int id, int syncFlag) {
		TrackData[] tempDataList = null;

		String selection = makeWhereClauseBySync(BioDataContract.Track.CONTENT_URI, startTimestamp, endTimestamp, id, syncFlag);
		int[] nSyncFlags = makeSyncFlags(syncFlag);
		String[] selectionArgs;
		if (startTimestamp == endTimestamp) {
			if (id > 0) {
				selectionArgs = makeWhereArgs(selection, startTimestamp, id, nSyncFlags[0], nSyncFlags[1]);
			} else {
				selectionArgs = makeWhereArgs(selection, startTimestamp, nSyncFlags[0], nSyncFlags[1]);
			}
		} else {
			if (id > 0) {
				selectionArgs = makeWhereArgs(selection, startTimestamp, endTimestamp, id, nSyncFlags[0], nSyncFlags[1]);
			} else {
				selectionArgs = makeWhereArgs(selection, startTimestamp, endTimestamp, nSyncFlags[0], nSyncFlags[1]);
			}
		}

		Uri uri = BioDataContract.Track.CONTENT_URI;
		String sortOrder = makeOrderByTimestamp(uri, 1);
		Cursor cursor = cr.query(uri, null, selection, selectionArgs, sortOrder);
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			return null;
		}
		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			return null;
		}

		tempDataList = new TrackData[cursor.getCount()];
		int i = 0;
		boolean isRealRecorginTime = useRealRecordingTimeField(uri);
		while (cursor.moveToNext()) {
			tempDataList[i] = new TrackData();
			tempDataList[i].setID(cursor.getInt(IDX_ID));
			tempDataList[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			tempDataList[i].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			tempDataList[i].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
			tempDataList[i].setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
			tempDataList[i].setAvgHR(cursor.getInt(IDX_AVG_HR));
			tempDataList[i].setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
			tempDataList[i].setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
			tempDataList[i].setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
			tempDataList[i].setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
			tempDataList[i].setCalories(cursor.getInt(IDX_CALORIES));
			tempDataList[i].setSteps(cursor.getInt(IDX_STEPS));
			tempDataList[i].setDistance(cursor.getDouble(IDX_DISTANCE));
			tempDataList[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			tempDataList[i].setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
			tempDataList[i].setTimezone(cursor.getString(IDX_TIMEZONE));
			tempDataList[i].setStartAddress(cursor.getString(IDX_START_ADDRESS));
			tempDataList[i].setEndAddress(cursor.getString(IDX_END_ADDRESS));
			tempDataList[i].setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
			tempDataList[i].setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
			tempDataList[i].setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
			tempDataList[i].setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
			tempDataList[i].setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
			tempDataList[i].setMap(cursor.getString(IDX_MAP));
			tempDataList[i].setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
			if (isRealRecorginTime) {
				tempDataList[i].setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
			}
			i++;
		}
		cursor.close();

		return tempDataList;
	}

	/**
	 * Passes the caller's selection and arguments to the query unchanged, so matching placeholders
	 * to values is up to the caller. Returns null on no cursor or no rows.
	 */
	public TrackData[] get(String selection, String[] selectionArgs) {
		TrackData[] tempDataList = null;

		String sortOrder = makeOrderByTimestamp(BioDataContract.Track.CONTENT_URI, 1);
		Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, null, selection, selectionArgs, sortOrder);
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			return null;
		}
		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			return null;
		}

		tempDataList = new TrackData[cursor.getCount()];
		int i = 0;
		boolean isRealRecorginTime = useRealRecordingTimeField(BioDataContract.Track.CONTENT_URI);
		while (cursor.moveToNext()) {
			tempDataList[i] = new TrackData();
			tempDataList[i].setID(cursor.getInt(IDX_ID));
			tempDataList[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			tempDataList[i].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			tempDataList[i].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
			tempDataList[i].setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
			tempDataList[i].setAvgHR(cursor.getInt(IDX_AVG_HR));
			tempDataList[i].setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
			tempDataList[i].setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
			tempDataList[i].setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
			tempDataList[i].setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
			tempDataList[i].setCalories(cursor.getInt(IDX_CALORIES));
			tempDataList[i].setSteps(cursor.getInt(IDX_STEPS));
			tempDataList[i].setDistance(cursor.getDouble(IDX_DISTANCE));
			tempDataList[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			tempDataList[i].setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
			tempDataList[i].setTimezone(cursor.getString(IDX_TIMEZONE));
			tempDataList[i].setStartAddress(cursor.getString(IDX_START_ADDRESS));
			tempDataList[i].setEndAddress(cursor.getString(IDX_END_ADDRESS));
			tempDataList[i].setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
			tempDataList[i].setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
			tempDataList[i].setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
			tempDataList[i].setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
			tempDataList[i].setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
			tempDataList[i].setMap(cursor.getString(IDX_MAP));
			tempDataList[i].setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
			if (isRealRecorginTime) {
				tempDataList[i].setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
			}
			i++;
		}
		cursor.close();

		return tempDataList;
	}

	/**
	 * Maps the rows of the cursor getSyncCursor builds for id and syncFlag; no time filter is
	 * applied here. Returns null on no cursor or no rows.
	 */
	public TrackData[] get(int id, int syncFlag) {
		TrackData[] tempDataList = null;

		Cursor cursor = getSyncCursor(BioDataContract.Track.CONTENT_URI, id, syncFlag);
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			return null;
		}
		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			return null;
		}

		tempDataList = new TrackData[cursor.getCount()];
		int i = 0;
		boolean isRealRecorginTime = useRealRecordingTimeField(BioDataContract.Track.CONTENT_URI);
		while (cursor.moveToNext()) {
			tempDataList[i] = new TrackData();
			tempDataList[i].setID(cursor.getInt(IDX_ID));
			tempDataList[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			tempDataList[i].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			tempDataList[i].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
			tempDataList[i].setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
			tempDataList[i].setAvgHR(cursor.getInt(IDX_AVG_HR));
			tempDataList[i].setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
			tempDataList[i].setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
			tempDataList[i].setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
			tempDataList[i].setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
			tempDataList[i].setCalories(cursor.getInt(IDX_CALORIES));
			tempDataList[i].setSteps(cursor.getInt(IDX_STEPS));
			tempDataList[i].setDistance(cursor.getDouble(IDX_DISTANCE));
			tempDataList[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			tempDataList[i].setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
			tempDataList[i].setTimezone(cursor.getString(IDX_TIMEZONE));
			tempDataList[i].setStartAddress(cursor.getString(IDX_START_ADDRESS));
			tempDataList[i].setEndAddress(cursor.getString(IDX_END_ADDRESS));
			tempDataList[i].setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
			tempDataList[i].setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
			tempDataList[i].setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
			tempDataList[i].setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
			tempDataList[i].setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
			tempDataList[i].setMap(cursor.getString(IDX_MAP));
			tempDataList[i].setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
			if (isRealRecorginTime) {
				tempDataList[i].setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
			}
			i++;
		}
		cursor.close();

		return tempDataList;
	}

	@Override
	public TrackData[] get(long startTimestamp, long endTimestamp, ArrayList<Long> idList, int tableNum, int syncFlag, int listNum) {
		// idList, tableNum and listNum are ignored; only the timestamps and syncFlag are passed
		// on, with no id filter.
		return get(startTimestamp, endTimestamp, 0, syncFlag);
	}

	/**
	 * Returns every track from getAllCursor, called with order argument 2 where the range reads
	 * pass 1. Returns null when there is no cursor or no row.
	 */
	public TrackData[] getAllTrack() {
		TrackData[] tempDataList = null;

		Cursor cursor = getAllCursor(BioDataContract.Track.CONTENT_URI, 2);
		if (cursor == null) {
			DataLogger.debug(TAG + "[getAllTrack] null");
			return null;
		}
		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getAllTrack] no data");
			cursor.close();
			return null;
		}
		
		// Probed once, and the branch below picks one of two loops that differ only in the
		// realRecordingTime line, so any mapping change must be made in both loops.
		boolean isRealRecorginTime = useRealRecordingTimeField(BioDataContract.Track.CONTENT_URI);
		
		tempDataList = new TrackData[cursor.getCount()];
		int i = 0;
		if(isRealRecorginTime)
		{
			while (cursor.moveToNext()) {
				tempDataList[i] = new TrackData();
				tempDataList[i].setID(cursor.getInt(IDX_ID));
				tempDataList[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
				tempDataList[i].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
				tempDataList[i].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
				tempDataList[i].setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
				tempDataList[i].setAvgHR(cursor.getInt(IDX_AVG_HR));
				tempDataList[i].setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
				tempDataList[i].setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
				tempDataList[i].setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
				tempDataList[i].setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
				tempDataList[i].setCalories(cursor.getInt(IDX_CALORIES));
				tempDataList[i].setSteps(cursor.getInt(IDX_STEPS));
				tempDataList[i].setDistance(cursor.getDouble(IDX_DISTANCE));
				tempDataList[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				tempDataList[i].setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
				tempDataList[i].setTimezone(cursor.getString(IDX_TIMEZONE));
				tempDataList[i].setStartAddress(cursor.getString(IDX_START_ADDRESS));
				tempDataList[i].setEndAddress(cursor.getString(IDX_END_ADDRESS));
				tempDataList[i].setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
				tempDataList[i].setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
				tempDataList[i].setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
				tempDataList[i].setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
				tempDataList[i].setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
				tempDataList[i].setMap(cursor.getString(IDX_MAP));
				tempDataList[i].setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
				tempDataList[i].setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
				i++;
			}	
		}
		else // DB without the realRecordingTime column
		{
			while (cursor.moveToNext()) {
				tempDataList[i] = new TrackData();
				tempDataList[i].setID(cursor.getInt(IDX_ID));
				tempDataList[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
				tempDataList[i].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
				tempDataList[i].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
				tempDataList[i].setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
				tempDataList[i].setAvgHR(cursor.getInt(IDX_AVG_HR));
				tempDataList[i].setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
				tempDataList[i].setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
				tempDataList[i].setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
				tempDataList[i].setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
				tempDataList[i].setCalories(cursor.getInt(IDX_CALORIES));
				tempDataList[i].setSteps(cursor.getInt(IDX_STEPS));
				tempDataList[i].setDistance(cursor.getDouble(IDX_DISTANCE));
				tempDataList[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
				tempDataList[i].setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
				tempDataList[i].setTimezone(cursor.getString(IDX_TIMEZONE));
				tempDataList[i].setStartAddress(cursor.getString(IDX_START_ADDRESS));
				tempDataList[i].setEndAddress(cursor.getString(IDX_END_ADDRESS));
				tempDataList[i].setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
				tempDataList[i].setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
				tempDataList[i].setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
				tempDataList[i].setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
				tempDataList[i].setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
				tempDataList[i].setMap(cursor.getString(IDX_MAP));
				tempDataList[i].setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
				i++;
			}			
		}
		cursor.close();

		return tempDataList;
	}

	/**
	 * Returns every track except the one whose _id is trackID, or null when no other track exists.
	 * It covers the same set of rows that deleteAllExceptTrackID removes.
	 */
	public TrackData[] getAllTrackExceptRecordingTrack(long trackID) {
		TrackData[] tempDataList = null;

		String selection = "_id != ?";
		String[] selectionArgs = { String.valueOf(trackID) };
		// The sort passes order argument 2 through makeOrderByTimestamp, while getAllTrack passes
		// 2 to getAllCursor instead.
		String sortOrder = makeOrderByTimestamp(BioDataContract.Track.CONTENT_URI, 2);
		Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, null, selection, selectionArgs, sortOrder);
		if (cursor == null) {
			DataLogger.debug(TAG + "[getAllTrackExceptRecordingTrack] null");
			return null;
		}
		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getAllTrackExceptRecordingTrack] no data");
			cursor.close();
			return null;
		}

		tempDataList = new TrackData[cursor.getCount()];
		int i = 0;
		boolean isRealRecorginTime = useRealRecordingTimeField(BioDataContract.Track.CONTENT_URI);
		while (cursor.moveToNext()) {
			tempDataList[i] = new TrackData();
			tempDataList[i].setID(cursor.getInt(IDX_ID));
			tempDataList[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			tempDataList[i].setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			tempDataList[i].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
			tempDataList[i].setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
			tempDataList[i].setAvgHR(cursor.getInt(IDX_AVG_HR));
			tempDataList[i].setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
			tempDataList[i].setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
			tempDataList[i].setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
			tempDataList[i].setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
			tempDataList[i].setCalories(cursor.getInt(IDX_CALORIES));
			tempDataList[i].setSteps(cursor.getInt(IDX_STEPS));
			tempDataList[i].setDistance(cursor.getDouble(IDX_DISTANCE));
			tempDataList[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			tempDataList[i].setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
			tempDataList[i].setTimezone(cursor.getString(IDX_TIMEZONE));
			tempDataList[i].setStartAddress(cursor.getString(IDX_START_ADDRESS));
			tempDataList[i].setEndAddress(cursor.getString(IDX_END_ADDRESS));
			tempDataList[i].setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
			tempDataList[i].setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
			tempDataList[i].setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
			tempDataList[i].setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
			tempDataList[i].setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
			tempDataList[i].setMap(cursor.getString(IDX_MAP));
			tempDataList[i].setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
			if (isRealRecorginTime) {
				tempDataList[i].setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
			}
			i++;
		}
		cursor.close();

		return tempDataList;
	}

	/**
	 * Looks up one track by _id and maps only the first row the cursor yields. Returns null when
	 * the id matches nothing or the query gives no cursor.
	 */
	public TrackData getTrack(long id) {
		TrackData tempData = null;

		String selection = "_id = ?";
		String[] selectionArgs = { String.valueOf(id) };
		Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, null, selection, selectionArgs, null);

		// On a fresh cursor, moveToNext moves to the first row, so this one call both tests for a
		// match and positions the cursor for the reads.
		if ((cursor != null) && (cursor.moveToNext())) {
			tempData = new TrackData();
			tempData.setID(cursor.getInt(IDX_ID));
			tempData.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			tempData.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			tempData.setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
			tempData.setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
			tempData.setAvgHR(cursor.getInt(IDX_AVG_HR));
			tempData.setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
			tempData.setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
			tempData.setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
			tempData.setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
			tempData.setCalories(cursor.getInt(IDX_CALORIES));
			tempData.setSteps(cursor.getInt(IDX_STEPS));
			tempData.setDistance(cursor.getDouble(IDX_DISTANCE));
			tempData.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			tempData.setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
			tempData.setTimezone(cursor.getString(IDX_TIMEZONE));
			tempData.setStartAddress(cursor.getString(IDX_START_ADDRESS));
			tempData.setEndAddress(cursor.getString(IDX_END_ADDRESS));
			tempData.setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
			tempData.setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
			tempData.setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
			tempData.setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
			tempData.setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
			tempData.setMap(cursor.getString(IDX_MAP));
			tempData.setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
			// The probe runs only inside the matched branch, so a lookup that finds nothing skips
			// that extra query.
			if (useRealRecordingTimeField(BioDataContract.Track.CONTENT_URI)) {
				tempData.setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
			}
		}
		// Closed whenever a cursor exists, whether or not a row matched.
		if (cursor != null) {
			cursor.close();
		}

		return tempData;
	}

	/**
	 * Maps the first row of the cursor that getLastCursorByTimestamp returns for order argument 1,
	 * or returns null when that cursor is null or empty.
	 */
	public TrackData getLastTrack() {
		TrackData tempData = null;

		Cursor cursor = getLastCursorByTimestamp(BioDataContract.Track.CONTENT_URI, 1);
		if ((cursor != null) && (cursor.moveToNext())) {
			tempData = new TrackData();
			tempData.setID(cursor.getInt(IDX_ID));
			tempData.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			tempData.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			tempData.setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
			tempData.setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
			tempData.setAvgHR(cursor.getInt(IDX_AVG_HR));
			tempData.setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
			tempData.setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
			tempData.setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
			tempData.setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
			tempData.setCalories(cursor.getInt(IDX_CALORIES));
			tempData.setSteps(cursor.getInt(IDX_STEPS));
			tempData.setDistance(cursor.getDouble(IDX_DISTANCE));
			tempData.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			tempData.setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
			tempData.setTimezone(cursor.getString(IDX_TIMEZONE));
			tempData.setStartAddress(cursor.getString(IDX_START_ADDRESS));
			tempData.setEndAddress(cursor.getString(IDX_END_ADDRESS));
			tempData.setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
			tempData.setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
			tempData.setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
			tempData.setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
			tempData.setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
			tempData.setMap(cursor.getString(IDX_MAP));
			tempData.setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
			if (useRealRecordingTimeField(BioDataContract.Track.CONTENT_URI)) {
				tempData.setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		return tempData;
	}

	/**
	 * Returns the tracks in the range, optionally narrowed by id, whose _id also appears in
	 * track_detail with recordingStatus equal to trackEnded and syncFlag equal to notSynced or
	 * changed. Returns null when nothing matches.
	 */
	public List<TrackData> getUnsyncedTrack(long startTimestamp, long endTimestamp, int id) {
		List<TrackData> tempDataList = null;

		String selection = makeWhereClause(BioDataContract.Track.CONTENT_URI, startTimestamp, endTimestamp, id);
		// The subquery's three placeholders come after those that makeWhereClause emits, so its
		// values are appended last in every branch below.
		selection += " AND _id IN (SELECT trackID FROM track_detail WHERE recordingStatus = ? AND (syncFlag = ? OR syncFlag = ? ))";
		// Values bound to the subquery, in placeholder order: recordingStatus first, then the two
		// syncFlag alternatives.
		Byte trackEnded = (byte) 50;
		Integer notSynced = 0;
		Integer changed = 16;
		String[] selectionArgs = null;
		// Uses the same four argument shapes as the sync-aware methods; a range with id 0 gives
		// (start, end, trackEnded, notSynced, changed).
		if (startTimestamp == endTimestamp) {
			if (id > 0) {
				selectionArgs = makeWhereArgs(selection, startTimestamp, id, trackEnded, notSynced, changed);
			} else {
				selectionArgs = makeWhereArgs(selection, startTimestamp, trackEnded, notSynced, changed);
			}
		} else {
			if (id > 0) {
				selectionArgs = makeWhereArgs(selection, startTimestamp, endTimestamp, id, trackEnded, notSynced, changed);
			} else {
				selectionArgs = makeWhereArgs(selection, startTimestamp, endTimestamp, trackEnded, notSynced, changed);
			}
		}

		Uri uri = BioDataContract.Track.CONTENT_URI;
		String sortOrder = makeOrderByTimestamp(uri, 1);
		// A null projection is needed here too, because the IDX_* positions map the full row.
		Cursor cursor = cr.query(uri, null, selection, selectionArgs, sortOrder);
		if (cursor == null) {
			return null;
		}
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}

		// A list is built here instead of an array, but the no-row case above still returns null
		// rather than an empty list.
		tempDataList = new ArrayList<>();
		boolean isRealRecorginTime = useRealRecordingTimeField(uri);
		while (cursor.moveToNext()) {
			TrackData tempData = new TrackData();
			tempData.setID(cursor.getInt(IDX_ID));
			tempData.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			tempData.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			tempData.setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
			tempData.setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
			tempData.setAvgHR(cursor.getInt(IDX_AVG_HR));
			tempData.setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
			tempData.setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
			tempData.setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
			tempData.setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
			tempData.setCalories(cursor.getInt(IDX_CALORIES));
			tempData.setSteps(cursor.getInt(IDX_STEPS));
			tempData.setDistance(cursor.getDouble(IDX_DISTANCE));
			tempData.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			tempData.setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
			tempData.setTimezone(cursor.getString(IDX_TIMEZONE));
			tempData.setStartAddress(cursor.getString(IDX_START_ADDRESS));
			tempData.setEndAddress(cursor.getString(IDX_END_ADDRESS));
			tempData.setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
			tempData.setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
			tempData.setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
			tempData.setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
			tempData.setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
			tempData.setMap(cursor.getString(IDX_MAP));
			tempData.setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
			if (isRealRecorginTime) {
				tempData.setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
			}
			tempDataList.add(tempData);
		}
		cursor.close();

		return tempDataList;
	}

	/**
	 * Uses the same track_detail subquery as getUnsyncedTrack, but the second syncFlag alternative
	 * is 1 instead of changed. Returns null when nothing matches.
	 */
	public List<TrackData> getUnGoogleSyncedTrack(long startTimestamp, long endTimestamp, int id) {
		List<TrackData> tempDataList = null;

		String selection = makeWhereClause(BioDataContract.Track.CONTENT_URI, startTimestamp, endTimestamp, id);
		// The subquery text is identical to getUnsyncedTrack's; only the bound values differ.
		selection += " AND _id IN (SELECT trackID FROM track_detail WHERE recordingStatus = ? AND (syncFlag = ? OR syncFlag = ? ))";

		Uri uri = BioDataContract.Track.CONTENT_URI;
		Integer lgHealthUploaded = 1;
		String sortOrder = makeOrderByTimestamp(uri, 1);
		Byte trackEnded = (byte) 50;
		Integer notSynced = 0;
		String[] selectionArgs = null;
		// The subquery values again follow the time and id arguments, with 1 as the last value in
		// every shape.
		if (startTimestamp == endTimestamp) {
			if (id > 0) {
				selectionArgs = makeWhereArgs(selection, startTimestamp, id, trackEnded, notSynced,
						lgHealthUploaded);
			} else {
				selectionArgs = makeWhereArgs(selection, startTimestamp, trackEnded, notSynced,
						lgHealthUploaded);
			}
		} else {
			if (id > 0) {
				selectionArgs = makeWhereArgs(selection, startTimestamp, endTimestamp, id, trackEnded, notSynced,
						lgHealthUploaded);
			} else {
				selectionArgs = makeWhereArgs(selection, startTimestamp, endTimestamp, trackEnded, notSynced,
						lgHealthUploaded);
			}
		}

		Cursor cursor = cr.query(uri, null, selection, selectionArgs, sortOrder);
		if (cursor == null) {
			return null;
		}
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}

		tempDataList = new ArrayList<>();
		boolean isRealRecorginTime = useRealRecordingTimeField(uri);
		while (cursor.moveToNext()) {
			TrackData tempData = new TrackData();
			tempData.setID(cursor.getInt(IDX_ID));
			tempData.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			tempData.setEndTimestamp(cursor.getLong(IDX_END_TIMESTAMP));
			tempData.setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
			tempData.setGoalIntensity(cursor.getInt(IDX_GOAL_INTENSITY));
			tempData.setAvgHR(cursor.getInt(IDX_AVG_HR));
			tempData.setAvgSpeed(cursor.getDouble(IDX_AVG_SPEED));
			tempData.setMaxSpeed(cursor.getDouble(IDX_MAX_SPEED));
			tempData.setMaxAltitude(cursor.getDouble(IDX_MAX_ALTITUDE));
			tempData.setMinAltitude(cursor.getDouble(IDX_MIN_ALTITUDE));
			tempData.setCalories(cursor.getInt(IDX_CALORIES));
			tempData.setSteps(cursor.getInt(IDX_STEPS));
			tempData.setDistance(cursor.getDouble(IDX_DISTANCE));
			tempData.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			tempData.setZoomLevel((byte)cursor.getInt(IDX_ZOOM_LEVEL));
			tempData.setTimezone(cursor.getString(IDX_TIMEZONE));
			tempData.setStartAddress(cursor.getString(IDX_START_ADDRESS));
			tempData.setEndAddress(cursor.getString(IDX_END_ADDRESS));
			tempData.setMaxCaptureImage(cursor.getString(IDX_MAX_CAPTURE_IMAGE));
			tempData.setMaxLatitude(cursor.getDouble(IDX_MAX_LATITUDE));
			tempData.setMinLatitude(cursor.getDouble(IDX_MIN_LATITUDE));
			tempData.setMaxLongitude(cursor.getDouble(IDX_MAX_LONGITUDE));
			tempData.setMinLongitude(cursor.getDouble(IDX_MIN_LONGITUDE));
			tempData.setMap(cursor.getString(IDX_MAP));
			tempData.setRecordingTime(cursor.getLong(IDX_RECORDING_TIME));
			if (isRealRecorginTime) {
				tempData.setRealRecordingTime(cursor.getLong(IDX_REAL_RECORDING_TIME));
			}
			tempDataList.add(tempData);
		}
		cursor.close();

		return tempDataList;
	}

	/**
	 * Reads only the startTimestamp of the track with _id trackID. Returns 0 when no row matches,
	 * and a caller cannot tell that apart from a stored 0.
	 */
	public long getTrackStartTimestamp(long trackID) {
		long ret = 0;

		String selection = "_id = ?";
		String[] selectionArgs = { String.valueOf(trackID) };
		String[] projection = { "startTimestamp" };
		// The projection limits the cursor to one column, so index 0 here is startTimestamp, not
		// IDX_ID.
		Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, projection, selection, selectionArgs, null);

		if ((cursor != null) && (cursor.moveToNext())) {
			ret = cursor.getLong(0);
		}
		if (cursor != null) {
			cursor.close();
		}

		return ret;
	}

	/**
	 * Finds the _id of a track with exactly this startTimestamp, or returns 0 when none exists. If
	 * several rows share the timestamp, the first row the unsorted query yields is used.
	 */
	public long getTrackID(long startTimestamp) {
		long ret = 0;

		String selection = "startTimestamp = ?";
		String[] selectionArgs = { String.valueOf(startTimestamp) };
		String[] projection = { "_id" };
		// Index 0 is _id here because of the one-column projection.
		Cursor cursor = cr.query(BioDataContract.Track.CONTENT_URI, projection, selection, selectionArgs, null);

		if ((cursor != null) && (cursor.moveToNext())) {
			ret = cursor.getLong(0);
		}
		if (cursor != null) {
			cursor.close();
		}

		return ret;
	}

	// checks whether the table at uri has a realRecordingTime column
	private boolean useRealRecordingTimeField(Uri uri) {
		// Answers by querying uri and scanning the cursor's column names for an exact,
		// case-sensitive match on realRecordingTime; the rows themselves are never read. Any
		// exception is logged and yields false, so callers then skip that column.
		boolean bReturn = false;
		try {
			// A null projection and a null selection make the probe fetch the whole table, though
			// only getColumnCount and getColumnName are used.
			Cursor temp = cr.query(uri, null, null, null, null);
			if (temp == null) {
				bReturn = false;
			} else {
				// The loop does not stop at the first match; the result is true if any column name
				// matches.
				for (int x = 0; x < temp.getColumnCount(); x++) {
					String temp_name = temp.getColumnName(x);
					if (temp_name.equals("realRecordingTime")) {
						bReturn = true;
					}
				}
				temp.close();
			}
		} catch (Exception e) {
			DataLogger.error(TAG + "realRecordingTime Field is not supported");
		}

		return bReturn;
	}
}
