package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.ChallengeGoalData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_ChallengeGoal extends ISQLDML<ChallengeGoalData> {
	private static final String TAG = DB_ChallengeGoal.class.getSimpleName() + "::";

	/**
	 * Positions assume the provider's column order, since queries pass a null projection.
	 * Reordering table columns breaks every read here.
	 */
	private static final int INDEX_ID = 0;
	private static final int INDEX_TIMESTAMP = 1;
	private static final int INDEX_CHALLENGE_TYPE = 2;
	private static final int INDEX_CHALLENGE_GOAL = 3;
	private static final int INDEX_TIMEZONE = 4;
	private static final int INDEX_SYNCFLAG = 5;

	public DB_ChallengeGoal(Context context) {
		super(context);
	}

	/**
	 * Copies all challenge goal records of the given provider URI into the local database.
	 * 
	 * @return Record count.
	 */
	public long transfer() {
		Cursor cursor = getAllCursor(Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/challenge_goal"), 1);

		if (cursor == null) {
			DataLogger.debug(TAG + "[transfer] null");
			return 0;
		}

		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[transfer] no data");
			cursor.close();
			return 0;
		}

		long nCount = 0;

		// The array is sized from getCount before iterating, so each row fills exactly one slot.
		ContentValues[] contentValuesArray = new ContentValues[cursor.getCount()];
		int nIndex = 0;

		while (cursor.moveToNext()) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("_id", cursor.getLong(INDEX_ID));
			contentValues.put("timestamp", cursor.getLong(INDEX_TIMESTAMP));
			contentValues.put("challenge_type", cursor.getInt(INDEX_CHALLENGE_TYPE));
			contentValues.put("challenge_goal", cursor.getDouble(INDEX_CHALLENGE_GOAL));
			contentValues.put("timezone", cursor.getString(INDEX_TIMEZONE));
			contentValues.put("syncFlag", cursor.getInt(INDEX_SYNCFLAG));
			
			contentValuesArray[nIndex++] = contentValues;
		}
		cursor.close();

		try {
			nCount = cr.bulkInsert(BioDataContract.ChallengeGoal.CONTENT_URI, contentValuesArray);
		} catch (Exception e) {
			DataLogger.error(TAG + "[transfer] " + e.toString());
		}

		return nCount;
	}

	/**
	 * Inserts a challenge goal record into the local database.
	 * 
	 * @param data
	 *            See more at {@link ChallengeGoalData}.
	 * @param type
	 *            Sync flag stored with the record.
	 * @return Its row-ID if successful, otherwise the row-ID found by its timestamp.
	 */
	@Override
	public long set(ChallengeGoalData data, int type) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("timestamp", data.getTimestamp());
		contentValues.put("challenge_type", data.getChallengeType());
		contentValues.put("challenge_goal", data.getChallengeGoal());
		contentValues.put("syncFlag", type);
		contentValues.put("timezone", data.getTimezone());

		long lRetRowID = -1L;

		try {
			Uri uri = cr.insert(BioDataContract.ChallengeGoal.CONTENT_URI, contentValues);

			if (uri != null) {
				lRetRowID = ContentUris.parseId(uri);
			} else {
				lRetRowID = -1L;
			}
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
			lRetRowID = -1L;
		} finally {
			// No row-ID from the insert: look the row up by its timestamp
			if (lRetRowID < 0) {
				lRetRowID = getRowID(BioDataContract.ChallengeGoal.CONTENT_URI, data.getTimestamp(), 0);
			}
		}
		return lRetRowID;
	}

	/**
	 * Deletes data using its timestamp as a condition.
	 * 
	 * @param from
	 *            Start of time 0.
	 * @param to
	 *            Current time in milliseconds.
	 * @param type
	 *            Not used.
	 * @return The number of rows deleted.
	 */
	@Override
	public int delete(long from, long to, int type) {
		int nRet = 0;

		String selection = makeWhereClause(BioDataContract.ChallengeGoal.CONTENT_URI, from, to, 0);
		String[] selectionArgs;

		// The arguments are built from the same selection string, so they follow the placeholders
		// makeWhereClause produced. Equal bounds pass from with 0 instead of a range.
		if (from == to) {
			selectionArgs = makeWhereArgs(selection, from, 0);
		} else {
			selectionArgs = makeWhereArgs(selection, from, to);
		}

		try {
			nRet = cr.delete(BioDataContract.ChallengeGoal.CONTENT_URI, selection, selectionArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
			nRet = 0;
		}

		return nRet;
	}

	/**
	 * Retrieves data from a beginning to end by timestamps.
	 * 
	 * @param from
	 *            Start of time 0.
	 * @param to
	 *            Current time in milliseconds.
	 * @param type
	 *            Not used.
	 * @param syncFlag
	 *            Data synchronization method.
	 * @return An array of {@link ChallengeGoalData} objects, or null if there is no data.
	 */
	@Override
	public ChallengeGoalData[] get(long from, long to, int type, int syncFlag) {
		String selection = makeWhereClauseBySync(BioDataContract.ChallengeGoal.CONTENT_URI, from, to, 0, syncFlag);
		// The two sync flag values are appended after the time bounds, in the same order as in the
		// selection.
		int[] syncFlagArr = makeSyncFlags(syncFlag);
		String[] selectionArgs;

		if (from == to) {
			selectionArgs = makeWhereArgs(selection, from, syncFlagArr[0], syncFlagArr[1]);
		} else {
			selectionArgs = makeWhereArgs(selection, from, to, syncFlagArr[0], syncFlagArr[1]);
		}

		String sortOrder = makeOrderByTimestamp(BioDataContract.ChallengeGoal.CONTENT_URI, 2);

		Cursor cursor = cr.query(BioDataContract.ChallengeGoal.CONTENT_URI, null, selection, selectionArgs, sortOrder);

		ChallengeGoalData[] challengeGoalData = null;

		// No matching rows gives null, not an empty array. Callers must check for null.
		if (cursor != null && cursor.getCount() > 0) {
			challengeGoalData = new ChallengeGoalData[cursor.getCount()];
			int nIndex = 0;

			while (cursor.moveToNext()) {
				challengeGoalData[nIndex] = new ChallengeGoalData();
				challengeGoalData[nIndex].setID(cursor.getLong(INDEX_ID));
				challengeGoalData[nIndex].setTimestamp(cursor.getLong(INDEX_TIMESTAMP));
				challengeGoalData[nIndex].setChallengeType(cursor.getInt(INDEX_CHALLENGE_TYPE));
				challengeGoalData[nIndex].setChallengeGoal(cursor.getDouble(INDEX_CHALLENGE_GOAL));
				challengeGoalData[nIndex].setTimezone(cursor.getString(INDEX_TIMEZONE));
				nIndex++;
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return challengeGoalData;
	}

	/**
	 * Retrieves all data.
	 * 
	 * @return An array of {@link ChallengeGoalData} objects, or null if there is no data.
	 */
	public ChallengeGoalData[] getAll() {
		Cursor cursor = getAllCursor(BioDataContract.ChallengeGoal.CONTENT_URI, 2);

		ChallengeGoalData[] challengeGoalData = null;

		if (cursor == null) {
			DataLogger.debug(TAG + "[getAll] null");
			return null;
		}

		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getAll] no data");
			cursor.close();
			return null;
		}

		// Always true here, since both the null and the empty cases have already returned.
		if (cursor != null && cursor.getCount() > 0) {
			challengeGoalData = new ChallengeGoalData[cursor.getCount()];
			int nIndex = 0;

			while (cursor.moveToNext()) {
				challengeGoalData[nIndex] = new ChallengeGoalData();
				challengeGoalData[nIndex].setID(cursor.getLong(INDEX_ID));
				challengeGoalData[nIndex].setTimestamp(cursor.getLong(INDEX_TIMESTAMP));
				challengeGoalData[nIndex].setChallengeType(cursor.getInt(INDEX_CHALLENGE_TYPE));
				challengeGoalData[nIndex].setChallengeGoal(cursor.getDouble(INDEX_CHALLENGE_GOAL));
				challengeGoalData[nIndex].setTimezone(cursor.getString(INDEX_TIMEZONE));
				nIndex++;
			}
		}

		cursor.close();

		return challengeGoalData;
	}

	/**
	 * Same as {@link #get(long, long, int, int)} with dataType and syncFlag; samplesPerWindow and subType are ignored.
	 * 
	 * @param from
	 *            Start of time 0.
	 * @param to
	 *            Current time in milliseconds.
	 * @param samplesPerWindow
	 *            Not used.
	 * @return The stored values.
	 */
	@Override
	public ChallengeGoalData[] get(long from, long to, ArrayList<Long> samplesPerWindow, int subType, int dataType, int syncFlag) {
		return get(from, to, dataType, syncFlag);
	}

	/**
	 * Returns the most recent challenge goal of a challenge type.
	 *
	 * @param challengeType
	 *            Challenge type to look up.
	 * @return A {@link ChallengeGoalData} object or null.
	 */
	public ChallengeGoalData getLatestGoal(int challengeType) {
		String sortOrder = chooseLimitByTimestamp(BioDataContract.ChallengeGoal.CONTENT_URI, 2, 1);

		String selection = "challenge_type = ?";
		String[] selectionArgs = makeWhereArgs(selection, challengeType);

		Cursor cursor = cr.query(BioDataContract.ChallengeGoal.CONTENT_URI, null, selection, selectionArgs, sortOrder);

		ChallengeGoalData challengeGoalData = null;

		// If more than one row comes back, the last one read is kept. Returns null when no goal of
		// that type exists.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				challengeGoalData = new ChallengeGoalData();
				challengeGoalData.setID(cursor.getLong(INDEX_ID));
				challengeGoalData.setTimestamp(cursor.getLong(INDEX_TIMESTAMP));
				challengeGoalData.setChallengeType(cursor.getInt(INDEX_CHALLENGE_TYPE));
				challengeGoalData.setChallengeGoal(cursor.getDouble(INDEX_CHALLENGE_GOAL));
				challengeGoalData.setTimezone(cursor.getString(INDEX_TIMEZONE));
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return challengeGoalData;
	}
}
