/*
 * Thin wrapper that opens a StatusDBOpenHelper on its context and forwards requests for a readable
 * or writable database to it. open must be called before getReadableDatabase or
 * getWritableDatabase, because the delegate is null until then. close releases the delegate and
 * drops the context.
 */
package com.lge.cic.challenge.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class AlarmDBOpenHelper {
    protected Context mContext;
    
    public static final int DATABASE_VERSION = 24;
    private static final String DATABASE_NAME = "challenge_status.db";
     
    private StatusDBOpenHelper mStatusDBOpenHelper;

    public AlarmDBOpenHelper(Context context) {
        mContext = context;
    }

    public AlarmDBOpenHelper open() throws SQLException{
        mStatusDBOpenHelper = new StatusDBOpenHelper(mContext).open(); 
        
        return this;
    }

    public void close(){
        if (mStatusDBOpenHelper != null) {
            mStatusDBOpenHelper.close();
            mStatusDBOpenHelper = null;
        }
        mContext = null;
    }
    
    /**
     * These are empty hooks: this class itself creates, seeds and drops no tables.
     */
    protected void createTable (SQLiteDatabase db) {
    }

    protected void initialize(SQLiteDatabase db) {
    }
    
    protected void dropTable(SQLiteDatabase db) {
    }
    
    public SQLiteDatabase getReadableDatabase() {
        return mStatusDBOpenHelper.getReadableDatabase();
    }
    
    public SQLiteDatabase getWritableDatabase() {
        return mStatusDBOpenHelper.getWritableDatabase();
    }

}
