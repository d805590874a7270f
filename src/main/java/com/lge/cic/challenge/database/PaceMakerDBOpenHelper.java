/*
 * Stores pacemaker log rows for each challenge type in tables inside the status database, reached
 * through a StatusDBOpenHelper created by open(). Each public operation resolves the table for a
 * Type through ChallengeDataBases.PaceMakerLog and runs one SQLite call. Exceptions become a
 * printed stack trace plus a neutral result such as -1, 0, false or null. Querying a type whose
 * table is missing creates that table and queries once more. open() must come before any other
 * call.
 */
package com.lge.cic.challenge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType.Type;

import java.sql.SQLException;

public class PaceMakerDBOpenHelper {
	private static final String DATABASE_NAME = "challenge_status.db";
	public static final int DATABASE_VERSION = 24;

	private Context mContext;
	private StatusDBOpenHelper mStatusDBOpenHelper;

	public PaceMakerDBOpenHelper(Context context) {
		mContext = context;
	}

	public PaceMakerDBOpenHelper open() throws SQLException {
		// pacemaker tables live in the status DB
		mStatusDBOpenHelper = new StatusDBOpenHelper(mContext).open();

		return this;
	}

	@SuppressWarnings("unused")
	private Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Reads a table literally named pacemaker_, not one of the per-type tables.
		return mStatusDBOpenHelper.getReadableDatabase().query("pacemaker_", projection, selection, selectionArgs, null, null, sortOrder);
	}

	public long update(Type type, ContentValues values, long timestamp) {
		long result = -1;

		try {
			// Rows are matched by exact timestamp. The result is -1 when an exception was caught;
			// otherwise it is the changed-row count, which may be 0.
			String where = "timestamp = " + timestamp;
			String tablename = ChallengeDataBases.PaceMakerLog.GetPaceMakerTableName(type);
			result = mStatusDBOpenHelper.getWritableDatabase().update(tablename, values, where, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public long insert(Type type, ContentValues values) {
		long rowID = -1;

		try {
			String tablename = ChallengeDataBases.PaceMakerLog.GetPaceMakerTableName(type);
			rowID = mStatusDBOpenHelper.getWritableDatabase().insert(tablename, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// -1 comes either from SQLite rejecting the row or from a caught exception, and both cases
		// are logged.
		if (rowID == -1) {
			ChallengeLog.Essential(mContext, "[PaceMakerDBOpenHelper][insert] insertion error type=" + type);
		}

		return rowID;
	}

	public Cursor query(Type type, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = null;
		String PM_TABLE_NAME = null;

		try {
			PM_TABLE_NAME = ChallengeDataBases.PaceMakerLog.GetPaceMakerTableName(type);
			c = mStatusDBOpenHelper.getReadableDatabase().query(PM_TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
		} catch (SQLiteException se) {
			// create the missing table and query again
			if (se.getMessage().contains("no such table")) {
				// If the retried query fails, its exception leaves the method, because it is
				// thrown from inside a catch block.
				mStatusDBOpenHelper.getWritableDatabase().execSQL(ChallengeDataBases.PaceMakerLog.GetSqlStringForCreation(type.getName()));
				c = mStatusDBOpenHelper.getReadableDatabase().query(PM_TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
			}

			// The trace is printed even when the retry succeeded.
			se.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return c;
	}

	public int delete(Type type, String selection, String[] selectionArgs) {
		int result = 0; // 0, no deletion

		try {
			String tablename = ChallengeDataBases.PaceMakerLog.GetPaceMakerTableName(type);
			// Returns the number of rows removed; a null selection removes every row.
			result = mStatusDBOpenHelper.getWritableDatabase().delete(tablename, selection, selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public void delete(Type type) {
		try {
			String table = ChallengeDataBases.PaceMakerLog.GetPaceMakerTableName(type);
			int count = mStatusDBOpenHelper.getWritableDatabase().delete(table, null, null);

			ChallengeLog.Debug(mContext, "[PaceMakerDBOpenHelper][delete] type=" + type.getName() + ", count=" + count);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean delete(Type type, long timestamp) {
		boolean result = false;

		try {
			String tablename = ChallengeDataBases.PaceMakerLog.GetPaceMakerTableName(type);
			mStatusDBOpenHelper.getWritableDatabase().delete(tablename, "timestamp = " + timestamp, null);
			// The result becomes true whenever the delete call does not throw, even if no row had
			// that timestamp.
			result = true; // deletion
			ChallengeLog.Essential(mContext, "[PaceMakerDBOpenHelper][delete] timestamp=" + timestamp);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Clears every type's table through delete(Type), which catches its own errors, so a failure
	 * on one type is printed and the loop carries on.
	 */
	public void deleteAll() {
		Type[] types = Type.values();
		for (Type type : types) {
			delete(type);// all
		}
	}

	public void close() {
		// Only the context is nulled; the status helper reference stays, but it is closed.
		mStatusDBOpenHelper.close();
		mContext = null;
	}
}
