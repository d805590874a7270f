/*
 * Creates and rebuilds the SQLite schema for a weather cache of three tables: hourly past
 * temperatures, daily history rows keyed by weatherCP and location, and the latest sw text per
 * weatherCP and location. The constructor stores the three table names in static fields, so all
 * instances share the names from the most recently constructed helper. onCreate reads those fields
 * to build the tables and their indexes in one transaction. onUpgrade and onDowngrade drop all
 * three tables and then call onCreate, discarding every cached row.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lge.ia.util.Log;

public class CachingWeatherDBOpenHelper extends SQLiteOpenHelper {
    static final String TAG = CachingWeatherDBOpenHelper.class.getSimpleName();
    /**
     * Static, so constructing a second helper with other table names changes the names used by an
     * earlier instance's callbacks.
     */
    static String mPastTableName = null;
    static String mHistoryTableName = null;
    static String mLatestSwTableName = null;

    public CachingWeatherDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            String pastTableName, String historyTableName, String lastestSwTableName) {
        super(context, name, factory, version);
        CachingWeatherDBOpenHelper.mPastTableName = pastTableName;
        CachingWeatherDBOpenHelper.mHistoryTableName = historyTableName;
        CachingWeatherDBOpenHelper.mLatestSwTableName = lastestSwTableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        db.beginTransaction();

        // The key (date,hour,locationKey) allows one row per location per hour of a date;
        // inserting the same triple again violates the key unless the insert resolves conflicts.
        String sqlCreatePastTable = "create table " + mPastTableName
                + " (date INTEGER,hour INTEGER,locationKey TEXT,cityName TEXT,latitude TEXT, longitude TEXT, "
                + "temperature DOUBLE,highTemp DOUBLE, lowTemp DOUBLE,PRIMARY KEY(date,hour,locationKey));";
        // Index names are fixed literals, and SQLite index names are unique per database, so
        // building these tables twice in one file under other table names would fail here.
        String sqlCreateHourIndex = "create index 'Past_hour_index' ON " + mPastTableName + "(hour)";
        String sqlCreatePastLocationIndex = "create index 'Past_loc_index' ON " + mPastTableName + "(locationKey)";

        String sqlCreateHistoryTable = "create table " + mHistoryTableName
                + " (date INTEGER,weatherCP TEXT,locationKey TEXT,updateHour INTEGER,morning TEXT,afternoon TEXT,"
                + "night TEXT, event TEXT,highTemp DOUBLE,lowTemp DOUBLE,"
                + "PRIMARY KEY(date,weatherCP,locationKey));";
        String sqlCreateCpIndex = "create index 'History_cp_index' ON " + mHistoryTableName + "(weatherCP)";
        String sqlCreateHistoryLocationIndex = "create index 'History_loc_index' ON " + mHistoryTableName + "(locationKey)";

        // Because is_current is part of the key, each weatherCP and location pair can hold one row
        // per distinct is_current value.
        String sqlCreateLatestSwTable = "create table " + mLatestSwTableName
                + " (weatherCP TEXT,locationKey TEXT,is_current INTEGER,date_in_milli INTEGER,"
                + "sw TEXT,PRIMARY KEY(weatherCP,locationKey,is_current));";
        String sqlCreateLatestLocationIndex = "create index 'Lastest_loc_index' ON " + mLatestSwTableName + "(locationKey)";

        db.execSQL(sqlCreatePastTable);
        db.execSQL(sqlCreateHourIndex);
        db.execSQL(sqlCreatePastLocationIndex);

        db.execSQL(sqlCreateHistoryTable);
        db.execSQL(sqlCreateCpIndex);
        db.execSQL(sqlCreateHistoryLocationIndex);

        db.execSQL(sqlCreateLatestSwTable);
        db.execSQL(sqlCreateLatestLocationIndex);

        // All eight statements commit together at endTransaction, so a fresh file gets either the
        // whole schema or none of it.
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            Log.d(TAG, "onUpgrade()");
            db.beginTransaction();

            String sqlDeletePastTable = "DROP TABLE IF EXISTS " + mPastTableName;
            String sqlDeleteHistorytTable = "DROP TABLE IF EXISTS " + mHistoryTableName;
            String sqlDeleteLatestSwTable = "DROP TABLE IF EXISTS " + mLatestSwTableName;

            db.execSQL(sqlDeletePastTable);
            db.execSQL(sqlDeleteHistorytTable);
            db.execSQL(sqlDeleteLatestSwTable);

            db.setTransactionSuccessful();
            db.endTransaction();

            // Dropping first is required because the create statements lack IF NOT EXISTS and
            // would fail on existing tables; onCreate runs after the drop transaction has ended
            // and opens its own.
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding onDowngrade replaces SQLiteOpenHelper's default, which throws on a lower
        // version, with the same drop-and-recreate as an upgrade.
        if (oldVersion > newVersion) {
            Log.d(TAG, "onDowngrade()");
            db.beginTransaction();

            String sqlDeletePastTable = "DROP TABLE IF EXISTS " + mPastTableName;
            String sqlDeleteHistorytTable = "DROP TABLE IF EXISTS " + mHistoryTableName;
            String sqlDeleteLatestSwTable = "DROP TABLE IF EXISTS " + mLatestSwTableName;

            db.execSQL(sqlDeletePastTable);
            db.execSQL(sqlDeleteHistorytTable);
            db.execSQL(sqlDeleteLatestSwTable);

            db.setTransactionSuccessful();
            db.endTransaction();

            onCreate(db);
        }
    }
}
