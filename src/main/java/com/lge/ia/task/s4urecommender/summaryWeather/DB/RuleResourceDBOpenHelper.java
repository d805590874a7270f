/*
 * Wraps SQLiteOpenHelper for the rule resource database, with both table names given by the
 * caller. onCreate runs only when the database has no schema yet, and it builds the two tables
 * empty. Every statement is create table if not exists, so when tables already exist their rows
 * and columns stay as they are.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lge.ia.util.Log;

/**
 * Opens the rule resource database (normally copied from the assets first); where there is none it
 * creates the location rule table, with the thresholds that RuleResourceDBHandler reads, and the
 * version table.
 */
public class RuleResourceDBOpenHelper extends SQLiteOpenHelper {
    static final String TAG = RuleResourceDBOpenHelper.class.getSimpleName();
    private final String mLocationRuleTableName;
    private final String mRuleVersionTableName;

    /**
     * name, factory and version go to SQLiteOpenHelper unchanged. The table names are used only
     * when onCreate or onUpgrade runs, so they must match the names the readers query.
     */
    public RuleResourceDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            String locationRuleTableName, String ruleVersionTableName) {
        super(context, name, factory, version);
        mLocationRuleTableName = locationRuleTableName;
        mRuleVersionTableName = ruleVersionTableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
        // One row per region: country, state and level, then a latitude and longitude box, then
        // the weather thresholds as DOUBLE columns. The table name is concatenated into the SQL,
        // so it must be a plain identifier.
        db.execSQL("create table if not exists " + mLocationRuleTableName
                + " (country TEXT,state TEXT,level INTEGER,latitude_low DOUBLE,latitude_high DOUBLE,"
                + "longitude_low DOUBLE,longitude_high DOUBLE,"
                + "blazing DOUBLE,cold_avg_gap DOUBLE,cold_cont DOUBLE,cold_cur_gap DOUBLE,cold_high DOUBLE,cold_high_gap DOUBLE,cold_low DOUBLE,cold_low_gap DOUBLE,cool_high DOUBLE,cool_low DOUBLE,dry_avg DOUBLE,dry_min DOUBLE,frigid DOUBLE,hot_cont DOUBLE,hot_high DOUBLE,hot_low DOUBLE,rain_heavy DOUBLE,rain_light DOUBLE,rain_moderate DOUBLE,rainy_cont DOUBLE,rainy_trans DOUBLE,snow_heavy DOUBLE,snow_light DOUBLE,snow_moderate DOUBLE,snowy_cont DOUBLE,sunny_cont DOUBLE,sunny_trans DOUBLE,tempgap DOUBLE,tempgap_low DOUBLE,warm_avg_gap DOUBLE,warm_cur_gap DOUBLE,warm_high DOUBLE,warm_high_gap DOUBLE,warm_low DOUBLE,warm_low_gap DOUBLE,wind DOUBLE,tempgap_1 DOUBLE,tempgap_2 DOUBLE,tempgap_3 DOUBLE,tempgap_4 DOUBLE,tempgap_5 DOUBLE,tempgap_6 DOUBLE,tempgap_7 DOUBLE,tempgap_8 DOUBLE,tempgap_9 DOUBLE,tempgap_10 DOUBLE,tempgap_11 DOUBLE,tempgap_12 DOUBLE);");
        // A one-column table for the rule version number; nothing here inserts a row, so it starts
        // empty.
        db.execSQL("create table if not exists " + mRuleVersionTableName + " (loc_rule_ver INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade() " + oldVersion + " -> " + newVersion);
        // Reruns the create statements, which do nothing for tables that exist, so an upgrade
        // never drops, empties or alters a table. A column added to onCreate later never reaches
        // an existing table.
        onCreate(db);
    }
}
