/*
 * Creates and migrates a local SQLite store of health measurements through Android's
 * SQLiteOpenHelper, shared across the process through one lazily built instance. A fresh database
 * goes through bootstrapDB, which creates the tables, then the sleep and track delete triggers,
 * then the indexes, and finally fills sensor_info from the fixed rows held in SensorInfoList. An
 * existing database at version 5 or later is carried forward by onUpgrade one step at a time, each
 * upgradeVersionN moving the schema from N-1 to N. Anything older, a chain that does not end at
 * DATABASE_VERSION, or a SQLException that escapes a step drops every schema object through
 * clearDB and bootstraps again. Every create statement uses IF NOT EXISTS, so later steps can
 * re-run the create helpers over tables that already exist.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

/**
 * SQLiteOpenHelper compares the version stored in the database file with DATABASE_VERSION and
 * calls onCreate for a file with no schema or onUpgrade for an older one.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Schema version written into the database file. Raising it without adding a matching
     * oldVersion block in onUpgrade leaves the chain one short, and onUpgrade then rebuilds the
     * database and loses all stored data. For example, setting 23 with no step from 22 ends the
     * chain at 22, 22 != 23, so renewDatabase runs.
     */
    private static final int DATABASE_VERSION = 22;
    /**
     * Prefix for log messages; the trailing "::" separates the class name from the bracketed
     * method name that follows.
     */
    private static final String TAG = DBHelper.class.getSimpleName() + "::";
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static DBHelper mInstance = null;
    /**
     * Fixed sensor catalogue used to fill sensor_info when the database is created, and to refill
     * it in upgrade steps 10 and 13.
     */
    private final SensorInfoList mSensorInfoList;
    /**
     * In the code shown, used only to send the reconstruction broadcast from upgradeVersion17.
     */
    private final Context mContext;

    // Singleton accessor; the constructor is private
    public static synchronized DBHelper getInstance(Context context){
        // Because the method is synchronized on the class, two threads calling at once cannot both
        // see null and build two helpers. The context passed on any later call is ignored, since
        // the instance already exists.
        if(mInstance == null){
            mInstance = new DBHelper(context);
        }
        return mInstance;
    }

    /**
     * Passes the file name, the default cursor factory (null) and DATABASE_VERSION to the base
     * class. SQLiteOpenHelper opens the file only when a database is first requested, so no table
     * work happens in this constructor.
     */
    private DBHelper(Context context) {
        super(context, "SDHealth.db", null, DATABASE_VERSION);
        mContext = context;
        mSensorInfoList = new SensorInfoList();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called by SQLiteOpenHelper only when the file has no schema yet, inside a transaction it
        // manages.
        DataLogger.debug(TAG + "[onCreate]");
        // create tables
        bootstrapDB(db);
    }

    /**
     * Drops every schema object that is not internal to SQLite and then builds the current schema
     * from scratch, so all rows in the file are lost. onUpgrade uses it as its fallback.
     */
    public void renewDatabase(SQLiteDatabase db) {
        clearDB(db);
        bootstrapDB(db);
    }

    /**
     * The order matters: triggers and indexes name tables that must already exist, and
     * updateSensorInfoTable inserts into sensor_info, which createTables creates.
     */
    private void bootstrapDB(SQLiteDatabase db) {
        createTables(db);
        createTriggers(db);
        createIndex(db);
        updateSensorInfoTable(db);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the stored version is lower than DATABASE_VERSION. The steps are plain
        // ifs rather than else-ifs, so each block raises oldVersion and the next block then
        // matches. Trace for a stored version of 18: upgradeVersion19, 20, 21 and 22 run in turn,
        // oldVersion ends at 22, which equals DATABASE_VERSION, so no rebuild happens.
        DataLogger.debug(TAG + "[onUpgrade] oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        // if it needs to clear db in here, fill the version in here.
        if (oldVersion < 5) {
            // No migration exists below version 5. The whole schema is rebuilt, and the return
            // skips the step chain.
            DataLogger.info(TAG + "[onUpgrade] oldVersion is less than 5, do bootstrapDB!");
            renewDatabase(db);
            return;
        }
        // Most steps catch and log their own exceptions, so this catch sees only a SQLException
        // from steps 19 to 21, which have no try of their own, or from the rebuild below.
        try {
            if (oldVersion == 5) {
                upgradeVersion6(db);
                oldVersion++;
            }

            if (oldVersion == 6) {
                upgradeVersion7(db);
                oldVersion++;
            }

            if (oldVersion == 7) {
                //Update Goal & Goal achievement
                upgradeVersion8(db);
                oldVersion++;
            }

            if (oldVersion == 8) {
                //Update SyncMetaData
                upgradeVersion9(db);
                oldVersion++;
            }

            if (oldVersion == 9) {
                upgradeVersion10(db);
                oldVersion++;
            }

            if (oldVersion == 10) {
                upgradeVersion11(db);
                oldVersion++;
            }

            if (oldVersion == 11) {
                upgradeVersion12(db);
                oldVersion++;
            }

            if (oldVersion == 12) {
                upgradeVersion13(db);
                oldVersion++;
            }

            if (oldVersion == 13) {
                upgradeVersion14(db);
                oldVersion++;
            }

            if(oldVersion == 14){
                upgradeVersion15(db);
                oldVersion++;
            }

            if(oldVersion == 15){
                upgradeVersion16(db);
                oldVersion++;
            }

            if(oldVersion == 16){
                upgradeVersion17(db);
                oldVersion++;
            }

            if(oldVersion == 17){
                upgradeVersion18(db);
                oldVersion++;
            }

            if(oldVersion == 18){
                upgradeVersion19(db);
                oldVersion++;
            }
            if(oldVersion == 19){
                upgradeVersion20(db);
                oldVersion++;
            }
            if(oldVersion == 20){
                upgradeVersion21(db);
                oldVersion++;
            }
            if(oldVersion == 21){
                upgradeVersion22(db);
                oldVersion++;
            }

            // After a complete chain, oldVersion equals DATABASE_VERSION. A mismatch means no step
            // existed for some version along the way.
            if (oldVersion != DATABASE_VERSION) {
                Log.e(TAG, "Need to recreate db schema because of unknown database version: "
                        + oldVersion);
                renewDatabase(db);
            }
        } catch (SQLException e) {
            Log.e(TAG, "onUpgrade: SQLiteException, recreating db. ", e);
            // oldVersion is raised only after a step returns, so the logged value is the version
            // the failing step started from. For example, a failure inside upgradeVersion20 logs
            // 19.
            Log.e(TAG, "(oldVersion was " + oldVersion + ")");
            renewDatabase(db);
        }

    }

    /**
     * IF EXISTS makes the drop do nothing when the view is absent. Any error is logged and not
     * rethrown, so onUpgrade goes on to the next step, as it does for every step that catches its
     * own exceptions.
     */
    private void upgradeVersion6(SQLiteDatabase db) {
        // drop obsolete view
        try {
            db.beginTransaction();
            db.execSQL("DROP VIEW IF EXISTS exercise_view");
            db.setTransactionSuccessful();

        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion6] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Moves profile from an age column to a birthYear column by renaming the table, creating the
     * new layout through createProfileTable, copying the rows across, and dropping the old table.
     * The birthYear written is the value CalendarUtils.getBirthYear returns for the age read from
     * the first row only.
     */
    private void upgradeVersion7(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            DataLogger.debug(TAG + "[onUpgrade] profile -> change age field to birthYear field");
            db.beginTransaction();
            db.execSQL("ALTER TABLE profile RENAME TO profile_old");
            boolean isExist = false;
            int age = -1;
            // Only the first row is read. If profile_old is empty, isExist stays false, no rows
            // are copied, and the old table is still dropped.
            cursor = db.rawQuery("SELECT age FROM profile_old", null);

            if (cursor != null && cursor.moveToNext()) {
                age = cursor.getInt(0);
                isExist = true;
                // The cursor is closed and set to null here so the finally block does not close it
                // a second time.
                cursor.close();
                cursor = null;
            }
            createProfileTable(db);
            if (isExist) {
                // The getBirthYear result is concatenated into the SELECT as a constant, so every
                // copied row gets the same birthYear. For example, a first row with age 30 puts
                // getBirthYear(30) into each copied row. isDefault is not in the column list, so
                // copied rows take its DEFAULT 0.
                db.execSQL("INSERT INTO profile ( _id, timestamp, name, birthYear, gender, height, weight, targetWeight, timezone, syncFlag, startTimestamp ) " +
                        "SELECT _id, timestamp, name, " + CalendarUtils.getBirthYear(age) + ", gender, height, weight, targetWeight, timezone, syncFlag, startTimestamp FROM profile_old");
            }
            db.execSQL("DROP TABLE profile_old");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion7] " + e.toString());
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Both columns are added in one transaction. Existing goal and goal_achievement rows read
     * syncFlag 0 from the DEFAULT.
     */
    private void upgradeVersion8(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[onUpgrade] goal, goal achievement -> add syncFlag field");
            db.beginTransaction();
            db.execSQL("ALTER TABLE goal ADD COLUMN syncFlag INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE goal_achievement ADD COLUMN syncFlag INTEGER DEFAULT 0");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion8] " + e.toString());
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Both columns are nullable TEXT with no default, so existing sync_metadata rows read NULL for
     * them.
     */
    private void upgradeVersion9(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[onUpgrade] syncMetadata -> add phoneNumber, serialNumber field");
            db.beginTransaction();
            db.execSQL("ALTER TABLE sync_metadata ADD COLUMN phone_number TEXT");
            db.execSQL("ALTER TABLE sync_metadata ADD COLUMN serial_number TEXT");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion9] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Empties sensor_info so that the refill below matches the current SensorInfoList. The refill
     * sits outside the try, so it runs even if the delete failed. In that case, each insert whose
     * _id is already present returns -1 and is logged.
     */
    private void upgradeVersion10(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[upgradeVersion10] sensorInfo");
            db.beginTransaction();
            db.execSQL("DELETE FROM sensor_info");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion10] " + e.toString());
        } finally {
            db.endTransaction();
        }
        updateSensorInfoTable(db);
    }

    /**
     * Existing heart_rate rows read NULL for the new column.
     */
    private void upgradeVersion11(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[upgradeVersion11] heart rate");
            db.beginTransaction();
            db.execSQL("ALTER TABLE heart_rate ADD COLUMN exerciseType TEXT");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion11] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Checks for the column by opening SELECT * and looking up its index. getColumnIndex returns
     * -1 for a missing name, so the ALTER runs only when isDefault is absent, and a profile that
     * already has it is not altered again.
     */
    private void upgradeVersion12(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            DataLogger.debug(TAG + "[upgradeVersion12] profile - add column isDefault ");
            db.beginTransaction();
            cursor = db.rawQuery("SELECT * FROM profile", null);
            int index = cursor.getColumnIndex("isDefault");
            if (index < 0) {
                db.execSQL("ALTER TABLE profile ADD COLUMN isDefault INTEGER DEFAULT 0");
            }
            // Runs whether or not the column was just added, so every profile row ends this step
            // with isDefault 0.
            db.execSQL("UPDATE profile SET isDefault = 0");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion12] " + e.toString());
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same empty-and-refill as upgradeVersion10, so sensor_info again matches the SensorInfoList
     * rows.
     */
    private void upgradeVersion13(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[upgradeVersion13] sensorInfo");
            db.beginTransaction();
            db.execSQL("DELETE FROM sensor_info");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion13] " + e.toString());
        } finally {
            db.endTransaction();
        }
        updateSensorInfoTable(db);

    }

    /**
     * Adds four columns across three tables in one transaction; existing rows take the stated
     * defaults or NULL. The exercise and activity_pattern tables altered here are dropped again in
     * upgradeVersion18.
     */
    private void upgradeVersion14(SQLiteDatabase db) {
        try {
            DataLogger.debug(TAG + "[upgradeVersion14] exercise, activity pattern, ranking");
            db.beginTransaction();
            db.execSQL("ALTER TABLE exercise ADD COLUMN startTimestamp INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE activity_pattern ADD COLUMN syncFlag INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE activity_pattern ADD COLUMN startTimestamp INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE ranking ADD COLUMN displayName TEXT");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[upgradeVersion14] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    private void upgradeVersion15(SQLiteDatabase db){
        try{
            DataLogger.debug(TAG + "[upgradeVersion15] track");
            db.beginTransaction();
            // Existing track rows read realRecordingTime 0 from the DEFAULT.
            db.execSQL("ALTER TABLE track ADD COLUMN realRecordingTime INTEGER DEFAULT 0");
            db.setTransactionSuccessful();
        }catch(Exception e){
            DataLogger.error(TAG + "[upgradeVersion15] " + e.toString());
        }finally{
            db.endTransaction();
        }
    }

    private void upgradeVersion16(SQLiteDatabase db){
        try{
            DataLogger.debug(TAG + "[upgradeVersion16] sensor log");
            db.beginTransaction();

            // IF NOT EXISTS makes this a no-op when sensor_log is already present.
            createSensorLogTable(db);
            db.setTransactionSuccessful();
        }catch(Exception e){
            DataLogger.error(TAG + "[upgradeVersion16] " + e.toString());
        }finally{
            db.endTransaction();
        }
    }

    /**
     * The presence of inputTime on activity serves as the marker for this step. Only when it is
     * missing are the three activity columns added and the activity_view, challenge_goal and
     * temp_activity tables created, all in one transaction. If activity itself does not exist,
     * rawQuery throws and the outer catch logs the error.
     */
    private void upgradeVersion17(SQLiteDatabase db){
        Cursor c = null;
        try{
            DataLogger.debug(TAG + "[upgradeVersion17] activity, activityView, challengeGoal");
            c = db.rawQuery("SELECT * FROM activity", null);
            int index = c.getColumnIndex("inputTime");
            if(index < 0){
                db.beginTransaction();
                // The inner finally ends the transaction even when an ALTER throws; the exception
                // then reaches the outer catch and is logged.
                try {
                    db.execSQL("ALTER TABLE activity ADD COLUMN inputTime INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE activity ADD COLUMN patternDetail INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE activity ADD COLUMN patternLevel INTEGER DEFAULT 0");
                    createActivityViewTable(db);
                    createChallengeGoalTable(db);
                    createTempActivityTable(db);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }catch(Exception e){
            DataLogger.error(TAG + "[upgradeVersion17] " + e.toString());
        }finally{
            // notify that activity data needs to be reconstructed
            Intent intent = new Intent ("com.lge.bioitplatform.sdservice.intent.INTENT_RECONSTRUCTION");
            // Sits in finally, so the broadcast is sent in every case: when the columns were
            // added, when they were already present, and when an error was logged.
            mContext.sendBroadcast(intent);

            if(c != null){
                c.close();
            }
        }
    }

    /**
     * All rows in activity_pattern and exercise are gone after this step, along with
     * exercise_sum_view.
     */
    private void upgradeVersion18(SQLiteDatabase db){
        try{
            DataLogger.debug(TAG + "[upgradeVersion18] drop activity pattern & exercise table");
            db.beginTransaction();
            db.execSQL("DROP TABLE IF EXISTS activity_pattern");
            db.execSQL("DROP TABLE IF EXISTS exercise");
            db.execSQL("DROP VIEW IF EXISTS exercise_sum_view");
            db.setTransactionSuccessful();
        }catch(Exception e){
            DataLogger.error(TAG + "[upgradeVersion18] " + e.toString());
        }finally{
            db.endTransaction();
        }
    }

    private void upgradeVersion19(SQLiteDatabase db){
        // No try here, so a SQLException from createDeviceTable reaches onUpgrade's catch and
        // rebuilds the database.
        DataLogger.debug(TAG + "[upgradeVersion19] add Device Table");
        createDeviceTable(db);
    }

    private void upgradeVersion20(SQLiteDatabase db){
        // Re-runs the create helpers for these tables. IF NOT EXISTS leaves existing tables and
        // their rows untouched and only creates those that are missing. Columns of tables that
        // already exist are not checked.
        DataLogger.debug(TAG + "[upgradeVersion20] add not created tables again");

        createActivityTable(db);
        createActivityViewTable(db);
        createBodyCompositionTable(db);
        createDisplayUnitTable(db);
        createGoalTable(db);
        createGoalAchievementTable(db);
        createProfileTable(db);
        createBuddyTable(db);
        createSyncMetaDataTable(db);
        createSyncOptionTable(db);
        createRankingTable(db);
        createSensorTable(db);
        createSensorInfoTable(db);
        createTrackTable(db);
        createTrackDetailTable(db);
        createChallengeGoalTable(db);
        createTempActivityTable(db);
        createDeviceTable(db);
    }

    private void upgradeVersion21(SQLiteDatabase db){
        // Same gap-filling pattern as upgradeVersion20, here for heart_rate and stress. An error
        // propagates to onUpgrade's catch.
        DataLogger.debug(TAG + "[upgradeVersion21] add not created tables again");

        createHeartRateTable(db);
        createStressTable(db);

    }

    private void upgradeVersion22(SQLiteDatabase db){
        DataLogger.debug(TAG + "[upgradeVersion22] add unique index to Ranking(phone)");

        // If two existing ranking rows share the same phone value, building the unique index
        // fails. That failure is logged here, so the rest of the database is kept. Rows whose
        // phone is NULL never conflict with each other under a SQLite unique index.
        try {
            createRankingUniqueIndex(db);
        } catch (SQLException e) {
            DataLogger.error(TAG + "[upgradeVersion22] " + e.toString());
        }

    }


    /**
     * Runs the same statement as the last line of createIndex, so fresh and upgraded databases end
     * with the same index name; keep the two in step. Once the index exists, inserting a ranking
     * row whose phone equals an existing row's phone fails with a constraint error.
     */
    private void createRankingUniqueIndex(SQLiteDatabase db) {
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS ranking_phone_unique_index ON ranking(phone)");
    }

    // create table
    private void createTables(SQLiteDatabase db) {
        // Creates every table a fresh database needs. Each call uses IF NOT EXISTS, so running
        // this over a partly built schema only adds what is missing.
        createActivityTable(db);
        createActivityAlarmTable(db);
        createActivityViewTable(db);
        createBloodGlucoseTable(db);
        createBloodPressureTable(db);
        createBuddyTable(db);
        createBodyCompositionTable(db);
        createDisplayUnitTable(db);
        createGoalTable(db);
        createGoalAchievementTable(db);
        createHeartRateTable(db);
        createMotionCounterTable(db);
        createProfileTable(db);
        createRankingTable(db);
        createSensorTable(db);
        createSensorInfoTable(db);
        createSensorLogTable(db);
        createSleepTable(db);
        createSleepDetailTable(db);
        createStressTable(db);
        createSyncMetaDataTable(db);
        createSyncOptionTable(db);
        createTemperatureTable(db);
        createTrackTable(db);
        createTrackDetailTable(db);
        createChallengeGoalTable(db);
        createTempActivityTable(db);
        createDeviceTable(db);
    }

    // create triggers
    private void createTriggers(SQLiteDatabase db) {
        // Deleting a sleep or track row also removes its detail rows through these triggers.
        createSleepDeleteTrigger(db);
        createTrackDeleteTrigger(db);
    }

    // create index
    private void createIndex(SQLiteDatabase db) {
        // Each single-column index covers a table's time column. In the composite indexes on
        // sleep_detail and track_detail the parent id comes first, so SQLite can use them for
        // queries that filter on sleepID or trackID, but not for queries that filter on timestamp
        // alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS activity_alarm_index ON activity_alarm(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS blood_glucose_index ON blood_glucose(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS blood_pressure_index ON blood_pressure(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS body_composition_index ON body_composition(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS goal_index ON goal(from_when)");
        db.execSQL("CREATE INDEX IF NOT EXISTS goal_achievement_index ON goal_achievement(goal_achievement_time)");
        db.execSQL("CREATE INDEX IF NOT EXISTS heart_rate_index ON heart_rate(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS motion_counter_index ON motion_counter(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS sleep_index ON sleep(startTimestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS sleep_detail_index ON sleep_detail(sleepID, timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS stress_index ON stress(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS temperature_index ON temperature(timestamp)");
        db.execSQL("CREATE INDEX IF NOT EXISTS track_index ON track(startTimestamp, recordingTime)");
        db.execSQL("CREATE INDEX IF NOT EXISTS track_detail_index ON track_detail(trackID, timestamp, startTimestamp)");
        // On a fresh database ranking is empty, so this unique index cannot fail here the way it
        // can in upgradeVersion22.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS ranking_phone_unique_index ON ranking(phone)");
    }

    private void clearDB(SQLiteDatabase db) {
        DataLogger.debug(TAG + "[clearDB]");
        // Delete all tables and other schema objects
        Cursor cursor = db.query("sqlite_master", new String[] {
                "type",
                "name" }, null, null, null, null, null);

        if (cursor == null) {
            return;
        }

        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                // Names starting with "sqlite_" belong to SQLite itself, for example
                // sqlite_sequence, which AUTOINCREMENT tables use, and the automatic indexes
                // behind UNIQUE constraints. These cannot be dropped directly, so they are
                // skipped.
                if (name.startsWith("sqlite_")) {
                    continue;
                }
                // The type column holds table, index, view or trigger. For example, the row
                // ("index", "goal_index") gives "DROP index IF EXISTS goal_index". IF EXISTS
                // covers objects that are already gone because dropping their table removed them
                // first.
                String sql = "DROP " + cursor.getString(0) + " IF EXISTS " + name;
                try {
                    // Each failed drop is logged on its own line and the loop moves on to the next
                    // object.
                    db.execSQL(sql);
                } catch (SQLException e) {
                    DataLogger.error(TAG + "[clearDB] Error executing " + sql + " " + e.toString());
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void createActivityTable(SQLiteDatabase db) {
        // The UNIQUE clause has no conflict action, so inserting a duplicate (timestamp, sensorID,
        // timezone, inputTime) is rejected. SQLite treats NULLs as distinct in UNIQUE constraints,
        // so rows with a NULL timezone never conflict with each other.
        db.execSQL("CREATE TABLE IF NOT EXISTS activity (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, calories REAL DEFAULT 0,step INTEGER DEFAULT 0,distance REAL DEFAULT 0,pattern INTEGER DEFAULT -1,duration INTEGER DEFAULT 0,sensorID INTEGER DEFAULT -1,timezone TEXT, syncFlag INTEGER DEFAULT 0, inputTime INTEGER DEFAULT 0, patternDetail INTEGER DEFAULT 0,patternLevel INTEGER DEFAULT 0,UNIQUE(timestamp, sensorID, timezone, inputTime));");
    }

    private void createActivityAlarmTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS activity_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, achievedTime INTEGER,goalCalories REAL DEFAULT 0,consumedCalories REAL DEFAULT 0,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createActivityViewTable(SQLiteDatabase db) {
        // ON CONFLICT REPLACE means an insert with the same key columns deletes the old row and
        // stores the new one with a fresh _id, rather than failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS activity_view (_id INTEGER PRIMARY KEY AUTOINCREMENT, startTimestamp INTEGER NOT NULL,endTimestamp INTEGER NOT NULL,sensorID INTEGER DEFAULT -1,calories REAL DEFAULT 0,step INTEGER DEFAULT 0,distance REAL DEFAULT 0,trackID INTEGER DEFAULT -1,timezone TEXT,patternType INTEGER DEFAULT -1,patternDetail INTEGER DEFAULT 0,patternLevel INTEGER DEFAULT 0,inputTime INTEGER DEFAULT 0,syncFlag INTEGER DEFAULT 0,UNIQUE(startTimestamp, endTimestamp, sensorID, inputTime, timezone) ON CONFLICT REPLACE);");
    }

    private void createTempActivityTable(SQLiteDatabase db){
        // Uses the same replace-on-conflict rule, keyed on timestamp, savedTimestamp and sensorID.
        db.execSQL("CREATE TABLE IF NOT EXISTS temp_activity (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,savedTimestamp INTEGER NOT NULL,value INTEGER DEFAULT 0,sensorID INTEGER DEFAULT -1,merged INTEGER DEFAULT 0,UNIQUE(timestamp, savedTimestamp, sensorID) ON CONFLICT REPLACE);");
    }

    private void createBloodGlucoseTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS blood_glucose (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,glucose INTEGER,condition INTEGER,unit INTEGER,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createBloodPressureTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS blood_pressure (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,systolic INTEGER,diastolic INTEGER,mean INTEGER DEFAULT 0,heartBeat INTEGER,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createBodyCompositionTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS body_composition (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,wgt REAL,wgt_std REAL,wgt_pct REAL,bod_fat REAL,bod_fat_std REAL,mus_mas REAL,mus_mas_pct REAL,ske_mus REAL,ske_mus_pct REAL,bmi REAL,bmi_low REAL,bmi_up REAL,min REAL,min_std REAL,wgt_unit INTEGER,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createBuddyTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS buddy (_id INTEGER PRIMARY KEY AUTOINCREMENT, rawContactId INTEGER,syncKey TEXT,lastName TEXT,givenName TEXT,displayName TEXT,email TEXT,phone TEXT,version INTEGER,thumbnailUri TEXT);");
    }

    private void createDisplayUnitTable(SQLiteDatabase db) {
        // The unique pair allows only one row per unitType for each appName. A second insert for
        // the same pair is rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS display_unit (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,unitType INTEGER,unitValue INTEGER,appName TEXT,syncFlag INTEGER DEFAULT 0, UNIQUE(unitType, appName));");
    }

    private void createECGTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ecg (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,ecg REAL,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createEventTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS event (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,event TEXT,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createGoalTable(SQLiteDatabase db) {
        // A goal row inserted without goal_type gets 1, and one inserted without sensorID gets -1.
        db.execSQL("CREATE TABLE IF NOT EXISTS goal (_id INTEGER PRIMARY KEY AUTOINCREMENT, from_when INTEGER DEFAULT 0, goal_type INTEGER DEFAULT 1, step INTEGER DEFAULT 0, calories REAL DEFAULT 0, distance REAL DEFAULT 0, sensorID INTEGER DEFAULT -1, timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createGoalAchievementTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS goal_achievement (_id INTEGER PRIMARY KEY AUTOINCREMENT, goalID INTEGER DEFAULT 0,goal_achievement_time INTEGER DEFAULT -1,goal_notified INTEGER DEFAULT 0,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createGSRTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS gsr (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,gsr REAL,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createHeartRateTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS heart_rate (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER,heartRate INTEGER,ppgInterval INTEGER,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0,exerciseType INTEGER);");
    }

    private void createHRVTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS hrv (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,freqRatio REAL,tp REAL,sdnn REAL,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createMotionTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS motion (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,accx REAL,accy REAL,accz REAL,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createMotionCounterTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS motion_counter (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,motionType INTEGER,count INTEGER,duration INTEGER,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createProfileTable(SQLiteDatabase db) {
        // This is the layout that upgradeVersion7 copies into, with birthYear in place of age. The
        // isDefault column is also what upgradeVersion12 adds to older tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS profile (_id INTEGER PRIMARY KEY AUTOINCREMENT,timestamp INTEGER, name TEXT,birthYear INTEGER, gender INTEGER,height REAL,weight REAL,targetWeight REAL,timezone TEXT,syncFlag INTEGER DEFAULT 0, startTimestamp INTEGER DEFAULT 1388502000000, isDefault INTEGER DEFAULT 0 );");
    }

    private void createPPGTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ppg (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,ppg INTEGER,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createPulseOximeter(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS pulse_oximeter (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,sp INTEGER,pulse INTEGER,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createRankingTable(SQLiteDatabase db) {
        // The table has no constraint on phone; uniqueness comes from ranking_phone_unique_index,
        // created separately.
        db.execSQL("CREATE TABLE IF NOT EXISTS ranking (_id INTEGER PRIMARY KEY AUTOINCREMENT, syncKey TEXT,rank INTEGER,measurement_time TEXT,calories REAL DEFAULT 0,step INTEGER,distance REAL,comment TEXT,is_my_rank INTEGER,firstName TEXT,lastName TEXT,email TEXT,phone TEXT,displayName TEXT);");
    }

    private void createSensorTable(SQLiteDatabase db) {
        // The key column here is handle, not _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS sensor (handle INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT,sensorID INTEGER DEFAULT -1);");
    }

    private void createSensorInfoTable(SQLiteDatabase db) {
        // _id has no AUTOINCREMENT because the ids come from the first field of each
        // SensorInfoList row. Column order matches the field order of those rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS sensor_info (_id INTEGER NOT NULL PRIMARY KEY,name TEXT,description TEXT,transport INTEGER,protocol INTEGER,spec INTEGER,reg INTEGER,retflag INTEGER,type INTEGER,url TEXT,url_kr TEXT,exclude_country TEXT,manufacturer TEXT)");
    }

    private void createSensorLogTable(SQLiteDatabase db) {
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite assigns a rowid when none is
        // given and may reuse the id of a deleted highest row.
        db.execSQL("CREATE TABLE IF NOT EXISTS sensor_log (_id INTEGER NOT NULL PRIMARY KEY,timestamp INTEGER NOT NULL,switchFlag INTEGER DEFAULT 0,sensorID INTEGER DEFAULT -1,detail INTEGER DEFAULT 0)");
    }

    private void createSleepTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sleep (_id INTEGER PRIMARY KEY AUTOINCREMENT, startTimestamp INTEGER NOT NULL,endTimestamp INTEGER,sleepEfficiency REAL,sleepTime INTEGER,wakeupTime INTEGER,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createSleepDetailTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sleep_detail (_id INTEGER PRIMARY KEY AUTOINCREMENT, sleepID INTEGER,timestamp INTEGER,startTimestamp INTEGER,sleepStage INTEGER,syncFlag INTEGER DEFAULT 0);");
    }

    private void createStressTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS stress (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER,stressIndex INTEGER,minHR INTEGER,maxHR INTEGER,avgHR INTEGER,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createSyncMetaDataTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sync_metadata (_id INTEGER PRIMARY KEY AUTOINCREMENT, last_sync_date INTEGER, my_comment TEXT, my_stride REAL, buddy_changed INTEGER, debug TEXT, order_type TEXT, phone_number TEXT, serial_number TEXT);");
    }

    private void createSyncOptionTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sync_option (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER,interval INTEGER,dataMask INTEGER,sensorID INTEGER DEFAULT -1,syncFlag INTEGER DEFAULT 0);");
    }

    private void createTemperatureTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS temperature (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL,temperature REAL,unit INTEGER,sensorID INTEGER DEFAULT -1,timezone TEXT,syncFlag INTEGER DEFAULT 0);");
    }

    private void createTrackTable(SQLiteDatabase db) {
        // 9e999 is beyond the double range, so SQLite stores the max* defaults as positive
        // infinity and the min* defaults as negative infinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS track (_id INTEGER PRIMARY KEY AUTOINCREMENT, startTimestamp INTEGER DEFAULT 0,endTimestamp INTEGER DEFAULT 0,distance REAL DEFAULT 0,exerciseType INTEGER,zoomLevel INTEGER DEFAULT 0,map TEXT,calories REAL DEFAULT 0,recordingTime INTEGER,step INTEGER,startAddress TEXT,endAddress TEXT,maxCaptureImage TEXT,maxLatitude REAL DEFAULT 9e999,minLatitude REAL DEFAULT -9e999,maxLongitude REAL DEFAULT 9e999,minLongitude REAL DEFAULT -9e999,maxAltitude REAL DEFAULT 0,minAltitude REAL DEFAULT 0,goalIntensity INTEGER DEFAULT 0,avgHR REAL DEFAULT 0,avgSpeed REAL DEFAULT 0,maxSpeed REAL DEFAULT 0,sensorID INTEGER,timezone TEXT,syncFlag INTEGER DEFAULT 0,realRecordingTime INTEGER DEFAULT 0);");
    }

    private void createTrackDetailTable(SQLiteDatabase db) {
        // Rows belong to a track through trackID and are removed with it by TrackDeleteTrigger.
        db.execSQL("CREATE TABLE IF NOT EXISTS track_detail (_id INTEGER PRIMARY KEY AUTOINCREMENT, trackID INTEGER,timestamp INTEGER NOT NULL,startTimestamp INTEGER,longitude REAL DEFAULT 200,latitude REAL DEFAULT 100,recordingStatus INTEGER,duration INTEGER DEFAULT 0,distance REAL DEFAULT 0,speed REAL DEFAULT 0,altitude REAL DEFAULT 0,accuracy REAL DEFAULT 0,bearing REAL DEFAULT 0,heartRate REAL DEFAULT 0,syncFlag INTEGER DEFAULT 0);");
    }

    private void createChallengeGoalTable(SQLiteDatabase db){
        db.execSQL("CREATE TABLE IF NOT EXISTS challenge_goal (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, challenge_type INTEGER DEFAULT 0,challenge_goal REAL DEFAULT 0,timezone TEXT,syncFlag INTEGER DEFAULT 0 );");
    }

    private void createSleepDeleteTrigger(SQLiteDatabase db) {
        // create trigger
        db.execSQL("CREATE TRIGGER IF NOT EXISTS sleepDeleteTrigger BEFORE DELETE ON sleep BEGIN DELETE from sleep_detail WHERE sleepID = OLD._ID ;END");
    }

    private void createTrackDeleteTrigger(SQLiteDatabase db){
        // create trigger
        db.execSQL("CREATE TRIGGER IF NOT EXISTS TrackDeleteTrigger BEFORE DELETE ON track BEGIN DELETE from track_detail WHERE trackID = OLD._ID ;END");
    }

    private void createDeviceTable(SQLiteDatabase db){
        // Created by bootstrapDB, by upgradeVersion19, and again, if missing, by upgradeVersion20.
        db.execSQL("CREATE TABLE IF NOT EXISTS device (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, sensorID INTEGER,deviceName TEXT,url TEXT);");
    }

    private void updateSensorInfoTable(SQLiteDatabase db) {
        // Field k of each row maps to the column at position k in the order given in
        // SensorInfoList. Numeric fields are parsed with Integer.valueOf before insertion. Called
        // by bootstrapDB and by upgrade steps 10 and 13, right after they empty the table.
        final String[][] list = mSensorInfoList.getList();
        DataLogger.debug(TAG + "[updateSensorInfoTable] list num = " + mSensorInfoList.getListNum());
        ContentValues values;
        long id;

        try {
            db.beginTransaction();
            // getListNum is the array length, so each catalogue row is inserted exactly once, in
            // array order.
            for (int i = 0; i < mSensorInfoList.getListNum(); i++) {
                values = new ContentValues();
                values.put("_id", Integer.valueOf(list[i][0]));
                values.put("name", list[i][1]);
                values.put("description", list[i][2]);
                values.put("transport", Integer.valueOf(list[i][3]));
                values.put("protocol", Integer.valueOf(list[i][4]));
                values.put("spec", Integer.valueOf(list[i][5]));
                values.put("reg", Integer.valueOf(list[i][6]));
                values.put("retflag", Integer.valueOf(list[i][7]));
                values.put("type", Integer.valueOf(list[i][8]));
                values.put("url", list[i][9]);
                values.put("url_kr", list[i][10]);
                values.put("exclude_country", list[i][11]);
                values.put("manufacturer", list[i][12]);
                id = db.insert("sensor_info", null, values);

                // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, for
                // example when its _id is already present. The failure is logged and the loop
                // continues with the next row.
                if (id < 0) {
                    DataLogger.debug(TAG + "[updateSensorInfoTable] fail insertion");
                }
            }
            // Success is marked only after the whole loop, so all rows are committed together.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            DataLogger.error(TAG + "[updateSensorInfoTable] " + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Fixed sensor catalogue. Each inner array holds 13 strings in the order of the comment below,
     * with numeric fields kept as strings and parsed at insert time. Rows need not be sorted by
     * id, and their order sets the insertion order.
     */
    static class SensorInfoList {
        // id, name, description, transport, protocol, spec, reg, retflag, type, url, url_kr, exclude_country, manufacturer
        private final String deviceInfoTable[][] = {
                { "10103",
                        "Google Step Counter",
                        "Google, " + "Step Counter",
                        "8", "32", "1", "1",
                        "0", "1",
                        "http://www.lg.com", "http://www.lge.co.kr", "", "LG Electronics" },

                { "10104",
                        "Google Activity Recognition",
                        "Google, " + "Activity Recognition",
                        "8", "32", "1", "1",
                        "0", "1",
                        "http://www.lg.com", "http://www.lge.co.kr", "", "LG Electronics" },

                { "11401",
                        "W2",
                        "LG, " + "W2",
                        "4", "16", "4", "1",
                        "0", "14",
                        "http://www.lg.com", "http://www.lge.co.kr", "", "LG Electronics" },

                { "11402",
                        "W1.5",
                        "LG, " + "W1.5",
                        "4", "16", "4", "1",
                        "0", "14",
                        "http://www.lg.com", "http://www.lge.co.kr", "", "LG Electronics" },

                { "20301",
                        "UA-767PBT-C",
                        "A&D, " + "UA-767PBT-C",
                        "1", "2", "4", "1",
                        "0", "3",
                        "http://www.andonline.com/medical/", "http://www.boryungand.co.kr", "", "AND" },

                { "20302",
                        "UA-851PBT-C",
                        "A&D, " + "UA-851PBT-C",
                        "1", "2", "4", "1",
                        "0", "3",
                        "http://www.andonline.com/medical/", "http://www.boryungand.co.kr", "", "AND" },

                { "20303",
                        "HEM-7081-IT",
                        "Omron, " + "HEM-7081-IT",
                        "1", "2", "4", "1",
                        "0", "3", "http://www.omron.com", "http://www.omron.co.kr", "",
                        "Omron Healthcare" },

                { "20304",
                        "Tai",
                        "FORA, " + "P20b",
                        "1", "4", "16", "1",
                        "1",
                        "3",
                        "http://www.foracare.com",
                        "http://www.foracare.com",
                        "KR",
                        "Foracare"},


                { "20401",
                        "HBF-206IT",
                        "Omron, " + "HBF-206-IT",
                        "1", "2", "16", "1",
                        "0",
                        "4",
                        "http://www.omron.com",
                        "http://www.omron.co.kr",
                        "",
                        "Omron Healthcare" },

                { "20501",
                        "Tai",
                        "FORA, " + "IR20b Type I",
                        "1", "4", "1024", "1",
                        "1",
                        "5",
                        "http://www.foracare.com",
                        "http://www.foracare.com",
                        "KR",
                        "Foracare"},

                { "11403",
                        "W3A",
                        "LG, " + "W1.5",
                        "4", "16", "4", "1",
                        "0", "14",
                        "http://www.lg.com", "http://www.lge.co.kr", "", "LG Electronics" },

                { "10105",
                        "CMC Activity Recognition",
                        "CMC, " + "Activity Recognition",
                        "8", "32", "1", "1",
                        "0", "1",
                        "http://www.lg.com", "http://www.lge.co.kr", "", "LG Electronics" },


        };

        /**
         * Returns the array itself, not a copy, so anything a caller writes into it changes what
         * later refills of sensor_info insert.
         */
        public String[][] getList() {
            return deviceInfoTable;
        }

        /**
         * Row count of the catalogue, used as the loop bound in updateSensorInfoTable.
         */
        public int getListNum() {
            return this.deviceInfoTable.length;
        }
    }
};
