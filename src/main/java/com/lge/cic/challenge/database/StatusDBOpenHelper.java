/*
 * Owns the challenge_status.db file, version 24, through an inner SQLiteOpenHelper that creates
 * the status, cup_preference, water_alarm and rope_alarm tables plus one pace-maker log table per
 * challenge type. On create it seeds one status row per challenge, three cup sizes and a default
 * water alarm. On upgrade it either rebuilds or checks and repairs each table, depending on the
 * old version. Callers must call open() before anything else, because mDBHelper stays null until
 * then. The public query and update methods act only on the status table, and update notifies
 * STATUS_CONTENT_URI.
 */
package com.lge.cic.challenge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.UtilDateTime;

import java.sql.SQLException;
import java.util.Calendar;

public class StatusDBOpenHelper {

	/**
	 * Crossing 22 or 24 in this number selects a different branch of onUpgrade, so raising it
	 * calls for a matching branch there.
	 */
	public static final int DATABASE_VERSION = 24;
	private final static String DATABASE_NAME = "challenge_status.db";

	protected Context mContext = null;
	protected InternalDBOpenHelper mDBHelper = null;

	/**
	 * The class is an inner, non-static class so that seeding code can read the outer mContext
	 * when it writes goal preferences.
	 */
	protected class InternalDBOpenHelper extends SQLiteOpenHelper {

		public InternalDBOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Both branches create the tables and seed cups and the water alarm. On a fresh
			// database, initializeEx finds no rows and inserts all six, setting each goal to -1.
			// The branches therefore differ mainly in that initialize may call
			// InitializeGoalPreference instead when restoration is enabled.
			if (PreferenceUtils.IsNewChallengeItemAdded()) {
				createTable(db);
				initializeEx(db);
				initializeCupPreference(db);
				initializeWaterAlarm(db);
			} else {
				createTable(db);
				initialize(db);
				initializeCupPreference(db);
				initializeWaterAlarm(db);
			}
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			reset(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Versions below 22 get every table created if missing and the missing status rows
			// added. Note that this branch adds a fresh set of cups and another water-alarm row
			// even when those tables already hold rows.
			if (oldVersion < 22) {
				createTable(db);
				initializeEx(db);
				initializeCupPreference(db);
				initializeWaterAlarm(db);
			} else if (oldVersion < 24) {
				verifyStatusTable(db);
				verifyPaceMakerLogTable(db);
				verifyCupPreferenceTable(db);
				verifyWaterAlarmTable(db);
				verifyRopeAlarmTable(db);
			} else {
				reset(db);
			}
		}

		/**
		 * Only the status table is dropped. The other tables survive because createTable uses "if
		 * not exists", and cup and water-alarm rows are not reseeded.
		 */
		private void reset(SQLiteDatabase db) {
			dropLogTable(db);
			createTable(db);
			if (PreferenceUtils.IsNewChallengeItemAdded()) {
				initializeEx(db);
			} else {
				initialize(db);
			}
		}

		private void createTable(SQLiteDatabase db) {
			db.execSQL("create table if not exists " + "status"
					+ "("
					+ "_id integer primary key autoincrement, "
					+ "nextsync long, "
					+ "goal long, "
					+ "distances long, "
					+ "calories long, "
					+ "time long, "
					+ "steps integer, "
					+ "start long, "
					+ "pause long, "
					+ "last long, "
					+ "name text not null "
					+ ");");
			db.execSQL("create table if not exists " + "cup_preference"
					+ "("
					+ "_id integer primary key autoincrement, "
					+ "current integer, "
					+ "cupsizeid long, "
					+ "amount long);");
			db.execSQL("create table if not exists " + "water_alarm"
					+ "("
					+ "_id integer primary key autoincrement, "
					+ "starthour int, "
					+ "endhour int, "
					+ "startminute int, "
					+ "endminute int, "
					+ "interval int, "
					+ "alarmon int, "
					+ "reminderon int, "
					+ "reminderhour int, "
					+ "reminderminute int);");
			db.execSQL("create table if not exists " + "rope_alarm"
					+ "("
					+ "_id integer primary key autoincrement, "
					+ "hour int, "
					+ "minute int, "
					+ "alarmon int);");
			// Adds one pace-maker log table per ChallengeType value; the SQL comes from
			// GetSqlStringForCreation with the type's name.
			for (ChallengeType.Type type : ChallengeType.Type.values()) {
				db.execSQL(ChallengeDataBases.PaceMakerLog.GetSqlStringForCreation(type.getName()));
			}
		}

		private void createLogTable(SQLiteDatabase db) {
			// This method lacks "if not exists", so it throws SQLiteException when the status
			// table already exists.
			db.execSQL("create table " + "status"
					+ "("
					+ "_id integer primary key autoincrement, "
					+ "nextsync long, "
					+ "goal long, "
					+ "distances long, "
					+ "calories long, "
					+ "time long, "
					+ "steps integer, "
					+ "start long, "
					+ "pause long, "
					+ "last long, "
					+ "name text not null "
					+ ");");
		}
		
		private void dropLogTable(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS " + "status");
		}
		
		// inserts only the challenge rows that are missing from the status table
		private void initializeEx(SQLiteDatabase db) {
			Cursor c = db.query(
					"status",
					null,
					null,
					null,
					null,
					null,
					null);
			// The null check sends control to initialize, which inserts all six rows
			// unconditionally.
			if (c == null) {
				initialize(db);
				return;
			}
			
			// Each name found sets one bit. For example, rows powerwalking, run and water give
			// 0x01|0x02|0x10 = 0x13, so bike, climbup and rope are inserted and their goals set to
			// -1. Names outside the six leave i unchanged.
			int i = 0;
			while (c.moveToNext()) {
				String type = c.getString(c.getColumnIndexOrThrow("name"));
				if (type.equals("powerwalking")) {
					i |= 0x01;
				} else if (type.equals("run")) {
					i |= 0x02;
				} else if (type.equals("bike")) {
					i |= 0x04;
				} else if (type.equals("climbup")) {
					i |= 0x08;
				} else if (type.equals("water")) {
					i |= 0x10;
				} else if (type.equals("rope")) {
					i |= 0x20;
				}
			}
			if ((i & 0x01) == 0) {
				insert(db, "powerwalking");
				PreferenceUtils.SetGoal(mContext, ChallengeType.Type.POWERWALKING, -1L);
			}
			if ((i & 0x02) == 0) {
				insert(db, "run");
				PreferenceUtils.SetGoal(mContext, ChallengeType.Type.RUN, -1L);
			}
			if ((i & 0x04) == 0) {
				insert(db, "bike");
				PreferenceUtils.SetGoal(mContext, ChallengeType.Type.BIKE, -1L);
			}
			if ((i & 0x08) == 0) {
				insert(db, "climbup");
				PreferenceUtils.SetGoal(mContext, ChallengeType.Type.CLIMBUP, -1L);
			}
			if ((i & 0x10) == 0) {
				insert(db, "water");
				PreferenceUtils.SetGoal(mContext, ChallengeType.Type.WATER, -1L);
			}
			if ((i & 0x20) == 0) {
				insert(db, "rope");
				PreferenceUtils.SetGoal(mContext, ChallengeType.Type.ROPE, -1L);
			}

			// c was already checked for null above, so this always closes the cursor on the path
			// that reaches it.
			if (c != null) {
				c.close();
			}
		}

		private void initialize(SQLiteDatabase db) {
			ChallengeLog.Essential(mContext, "[StatusDBOpenHelper][initialize] called");
			insert(db, "powerwalking");
			insert(db, "run");
			insert(db, "bike");
			insert(db, "climbup");
			insert(db, "water");
			insert(db, "rope");
			// With restoration enabled, goals come from InitializeGoalPreference; otherwise every
			// one of the six goals is reset to -1.
			if (PreferenceUtils.IsRestorationEnabled()) {
				PreferenceUtils.InitializeGoalPreference(mContext);
			} else {
				PreferenceUtils.SetGoal(mContext, ChallengeType.Type.POWERWALKING, -1L);
				PreferenceUtils.SetGoal(mContext, ChallengeType.Type.RUN, -1L);
				PreferenceUtils.SetGoal(mContext, ChallengeType.Type.BIKE, -1L);
				PreferenceUtils.SetGoal(mContext, ChallengeType.Type.CLIMBUP, -1L);
				PreferenceUtils.SetGoal(mContext, ChallengeType.Type.WATER, -1L);
				PreferenceUtils.SetGoal(mContext, ChallengeType.Type.ROPE, -1L);
			}
		}

		private void initializeCupPreference (SQLiteDatabase db) {
			// The 150 cup is the only one marked current, so exactly one of the three seeded rows
			// has current = 1.
			insertCup(db, 150, true);
			insertCup(db, 300, false);
			insertCup(db, 500, false);
		}

		private void initializeWaterAlarm (SQLiteDatabase db) {
			db.insert("water_alarm", null, GetDefaultWaterAlarmTableValues());
		}
		
		private void insert(SQLiteDatabase db, String name) {
			Calendar cal = Calendar.getInstance();

			ContentValues values = new ContentValues();
			// A goal of -1 and start and pause of -1 are the values a new, unstarted challenge row
			// begins with; the totals start at 0.
			values.put("goal", -1);
			values.put("calories", 0);
			values.put("distances", 0);
			values.put("time", 0);
			// nextsync is read before cal is passed to moveToMidnight, so it keeps the current
			// time even if that call changes cal in place.
			values.put("nextsync", cal.getTimeInMillis());
			values.put("steps", 0);
			values.put("start", -1);
			values.put("pause", -1);
			values.put("last", UtilDateTime.moveToMidnight(cal).getTimeInMillis());
			values.put("name", name);
			db.insert("status", null, values);
		}
		
		private void insertCup(SQLiteDatabase db, int cupSize, boolean current) {
			db.insert("cup_preference", null, GetCupPreferenceValues(cupSize, current));
		}

		private void verifyStatusTable(SQLiteDatabase db) {
			Cursor c = null;
			try {
				c = db.query(
						"status",
						null,
						null,
						null,
						null,
						null,
						null);
				// When the table exists, initializeEx adds only the missing challenge rows, so
				// existing progress is kept.
				if (c != null) {
					initializeEx(db);
				}
			} catch (SQLiteException se) {
				// When the status table is missing, it is recreated and all six rows are inserted
				// through initialize.
				if (se.getMessage().contains("no such table")) {
					db.execSQL("create table if not exists " + "status"
							+ "("
							+ "_id integer primary key autoincrement, "
							+ "nextsync long, "
							+ "goal long, "
							+ "distances long, "
							+ "calories long, "
							+ "time long, "
							+ "steps integer, "
							+ "start long, "
							+ "pause long, "
							+ "last long, "
							+ "name text not null "
							+ ");");
					
					initialize(db);
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		
		private void verifyPaceMakerLogTable(SQLiteDatabase db) {
			for (ChallengeType.Type type : ChallengeType.Type.values()) {
				db.execSQL(ChallengeDataBases.PaceMakerLog.GetSqlStringForCreation(type.getName()));
			}
		}
		
		private void verifyWaterAlarmTable(SQLiteDatabase db) {
			Cursor c = null;
			try {
				// The query only probes whether the table exists. An existing but empty
				// water_alarm table is left as is, and the default row is added only when the
				// table is newly created.
				c = db.query(
						"water_alarm",
						null,
						null,
						null,
						null,
						null,
						null);
			} catch (SQLiteException se) {
				if (se.getMessage().contains("no such table")) {
					db.execSQL("create table if not exists " + "water_alarm"
							+ "("
							+ "_id integer primary key autoincrement, "
							+ "starthour int, "
							+ "endhour int, "
							+ "startminute int, "
							+ "endminute int, "
							+ "interval int, "
							+ "alarmon int, "
							+ "reminderon int, "
							+ "reminderhour int, "
							+ "reminderminute int);");
					db.insert("water_alarm", null, GetDefaultWaterAlarmTableValues());
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}

		private void verifyCupPreferenceTable(SQLiteDatabase db) {
			Cursor c = null;
			try {
				c = db.query(
						"cup_preference",
						null,
						null,
						null,
						null,
						null,
						null);
				// Any row count other than exactly 3 rebuilds the table. For example, a table with
				// 2 rows is dropped and reseeded with 150 (current), 300 and 500.
				if (c != null && c.getCount() != 3) {
					db.execSQL("DROP TABLE IF EXISTS " + "cup_preference");
					db.execSQL("create table if not exists " + "cup_preference"
							+ "("
							+ "_id integer primary key autoincrement, "
							+ "current integer, "
							+ "cupsizeid long, "
							+ "amount long);");
					initializeCupPreference(db);
				}
			} catch (SQLiteException se) {
				if (se.getMessage().contains("no such table")) {
					db.execSQL("create table if not exists " + "cup_preference"
							+ "("
							+ "_id integer primary key autoincrement, "
							+ "current integer, "
							+ "cupsizeid long, "
							+ "amount long);");
					initializeCupPreference(db);
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}

		/**
		 * A missing rope_alarm table is created empty; no default alarm row is inserted.
		 */
		private void verifyRopeAlarmTable(SQLiteDatabase db) {
			Cursor c = null;
			try {
				c = db.query(
						"rope_alarm",
						null,
						null,
						null,
						null,
						null,
						null);
			} catch (SQLiteException se) {
				if (se.getMessage().contains("no such table")) {
					db.execSQL("create table if not exists " + "rope_alarm"
							+ "("
							+ "_id integer primary key autoincrement, "
							+ "hour int, "
							+ "minute int, "
							+ "alarmon int);");
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}

		}
	}

	public StatusDBOpenHelper(Context context) {
		mContext = context;
	}

	/**
	 * This must run before create, query, update, close or the database getters, because each of
	 * them dereferences mDBHelper.
	 */
	public StatusDBOpenHelper open() throws SQLException {
		mDBHelper = new InternalDBOpenHelper(mContext, DATABASE_NAME, null,
				DATABASE_VERSION);
		return this;
	}

	public void create() {
		// Opening the database is what makes SQLiteOpenHelper run onCreate, onUpgrade or
		// onDowngrade, so this call applies any pending migration.
		mDBHelper.getReadableDatabase();
	}

	public Cursor query(String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return mDBHelper.getReadableDatabase().query(
				"status", projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	public int update(ContentValues values, String selection,
			String[] selectionArgs) {
		
		int count = mDBHelper.getWritableDatabase().update(
				"status", values, selection, selectionArgs);
		
		// The notification is sent on every call, even when count is 0.
		mContext.getContentResolver().notifyChange(ChallengeContract.STATUS_CONTENT_URI, null);

		return count;
	}

	/**
	 * Both fields are null afterwards, so open() on the same instance would build a helper with a
	 * null context.
	 */
	public void close() {
		mDBHelper.close();
		mDBHelper = null;
		mContext = null;
	}

	public void initCurrentCup(long distances, long steps) {
		ContentValues values = new ContentValues();
		values.put("distances", distances);
		values.put("steps", steps);
		// The selection matches the row named water, the row that holds the water challenge's
		// values.
		int count = this.update(values, "name" + " = 'water'", null);
		Log.d("H1", "[StatusDBOpenHelper][initCurrentCup] count=" + count);
	}

	private static int GetCurrentCupSize(Context context) {

		// This method returns 500 regardless of the context passed in.
		return 500;
	}

	/**
	 * Defaults: alarm from 08:00 to 21:30 every 90 minutes, switched on; reminder at 21:00,
	 * switched off.
	 */
	public static ContentValues GetDefaultWaterAlarmTableValues () {
		ContentValues values = new ContentValues();
		values.put("starthour", 8);
		values.put("startminute", 0);
		values.put("endhour", 21);
		values.put("endminute", 30);
		values.put("interval", 90);
		values.put("alarmon", 1);
		values.put("reminderhour", 21);
		values.put("reminderminute", 0);
		values.put("reminderon", 0);
		return values;
	}
	public static ContentValues GetCupPreferenceValues (int cupSize, boolean isCurrent) {
		ContentValues values = new ContentValues();
		// The cup size is written both as its id and as its amount, so for the seeded cups the two
		// columns are equal.
		values.put("cupsizeid", cupSize);
		values.put("amount", cupSize);
		values.put("current", isCurrent ? 1 : 0);
		return values;
	}

	/**
	 * The getter opens the database on first use, just as create does, and throws
	 * NullPointerException if open() has not been called.
	 */
	public SQLiteDatabase getReadableDatabase () {
		return mDBHelper.getReadableDatabase();
	}

	public SQLiteDatabase getWritableDatabase () {
		return mDBHelper.getWritableDatabase();
	}
}
