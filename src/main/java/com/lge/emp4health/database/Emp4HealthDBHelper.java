/*
 * Wraps SQLiteOpenHelper as a process-wide singleton for emp4health.db. getInstance() creates the
 * helper on first use and opens a writable database, which is kept in a static field. Every query,
 * insert, update and delete method runs against that shared static handle, so getInstance() must
 * have succeeded before any of them is called. onCreate() builds the schema from EmpDBCreator's
 * statements when SQLite first creates the file. close() releases the handle and clears the
 * instance, so the next getInstance() opens the database again.
 */
package com.lge.emp4health.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lge.emp4health.util.Emp4HLog;

public class Emp4HealthDBHelper extends SQLiteOpenHelper {
	private static final String TAG = Emp4HealthDBHelper.class.getSimpleName();

	/**
	 * Null until initialize() succeeds, and null again after close() or a failed open.
	 */
	private static Emp4HealthDBHelper sDBHelperInst;
	/**
	 * Shared by all data methods and reassigned by every successful initialize().
	 */
	private static SQLiteDatabase sEmpDb;
	/**
	 * The id-based overloads build their where clause from this column, for example id 7 gives
	 * "_id=7".
	 */
	private String KEY_COLUMN = "_id";

	private Emp4HealthDBHelper(Context context) {
		super(context, DBCreator.DB_NAME, null, DBCreator.DB_VERSION);
		Emp4HLog.d(TAG, TAG + "Create or Open database : " + DBCreator.DB_NAME
				+ DBCreator.DB_VERSION);
	}

	/**
	 * Please use getInstance() instead.
	 * 
	 * @param context
	 * @param name
	 * @param factory
	 * @param version
	 */
	private Emp4HealthDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		Emp4HLog.d(TAG, TAG + "Create or Open database: " + name);
	}

	/**
	 * Reached only from getInstance() when no instance exists.
	 */
	private static void initialize(Context activity) {

		Emp4HLog.i(TAG, TAG + " Try to create instance of database ("
				+ DBCreator.DB_NAME + ")");

		// The instance is stored before opening; on SQLiteException the error is logged, the
		// instance is cleared and the exception is rethrown.
		sDBHelperInst = new Emp4HealthDBHelper(activity);
		try {
			Emp4HLog.i(TAG, "Creating or opening the database ( "
					+ DBCreator.DB_NAME + " ).");
			// On the first run this call makes SQLite create the file and invoke onCreate() before
			// it returns.
			sEmpDb = sDBHelperInst.getWritableDatabase();
		} catch (SQLiteException se) {
			Emp4HLog.e(TAG,
					"Could not create and/or open the database ( "
							+ DBCreator.DB_NAME
							+ " ) that will be used for reading and writing.");
			Emp4HLog.e(TAG, "se.getMessage(): " + se.getMessage());
			sDBHelperInst = null;
			throw se;
		}

		Emp4HLog.i(TAG, TAG + "instance of database (" + DBCreator.DB_NAME
				+ ") created !");

	}

	/**
	 * 
	 * @param context
	 * @return EmpDBHelper instance (singleton)
	 */
	public final static Emp4HealthDBHelper getInstance(Context context) {
		if (sDBHelperInst == null) {
			initialize(context);
		}
		return sDBHelperInst;

	} // end getInstance() 

	/**
	 * Acts only while an instance exists, so a second call does nothing. It closes the shared
	 * handle directly and does not call the superclass close().
	 */
	public void close() {
		if (sDBHelperInst != null) {
			Emp4HLog.i(TAG, TAG + "Closing the database [ " + DBCreator.DB_NAME
					+ " ].");
			sEmpDb.close();
			sDBHelperInst = null;
		}
	}
	
	/**
	 * userID is passed as a bind argument. A null userID becomes the text "null" through
	 * String.valueOf.
	 */
	public Cursor getEmpUserInfo(String userID) {
		return sEmpDb.rawQuery("select * from EMP_DATA_TABLE WHERE uinfo=?;",
				new String[] { String.valueOf(userID) });
	}
	
	public Cursor getEmpUserInfo() {
		return get("select * from EMP_DATA_TABLE;");
	}
	
	public void removeUser() {
		
	}

	
	/**
	 * Null selection and ordering return every row of the table. A null columns array returns
	 * every column.
	 */
	public Cursor get(String table, String[] columns) {
		return sEmpDb.query(table, columns, null, null, null, null, null);
	}

	/**
	 * Runs a DISTINCT query on the key column and moves to the first row. With no match the cursor
	 * is empty, so callers should check getCount() before reading.
	 */
	public Cursor get(String table, String[] columns, long id) {
		Cursor cursor = sEmpDb.query(true, table, columns, KEY_COLUMN + "="
				+ id, null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * Runs the SQL without bind arguments, so any values must already be inside the string.
	 */
	public Cursor get(String sql) {
		return sEmpDb.rawQuery(sql, null);
	}

	/**
	 * Returns the new row id, or -1 when the insert fails.
	 */
	public long insert(String table, ContentValues values) {
		return sEmpDb.insert(table, null, values);
	}

	public int update(String table, ContentValues values, long id) {
		return sEmpDb.update(table, values, KEY_COLUMN + "=" + id, null);
	}
	
	
	/**
	 * With no where clause, every row in the table is updated.
	 */
	public int update(String table, ContentValues values) {
		return sEmpDb.update(table, values, null, null);
	}
	
	/**
	 * whereClause is used without arguments. A null clause updates all rows.
	 */
	public int update(String table, ContentValues values, String whereClause) {
		return sEmpDb.update(table, values, whereClause, null);
	}
	
	/**
	 * A null whereClause deletes every row. The return value is the number of rows removed.
	 */
	public int delete(String table, String whereClause) {
		return sEmpDb.delete(table, whereClause, null);
	}
	
	public int delete(String table, long id) {
		return sEmpDb.delete(table, KEY_COLUMN + "=" + id, null);
	}

	public void exec(String sql) {
		sEmpDb.execSQL(sql);

	}

	/**
	 * Moves to the first row whatever the cursor's current position is, and leaves the cursor
	 * after the last row. Callers must reposition the cursor before reading it again.
	 */
	public void logCursorInfo(Cursor c) {
		Emp4HLog.i(TAG, "*** Cursor Begin *** " + "Results:" + c.getCount()
				+ " " + "Colmns: " + c.getColumnCount());
		String rowHeaders = "|| ";
		for (int i = 0; i < c.getColumnCount(); i++) {
			rowHeaders = rowHeaders.concat(c.getColumnName(i) + " || ");
		}
		Emp4HLog.i(TAG, "COLUMNS " + rowHeaders);

		c.moveToFirst();
		while (!c.isAfterLast()) {
			String rowResults = "|| ";
			for (int i = 0; i < c.getColumnCount(); i++) {
				rowResults = rowResults.concat(c.getString(i) + " || ");
			}
			Emp4HLog.i(TAG, "Row " + c.getPosition() + ": " + rowResults);
			c.moveToNext();
		}
		Emp4HLog.i(TAG, "*** Cursor End ***");
	}

	/**
	 * Runs the statements in order. A SQLException is logged rather than rethrown, and it stops
	 * the remaining statements.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		EmpDBCreator empDBCreator = new EmpDBCreator();

		String[] tableCreateStmt = empDBCreator.getCreateTablesStmt();

		// if the stmt is null, do nothing 
		if (tableCreateStmt == null) {
		}// else section 
		else {
			// else if stmt length is zero, do nothing. 
			if (tableCreateStmt.length > 0) {
				try {
					Emp4HLog.v(TAG, TAG + " - onCreate() : Table Creation");

					// for each stmt, execute it here. 
					for (int i = 0; i < tableCreateStmt.length; i++) {
						db.execSQL(tableCreateStmt[i]);
					}
				} catch (SQLException e) {
					Emp4HLog.e(TAG, TAG + " - onCreate() : Table Creation Error"
							+ e.getMessage());
				}
			}
		}
	}

	/**
	 * Only logs. The schema is left unchanged on a version change.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Emp4HLog.v(TAG, TAG + " - onUpgrade() : Table Upgrade Action");
	}
}
