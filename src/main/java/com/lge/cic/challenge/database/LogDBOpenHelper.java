/*
 * Owns the challenge_log.db SQLite file and routes each read and write to the table named after a
 * type's name plus "_log", so "run" maps to run_log. A private SQLiteOpenHelper subclass creates
 * the table set for new files and for files older than version 17. On an upgrade from version 17
 * it starts a log restoration instead of changing the schema. Callers must call open() before any
 * access. Inserts and updates notify a content-URI observer for the type even when the write
 * failed, and IsLogsExisted scans the user's active challenges for any logged row.
 */
package com.lge.cic.challenge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.provider.BioDataContract.ChallengeGoal;
import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType.Type;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.service.ChallengeLogger;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

public class LogDBOpenHelper {
    /***************************************************************************************************
     * Variables
     */
    private static final String DATABASE_NAME = "challenge_log.db";
    /**
     * Raising this makes the next database access run onUpgrade; from 17 that means a restoration
     * run rather than a schema change.
     */
    public static final int DATABASE_VERSION = 18;// migration version 17 -> version 18
    
    private LogDatabaseHelper mDBHelper;
    private Context mContext;
    
    /***************************************************************************************************
     * Inner-class: DatabaseHelper
     */
    private class LogDatabaseHelper extends SQLiteOpenHelper {
        public LogDatabaseHelper(Context context, String name, CursorFactory factory, int version) {
            super(context, name, factory, version);
        }
        
        @Override
        public void onCreate(SQLiteDatabase db) {
            createLogTables(db);
        }
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Files older than 17 get the tables created again through onCreate. A file at 17
            // keeps its tables and only has its data restored. Any other old version matches
            // neither branch and is left as it is.
            if (oldVersion < 17) {
                onCreate(db);
            } else if (oldVersion == 17) {
            	restore();// Allow only upgrade from version 17 to version 18;
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Downgrades reuse the upgrade rules. The old version is then above 18, so neither
            // branch applies and nothing changes.
            onUpgrade(db, oldVersion, newVersion);
        }

        @SuppressWarnings("unused")
        private void createLogTable(SQLiteDatabase db) {
            // Builds one table per Type value, whereas createLogTables works from a fixed list of
            // names.
            Type[] types = Type.values();
            for (Type type : types) {
                db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForCreation(type.getName()));
            }
        }
        
        @SuppressWarnings("unused")
        private void dropLogTable(SQLiteDatabase db) {
            Type[] types = Type.values();
            for (Type type : types) {
                db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForDrop(type.getName()));
            }
        }
        
        /**
         * onCreate takes its table set from these six fixed names, not from Type.values().
         */
        private void createLogTables(SQLiteDatabase db) {
            db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForCreation("powerwalking"));
            db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForCreation("run"));
            db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForCreation("bike"));
            db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForCreation("climbup"));
            db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForCreation("water"));
            db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForCreation("rope"));
        }
        
        @SuppressWarnings("unused")
        private void dropLogTables(SQLiteDatabase db) {
            db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForDrop("powerwalking"));
            db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForDrop("run"));
            db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForDrop("bike"));
            db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForDrop("climbup"));
            db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForDrop("water"));
            db.execSQL(ChallengeDataBases.ChallengeLog.GetSqlStringForDrop("rope"));
        }
    }

    
    /***************************************************************************************************
     * Methods
     */
    public LogDBOpenHelper(Context context) {
        mContext = context;
    }
    
    public LogDBOpenHelper open() throws SQLException {
        // This only builds the helper. The file is opened, created or upgraded lazily, on the
        // first getReadableDatabase or getWritableDatabase call.
        mDBHelper = new LogDatabaseHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
        return this;
    }
    
    public void create() {
        // Forces the file open so that onCreate or onUpgrade runs now rather than on first real
        // access; the returned database is discarded.
        mDBHelper.getReadableDatabase();
    }
    
    public long update(Type type, ContentValues values, long timestamp) {
        long result = -1;
        
        try {
            // Rows are matched by exact timestamp. The result is -1 only when an exception was
            // caught; otherwise it is the changed-row count, which may be 0.
            String where = "timestamp = " + timestamp;
            String tablename = type.getName() + "_log";
            result = mDBHelper.getWritableDatabase().update(tablename, values, where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Runs even when the update failed, so observers hear about every attempt.
        notifyObserver(type);
        
        return result;
    }

    public long insert(Type type, ContentValues values) {
        long rowID = -1;

        try {
            String tablename = type.getName() + "_log";
            // SQLiteDatabase.insert itself returns -1 on failure, so -1 covers both that case and
            // a caught exception.
            rowID= mDBHelper.getWritableDatabase().insert(tablename, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        notifyObserver(type);
        
        return rowID;
    }
    
    public Cursor query(Type type, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        
        try {
            String tablename = type.getName() + "_log";
            // Returns null instead of throwing when the table is missing or the query fails.
            // IsLogsExisted relies on this to pass over types that have no table.
            c = mDBHelper.getReadableDatabase().query(tablename, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return c;
    }
    
    public Cursor query(String type, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tablename = type + "_log";
        // Unlike the Type overload, this one lets errors reach the caller.
        return mDBHelper.getReadableDatabase().query(tablename, projection, selection, selectionArgs, null, null, sortOrder);
    }
    
    public Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Reads a table literally named _log, with no type prefix.
        return mDBHelper.getReadableDatabase().query("_log", projection, selection, selectionArgs, null, null, sortOrder);
    }
    
    public void close() {
        // close self and set null
        mDBHelper.close();
        // The context is nulled as well, so this instance cannot work again after close(); further
        // use needs a new instance.
        mDBHelper = null;
        
        mContext = null;
    }
    
    private void notifyObserver(Type type) {
        // Tells observers registered on this type's log URI that the data changed. The null
        // argument means no observer is excluded.
        Uri uri = ChallengeContract.logUri(type);
        mContext.getContentResolver().notifyChange(uri, null);
        
        ChallengeLog.Debug(mContext, "[LogDBOpenHelper][notifyObserver] type=" + type + ", uri=" + uri);
    }
    
    /**
     * Runs from inside onUpgrade. It computes a day range and hands it to ChallengeLogger rather
     * than writing any tables itself.
     */
    private void restore() {
        long startTimestamp;
        long endTimestamp;
        
        // 1. using bio challenge info to determine start timestamp.
        Cursor c = mContext.getContentResolver().query(ChallengeGoal.CONTENT_URI, null, null, null, null);
        Calendar calTime = Calendar.getInstance();
        
        // The start comes from the timestamp of the first goal row. When the provider returns
        // nothing or no rows, a fixed start day at 00:00 is used instead.
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
        	startTimestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
        	calTime.setTimeInMillis(startTimestamp);
		} else {
			// just in case, set default start timestamp.
			calTime.set(calTime.YEAR, 2015);
			// Calendar months are zero-based, so 9 selects the tenth month.
			calTime.set(calTime.MONTH, 9);
			calTime.set(calTime.DAY_OF_MONTH, 1);
			
			calTime.set(Calendar.HOUR_OF_DAY, 0);// 0 hour
			calTime.set(Calendar.MINUTE, 0);// 0 minute
		}
        if (c != null) {
        	c.close();
        }
        
        // 2. Request restoration up to 'today', both ends at midnight
        calTime = UtilDateTime.moveToMidnight(calTime);
        // Both bounds are moved to midnight, so a run started mid-day covers the start day through
        // the beginning of today.
        startTimestamp = calTime.getTimeInMillis();
        
        calTime = Calendar.getInstance();
        calTime = UtilDateTime.moveToMidnight(calTime);
        endTimestamp = calTime.getTimeInMillis();
        
        // 3. request
        ChallengeLogger logger = new ChallengeLogger(mContext);
        logger.requestAsyncRestoration(startTimestamp, endTimestamp);
    }
    
    /**
     * Returns true as soon as one active challenge's log table holds a row. An empty active list,
     * missing tables or any exception all give false.
     */
    public static boolean IsLogsExisted(Context context) {
    	boolean exist = false;
    	
    	LogDBOpenHelper db = new LogDBOpenHelper(context);
    	
    	/********* !!!Important!!! user activated challenges. *********/
    	List<Type> activeTypes = PreferenceUtils.GetActiveChallengeList(context);
    	
    	Cursor c = null;
		try {
			db.open();
			
			// Walks the active list from last to first and stops at the first type with rows. That
			// cursor stays open until the finally block closes it.
			for (int i = activeTypes.size() - 1; i >= 0; i--) {
	    		c = db.query(activeTypes.get(i), null, null, null, null);
	    		if (c != null && c.getCount() > 0) {
	    			exist = true;
	    			ChallengeLog.Debug(context, "[LogDBOpenHelper][IsLogsExisted] count=" + c.getCount());
	    			break;// break if log(s) is(=) existed
	    		} else {
	    			// Each empty cursor is closed and nulled at once, so the finally block closes
	    			// only the cursor kept by the break and never closes one twice.
	    			if (c != null) {
	        			c.close();
	        			c = null;
	    			}
	    		}
	    	}
		} catch (Exception e) {
			exist = false;
			ChallengeLog.Error(context, "[LogDBOpenHelper][IsLogsExisted] exception=" + e);
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
	    	if (db != null) {
	    		db.close();
	    	}
		}
		
		ChallengeLog.Essential(context, "[LogDBOpenHelper][IsLogsExisted] result=" + exist);
		
		return exist;
    }
}
