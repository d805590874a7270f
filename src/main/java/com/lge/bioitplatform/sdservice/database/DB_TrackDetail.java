/*
 * Reads and writes per-point track records (position, timing, speed, altitude, accuracy, bearing,
 * heart rate, recording status and sync flag) through the content resolver field cr, mostly
 * against BioDataContract.TrackDetail.CONTENT_URI. Queries that pass a null projection are decoded
 * by the fixed column positions in the IDX_ constants, so the provider's column order and those
 * constants must agree. Selection, argument and sort strings come from inherited helpers
 * (makeWhereClause, makeWhereArgs, makeOrderByTimestamp, chooseLimitByTimestamp, makeSyncFlags),
 * and each caller must pass them argument lists that match the placeholders they produce. Resolver
 * failures are mostly logged through DataLogger and turned into 0, -1 or null; the isFromServer
 * read is the one that converts an IllegalStateException into ServerException.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.ServerException;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLITE DB TrackDetail with DML 
 *
 */

public class DB_TrackDetail extends ISQLDML<TrackDetailData> {
	/**
	 * Prefix for each log line written here; the trailing :: separates it from the bracketed
	 * method name that follows.
	 */
	private static final String TAG = DB_TrackDetail.class.getSimpleName() + "::";

	/**
	 * Column positions in rows from a null-projection query, _id first through heartRate last; the
	 * single-column queries below read index 0 instead.
	 */
	private static final int IDX_ID = 0;
	private static final int IDX_TRACK_ID = 1;
	private static final int IDX_TIMESTAMP = 2;
	private static final int IDX_START_TIMESTAMP = 3;
	private static final int IDX_LONGITUDE = 4;
	private static final int IDX_LATITUDE = 5;
	private static final int IDX_RECORDING_STATUS = 6;
	private static final int IDX_DURATION = 7;
	private static final int IDX_DISTANCE = 8;
	private static final int IDX_SPEED = 9;
	private static final int IDX_ALTITUDE = 10;
	private static final int IDX_ACCURACY = 11;
	private static final int IDX_BEARING = 12;
	private static final int IDX_HEART_RATE = 13;


	/**
	 * Passes the context up to ISQLDML; the resolver cr used by every method here is inherited,
	 * not declared in this class.
	 */
	public DB_TrackDetail(Context ctx) {
		super(ctx);
	}

	/**
	 * Copies the rows that the inherited clause selects for startTime and endTime from the
	 * provider at the parsed URI into BioDataContract.TrackDetail.CONTENT_URI. The result is the
	 * sum of the counts that bulkInsert reports, and it is 0 when the query yields no cursor or no
	 * rows.
	 */
	public long transfer(long startTime, long endTime) {
		Uri uri = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/track_detail");

		String whereClause = makeWhereClause(uri, startTime, endTime);
		String[] whereArgs = makeWhereArgs(whereClause, startTime, endTime);
		// Rows are read, and therefore batched and inserted, in the order makeOrderByTimestamp
		// builds for argument 1.
		String sortOrder = makeOrderByTimestamp(uri, 1);

		// Null projection, so every column comes back and the IDX_ positions apply.
		Cursor cursor = cr.query(uri, null, whereClause, whereArgs, sortOrder);
		if (cursor == null) {		
			return 0;
		} else if (cursor.getCount() == 0) {
			cursor.close();
			return 0;
		}

		// transferValues holds the current batch, i counts rows read so far, and ret accumulates
		// inserted counts as an int that is widened to long on return.
		List<ContentValues> transferValues = new ArrayList<ContentValues>();
		int ret = 0;
		int i = 0;
		while (cursor.moveToNext()) {
			ContentValues value = new ContentValues();
			// _id is copied, so the copies keep their source row ids; syncFlag is not among the
			// copied columns.
			value.put("_id", cursor.getLong(IDX_ID));
			value.put("trackID", cursor.getLong(IDX_TRACK_ID));
			value.put("timestamp", cursor.getLong(IDX_TIMESTAMP));
			value.put("startTimestamp", cursor.getLong(IDX_START_TIMESTAMP));
			value.put("longitude", cursor.getDouble(IDX_LONGITUDE));
			value.put("latitude", cursor.getDouble(IDX_LATITUDE));
			value.put("recordingStatus", cursor.getInt(IDX_RECORDING_STATUS));
			value.put("duration", cursor.getLong(IDX_DURATION));
			value.put("distance", cursor.getDouble(IDX_DISTANCE));
			value.put("speed", cursor.getDouble(IDX_SPEED));
			value.put("altitude", cursor.getDouble(IDX_ALTITUDE));
			value.put("accuracy", cursor.getDouble(IDX_ACCURACY));
			value.put("bearing", cursor.getDouble(IDX_BEARING));
			value.put("heartRate", cursor.getDouble(IDX_HEART_RATE));
			transferValues.add(value);
			i++;
			// insert in batches of 2000 rows
			if (i % 2000 == 0) {
				// A failing batch is logged and adds nothing to ret, but the list is still
				// replaced below. Later batches therefore proceed, and the failed rows are not
				// retried.
				try {
					ret += cr.bulkInsert(
							BioDataContract.TrackDetail.CONTENT_URI,
							transferValues.toArray(
									new ContentValues[transferValues.size()]));
				} catch (Exception e) {
					DataLogger.error(TAG + "[transfer] " + e.toString());
				}
				transferValues = new ArrayList<ContentValues>();
			}
		}
		// Flushes the last partial batch. With 4500 rows, batches go out at i = 2000 and i = 4000
		// inside the loop and the remaining 500 go out here. With exactly 4000 rows, i % 2000 is
		// 0, the list is empty, and this call is skipped.
		if ((i % 2000) != 0) {
			try {
				ret += cr.bulkInsert(
						BioDataContract.TrackDetail.CONTENT_URI,
						transferValues.toArray(
								new ContentValues[transferValues.size()]));
			} catch (Exception e) {
				DataLogger.error(TAG + "[transfer] " + e.toString());
			}
		}

		// The cursor stays open until every batch has been sent, because rows are streamed from it
		// batch by batch.
		cursor.close();
		return ret;
	}

	/**
	 * Inserts one row built from data with the given syncFlag, leaving _id to the provider, and
	 * returns the new row id. A null URI, a negative id or an exception falls through to
	 * getRowIDByTrackID, keyed on the record's timestamp and trackID, and that lookup's value is
	 * returned unchanged.
	 */
	@Override
	public long set(TrackDetailData data, int syncFlag) {
		ContentValues value = new ContentValues();

		value.put("trackID", data.getTrackID());
		value.put("timestamp", data.getTimestamp());
		value.put("startTimestamp", data.getStartTimestamp());
		value.put("longitude", data.getLongitude());
		value.put("latitude", data.getLatitude());
		value.put("recordingStatus", data.getRecordingStatus());
		value.put("duration", data.getDuration());
		value.put("distance", data.getDistance());
		value.put("speed", data.getSpeed());
		value.put("altitude", data.getAltitude());
		value.put("accuracy", data.getAccuracy());
		value.put("bearing", data.getBearing());
		value.put("heartRate", data.getHeartRate());
		value.put("syncFlag", syncFlag);

		long row_id = -1;
		Uri uri;
		try {
			uri = cr.insert(BioDataContract.TrackDetail.CONTENT_URI, value);
			// ContentUris.parseId takes the last path segment of the returned URI as the row id.
			row_id = (uri != null) ?  ContentUris.parseId(uri) : -1;
			if (row_id >= 0) {
				return row_id;
			}
		} catch (Exception e){
			DataLogger.error(TAG + "[set] " + e.toString());
		}

		// insert failed: look up the existing row instead
		row_id = getRowIDByTrackID(BioDataContract.TrackDetail.CONTENT_URI, data.getTimestamp(), data.getTrackID());
		return row_id;
	}   

	/**
	 * Deletes the rows matching the inherited range and mode clause and returns how many were
	 * removed, or 0 if the resolver throws.
	 */
	@Override
	public int delete(long startTime, long endTime, int mode) {
		int ret = 0;
		String whereClause = makeWhereClause(BioDataContract.TrackDetail.CONTENT_URI, startTime, endTime, mode);
		String[] selectionArgs;
		// Four argument shapes are possible: equal bounds pass startTime alone, unequal bounds
		// pass both, and a positive mode appends mode. They must line up with the placeholders
		// makeWhereClause emits for the same inputs, or wrong values get bound.
		if (startTime == endTime) {
			if (mode>0) {
				selectionArgs = makeWhereArgs(whereClause, startTime, mode);
			} else {
				selectionArgs = makeWhereArgs(whereClause, startTime);
			}
		} else {
			if (mode>0) {
				selectionArgs = makeWhereArgs(whereClause, startTime, endTime, mode);
			} else {
				selectionArgs = makeWhereArgs(whereClause, startTime, endTime);
			}
		}

		try {
			ret = cr.delete(BioDataContract.TrackDetail.CONTENT_URI, whereClause, selectionArgs);
		} catch (Exception e){
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return ret;
	}   

	/**
	 * Same as the three-argument delete, except the clause also carries syncFlag, which is always
	 * the last argument. For example, startTime == endTime with mode 3 binds startTime, 3,
	 * syncFlag.
	 */
	public int delete(long startTime, long endTime, int mode, int syncFlag) {
		int ret = 0;
		String whereClause = makeWhereClause(BioDataContract.TrackDetail.CONTENT_URI, startTime, endTime, mode, syncFlag);
		String[] selectionArgs;
		if (startTime == endTime) {
			if(mode>0) {
				selectionArgs = makeWhereArgs(whereClause, startTime, mode, syncFlag);
			} else {
				selectionArgs = makeWhereArgs(whereClause, startTime, syncFlag);
			}
		} else {
			if (mode>0) {
				selectionArgs = makeWhereArgs(whereClause, startTime, endTime, mode, syncFlag);
			} else {
				selectionArgs = makeWhereArgs(whereClause, startTime, endTime, syncFlag);
			}
		}

		try {
			ret = cr.delete(BioDataContract.TrackDetail.CONTENT_URI, whereClause, selectionArgs);
		} catch (Exception e){
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return ret;
	}

	/**
	 * Removes every point sharing startTimestamp and returns the count, or 0 after logging the
	 * exception message.
	 */
	public int deleteByStartTimestamp(long startTimestamp) {
		int ret = 0;
		String whereClause = "startTimestamp = ?";
		String[] selectionArgs = new String[] { String.valueOf(startTimestamp) };

		try {
			ret = cr.delete(BioDataContract.TrackDetail.CONTENT_URI, whereClause, selectionArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[deleteByStartTimestamp] " + e.getMessage());
		}

		return ret;
	}

	/**
	 * A null selection matches and deletes every row at CONTENT_URI; the deleted count is
	 * returned, or 0 if the resolver throws.
	 */
	public int deleteAll() {
		int ret = 0;
		try {
			ret = cr.delete(BioDataContract.TrackDetail.CONTENT_URI, null, null);

		} catch (Exception e){
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return ret;
	} 

	/**
	 * Sets trackID on every row whose startTimestamp matches and returns the updated count, or 0
	 * on an exception.
	 */
	public int updateTrackID(long startTimestamp, long trackID) {
		int ret = 0;
		String whereClause = "startTimestamp = ?";
		String[] selectionArgs = new String[] { String.valueOf(startTimestamp) };
		ContentValues value = new ContentValues();
		value.put("trackID", trackID);
		try {
			ret = cr.update(BioDataContract.TrackDetail.CONTENT_URI, value, whereClause, selectionArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateTrackID] " + e.getMessage());
		}
		return ret;
	}

	/**
	 * Returns the points of one track in the order makeOrderByTimestamp gives for argument 1, from
	 * the server URI when isFromServer is true and the local URI otherwise. Both no cursor and no
	 * rows yield null rather than an empty list, so callers must test for null; _id is not filled
	 * in.
	 */
	public List<TrackDetailData> getByTrackID(long trackId, boolean isFromServer) throws ServerException {
		String whereClause = "trackID = ? ";
		String[] selectionArgs = new String[] { String.valueOf(trackId) };
		String sortOrder = makeOrderByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 1);

		try {
			Uri uri_ = null;
			if (isFromServer) {
				uri_ = BioDataContract.TrackDetail.CONTENT_FROM_SERVER_URI;
			}
			else {
				uri_ = BioDataContract.TrackDetail.CONTENT_URI;
			}

			Cursor cursor = cr.query(uri_, null, whereClause, selectionArgs, sortOrder);

			if (cursor == null) {
				DataLogger.debug(TAG + "[getByTrackID] null");
				return null;
			} else if (cursor.getCount() == 0) {
				DataLogger.debug(TAG + "[getByTrackID] no data"); 
				cursor.close();
				return null;
			}    

			ArrayList<TrackDetailData> dataList = new ArrayList<TrackDetailData>();
			TrackDetailData data;
			while (cursor.moveToNext()) {
				data = new TrackDetailData();
				data.setTrackID(cursor.getInt(IDX_TRACK_ID));
				data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
				data.setLongitude(cursor.getDouble(IDX_LONGITUDE));
				data.setLatitude(cursor.getDouble(IDX_LATITUDE));
				data.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
				data.setDuration(cursor.getLong(IDX_DURATION));
				data.setDistance(cursor.getDouble(IDX_DISTANCE));
				data.setSpeed(cursor.getDouble(IDX_SPEED));
				data.setAltitude(cursor.getDouble(IDX_ALTITUDE));
				data.setAccuracy(cursor.getDouble(IDX_ACCURACY));
				data.setBearing(cursor.getDouble(IDX_BEARING));
				data.setHeartRate(cursor.getDouble(IDX_HEART_RATE));    
				dataList.add(data);
			}

			cursor.close();

			return dataList;
		}
		catch (IllegalStateException e)
		{
			DataLogger.error(TAG + "getByTrackID Exception from Server : " + e.getMessage());
			throw new ServerException(e.getMessage());
		}
	}

	/**
	 * Local-only counterpart of the method above, with no exception translation; it also returns
	 * null for no cursor or no rows and leaves _id unset.
	 */
	public List<TrackDetailData> getByTrackID(long trackId) 
	{
		String whereClause = "trackID = ? ";
		String[] selectionArgs = new String[] { String.valueOf(trackId) };
		String sortOrder = makeOrderByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 1);

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, whereClause, selectionArgs, sortOrder);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getByTrackID] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getByTrackID] no data"); 
			cursor.close();
			return null;
		}    

		ArrayList<TrackDetailData> dataList = new ArrayList<TrackDetailData>();
		TrackDetailData data;
		while (cursor.moveToNext()) {
			data = new TrackDetailData();
			data.setTrackID(cursor.getInt(IDX_TRACK_ID));
			data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			data.setLongitude(cursor.getDouble(IDX_LONGITUDE));
			data.setLatitude(cursor.getDouble(IDX_LATITUDE));
			data.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
			data.setDuration(cursor.getLong(IDX_DURATION));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setSpeed(cursor.getDouble(IDX_SPEED));
			data.setAltitude(cursor.getDouble(IDX_ALTITUDE));
			data.setAccuracy(cursor.getDouble(IDX_ACCURACY));
			data.setBearing(cursor.getDouble(IDX_BEARING));
			data.setHeartRate(cursor.getDouble(IDX_HEART_RATE));    
			dataList.add(data);
		}

		cursor.close();

		return dataList;
	}

	/**
	 * Returns rows of trackId whose syncFlag equals syncFlag exactly, using the sort string
	 * chooseLimitByTimestamp builds from argument 1 and syncCount. It returns null when nothing
	 * matches, and _id is not set.
	 */
	public TrackDetailData[] getByTrackID(long trackId, int syncFlag, int syncCount){ 
		String whereClause = "trackID = ? AND syncFlag = ?";
		String[] selectionArgs = makeWhereArgs(whereClause, trackId, syncFlag);
		String sortOrder = chooseLimitByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 1, syncCount);
		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, whereClause, selectionArgs, sortOrder);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getByTrackID] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getByTrackID] no data"); 
			cursor.close();
			return null;
		}    

		int i = 0;
		// The array is sized from getCount and filled in cursor order, with i tracking the slot,
		// so it holds every row the cursor returned.
		TrackDetailData[] res = new TrackDetailData[cursor.getCount()];
		while (cursor.moveToNext()) {
			res[i] = new TrackDetailData();
			res[i].setTrackID(cursor.getInt(IDX_TRACK_ID));
			res[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			res[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			res[i].setLongitude(cursor.getDouble(IDX_LONGITUDE));
			res[i].setLatitude(cursor.getDouble(IDX_LATITUDE));
			res[i].setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
			res[i].setDuration(cursor.getLong(IDX_DURATION));
			res[i].setDistance(cursor.getDouble(IDX_DISTANCE));
			res[i].setSpeed(cursor.getDouble(IDX_SPEED));
			res[i].setAltitude(cursor.getDouble(IDX_ALTITUDE));
			res[i].setAccuracy(cursor.getDouble(IDX_ACCURACY));
			res[i].setBearing(cursor.getDouble(IDX_BEARING));
			res[i].setHeartRate(cursor.getDouble(IDX_HEART_RATE));    

			i++;
		}

		cursor.close();
		return res;
	}


	/**
	 * Range query filtered by sync state through makeWhereClauseBySync; unlike the getByTrackID
	 * readers it also fills _id.
	 */
	@Override
	public TrackDetailData[] get(long startTime, long endTime, int mode, int syncFlag) {
		String whereClause = makeWhereClauseBySync(BioDataContract.TrackDetail.CONTENT_URI, startTime, endTime, mode, syncFlag);
		// makeSyncFlags turns syncFlag into at least two values, and every branch binds [0] and
		// [1] as the last two arguments, so the clause must carry two sync placeholders. For
		// example, startTime != endTime with mode 0 binds startTime, endTime, syncFlags[0],
		// syncFlags[1].
		int[] syncFlags = makeSyncFlags(syncFlag);
		String[] selectionArgs;
		if (startTime == endTime) {
			if (mode>0) {
				selectionArgs = makeWhereArgs(whereClause, startTime, mode, syncFlags[0], syncFlags[1]);
			} else {
				selectionArgs = makeWhereArgs(whereClause, startTime, syncFlags[0], syncFlags[1]);
			}
		} else {
			if (mode>0) {
				selectionArgs = makeWhereArgs(whereClause, startTime, endTime, mode, syncFlags[0], syncFlags[1]);
			} else {
				selectionArgs = makeWhereArgs(whereClause, startTime, endTime, syncFlags[0], syncFlags[1]);
			}
		}
		String sortOrder = makeOrderByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 1);
		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, whereClause, selectionArgs, sortOrder);

		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			return null;
		}

		int i = 0;
		TrackDetailData[] res = new TrackDetailData[cursor.getCount()];
		while (cursor.moveToNext()) { 
			res[i] = new TrackDetailData();
			res[i].setID(cursor.getInt(IDX_ID));
			res[i].setTrackID(cursor.getInt(IDX_TRACK_ID));
			res[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			res[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			res[i].setLongitude(cursor.getDouble(IDX_LONGITUDE));
			res[i].setLatitude(cursor.getDouble(IDX_LATITUDE));
			res[i].setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
			res[i].setDuration(cursor.getLong(IDX_DURATION));
			res[i].setDistance(cursor.getDouble(IDX_DISTANCE));
			res[i].setSpeed(cursor.getDouble(IDX_SPEED));
			res[i].setAltitude(cursor.getDouble(IDX_ALTITUDE));
			res[i].setAccuracy(cursor.getDouble(IDX_ACCURACY));
			res[i].setBearing(cursor.getDouble(IDX_BEARING));
			res[i].setHeartRate(cursor.getDouble(IDX_HEART_RATE));

			i++;
		}
		cursor.close();
		return res;
	}

	/**
	 * Ignores list and field and delegates to the four-argument get, so results depend only on
	 * range, mode and syncFlag.
	 */
	@Override
	public TrackDetailData[] get(long startTime, long endTime, ArrayList<Long> list, int field,
			int mode, int syncFlag) {
		return get(startTime, endTime, mode, syncFlag);
	}

	/**
	 * Returns the first row with this startTimestamp and recordingStatus 10, or null if there is
	 * none. No sort order is given, so when several rows match, the provider decides which one
	 * comes first; _id is not set.
	 */
	public TrackDetailData getStartTrackDetail(long startTimestamp) {
		String whereClause = "startTimestamp = ? AND recordingStatus = ?";
		String recordingState = String.valueOf(10);
		String[] selectionArgs = new String[] { String.valueOf(startTimestamp), recordingState};

		Cursor cursor = cr.query(
				BioDataContract.TrackDetail.CONTENT_URI, null, 
				whereClause, selectionArgs, null);

		TrackDetailData data = null;
		if (cursor != null && cursor.moveToNext()) {
			data = new TrackDetailData();
			data.setTrackID(cursor.getInt(IDX_TRACK_ID));
			data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			data.setLongitude(cursor.getDouble(IDX_LONGITUDE));
			data.setLatitude(cursor.getDouble(IDX_LATITUDE));
			data.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
			data.setDuration(cursor.getLong(IDX_DURATION));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setSpeed(cursor.getDouble(IDX_SPEED));
			data.setAltitude(cursor.getDouble(IDX_ALTITUDE));
			data.setAccuracy(cursor.getDouble(IDX_ACCURACY));
			data.setBearing(cursor.getDouble(IDX_BEARING));
			data.setHeartRate(cursor.getDouble(IDX_HEART_RATE));  
		}
		if (cursor != null)
			cursor.close();
		return data;
	}

	/**
	 * Same lookup as getStartTrackDetail but with recordingStatus 50; it returns null when no row
	 * matches.
	 */
	public TrackDetailData getEndTrackDetail(long startTimestamp) {
		String whereClause = "startTimestamp = ? AND recordingStatus = ?";
		String recordingState = String.valueOf(50);
		String[] selectionArgs = new String[] { String.valueOf(startTimestamp), recordingState};

		Cursor cursor = cr.query(
				BioDataContract.TrackDetail.CONTENT_URI, null, 
				whereClause, selectionArgs, null);

		TrackDetailData data = null;
		if (cursor != null && cursor.moveToNext()) {
			data = new TrackDetailData();
			data.setTrackID(cursor.getInt(IDX_TRACK_ID));
			data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			data.setLongitude(cursor.getDouble(IDX_LONGITUDE));
			data.setLatitude(cursor.getDouble(IDX_LATITUDE));
			data.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
			data.setDuration(cursor.getLong(IDX_DURATION));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setSpeed(cursor.getDouble(IDX_SPEED));
			data.setAltitude(cursor.getDouble(IDX_ALTITUDE));
			data.setAccuracy(cursor.getDouble(IDX_ACCURACY));
			data.setBearing(cursor.getDouble(IDX_BEARING));
			data.setHeartRate(cursor.getDouble(IDX_HEART_RATE));  
		}
		if (cursor != null)
			cursor.close();
		return data;
	}

	/**
	 * Sorts the session's latitudes ascending and takes the first one. With no cursor or no
	 * matching row, it returns NEGATIVE_INFINITY.
	 */
	public double getMinLatitude(long startTimestamp) {
		String[] projection = new String[] { "latitude" };
		String whereClause = "startTimestamp = ?";
		String[] selectionArgs = new String[] { String.valueOf(startTimestamp) };
		String sortOrder = "latitude ASC ";
		Cursor cursor = cr.query(
				BioDataContract.TrackDetail.CONTENT_URI, projection, whereClause, selectionArgs, sortOrder);

		double latitude = Double.NEGATIVE_INFINITY;
		if (cursor != null && cursor.moveToNext()) {
			latitude = cursor.getDouble(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return latitude;
	}

	/**
	 * Sorts descending and takes the first latitude; it returns POSITIVE_INFINITY when there is no
	 * cursor or no row.
	 */
	public double getMaxLatitude(long startTimestamp) {
		String[] projection = new String[] { "latitude" };
		String whereClause = "startTimestamp = ?";
		String[] selectionArgs = new String[] { String.valueOf(startTimestamp) };
		String sortOrder = "latitude DESC ";
		Cursor cursor = cr.query(
				BioDataContract.TrackDetail.CONTENT_URI, projection, whereClause, selectionArgs, sortOrder);

		double latitude = Double.POSITIVE_INFINITY;
		if (cursor != null && cursor.moveToNext()) {
			latitude = cursor.getDouble(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return latitude;
	}

	/**
	 * Smallest longitude by ascending sort; it returns NEGATIVE_INFINITY when nothing is read.
	 */
	public double getMinLongitude(long startTimestamp) {
		String[] projection = new String[] { "longitude" };
		String whereClause = "startTimestamp = ?";
		String[] selectionArgs = new String[] { String.valueOf(startTimestamp) };
		String sortOrder = "longitude ASC ";
		Cursor cursor = cr.query(
				BioDataContract.TrackDetail.CONTENT_URI, projection, whereClause, selectionArgs, sortOrder);

		double longitude = Double.NEGATIVE_INFINITY;
		if (cursor != null && cursor.moveToNext()) {
			longitude = cursor.getDouble(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return longitude;
	}

	/**
	 * Largest longitude by descending sort; it returns POSITIVE_INFINITY when nothing is read.
	 */
	public double getMaxLongitude(long startTimestamp) {
		String[] projection = new String[] { "longitude" };
		String whereClause = "startTimestamp = ?";
		String[] selectionArgs = new String[] { String.valueOf(startTimestamp) };
		String sortOrder = "longitude DESC ";
		Cursor cursor = cr.query(
				BioDataContract.TrackDetail.CONTENT_URI, projection, whereClause, selectionArgs, sortOrder);

		double longitude = Double.POSITIVE_INFINITY;
		if (cursor != null && cursor.moveToNext()) {
			longitude = cursor.getDouble(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return longitude;
	}

	/**
	 * The SQL aggregate min(altitude) is placed in the projection, so the database computes the
	 * value and only column 0 of the first row is read. The result is 0 when the cursor is null or
	 * has no row.
	 */
	public double getMinAltitude(long startTimestamp) {
		String[] projection = new String[] { "min(altitude)" };
		String whereClause = "startTimestamp = ?";
		String[] selectionArgs = new String[] { String.valueOf(startTimestamp) };
		String sortOrder = makeOrderByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 2);
		Cursor cursor = cr.query(
				BioDataContract.TrackDetail.CONTENT_URI, projection, whereClause, selectionArgs, sortOrder);

		double altitude = 0;
		if (cursor != null && cursor.moveToNext()) {
			altitude = cursor.getDouble(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return altitude;
	}

	/**
	 * Uses the aggregate max(altitude) in the same way, defaulting to 0 when there is no cursor or
	 * no row.
	 */
	public double getMaxAltitude(long startTimestamp) {
		String[] projection = new String[] { "max(altitude)" };
		String whereClause = "startTimestamp = ?";
		String[] selectionArgs = new String[] { String.valueOf(startTimestamp) };
		String sortOrder = makeOrderByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 2);
		Cursor cursor = cr.query(
				BioDataContract.TrackDetail.CONTENT_URI, projection, whereClause, selectionArgs, sortOrder);

		double altitude = 0;
		if (cursor != null && cursor.moveToNext()) {
			altitude = cursor.getDouble(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return altitude;
	}

	/**
	 * Reads only the first row of the cursor ordered by chooseLimitByTimestamp with arguments 2
	 * and 1, and fills _id. It returns null on no cursor or no rows.
	 */
	public TrackDetailData getLastTrackDetailByTrackID(long trackID) {
		String whereClause = "trackID=?";
		String[] selectionArgs = new String[] { String.valueOf(trackID) };
		String sortOrder = chooseLimitByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 2, 1);
		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, whereClause, selectionArgs, sortOrder);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getLastTrackDetailByTrackID] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getLastTrackDetailByTrackID] no data"); 
			cursor.close();
			return null;
		}

		TrackDetailData data = new TrackDetailData();
		if (cursor.moveToNext()) {
			data.setID(cursor.getInt(IDX_ID));
			data.setTrackID(cursor.getInt(IDX_TRACK_ID));
			data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			data.setLongitude(cursor.getDouble(IDX_LONGITUDE));
			data.setLatitude(cursor.getDouble(IDX_LATITUDE));
			data.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
			data.setDuration(cursor.getLong(IDX_DURATION));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setSpeed(cursor.getDouble(IDX_SPEED));
			data.setAltitude(cursor.getDouble(IDX_ALTITUDE));
			data.setAccuracy(cursor.getDouble(IDX_ACCURACY));
			data.setBearing(cursor.getDouble(IDX_BEARING));
			data.setHeartRate(cursor.getDouble(IDX_HEART_RATE));
		}
		cursor.close();
		return data;
	}

	/**
	 * Same as getLastTrackDetailByTrackID, except only rows with recordingStatus 20 are
	 * considered.
	 */
	public TrackDetailData getLastValidTrackDetailByTrackID(long trackID) {
		String sortOrder = chooseLimitByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 2, 1);
		String[] selectionArgs= new String[] { 
				Long.toString(trackID), 
				Integer.toString(20) 
		};
		String whereClause = "trackID = ? AND recordingStatus = ?";
		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, whereClause, selectionArgs, sortOrder);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getLastValidTrackDetailByTrackID] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getLastValidTrackDetailByTrackID] no data"); 
			cursor.close();
			return null;
		}

		TrackDetailData data = new TrackDetailData();
		if (cursor.moveToNext()) {
			data.setID(cursor.getInt(IDX_ID));
			data.setTrackID(cursor.getInt(IDX_TRACK_ID));
			data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			data.setLongitude(cursor.getDouble(IDX_LONGITUDE));
			data.setLatitude(cursor.getDouble(IDX_LATITUDE));
			data.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
			data.setDuration(cursor.getLong(IDX_DURATION));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setSpeed(cursor.getDouble(IDX_SPEED));
			data.setAltitude(cursor.getDouble(IDX_ALTITUDE));
			data.setAccuracy(cursor.getDouble(IDX_ACCURACY));
			data.setBearing(cursor.getDouble(IDX_BEARING));
			data.setHeartRate(cursor.getDouble(IDX_HEART_RATE));
		}
		cursor.close();
		return data;
	}

	/**
	 * With no selection, this reads recordingStatus from the first row across all tracks under the
	 * same ordering. It defaults to 0 when nothing is read, which looks the same as a stored 0.
	 */
	public int getRecordingStatus() {     
		String[] projection = new String[] { "recordingStatus" };
		String sortOrder = chooseLimitByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 2, 1);
		Cursor cursor = cr.query(
				BioDataContract.TrackDetail.CONTENT_URI, projection, null, null, sortOrder);

		int recordingStatus = 0;
		if (cursor != null && cursor.moveToNext()) {
			recordingStatus = cursor.getInt(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return recordingStatus;
	}

	/**
	 * Looks a row up by _id and returns it with all fields filled, or null when the cursor is null
	 * or empty.
	 */
	public TrackDetailData getTrackDetail(long id) {

		String whereClause = "_id = ?"; 
		String[] selectionArgs = new String[] { String.valueOf(id) };
		String sortOrder = null;
		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, whereClause, selectionArgs, sortOrder);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getTrackDetail] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getTrackDetail] no data"); 
			cursor.close();
			return null;
		}

		TrackDetailData data = new TrackDetailData();
		if (cursor.moveToNext()) {
			data.setID(cursor.getInt(IDX_ID));
			data.setTrackID(cursor.getInt(IDX_TRACK_ID));
			data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
			data.setLongitude(cursor.getDouble(IDX_LONGITUDE));
			data.setLatitude(cursor.getDouble(IDX_LATITUDE));
			data.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
			data.setDuration(cursor.getLong(IDX_DURATION));
			data.setDistance(cursor.getDouble(IDX_DISTANCE));
			data.setSpeed(cursor.getDouble(IDX_SPEED));
			data.setAltitude(cursor.getDouble(IDX_ALTITUDE));
			data.setAccuracy(cursor.getDouble(IDX_ACCURACY));
			data.setBearing(cursor.getDouble(IDX_BEARING));
			data.setHeartRate(cursor.getDouble(IDX_HEART_RATE));
		}
		cursor.close();
		return data;  
	}    

	/**
	 * Collects every row with recordingStatus 50 and fills only ID, trackID and recordingStatus;
	 * other fields keep whatever TrackDetailData's constructor sets. It returns null when none are
	 * found.
	 */
	public TrackDetailData[] getEndRecordingStatus() {
		DataLogger.debug(TAG+"[getEndRecordingStatus]");
		String recordingState = String.valueOf(50);
		String whereClause = "recordingStatus = ?";
		String[] selectionArgs = new String[] { recordingState };
		String sortOrder = null;

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, whereClause, selectionArgs, sortOrder);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getEndRecordingStatus] null");
			return null;
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getEndRecordingStatus] no data"); 
			cursor.close();
			return null;
		}

		DataLogger.debug(TAG+"[getEndRecordingStatus] count: "+ cursor.getCount());	

		int i = 0;
		TrackDetailData[] res = new TrackDetailData[cursor.getCount()];
		while (cursor.moveToNext()) {
			res[i] = new TrackDetailData();
			res[i].setID(cursor.getInt(IDX_ID));
			res[i].setTrackID(cursor.getInt(IDX_TRACK_ID));			
			res[i].setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
			// Logs the track id of each row collected.
			DataLogger.debug(TAG+"[getEndRecordingStatus] IDX_TRACK_ID : " + cursor.getInt(IDX_TRACK_ID));
			i++;
		}
		cursor.close();
		DataLogger.debug(TAG+"[getEndRecordingStatus] res: "+ res.length);

		return res;  
	}

	// Remaps the sync flags (0/1 and 16/17) of all rows of the track according to the given mode
	protected int updateSyncFlagBytrackID(Uri uri, long trackID, int syncFlag){
		// Each recognised mode runs two updates on the track's rows. Mode 1 moves 0 to 1 and 16 to
		// 17; mode 0 moves 17 to 16 and 1 to 0; mode 2 moves 0 to 16 and 1 to 17; mode 3 moves 17
		// to 1 and 16 to 0. Any other mode updates nothing and returns 0.
		int ret = 0;
		int ret_ = 0;
		ContentValues values = new ContentValues();
		ContentValues values_ = new ContentValues();
		String where = "";
		String where_ = "";
		try {
			where = "trackID = "+trackID;
			where_ = "trackID = "+trackID;

			// For example, mode 1 on rows flagged 0, 16 and 17 gives 1, 17 and 17 and returns 2.
			// Within each branch neither update produces the value the other selects, so the order
			// of the two updates does not change the outcome.
			if (syncFlag == 1){
				where += " and syncFlag = 0";
				values.put("syncFlag", 1);
				ret = cr.update(uri , values, where, null); 

				where_ += " and syncFlag = 16";
				values_.put("syncFlag", 17);
				ret_ = cr.update(uri , values_, where_, null); 

			} else if (syncFlag == 0){
				where += " and syncFlag = 17";
				values.put("syncFlag", 16);
				ret = cr.update(uri, values, where, null);

				where_ += " and syncFlag = 1";
				values_.put("syncFlag", 0);
				ret_ = cr.update(uri, values_, where_, null);

			} else if (syncFlag == 2){
				where += " and syncFlag = 0";
				values.put("syncFlag", 16);
				ret = cr.update(uri, values, where, null);

				where_ += " and syncFlag = 1";
				values_.put("syncFlag", 17);
				ret_ = cr.update(uri, values_, where_, null);

			} else if (syncFlag == 3){
				where += " and syncFlag = 17";
				values.put("syncFlag", 1);
				ret = cr.update(uri, values, where, null);

				where_ += " and syncFlag = 16";
				values_.put("syncFlag", 0);
				ret_ = cr.update(uri, values_, where_, null);
			} 
		} catch (Exception e){
			// Only ret_ is reset here. If the first update finished before the second threw, ret
			// keeps its count and the return is partial.
			DataLogger.error(TAG + "[updateSyncFlagBytrackID] " + e.getMessage());
			ret_ = 0;

		}

		// The result is the total number of rows changed by both updates.
		return ret + ret_;

	}	
}
