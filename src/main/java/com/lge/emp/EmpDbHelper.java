/*
 * Keeps one SQLiteOpenHelper and one open SQLiteDatabase for the process in static fields guarded
 * by lock, and offers thin table operations over that shared database. getInstance creates the
 * helper on the name and version from EmpDdl and opens it, which is when SQLiteOpenHelper runs
 * onCreate or onUpgrade; every operation then uses sDb and needs that open to have succeeded.
 * close clears both fields, so the next getInstance builds a fresh helper and reopens.
 */
package com.lge.emp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class EmpDbHelper extends SQLiteOpenHelper {
    private static String TAG  = EmpDbHelper.class.getSimpleName();
    /**
     * Guards sInstance and sDb in getInstance and close.
     */
    private static final Object lock = new Object();
    private static EmpDbHelper       sInstance = null;
    private static SQLiteDatabase    sDb       = null;

    private EmpDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        EmpLog.d(TAG, "EmpDbHelper");
    }

    /**
     * Only the first context is used. If opening fails, the error is printed and sDb stays null
     * until a later getInstance call opens it again.
     */
    static EmpDbHelper getInstance(Context context) {
        synchronized (lock) {
            if(sInstance == null) {
                sInstance = new EmpDbHelper(context, EmpDdl.DATABASE_NAME, null, EmpDdl.DATABASE_VERSION);
            }
            if(sDb == null) {
                try {
                    // Opening here runs onCreate for a new file or onUpgrade for a file with an
                    // older version.
                    sDb = sInstance.getReadableDatabase();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            return sInstance;
        }
    }

    @Override
    public void close() {
        // super.close closes the open database before the fields are cleared under lock.
        super.close();

        synchronized (lock) {
            if(sInstance != null) {
                sInstance = null;
            }
            if(sDb != null) {
                sDb = null;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If execSQL throws, the transaction is never marked successful, so endTransaction rolls
        // it back; the error is only printed and onCreate returns normally.
        db.beginTransaction();

        try {
            db.execSQL(EmpDdl.TABLE_CREATE_EMPACCOUNT);
            db.setTransactionSuccessful();
            Log.d(TAG, "Create DB, + DATABASE_VERSION: " + String.valueOf(EmpDdl.DATABASE_VERSION));
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        EmpLog.d(TAG, "Version mismatch: " + oldVersion + " to " + newVersion);
        // The cases fall through: from version 1 both groups run, from version 2 only the second;
        // newVersion is only logged. Each group has its own try, so a failing statement skips the
        // rest of its group but not the next group.
        switch (oldVersion) {
            case EmpDdl.DATABASE_VERSION_1:
                try {
                    db.execSQL(EmpDdl.TABLE_ALTER_COUNTRY);
                    db.execSQL(EmpDdl.TABLE_ALTER_BDAY);
                    db.execSQL(EmpDdl.TABLE_ALTER_AGE);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // a version 1 table also lacks the version 2 columns
            case EmpDdl.DATABASE_VERSION_2:
                try {
                    db.execSQL(EmpDdl.TABLE_ALTER_USERNUMBER);
                    db.execSQL(EmpDdl.TABLE_ALTER_TOKEN_REGISTERED_TIME);
                    db.execSQL(EmpDdl.TABLE_ALTER_EXPIRES_IN);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    long insert(String table, ContentValues values) {
        if (values == null) {
            return -1;
        }
        return sDb.insert(table, null, values);
    }

    /**
     * SQLiteDatabase.replace returns the new row id or -1 on error, so true means the row was
     * written; for the account row that id is 1.
     */
    boolean replace(String table, ContentValues values) {
        if (values == null) {
            return false;
        }
        return sDb.replace(table, null, values) > 0;
    }

    /**
     * args is a raw where clause with no bind arguments, such as "_id=1"; true only if at least
     * one row changed, so a missing row gives false.
     */
    boolean update(String table, ContentValues values, String args) {
        if (values == null) {
            return false;
        }
        return sDb.update(table, values, args, null) > 0;
    }

    /**
     * The caller owns the cursor and has to close it.
     */
    Cursor select(String sql) {
        return sDb.rawQuery(sql, null);
    }

    /**
     * A null column list selects every column; any exception is printed and turned into null,
     * which callers must check.
     */
    Cursor query(String table, String args) {
        try {
            return sDb.query(table, null, args, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    Cursor queryAll(String table) {
        try {
            return sDb.query(table, null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs whatever SQL it is given, not only DELETE; true means execSQL did not throw.
     */
    boolean delete(String query) {
        try {
            sDb.execSQL(query);
            return true;
        } catch (SQLException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    void deleteAll() {
        // A null where clause deletes every row of the account table.
        sDb.delete(EmpInfo.AccountDataTable.TABLE_NAME, null, null);
    }
}
