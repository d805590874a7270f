/*
 * Stores and reads activity-pattern samples through the app's content provider, each row holding a
 * timestamp, pattern type, confidence, track ID, sensor ID and timezone string. set inserts a
 * sample and, when the insert fails, looks up an existing row by timestamp and sensor ID through
 * getRowID. update then rewrites the confidence of the sample matching timestamp, pattern and
 * sensor ID. Reads build their selection and ordering with helpers from the ISQLDML base, copy
 * each cursor row into an ActivityPatternData by fixed column position, and return null rather
 * than an empty result when nothing matches. Each cursor is closed before the method returns.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.ActivityPatternData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_ActivityPattern extends ISQLDML<ActivityPatternData> {

	/**
	 * Column positions in the full row that a null projection returns; position 0 is never read
	 * here, and these values must follow the provider's column order or every getter below reads
	 * the wrong field.
	 */
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_PATTERN = 2;
	private static final int IDX_CONFIDENCE = 3;
	private static final int IDX_TRACK_ID = 4;
	private static final int IDX_SENSOR_ID = 5;
	private static final int IDX_TIMEZONE = 6;

	public DB_ActivityPattern(Context c) {
		super(c);
	}

	/** set new data */
	@Override
	public long set(ActivityPatternData data, int syncFlag) {
		// Builds the row from the six sample fields; the id of the new row is parsed from the URI
		// that insert returns.
		ContentValues values = new ContentValues();
		values.put("timestamp", data.getTimestamp());
		values.put("pattern", data.getPatternType());
		values.put("confidence", data.getConfidence());
		values.put("trackID", data.getTrackID());
		values.put("sensorID", data.getSensorID());
		values.put("timezone", data.getTimezone());

		long id = -1;

		// An exception from insert or from parsing the returned URI leaves id at -1, which
		// triggers the lookup in the finally block, so the caller gets either the new row id or
		// what getRowID finds for the same timestamp and sensor ID.
		try {
			Uri uri = cr.insert(BioDataContract.ActivityPattern.CONTENT_URI, values);
			id = ContentUris.parseId(uri);
			DataLogger.debug("DB_ActivityPattern::set => success(id = " + id + ")");
		} catch (Exception e) {
			DataLogger.error("DB_ActivityPattern::set->" + e.toString());

		} finally {
			// insert failed: fall back to the existing row
			if (id < 0) {
				id = getRowID(BioDataContract.ActivityPattern.CONTENT_URI,
					data.getTimestamp(), data.getSensorID());
			}
		}

		return id;
	}

	/** update confidence. */
	public int update(ActivityPatternData data) {
		DataLogger.debug("DB_ActivityPattern::update");
		DataLogger.printActivityPattern(data);

		// pattern is written with the same value it is matched on below, so in effect only
		// confidence changes on the matching rows.
		ContentValues values = new ContentValues();
		values.put("pattern", data.getPatternType());
		values.put("confidence", data.getConfidence());

		int count = 0;
		try { 
			// A sample is identified by timestamp, pattern and sensor ID together; a stored row
			// whose pattern differs is left untouched and count stays 0.
			String where = "timestamp = ? and pattern = ? and sensorID = ?";

			String[] whereArgs =
			{ String.valueOf(data.getTimestamp()), String.valueOf(data.getPatternType()),
			String.valueOf(data.getSensorID()) };

			count = cr.update(BioDataContract.ActivityPattern.CONTENT_URI, values, where, whereArgs);
			DataLogger.debug("DB_ActivityPattern::update => count: " + count);

		} catch (Exception e) {
			DataLogger.error("DB_ActivityPattern::update->" + e.toString());
		}

		return count;
	}

	@Override
	public int delete(long start, long end, int sensorID) {
		int count;
		// The selection comes from the shared makeWhereClause helper for this URI; a provider
		// exception is logged and reported as 0 rows deleted.
		String sqlQuery = makeWhereClause(BioDataContract.ActivityPattern.CONTENT_URI, start, end, sensorID);
		count = 0;
		try {
			count = cr.delete(BioDataContract.ActivityPattern.CONTENT_URI, sqlQuery, null);
			DataLogger.debug("DB_ActivityPattern::delete => count: " + count);

		} catch (Exception e) {
			DataLogger.error("DB_ActivityPattern::delete->" + e.toString());
		}

		return count;
	}

	@Override
	public ActivityPatternData[] get(long start, long end, int sensorID,
			int sortOrder) {
		// sortOrder is passed into makeWhereClauseBySync as part of the selection, while the row
		// ordering is set separately by the false flag below.
		String sqlQuery = makeWhereClauseBySync(BioDataContract.ActivityPattern.CONTENT_URI, start, end,
			sensorID, sortOrder);

		String orderByQuery = makeOrderByTimestamp(BioDataContract.ActivityPattern.CONTENT_URI, false);

		Cursor cursor = cr.query(BioDataContract.ActivityPattern.CONTENT_URI, null, sqlQuery, null, orderByQuery);

		// No rows gives null, not an empty array, so callers must check for null.
		if (cursor.getCount() == 0) {
			DataLogger.debug("DB_ActivityPattern::get-> no data");

			cursor.close();
			return null;
		}

		DataLogger.debug("DB_ActivityPattern::get => count: " + cursor.getCount());
		// The array is sized from the row count and filled in cursor order, with i tracking the
		// current row.
		ActivityPatternData[] dataSet = new ActivityPatternData[cursor.getCount()];

		int i = 0;
		while (cursor.moveToNext()) {
			dataSet[i] = new ActivityPatternData();

			dataSet[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			dataSet[i].setPatternType(cursor.getInt(IDX_PATTERN));
			dataSet[i].setConfidence(cursor.getInt(IDX_CONFIDENCE));
			dataSet[i].setTrackID(cursor.getInt(IDX_TRACK_ID));
			dataSet[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			dataSet[i].setTimezone(cursor.getString(IDX_TIMEZONE));

			DataLogger.printActivityPattern(dataSet[i]);
			i++;
		}

		cursor.close();

		return dataSet;
	}

    public ActivityPatternData getRecent(long start, long end, int sensorID,
            int sortOrder) {
        // Same selection as get, but only the first row of the result is copied.
        String sqlQuery = makeWhereClauseBySync(BioDataContract.ActivityPattern.CONTENT_URI, start, end,
            sensorID, sortOrder);

        // Sorted newest first, so the one row returned is the most recent in the range.
        String orderByQuery = makeOrderByTimestamp(BioDataContract.ActivityPattern.CONTENT_URI, false);
        Cursor cursor = cr.query(BioDataContract.ActivityPattern.CONTENT_URI, null, sqlQuery, null, orderByQuery);

        if (cursor.getCount() == 0) {
            DataLogger.debug("DB_ActivityPattern::get-> no data");

            cursor.close();
            return null;
        }

        DataLogger.debug("DB_ActivityPattern::get => count: " + cursor.getCount());
        ActivityPatternData data = null;

        if (cursor.moveToNext()) {
            data = new ActivityPatternData();

            data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data.setPatternType(cursor.getInt(IDX_PATTERN));
            data.setConfidence(cursor.getInt(IDX_CONFIDENCE));
            data.setTrackID(cursor.getInt(IDX_TRACK_ID));
            data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data.setTimezone(cursor.getString(IDX_TIMEZONE));

            DataLogger.printActivityPattern(data);
        }

        cursor.close();

        return data;
    }

	@Override
	public ActivityPatternData[] get(long start, long end,
			ArrayList<Long> timestampList, int interval, int sensorID,
			int sortOrder) {
		// Delegates straight to the four-argument get, so the result depends only on start, end,
		// sensorID and sortOrder.
		return get(start, end, sensorID, sortOrder);
	}

	public ActivityPatternData[] getActivityPattern(long start, long end) {
		DataLogger.debug("DB_ActivityPattern::getActivityPattern =>");

		// BETWEEN is inclusive at both ends, e.g. start 1000 and end 2000 give "timestamp BETWEEN
		// 1000 AND 2000", and there is no sensor filter, so samples from every sensor in the range
		// are returned.
		String sqlQuery = "timestamp BETWEEN " + start + " AND " + end;
		String orderByQuery = makeOrderByTimestamp(BioDataContract.ActivityPattern.CONTENT_URI, true);
		Cursor cursor = cr.query(BioDataContract.ActivityPattern.CONTENT_URI, null, sqlQuery, null, orderByQuery);

		if (cursor.getCount() == 0) {
			DataLogger.debug("DB_ActivityPattern::getActivityPattern => no data");
			cursor.close();
			return null;
		}

		DataLogger.debug("DB_ActivityPattern::getActivityPattern => count: " + cursor.getCount());
		ActivityPatternData[] dataSet = new ActivityPatternData[cursor.getCount()];

		int i = 0;
		while (cursor.moveToNext()) {
			dataSet[i] = new ActivityPatternData();

			dataSet[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			dataSet[i].setPatternType(cursor.getInt(IDX_PATTERN));
			dataSet[i].setConfidence(cursor.getInt(IDX_CONFIDENCE));
			dataSet[i].setTrackID(cursor.getInt(IDX_TRACK_ID));
			dataSet[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			dataSet[i].setTimezone(cursor.getString(IDX_TIMEZONE));

			DataLogger.printActivityPattern(dataSet[i]);
			i++;
		}

		cursor.close();

		return dataSet;
	}
}
