/*
 * Stores rope-alarm times (hour, minute and an on/off flag) in the rope_alarm table, using the
 * database and context that the parent helper supplies. Both query methods recover from a missing
 * table by creating it and running the same query again. The insert-or-update path and delete
 * announce the row through a URI made of ALARM_ROPE_CONTENT_URI plus the row id. The URI is used
 * for a change notification on update and for cancelling the scheduled alarm on delete.
 */
package com.lge.cic.challenge.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.HourMinutes;
import com.lge.cic.challenge.service.ChallengeAlarmReceiver;

public class RopeAlarmDBOpenHelper extends AlarmDBOpenHelper {

	public RopeAlarmDBOpenHelper(Context context) {
		super(context);
	}

	@Override
	protected void createTable(SQLiteDatabase db) {
		// The same schema is created by StatusDBOpenHelper, so both helpers can create the table
		// and neither depends on the other having run.
		db.execSQL("create table if not exists " +
				"rope_alarm" +
				"(_id integer primary key autoincrement, " +
				"hour int, " +
				"minute int, " +
				"alarmon int);");
	}
	
	@Override
	protected void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + "rope_alarm");
	}
	
	public Cursor query() {
		Cursor c = null;
		try {
			c = this.getReadableDatabase().query(
					"rope_alarm",
					null,
					null,
					null,
					null,
					null,
					null
			);
		} catch (SQLiteException se) {
			// Only a "no such table" error is recovered from: the table is created and the query
			// is retried once more. Any other SQLiteException leaves c null, so callers must
			// handle a null cursor.
			if (se.getMessage().contains("no such table")) {
				createTable(this.getWritableDatabase());
				c = query();
			}
		}
		
		return c;
	}
	
	public Cursor query(int _id) {
		String filter = "_id" + " = " + _id;

		Cursor c = null;
		try {
			c = this.getReadableDatabase().query(
					"rope_alarm",
					null,
					filter,
					null,
					null,
					null,
					null
			);
		} catch (SQLiteException se) {
			if (se.getMessage().contains("no such table")) {
				createTable(this.getWritableDatabase());
				c = query(_id);
			}
		}
		
		return c;
	}

	public int update(int _id, ContentValues values) {
		int count = -1;
		// An _id of -1 selects insert mode. For example, if the new row gets id 7, the method
		// returns 7 and the notified URI ends in /7. For any other id it returns the number of
		// rows updated.
		if (_id != -1) {
			String where = "_id" + " = " + _id;
			count = this.getWritableDatabase().update("rope_alarm", values, where, null);
		} else {
			// a new row is inserted; its row id is returned instead of a count
			_id = (int) this.getWritableDatabase().insert("rope_alarm", null, values);
			count = _id;
		}
		
		Uri uri = ContentUris.withAppendedId(ChallengeContract.ALARM_ROPE_CONTENT_URI, _id);
		mContext.getContentResolver().notifyChange(uri, null);

		return count;
	}

	/**
	 * Unlike update(int, ContentValues), this overload sends no change notification.
	 */
	public int update(int _id, HourMinutes time, boolean on) {
		String where = "_id" + " = " + _id;
		return this.getWritableDatabase().update("rope_alarm", getContentValues(time, on), where, null);
	}
	
	public long insert(HourMinutes hm, boolean alarmon) {
		return this.getWritableDatabase().insert("rope_alarm", null, getContentValues(hm, alarmon));
	}
	
	private ContentValues getContentValues(HourMinutes hm, boolean alarmon) {
		ContentValues value = new ContentValues();
		value.put("hour", hm.hour);
		value.put("minute", hm.minutes);
		// The boolean is stored as 1 or 0 because the column is an int.
		value.put("alarmon", alarmon ? 1: 0);

		return value;
	}

	public boolean delete(int _id) {
		boolean deleted = false;
		// Autoincrement ids start at 1, so zero or negative ids are rejected before the database
		// is touched.
		if ( _id <= 0) {
			return false;
		}
		try {
			this.getWritableDatabase().delete("rope_alarm", "_id" + " = " + _id, null);
			// deleted becomes true once delete returns, even when no row matched, because the
			// returned count is not checked.
			deleted = true;
	
			Uri uri = ContentUris.withAppendedId(ChallengeContract.ALARM_ROPE_CONTENT_URI, _id);
			ChallengeLog.Essential(mContext, "[RopeAlarmDBOpenHelper][delete] id=" + _id + ", uri=" + uri);

			ChallengeAlarmReceiver.CancelRopeAlarm(mContext, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deleted;
	}
	
	public int deleteAll() {
		int count;
		count = this.getWritableDatabase().delete("rope_alarm", null, null);
		
		return count;
	}
	
	/**
	 * Opens its own helper, deletes every row and closes the helper in finally. It returns 0 if
	 * anything throws, and it cancels no alarms and sends no notification.
	 */
	public static int DeleteAll(Context context) {
		RopeAlarmDBOpenHelper db = null;
		try {
			db = (RopeAlarmDBOpenHelper) new RopeAlarmDBOpenHelper(context).open();
			return db.deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
			ChallengeLog.Error(context, "[RopeAlarmDBOpenHelper][DeleteAll] exception=" + e);
		} finally {
			if (db != null) {
				db.close();
			}
		}

		return 0;
	}

}
