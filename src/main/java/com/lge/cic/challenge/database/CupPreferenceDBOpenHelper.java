/*
 * Keeps a cup_preference table with one row per cup size, keyed by the size value, and reads or
 * rewrites the amount stored for a size. The query and update overrides build the table on demand:
 * when SQLite reports a missing table, they create it, seed one row per size and repeat the same
 * call. Each static helper opens a fresh helper, runs one operation and closes it in finally, so
 * callers hold no connection between calls. SetCurrentCup instead writes through the parent status
 * helper, into the row named water.
 */
package com.lge.cic.challenge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.lge.cic.challenge.ChallengeLog;

public class CupPreferenceDBOpenHelper extends StatusDBOpenHelper {
    /**
     * Each size value is both the cupsizeid key and the amount that Reset restores, so 300
     * identifies the medium row and also resets its amount to 300.
     */
    public static final int ID_CUPSIZE_SMALL = 150;
    public static final int ID_CUPSIZE_MEDIUM = 300;
    public static final int ID_CUPSIZE_LARGE = 500;
    
    public CupPreferenceDBOpenHelper(Context context) {
        super(context);
    }
    

    @Override
    public Cursor query(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        
        try {
            // An SQLiteException whose message lacks "no such table" is swallowed and leaves c
            // null, so callers must null-check the result.
            c = mDBHelper.getReadableDatabase().query("cup_preference", columns, selection, selectionArgs, null, null, sortOrder);
        } catch (SQLiteException sqle) {
            if (sqle.getMessage().contains("no such table")) {
                mDBHelper.getWritableDatabase().execSQL("create table if not exists cup_preference(_id integer primary key autoincrement, current integer, cupsizeid long, amount long);");
                // The small size is the only one seeded with true, which matches the current = 1
                // that Reset gives it.
                mDBHelper.getWritableDatabase().insert("cup_preference", null, StatusDBOpenHelper.GetCupPreferenceValues(ID_CUPSIZE_SMALL, true));
                mDBHelper.getWritableDatabase().insert("cup_preference", null, StatusDBOpenHelper.GetCupPreferenceValues(ID_CUPSIZE_MEDIUM, false));
                mDBHelper.getWritableDatabase().insert("cup_preference", null, StatusDBOpenHelper.GetCupPreferenceValues(ID_CUPSIZE_LARGE, false));
                // Runs the same query again now that the table exists; the method returns the
                // result of this second attempt.
                c = query(columns, selection, selectionArgs, sortOrder);// recursive...
            }
        }
        
        return c;
    }
    
    @Override
    public int update(ContentValues values, String where, String[] whereArgs) {
        int count = 0;
        
        try {
            // Returns the number of rows changed. It is 0 when the where clause matches nothing or
            // when some other SQLite error is caught.
            count = mDBHelper.getWritableDatabase().update("cup_preference", values, where, whereArgs);
        } catch (SQLiteException sqle) {
            if (sqle.getMessage().contains("no such table")) {
                mDBHelper.getWritableDatabase().execSQL("create table if not exists cup_preference(_id integer primary key autoincrement, current integer, cupsizeid long, amount long);");
                mDBHelper.getWritableDatabase().insert("cup_preference", null, StatusDBOpenHelper.GetCupPreferenceValues(ID_CUPSIZE_SMALL, true));
                mDBHelper.getWritableDatabase().insert("cup_preference", null, StatusDBOpenHelper.GetCupPreferenceValues(ID_CUPSIZE_MEDIUM, false));
                mDBHelper.getWritableDatabase().insert("cup_preference", null, StatusDBOpenHelper.GetCupPreferenceValues(ID_CUPSIZE_LARGE, false));
                count = update(values, where, whereArgs);// recursive...
            }
        }
        
        return count;
    }
    
    /**
     * Returns the amount from the row whose cupsizeid equals type. If no row matches, type itself
     * comes back, so GetCupAmount(ctx, 300) on an unchanged table yields 300. Any exception yields
     * 0.
     */
    public static int GetCupAmount(Context context, int type) {
        CupPreferenceDBOpenHelper db = null;
        Cursor c = null;
        
        try {
            // open() returns the parent type, hence the cast back to this class.
            db = (CupPreferenceDBOpenHelper) new CupPreferenceDBOpenHelper(context).open();
            
            c = db.query(null, "cupsizeid = " + type, null, null);
            if (c != null && c.moveToNext()) {
            	// Reads only the first matching row and narrows its long amount to int.
            	type = (int) c.getLong(c.getColumnIndexOrThrow("amount"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            type = 0;
        } finally {
        	if (c != null) {
	            c.close();
        	}
        	
            if (db != null) {
            	db.close();
            }
        }
        
        ChallengeLog.Debug(context, "[CupPreferenceDBOpenHelper][GetCupAmount] amount=" + type);
        
        return type;
    }
    
    /**
     * Writes amount into the row for size type. Returns true when at least one row changed; an
     * exception counts as zero rows.
     */
    public static boolean UpdateCupAmount(Context context, int type, int amount, boolean active) {
        CupPreferenceDBOpenHelper db = null;
        int count;
        
        try {
            db = (CupPreferenceDBOpenHelper) new CupPreferenceDBOpenHelper(context).open();
            
            ContentValues values = new ContentValues();
            values.put("amount", amount);
            
            count = db.update(values, "cupsizeid = " + type, null);
        } catch (Exception e) {
            e.printStackTrace();
            count = 0;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        
        ChallengeLog.Debug(context, "[CupPreferenceDBOpenHelper][UpdateCupAmount] count=" + count);
        
        return (count > 0) ? true : false;
    }
    
    /**
     * Stores the chosen size in the distances column and its amount in the steps column of the
     * status row named water. Failures are only printed.
     */
    public static void SetCurrentCup(Context context, int type, int amount) {
        StatusDBOpenHelper db = null;
        
        try {
        	ContentValues values = new ContentValues();
        	values.put("distances", type);
        	values.put("steps", amount);
        	
        	db = new StatusDBOpenHelper(context).open();
            int count = db.update(values, "name = 'water'", null);
            ChallengeLog.Debug(context, "[CupPreferenceDBOpenHelper][SetCurrentCup] count=" + count);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
            	db.close();
            }
        }
    }
    
    /**
     * Restores all three rows to their seeded amounts and makes the small size the only row with
     * current = 1.
     */
    public static void Reset(Context context) {
        CupPreferenceDBOpenHelper dbHelper = new CupPreferenceDBOpenHelper(context);
        
        try {
        	dbHelper.open();
        	
        	// The same ContentValues is reused; each put replaces the earlier value for that key
        	// before the next update.
        	ContentValues values = new ContentValues();
    		values.put("current", 1);
    		values.put("amount", ID_CUPSIZE_SMALL);
    		dbHelper.update(values, "cupsizeid = " + ID_CUPSIZE_SMALL, null);// default
    		 
    		values.put("current", 0);
    		values.put("amount", ID_CUPSIZE_MEDIUM);
    		dbHelper.update(values, "cupsizeid = " + ID_CUPSIZE_MEDIUM, null);// default
    		
    		values.put("current", 0);
    		values.put("amount", ID_CUPSIZE_LARGE);
    		dbHelper.update(values, "cupsizeid = " + ID_CUPSIZE_LARGE, null);// default
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	dbHelper.close();
        }
    }
}
