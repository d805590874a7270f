/*
 * Defines the SQLite schema for the bio platform database, the file BioPlatform.db at version 4,
 * as a SQLiteOpenHelper. The framework calls onCreate once, when the file does not yet exist, and
 * onCreate runs the table builders one after another. The G-Fitness tables are added only when
 * Config.LSRUX is set. onOpen runs on every open and, under the same flag, creates those tables
 * again, which the IF NOT EXISTS clauses make harmless. onUpgrade only logs, so raising the
 * version leaves existing tables as they are. Every builder works on the database handed in by the
 * framework rather than opening one itself.
 */
package com.lge.bioitplatform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.config.Config;

/**
 * As a SQLiteOpenHelper, the database is opened lazily on the first getReadableDatabase or
 * getWritableDatabase call, and that is when onCreate, onUpgrade and onOpen run.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * The shared instance, null until the first getInstance call creates it.
     */
    private static DBHelper mInstance = null;

    // Create a singleton pattern
    public static synchronized DBHelper getInstance(Context context) {
        // The method is synchronized on the class, so two threads calling at the same moment
        // cannot each build a helper. The Context from the first call is the one kept, and the
        // contexts passed in later calls are ignored.
        if (mInstance == null)
            mInstance = new DBHelper(context);
        return mInstance;
    }

    Context mContext;

    public DBHelper(Context context) {
        // The name fixes the file and 4 is the schema version. A higher number makes the framework
        // call onUpgrade on the next open. The null factory gives default cursors.
        super(context, "BioPlatform.db", null, 4);
        this.mContext = context;
    }

    // Method is called during an upgrade of the database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        // Only logs the two versions and alters no table. A column added to an existing CREATE
        // statement therefore never appears in a database that already holds that table, because
        // IF NOT EXISTS skips the whole statement.
        Log.d("BPBioDataProvider", "oldver" + oldversion
                + "newver" + newversion);
    }

    public String getTable2(Uri uri) {
        // The uri is ignored, so every input gets the heart_rate table name.
        return "heart_rate";
    }

    /*****************************************************************
     * Table Control for User
     *****************************************************************/
    public void createUserTable(SQLiteDatabase db){
        // t_usr has no primary key and no uniqueness rule, so nothing in the schema stops it from
        // holding several rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_usr (height INTEGER, weight INTEGER,bodyFat INTEGER,age INTEGER,gender INTEGER,goal INTEGER,job INTEGER);");
    }

    /*****************************************************************
     * Table Control for HeartRate
     *****************************************************************/
    public void createHeartRateTable(SQLiteDatabase db) {
        // AUTOINCREMENT on _id means SQLite never reuses an id, even after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS heart_rate (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER,heartRate INTEGER,activityType INTEGER,duration INTEGER,phoneSyncFlag INTEGER);");
    }

    /*****************************************************************
     * Table Control for Activity
     *****************************************************************/
    public void createActivityTable(SQLiteDatabase db) {
        // The column order here is what DB_Activity's IDX_ constants index into: _id 0, timestamp
        // 1, calories 2, step 3, distance 4, pattern 5, duration 6, sensorID 7, timezone 8 and
        // syncFlag 9. An insert that leaves out sensorID stores -1, and one that leaves out
        // syncFlag stores 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS activity (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER,calories REAL DEFAULT 0,step INTEGER,distance REAL DEFAULT 0,pattern REAL DEFAULT 0,duration REAL DEFAULT 0,sensorID REAL DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0 );");
    }

    /*****************************************************************
     * Table Control for Profile
     *****************************************************************/
    private void createProfileTable(SQLiteDatabase db) {
        // syncFlag, startTimestamp and isDefault have defaults, so an insert may omit them.
        db.execSQL("CREATE TABLE IF NOT EXISTS profile (_id INTEGER PRIMARY KEY AUTOINCREMENT,timestamp INTEGER, name TEXT,birthYear INTEGER, gender INTEGER,height REAL,weight REAL,targetWeight REAL,timezone TEXT,syncFlag INTEGER DEFAULT 0, startTimestamp INTEGER DEFAULT 1388502000000, isDefault INTEGER DEFAULT 0 );");
    }

    /*****************************************************************
     * Table Control for logging AMData (logging)
     *****************************************************************/
    private void createAmdataTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_am_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, tmOffset INTEGER,cal INTEGER,step INTEGER,age INTEGER,typeCnt INTEGER,walkDur INTEGER,runDur INTEGER,adlDur INTEGER,climbUp INTEGER,climbDown INTEGER,cycling INTEGER,hiking INTEGER,inlineskate INTEGER,skiing INTEGER,sync INTEGER,exerciseStep INTEGER);");
    }

    /*****************************************************************
     * Table Control for AM Summary (logging)
     *****************************************************************/
    private void createUnitAmdataTable(SQLiteDatabase db){
        // A bare list of timestamp and value pairs with no key, so the same timeStamp may appear
        // more than once.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_unit_am_data (timeStamp INTEGER,val INTEGER);");
    }

    /*****************************************************************
     * Table Control for StressData (logging)
     *****************************************************************/
    private void createStressDataTable(SQLiteDatabase db){
        // Unlike t_stress_balance and t_stress_current_balance below it, this table has an
        // autoincrement _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_stress (_id INTEGER PRIMARY KEY AUTOINCREMENT, timeStamp INTEGER,stressIndex INTEGER,minHR INTEGER,maxHR INTEGER,avgHR INTEGER,sync INTEGER);");
    }
    private void createStressBalanceTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS t_stress_balance (timeStamp INTEGER,stressBalance REAL);");
    }
    private void createStressCurrentBalanceTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS t_stress_current_balance (timeStamp INTEGER,stressBalance REAL,baseBalance REAL);");
    }

    private void createRankingDataTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS t_raking (lastUpdatedTimestamp INTEGER,contactID INTEGER,ranking INTEGER,calorie INTEGER);");
    }
    private void createRankingHistoryDataTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS t_raking_history (startTimestamp INTEGER,endTimestamp INTEGER,myRanking INTEGER);");
    }
    private void createTimeRangeTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS t_time_range (startTmOffset INTEGER,endTmOffset INTEGER,extraVal INTEGER);");
    }

    private void createDisplayUnitTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS t_display_unit (result INTEGER,displayWeightUnit INTEGER,displayHeightUnit INTEGER,displayDistanceUnit INTEGER,displayElUnit INTEGER);");
    }

    private void createSensorStatusTable(SQLiteDatabase db){
        // Has no key, so one sensorId can occur in several rows with different status values.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_sensor_status (sensorId INTEGER,status INTEGER);");
    }

    private void createMotionDataTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS t_motion (timestamp INTEGER,motionType INTEGER,count INTEGER,duration INTEGER);");
    }

    private void createActivityInfoTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS t_activity_info (date INTEGER,goalValue INTEGER,calorie INTEGER,step INTEGER,idleTime INTEGER,timeToAchieve INTEGER,exerciseStep INTEGER,distance INTEGER,idleDuration INTEGER,goalType INTEGER,sync INTEGER);");
    }

    private void createTrackingdataTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_tracking (_id INTEGER PRIMARY KEY AUTOINCREMENT, startTimestamp INTEGER,exerciseType INTEGER,goalIntensity INTEGER,avgHR INTEGER,avgSpeed INTEGER,calorie INTEGER,distance INTEGER,duration INTEGER,maxAbsoluteAltitude INTEGER,maxRelativeAltitude INTEGER,altitudeOffset INTEGER,endTimestamp INTEGER,sync INTEGER,gpx INTEGER);");
    }
    private void createTrackingLocdataTable(SQLiteDatabase db) {
        // Rows relate to t_tracking only through a shared startTimestamp value. The schema
        // declares no foreign key, so deleting a tracking row leaves its location rows in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_tracking_loc (_id INTEGER PRIMARY KEY AUTOINCREMENT, startTimestamp INTEGER,timestamp INTEGER,longitude DOUBLE,latitude DOUBLE,altitude DOUBLE,heartrate INTEGER,sync INTEGER,gpx INTEGER,recordingStatus INTEGER);");
    }

    private void createActivityAlarmTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS activity_alarm (idle_time INTEGER,activityGoalValue INTEGER,moderateActivityTimesCheck INTEGER,vigorousActivityTimesCheck INTEGER,stepCountCheck INTEGER,bestCalorieRecord INTEGER,bestStepRecord INTEGER,bestDistanceRecord INTEGER,idleDurationCheck INTEGER,timestamp INTEGER,activityGoalType INTEGER);");
    }

    private void createClientInfoTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS t_client (status INTEGER);");
    }

    /*****************************************************************
     *  G-Fitness User Table Creator
     *****************************************************************/
    public void createGFitnessUserTable(SQLiteDatabase db) {
        // Created only under Config.LSRUX, from both onCreate and onOpen, so a second call finds
        // the table already there and does nothing.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_gfitness_user (height INTEGER,weight INTEGER,age INTEGER,gender INTEGER,calculatedBMI REAL,goalDailyCalorie INTEGER,exerciseType INTEGER,fitnessTestLevel INTEGER);");
    }
    /*****************************************************************
     *  G-Fitness Report Table Creator
     *****************************************************************/
    public void createGFitnessReportTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_gfitness_report (_id INTEGER PRIMARY KEY AUTOINCREMENT,timestamp INTEGER,goalSuccess INTEGER,timeToAchieve INTEGER,calorie INTEGER,goalValue INTEGER);");
    }
    /*****************************************************************
     *  G-Fitness BGM Table Creator
     *****************************************************************/
    public void createGFitnessMusicTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_gfitness_music (_id INTEGER PRIMARY KEY AUTOINCREMENT,fileName TEXT,runningTime INTEGER,bit INTEGER);");
    }

    // Method is called during creation of the database
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Step 1.0 : Core tables
        createUserTable(db);
        // The order within onCreate carries no dependency, because no table declares a reference
        // to another.
        createHeartRateTable(db);
        createActivityTable(db);
        createProfileTable(db);
        createAmdataTable(db);
        createUnitAmdataTable(db);
        createStressDataTable(db);
        createStressBalanceTable(db);
        createStressCurrentBalanceTable(db);
        createTimeRangeTable(db);
        createDisplayUnitTable(db);
        createSensorStatusTable(db);
        createActivityInfoTable(db);

        // Step 1.1 : Tracking, alarm and client tables
        createTrackingdataTable(db);
        createTrackingLocdataTable(db);
        createActivityAlarmTable(db);
        createClientInfoTable(db);

        // Step 1.2 : G-Fitness DB
        if (Config.LSRUX) {
            // When the flag is false here but true on a later open, onOpen still creates these
            // three tables on that open.
            createGFitnessUserTable(db);
            createGFitnessReportTable(db);
            createGFitnessMusicTable(db);
        }

        Log.i("BPBioProvider", "BioPlatformDBHelper::DB_Create!!");
    }

    /**
     * Creates the G-Fitness tables on every open if they do not exist yet.
     *
     * @param db
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        // Runs on every open, after onCreate or onUpgrade when either of those runs. The IF NOT
        // EXISTS clauses turn these repeated calls into no-ops once the tables exist.
        if (Config.LSRUX) {
            Log.d("BPBioProvider", "BioPlatformDBHelper::onOpen()::DB re-create!!");
            createGFitnessUserTable(db);
            createGFitnessReportTable(db);
            createGFitnessMusicTable(db);
        }
    }
}
