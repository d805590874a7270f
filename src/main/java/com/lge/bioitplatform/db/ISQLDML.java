package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lge.bioitplatform.provider.BPBioDataUriMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base for per-table access to the platform's bio data provider through a ContentResolver, where
 * T is the record type. The where clauses built here carry their values inline, because the
 * tables pass them to the resolver with no selection arguments; every value is a number.
 */
public abstract class ISQLDML<T> {
	private static final String TAG = ISQLDML.class.getSimpleName() + "::";

	// maximum number of ids deleted by a single query
	private static final int DELETE_NUM_LIMIT = 500;

	protected ContentResolver cr;

	protected Context mContext;

	public ISQLDML(Context context) {
		mContext = context;
		cr = mContext.getContentResolver();
	}

	public abstract long set(T data, int syncFlag);
	public abstract T[] get(long startTime, long endTime, int order, int limit);
	public abstract T[] get(long startTime, long endTime, ArrayList<Long> list, int syncFlag, int sensorID, int order);
	public abstract int delete(long startTime, long endTime, int syncFlag);

	public int setBulk(Uri dataUri, ContentValues[] contentValues) {
		int count = 0;
		if (contentValues != null && contentValues.length != 0) {
			try {
				count = cr.bulkInsert(dataUri, contentValues);
			} catch (Exception e) {
				Log.e(TAG, "[setBulk] " + e.toString());
			}
		}
		return count;
	}

	public int deleteAll(Uri dataUri) {
		int rtn = 0;
		try {
			rtn = cr.delete(dataUri, null, null);
		} catch (Exception e) {
			Log.e(TAG, "[deleteAll] " + e.toString());
		}
		return rtn;
	}

	/**
	 * Deletes the rows whose _id is in the list, at most DELETE_NUM_LIMIT ids a statement.
	 */
	public int deleteBulk(Uri uri, List<Long> list) {
		int total = 0;
		for (int start = 0; start < list.size(); start += DELETE_NUM_LIMIT) {
			int end = Math.min(start + DELETE_NUM_LIMIT, list.size());
			String[] whereArgs = new String[end - start];
			for (int k = 0; k < whereArgs.length; k++) {
				whereArgs[k] = String.valueOf(list.get(start + k));
			}
			String where = String.format("_id in (%s)",
					TextUtils.join(",", Collections.nCopies(whereArgs.length, "?")));
			try {
				total += cr.delete(uri, where, whereArgs);
			} catch (Exception e) {
				Log.e(TAG, "[deleteBulk] " + e.toString());
			}
		}
		return total;
	}

	/**
	 * Selects one row by its _id.
	 */
	protected String makeWhereClause(Uri uri, long _id) {
		return "_id = " + _id;
	}

	/**
	 * Equal times match one exact timestamp; otherwise the range is [start, end).
	 */
	protected String makeWhereClause(Uri uri, long startTime, long endTime) {
		String timeStamp = getTimestampFieldName(uri);
		if (startTime == endTime) {
			return timeStamp + " = " + startTime;
		}
		return timeStamp + " >= " + startTime + " and " + timeStamp + " < " + endTime;
	}

	/**
	 * The time clause plus the sync flag; -1 adds no sync condition.
	 */
	protected String makeWhereClause(Uri uri, long startTime, long endTime, int syncFlag) {
		String whereClause = makeWhereClause(uri, startTime, endTime);
		if (syncFlag != -1) {
			whereClause += " and syncFlag = " + syncFlag;
		}
		return whereClause;
	}

	/**
	 * The time and sync clause plus the sensor; sensorID 0 or below adds no sensor condition.
	 */
	protected String makeWhereClauseBySync(Uri uri, long startTime, long endTime, int syncFlag, int sensorID) {
		String whereClause = makeWhereClause(uri, startTime, endTime, syncFlag);
		if (sensorID > 0) {
			whereClause += " and sensorID = " + sensorID;
		}
		return whereClause;
	}

	protected String makeWhereClauseTimeStamp(Uri uri, long timestamp) {
		return "timeStamp = " + timestamp;
	}

	protected String makeWhereClauseTrackTimeStamp(Uri uri, long startTimestamp) {
		return "startTimestamp = " + startTimestamp;
	}

	/**
	 * 1 means ascending. Any other value means descending.
	 */
	protected String makeOrderByTimestamp(Uri uri, int order) {
		return getTimestampFieldName(uri) + (order == 1 ? " ASC" : " DESC");
	}

	protected String chooseLimitByTimestamp(Uri uri, int order, int limit) {
		return makeOrderByTimestamp(uri, order) + " LIMIT " + limit;
	}

	protected Cursor getAllCursor(Uri uri, int order) {
		return cr.query(uri, null, null, null, makeOrderByTimestamp(uri, order));
	}

	protected Cursor getStarttimeAllCursor(Uri uri, int order) {
		return cr.query(uri, null, null, null, "startTimestamp" + (order == 1 ? " ASC" : " DESC"));
	}

	/**
	 * The newest rows, at most limit of them.
	 */
	protected Cursor getLastCursor(Uri uri, int limit) {
		return cr.query(uri, null, null, null, chooseLimitByTimestamp(uri, 2, limit));
	}

	private String getTimestampFieldName(Uri uri) {
		switch (BPBioDataUriMatcher.getUriType(uri)) {
			case TRACKING_DATA:
			case TRACKING_DATA_ID:
			case TRACKING_LOC_DATA:
			case TRACKING_LOC_DATA_ID:
				return "startTimestamp";
			default:
				return "timestamp";
		}
	}
}
