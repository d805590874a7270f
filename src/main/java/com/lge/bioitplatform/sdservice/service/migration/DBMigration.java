/*
 * Copies health data from a separate SQLite database file and a SharedPreferences file into the
 * app database through one shared writable connection. run attaches the file under the
 * lifetrackerDB alias and uses the column count of the goals table to choose between two source
 * layouts. It then calls a fixed sequence of per-table steps; each runs its statements in its own
 * transaction and logs, rather than rethrows, errors raised inside its try block. The steps take
 * no arguments: they share mSqlDb and the preferences handle that run assigns first, so they
 * depend on run having set it. Helper methods translate unit, goal-type and pattern codes and
 * resolve sensor IDs from device addresses.
 */
package com.lge.bioitplatform.sdservice.service.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.database.DBHelper;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Holds one writable handle to the app database and, during run, one handle to the source
 * preferences. Every step works through these two shared fields rather than through parameters.
 */
public class DBMigration {
    /**
     * Prefix for every log message; the bracketed method name follows the '::'.
     */
    private static final String TAG = DBMigration.class.getSimpleName() + "::";

    /**
     * Created lazily by getInstance and never replaced, so the Context and database handle from
     * the first call serve every later call.
     */
    private static DBMigration mInstance = null;

    /**
     * Schema alias used by ATTACH and DETACH and to qualify source tables, as in
     * lifetrackerDB.Tracks. Some queries leave table names unqualified; SQLite then searches the
     * temp and main databases before attached ones, so those queries read the attached file only
     * when main has no table of that name.
     */
    private static final String LIFE_TRACKER_DB_NAME = "lifetrackerDB";

    /**
     * Used for getSharedPreferences, DBHelper and the app Preference store; the first caller's
     * Context is kept for the life of the instance.
     */
    private Context mContext = null;
    /**
     * Null until run loads it. Every helper that reads profile, unit or goal settings depends on
     * run having assigned it first.
     */
    private SharedPreferences mSharedPreferences = null;
    /**
     * Writable connection opened once in the constructor and shared by every step, including
     * ATTACH and DETACH.
     */
    private SQLiteDatabase mSqlDb = null;

    /**
     * Synchronized so that concurrent first calls build only one instance. After that the context
     * argument is ignored and the existing instance is returned.
     */
    public static synchronized DBMigration getInstance(Context context){
        if(mInstance == null){
            mInstance = new DBMigration(context);
        }

        return  mInstance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private DBMigration(Context context){
        mContext = context;

        // Opening the database here means a failure to open surfaces from the first getInstance
        // call, not from run.
        mSqlDb = DBHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Migrates everything from the database file at absoluteDBPath and from the preferences named
     * preferencePath. Returns false only when an exception reaches the catch below; steps that
     * catch their own errors just log them, so one failed table still yields true. With isRetry
     * the DBHelper database is renewed before copying again. The reconstruct preferences are
     * written only on success, and the alias is detached in every case.
     */
    public boolean run(String absoluteDBPath, String preferencePath, boolean isRetry) {
        boolean result = true;

        try {
            if(isRetry) {
                // Called on the shared handle before ATTACH, so it runs while only the app
                // database is open on that connection.
                DBHelper.getInstance(mContext).renewDatabase(mSqlDb);
            }

            // MODE_MULTI_PROCESS makes Android check the file on disk again even if this
            // preferences name was loaded before, so values written by another process are seen.
            // The handle is kept in a field for the step methods to read.
            mSharedPreferences = mContext.getSharedPreferences(preferencePath, Context.MODE_MULTI_PROCESS);
            if (Config.DEBUG_MODE) {
                DataLogger.debug(TAG + "[run] 0 preference: " + mSharedPreferences.getAll());
            }

            // Attaches the source file under the alias so that steps can name its tables as
            // lifetrackerDB.Name; the path is placed between single quotes in the SQL text.
            mSqlDb.execSQL("ATTACH DATABASE '" + absoluteDBPath + "' AS " + LIFE_TRACKER_DB_NAME);

            // The column count of goals picks the layout. Fewer than five columns takes the
            // _G3First steps, which rebuild activity and goal values from step counts; otherwise
            // the general steps copy each table's stored values.
            if(isInitialDB()) {
                // Goal is rewritten only when processProfileTable returns true. It returns false
                // when the gender preference is -1 or when an existing profile with isDefault 0 is
                // kept, and in those cases goal is left as it is.
                if(processProfileTable()){
                    processGoalTable_G3First();
                }

                // Activity, track and track detail are rebuilt one after another, each in its own
                // transaction, so an SQL failure in one does not stop the next.
                processActivityTable_G3First();
                processTrackTable_G3First();
                processTrackDetailTable_G3First();

                // Both layouts store weight measurements the same way, so the same step runs in
                // either branch.
                processBodyCompositionTable();

            } else {
                // profile
                if(processProfileTable()) {
                    // goal
                    processGoalTable();
                }

                // display_unit
                processDisplayUnitTable();

                // activity: step/pattern
                createActivityData();

                // body_composition
                processBodyCompositionTable();

                // track_detail
                processTrackDetailTable();

                // track
                processTrackTable();

                // goal_achievement
                processGoalAchievementTable();

                // sync_metadata
                processSyncMetaTable();
            }

            // reconstruct timestamp
            long currentTimestamp = Calendar.getInstance().getTimeInMillis();
            // Stores the value that CalendarUtils.getStartTimeOfDayInMillis derives from the
            // current time, not the time itself. It is written only when no exception escaped any
            // of the steps above.
            Preference.putLong(mContext, "reconstruct_timestamp", CalendarUtils.getStartTimeOfDayInMillis(currentTimestamp));
            // Written after the timestamp and only on the success path; a failed run leaves both
            // preferences as they were.
            Preference.putInt(mContext, "reconstruct_state", 2);
        } catch(Exception e) {
            // Failures that reach here come from work outside the steps' own try blocks. Examples
            // are renewDatabase, the ATTACH, the goals query in isInitialDB, and preference reads
            // of the wrong type.
            result = false;
            DataLogger.error(TAG + "[run] " + e.toString());
        } finally {
            // Runs on both outcomes so the alias does not stay attached to the shared connection;
            // an alias still attached on the next run would make an ATTACH under the same name
            // fail.
            mSqlDb.execSQL("DETACH " +  LIFE_TRACKER_DB_NAME);
        }

        return result;
    }

    /**
     * Returns true when the goals table has fewer than five columns. Returns false when it has
     * five or more, or when the query gives no cursor. An error such as goals not existing is not
     * caught here and reaches run's catch.
     */
    private boolean isInitialDB() {
        String sql = "select * from " + "goals";
        Cursor cursor = null;

        // Only the column count is needed, and the cursor reports it from the statement without
        // stepping through rows, so even an empty table answers the question.
        cursor = mSqlDb.rawQuery(sql, null);

        if(cursor != null) {
            DataLogger.info(TAG + "[isInitialDB] " + cursor.getColumnCount());
            // Example: a goals table with the three columns _id, from_when and step selects the
            // initial layout; one with seven columns does not.
            if(cursor.getColumnCount() < 5) {
                DataLogger.debug(TAG + "[isInitialDB] lifetracker2 DB is initial version ");
                cursor.close();
                return true;
            }
            else {
                DataLogger.debug(TAG + "[isInitialDB] lifetracker2 DB is not initial version ");
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Builds activity rows from the Exercise_Data samples, then labels each row with a movement
     * pattern taken from activitylogs, then converts the pattern codes. Everything runs in one
     * transaction. If a statement throws, the part not yet committed by a yield is rolled back;
     * the error is logged and not rethrown, so run carries on.
     */
    private void createActivityData() {
        DataLogger.info(TAG + "[createActivityData] migration start : PATTERN -> ACTIVITY");

        long start = 0L;
        Cursor cursor = null;
        Cursor chursor = null;

        try {
            mSqlDb.beginTransaction();

            // Copies one row per distinct time, the one with the highest ROWID, so repeated
            // samples for the same time collapse into one activity row. Calories and distance are
            // multiplied by 1000; for example, calorie 0.25 becomes 250. Every row starts with
            // pattern 15, which the loop below overwrites where activitylogs has data and the
            // remapping at the end then converts.
            String sql = "INSERT INTO activity" +
                    " ( timestamp, " +
                    "duration, " +
                    "sensorID, " +
                    "calories, " +
                    "step, " +
                    "distance, " +
                    "timezone," +
                    "pattern," +
                    "patternDetail," +
                    "patternLevel," +
                    "inputTime," +
                    "syncFlag" +
                    " ) " +
                    "SELECT time, " +
                    " 300000 , " +
                    "10103, " +
                    "calorie * 1000, " +
                    "step, distance * 1000, " +
                    "timezone," +
                    "15, " +
                    " 0, 0, 0, 0 " +
                    "FROM Exercise_Data " +
                    "WHERE ROWID IN (SELECT MAX(ROWID) FROM Exercise_Data GROUP BY time) order by time ASC";

            mSqlDb.execSQL(sql);
            // If another thread is waiting, yieldIfContendedSafely commits what has run so far and
            // opens a new transaction. A later failure therefore rolls back only the work done
            // after the last yield.
            mSqlDb.yieldIfContendedSafely();

            // index counts cursor rows and prev holds the previous row's time. A row's pattern is
            // chosen from the logs between its own time and the next sample's time.
            int index = 0;
            long prev = 0L;
            sql = "select * from exercise_data " +
                    "order by time ASC";
            cursor = mSqlDb.rawQuery(sql, null);
            // The row count lets the loop recognise the last sample, which has no following sample
            // to close its window. The count includes samples that share a time.
            int max = cursor.getCount();
            // pattern and confid keep their values across windows. They are assigned only when a
            // window has logs, and the UPDATE runs only in that case.
            double pattern = 0.0;
            double confid = 0.0;

            DataLogger.info(TAG + "[createActivityData] start g3 migration : "+ max);
            if(cursor !=null) {
                while (cursor.moveToNext()) {
                    start = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                    // The last sample's window is open-ended: every log after its time counts. The
                    // loop breaks right after handling it.
                    if(index == (max -1)) {
                        sql = "select * from activitylogs " +
                                "where timestamp > " +
                                start + " " +
                                "order by timestamp ASC";
                        chursor = mSqlDb.rawQuery(sql, null);
                        if(chursor.getCount() != 0) {
                            // Scans the window in time order and stops at the first log whose
                            // activity is neither 15 nor 14; if every log is 15 or 14, the last
                            // log's values remain. Example: logs 15, 14, 12, 11 give pattern 12
                            // with that log's confidence, while logs 15, 14 give 14.
                            while(chursor.moveToNext()) {
                                pattern = chursor.getInt(chursor.getColumnIndexOrThrow("activity"));
                                confid =chursor.getInt(chursor.getColumnIndexOrThrow("confidence"));
                                if(pattern != 15 && pattern != 14 ) {
                                    break;
                                }
                            }
                            chursor.close();
                            // pattern and confid are doubles, so the SQL reads, for example,
                            // pattern = 12.0. SQLite compares it numerically, so the later WHERE
                            // pattern = 12 still matches.
                            sql = "UPDATE activity SET " +
                                    "pattern = " + pattern +
                                    ", patternLevel = " + confid +
                                    " WHERE timestamp = " + start;
                            mSqlDb.execSQL(sql);
                            mSqlDb.yieldIfContendedSafely();
                        } else {
                            chursor.close();
                        }
                        DataLogger.info(TAG + "[createActivityData] end g3 migration : "+ max);
                        break;
                    } else {
                        // The first sample only sets prev; its window is handled on the next pass,
                        // once its end time is known.
                        if(index != 0) {
                            // The window is (prev, start]: after the previous sample, up to and
                            // including this one. Two samples with the same time give an empty
                            // window, so nothing is updated on that pass. Example: with prev 100
                            // and start 200, logs at 150 and 200 are read.
                            sql = "select * from activitylogs " +
                                    "where timestamp > " +
                                    prev + " and " +
                                    " timestamp <= " + start +
                                    " order by timestamp ASC";
                            chursor = mSqlDb.rawQuery(sql, null);
                            if(chursor.getCount() != 0) {
                                while(chursor.moveToNext()) {
                                    pattern = chursor.getInt(chursor.getColumnIndexOrThrow("activity"));
                                    confid =chursor.getInt(chursor.getColumnIndexOrThrow("confidence"));
                                    if(pattern != 15 && pattern != 14 ) {
                                        break;
                                    }
                                }
                                chursor.close();
                                // Writes to the earlier sample's row, the one this window belongs
                                // to, matched by the time the insert above gave it.
                                sql = "UPDATE activity SET " +
                                        "pattern = " + pattern +
                                        ", patternLevel = " + confid +
                                        " WHERE timestamp = " + prev;
                                mSqlDb.execSQL(sql);
                                mSqlDb.yieldIfContendedSafely();
                            } else {
                                chursor.close();
                            }
                        }
                    }

                    // prev advances on every row, including the first, so each window starts at
                    // the previous sample's time.
                    index++;
                    prev = start ;
                }
            }

            if (cursor != null) {
                cursor.close();
            }

            // Converts codes through convertActivityPatternToSDKPattern: 11 becomes 4, 12 becomes
            // 3, 13 becomes 2 and 15 becomes 0. None of these results lies between 11 and 15, so
            // no row is converted twice, whatever the loop order.
            for(int i = 11; i <= 15; i++) {
                // pattern 14 is left unchanged
                if(i == 14) {
                    continue;
                }

                sql = "UPDATE activity SET " +
                        "pattern = " + convertActivityPatternToSDKPattern(i) +
                        " WHERE pattern = " + i;

                mSqlDb.execSQL(sql);
                mSqlDb.yieldIfContendedSafely();
            }

            // Marked successful only after the remapping, so an error anywhere above rolls back
            // the uncommitted parts of the insert, the labels and the conversion together.
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[createActivityData] " + e.toString());
        } finally {
            if (chursor != null) {
                chursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            // Called in finally so the transaction is always closed; without
            // setTransactionSuccessful it rolls back instead of committing.
            mSqlDb.endTransaction();
            DataLogger.debug(TAG + "[createActivityData] migration end");
        }
    }

    /**
     * Only logs its start message; no rows are read or written.
     */
    private void processActivityTable() {
        DataLogger.debug(TAG + "[processActivityTable] migration start");
    }

    /**
     * Copies every source ActivityLogs row into activity_pattern with sensorID 10104, moving
     * activity into pattern. It then applies the same code conversion as the activity steps, all
     * in one transaction.
     */
    private void processActivityPatternTable() {
        DataLogger.debug(TAG + "[processActivityPatternTable] migration start");

        try {
            mSqlDb.beginTransaction();

            String sql = "INSERT INTO activity_pattern" +
                            " ( timestamp, " +
                            "pattern, " +
                            "confidence, " +
                            "sensorID, " +
                            "timezone )" +
                            " SELECT timestamp, activity, confidence, 10104, timezone " +
                            "FROM " + LIFE_TRACKER_DB_NAME + "." + "ActivityLogs"
                    ;
            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            // The conversion is 11 to 4, 12 to 3, 13 to 2 and 15 to 0. Because no result falls
            // between 11 and 15, the order of the updates does not matter.
            for(int i = 11; i <= 15; i++) {
                // pattern 14 is left unchanged
                if(i == 14) {
                    continue;
                }

                sql = "UPDATE activity_pattern SET " +
                        "pattern = " + convertActivityPatternToSDKPattern(i) +
                        " WHERE pattern = " + i;

                mSqlDb.execSQL(sql);
                mSqlDb.yieldIfContendedSafely();
            }

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processActivityPatternTable] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.debug(TAG + "[processActivityPatternTable] migration end");
        }
    }

    /**
     * Copies each source Exercise_Data row twice. It goes into activity_view as an interval from
     * time to time + 900000, and into activity with duration 900000. Both copies get sensorID
     * 10103 and pattern 0, with calories and distance scaled by 1000. No yield runs between the
     * two inserts, so if the second throws, the first is rolled back too.
     */
    private void processExerciseTable() {
        DataLogger.info(TAG + "[processExerciseTable] migration start exercise -> activityView");

        try {
            mSqlDb.beginTransaction();

            String sql = "INSERT INTO activity_view" +
                    " ( " +
                            "startTimestamp, " +
                            "endTimestamp, " +
                            "sensorID, " +
                            "calories, " +
                            "step, " +
                            "distance, " +
                            "trackID, " +
                            "timezone," +
                            "patternType," +
                            "patternDetail," +
                            "patternLevel," +
                            "inputTime," +
                            "syncFlag" +
                    " )" +
                    " SELECT time, " + "time+ 900000 , " +
                                        "10103, " +
                                        "calorie * 1000, " +
                                        "step, " +
                                        "distance * 1000, " +
                                        "-1 , " +
                                        "timezone," +
                                        "0 , " +
                                        " 0, 0, 0, 0 " +
                    "FROM " + LIFE_TRACKER_DB_NAME + "." + "Exercise_Data";

            mSqlDb.execSQL(sql);

            DataLogger.info(TAG + "[processExerciseTable] migration start exercise -> activity");
            sql = "INSERT INTO activity" +
                    " ( timestamp, " +
                            "duration, " +
                            "sensorID, " +
                            "calories, " +
                            "step, " +
                            "distance, " +
                            "timezone," +
                            "pattern," +
                            "patternDetail," +
                            "patternLevel," +
                            "inputTime," +
                            "syncFlag" +
                    " ) " +
                    "SELECT time, " +
                    " 900000 , " +
                    "10103, " +
                    "calorie * 1000, " +
                    "step, distance * 1000, " +
                    "timezone," +
                    "0 , " +
                    " 0, 0, 0, 0 " +
                    "FROM " + LIFE_TRACKER_DB_NAME + "." + "Exercise_Data";

            mSqlDb.execSQL(sql);

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processExerciseTable] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processExerciseTable] migration end");
        }
    }

    /**
     * Copies measurements of type 2 into blood_pressure, taking data1, data2 and data4 as
     * systolic, diastolic and heartBeat. Every row gets the device's default time zone ID as it is
     * at migration time.
     */
    private void processBloodPressureTable() {
        DataLogger.info(TAG + "[processBloodPressureTable] migration start");

        try {
            mSqlDb.beginTransaction();

            String sql = "INSERT INTO blood_pressure" +
                    " ( timestamp, " +
                            "systolic, " +
                            "diastolic, " +
                            "heartBeat, " +
                            "timezone )" +
                    " SELECT time, " +
                            "data1, " +
                            "data2, " +
                            "data4, " +
                            "'" + TimeZone.getDefault().getID() + "' " +
                    "FROM " + LIFE_TRACKER_DB_NAME + "." + "Measurements " +
                    "WHERE type = 2"
            ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            // Maps each registered blood pressure device that has a sensor row to its registration
            // time; rows measured at or after that time get its sensorID. Example: {3 -> 5000}
            // sets sensorID 3 on every row with timestamp >= 5000. HashMap iteration order is
            // unspecified, so where two devices' ranges overlap, the update that runs later
            // decides.
            HashMap<Integer, Long> sensorIDTimeMap = getSensorInfoByType(2);

            // The map is null only when the type is unsupported or the query gives no cursor; an
            // empty map just skips the loop.
            if(sensorIDTimeMap != null) {
                for(int sensorID : sensorIDTimeMap.keySet()) {
                    sql = "UPDATE blood_pressure SET " +
                            "sensorID = " + sensorID +
                            " WHERE timestamp >= " + sensorIDTimeMap.get(sensorID)
                    ;

                    mSqlDb.execSQL(sql);
                    mSqlDb.yieldIfContendedSafely();
                }
            }

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processBloodPressureTable] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processBloodPressureTable] migration end");
        }
    }

    /**
     * Copies measurements of type 3 into body_composition, with data1 as wgt. The weight unit code
     * from getUnitValue(3) is read once while the SQL is built and is written identically on every
     * row. An unset preference gives -1. A non-numeric one throws inside the try, so the step is
     * rolled back and logged.
     */
    private void processBodyCompositionTable() {
        DataLogger.info(TAG + "[processBodyCompositionTable] migration start");

        try {
            mSqlDb.beginTransaction();

            String sql = "INSERT INTO body_composition" +
                    " ( timestamp, " +
                    "wgt, " +
                    "wgt_unit, " +
                    "timezone )" +
                    " SELECT time, " +
                    "data1, " +
                    getUnitValue(3) + ", " +
                    "'" + TimeZone.getDefault().getID() + "' " +
                    "FROM " + LIFE_TRACKER_DB_NAME + "." + "Measurements " +
                    "WHERE type = 3"
                    ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            // Sensor IDs follow the same registration-time rule as for blood pressure, using
            // devices of type 'Weight'.
            HashMap<Integer, Long> sensorIDTimeMap = getSensorInfoByType(3);

            if(sensorIDTimeMap != null) {
                for(int sensorID : sensorIDTimeMap.keySet()) {
                    sql = "UPDATE body_composition SET " +
                            "sensorID = " + sensorID +
                            " WHERE timestamp >= " + sensorIDTimeMap.get(sensorID)
                    ;

                    mSqlDb.execSQL(sql);
                    mSqlDb.yieldIfContendedSafely();
                }
            }

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processBodyCompositionTable] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processBodyCompositionTable] migration end");
        }
    }

    /**
     * Writes one display_unit row for each unit preference that is set, for types 1 to 5. All rows
     * share one timestamp, taken before the transaction starts.
     */
    private void processDisplayUnitTable() {
        long currentTimestamp = Calendar.getInstance().getTimeInMillis();

        DataLogger.info(TAG + "[processDisplayUnitTable] migration start");

        try {
            mSqlDb.beginTransaction();

            long profileIndex = 0;
            String sql = "";

            for(int i = 1; i <= 5; i++) {
                int unit = getUnitValue(i);

                // -1 is getUnitValue's answer for an unset preference, so such types get no row
                // and profileIndex does not advance. Example: if only weight (3) and distance (4)
                // are set, the rows start (0, now, 3, unit) and (1, now, 4, unit).
                if(unit == -1){
                    continue;
                }

                // Uses positional VALUES, so the six values must match display_unit's column
                // order: index, timestamp, type, unit, a fixed name string and 0.
                sql = "INSERT INTO display_unit VALUES " +
                        "(" + profileIndex + ", " + currentTimestamp + ", " + i + ", " + unit + ", 'LG Health', 0"+ ")";

                mSqlDb.execSQL(sql);
                mSqlDb.yieldIfContendedSafely();

                profileIndex++;
            }

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processDisplayUnitTable] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processDisplayUnitTable] migration end");
        }
    }

    /**
     * Replaces all goal rows with the source Goals rows. Calorie and distance are multiplied by
     * 1000. Every row gets the same goal_type, computed once by getGoalType, and the current
     * default time zone.
     */
    private void processGoalTable() {
        DataLogger.info(TAG + "[processGoalTable] migration start");

        try {
            mSqlDb.beginTransaction();

            // Clears goal so the copy replaces existing goals rather than adding to them. If a
            // yield commits this delete and the insert then fails, goal is left empty.
            mSqlDb.execSQL("delete from goal");
            mSqlDb.yieldIfContendedSafely();

            String sql = "INSERT INTO goal" +
                    " ( from_when, " +
                    "goal_type, " +
                    "calories, " +
                    "step, " +
                    "distance, " +
                    "timezone, " +
                    "syncFlag )" +
                    " SELECT from_when, " +
                    getGoalType() + ", " +
                    "calorie* 1000, " +
                    "step, " +
                    "distance* 1000, " +
                    "'" + TimeZone.getDefault().getID() + "', " +
                    "0 " +
                    "FROM " +    LIFE_TRACKER_DB_NAME + "." + "Goals"
                    ;

            mSqlDb.execSQL(sql);
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processGoalTable] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processGoalTable] migration end");
        }
    }

    /**
     * Copies the source Goal_Achievement rows, keeping their _id and goal_id. Each row gets
     * sensorID 10103, syncFlag 0 and the current default time zone.
     */
    private void processGoalAchievementTable() {
        DataLogger.info(TAG + "[processGoalAchievementTable] migration start");

        try {
            mSqlDb.beginTransaction();

            String sql = "INSERT INTO goal_achievement" +
                    " ( _id, " +
                    "goalID, " +
                    "goal_achievement_time, " +
                    "goal_notified, " +
                    "sensorID, " +
                    "timezone, " +
                    "syncFlag )" +
                    " SELECT _id, goal_id, " +
                    "goal_achievement_time, " +
                    "goal_achievement_notified, " +
                    "10103, " +
                    "'" + TimeZone.getDefault().getID() + "', " +
                    "0 " +
                    "FROM " + LIFE_TRACKER_DB_NAME + "." + "Goal_Achievement"
                    ;

            mSqlDb.execSQL(sql);
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processGoalAchievementTable] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processGoalAchievementTable] migration end");
        }
    }

    /**
     * When the app has no profile, or its first profile row has isDefault other than 0, replaces
     * the profile with one built from preferences and returns true. Returns false when the gender
     * preference is -1 or when an existing profile is kept. run uses this result to decide whether
     * goal is rewritten.
     */
    private boolean processProfileTable() {
        DataLogger.info(TAG + "[processProfileTable] migration start");

        Cursor cursor = null;
        // Missing keys give 0 for weight, height and age, -1 for gender, "1" for the weight unit
        // and a fixed start date.
        float weight = mSharedPreferences.getFloat("profile_weight", 0.0f);
        float height = mSharedPreferences.getFloat("profile_height", 0.0f);
        int age = mSharedPreferences.getInt("profile_age", 0);
        int gender = mSharedPreferences.getInt("profile_gender", -1);
        // units_type_weight is stored as a string. Integer.valueOf throws NumberFormatException
        // for non-numeric text, and because this runs before the try, the exception reaches run.
        int weightUnit = Integer.valueOf(mSharedPreferences.getString("units_type_weight", "1"));
        long startDate = mSharedPreferences.getLong("start_date", 1388502000000L);

        // Without a gender nothing is written, and run then skips the goal step as well.
        if(gender == -1)
            return false;

        try {
            // Reads the app's own profile table; only its first row is checked.
            cursor = mSqlDb.query(
                    "profile",
                    null,
                    null,
                    null,
                    null, null, null
            );

            // The transaction starts after the query. The kept-profile path returns without
            // marking it successful, so endTransaction in finally closes it with nothing written.
            mSqlDb.beginTransaction();

            if(cursor != null && cursor.getCount() >= 0) {
                // moveToNext is false on an empty table, so an empty table takes the replace path
                // without isDefault being read.
                if (!cursor.moveToNext() || cursor.getInt(cursor.getColumnIndexOrThrow("isDefault")) != 0) {

                    // Removes every profile row, not just the first, before the single new row is
                    // inserted.
                    mSqlDb.execSQL("delete from profile");
                    mSqlDb.yieldIfContendedSafely();

                    long currentTimestamp = Calendar.getInstance().getTimeInMillis();

                    // birthYear comes from CalendarUtils.getBirthYear(age) and targetWeight from
                    // ActivityUtils.getTargetWeight with height, gender and the weight unit. The
                    // row is stored with isDefault 0, so a later migration sees this profile as
                    // one to keep.
                    String sql = "INSERT INTO profile" +
                            " ( timestamp, " +
                            "name, " +
                            "birthYear, " +
                            "gender, " +
                            "height, " +
                            "weight, " +
                            "targetWeight, " +
                            "timezone, " +
                            "syncFlag, " +
                            "startTimestamp, " +
                            "isDefault )" +
                            " SELECT " +
                            currentTimestamp + ", " +
                            "'LG Health', " +
                            CalendarUtils.getBirthYear(age) + ", " +
                            gender + ", " + height +
                            ", " + weight +
                            ", " + ActivityUtils.getTargetWeight(height, gender, weightUnit) + ", " +
                            "'" + TimeZone.getDefault().getID() + "', " +
                            "0, " +
                            startDate + ", " +
                            "0"
                    ;

                    mSqlDb.execSQL(sql);
                    mSqlDb.setTransactionSuccessful();

                    return true;
                } else {
                    // the existing profile is kept
                    return false;
                }
            }
        } catch (Exception e) {
            DataLogger.error(TAG + "[processProfileTable] " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processProfileTable] migration end");
        }

        return true;
    }

    /**
     * Rebuilds the sensor table from the Devices table. It collects each device's short name and
     * address, then for each name inserts the tuple (counter, address, first column of the first
     * sensor_info row whose description contains the name). The counter advances only on a match,
     * so IDs run 0, 1, 2 without gaps.
     */
    private void processSensorTable() {
        DataLogger.info(TAG + "[processSensorTable] migration start");

        String devices = mSharedPreferences.getString("regist_devices", "");
        // Copied before any query, so the app Preference store gets the value even when Devices
        // yields nothing.
        Preference.putString(mContext, "regist_devices", devices);
        DataLogger.info(TAG + "[processSensorTable] regist_devices: " + devices);
        Cursor registDevicesCursor = null;
        Cursor sensorInfoCursor = null;
        long sensorID = 0;

        String[] columns = {"name", "address"};
        HashMap<String, String> devicesMap = new HashMap<String, String>();

        try {
            // Devices is unqualified here, so SQLite resolves it across the temp, main and
            // attached schemas, as described at the alias.
            registDevicesCursor = mSqlDb.query(
                    "Devices",
                    columns,
                    null,
                    null,
                    null, null, null
            );

            while(registDevicesCursor != null && registDevicesCursor.moveToNext()) {
                String devName = registDevicesCursor.getString(0);
                // Keeps the second space-separated word when there are two or more; for example,
                // 'Band A 2' gives 'A', and a one-word name is kept whole. When several names
                // shorten to the same word, the map keeps the address of the last one read.
                String[] temp = devName.split(" ");

                if(temp.length >= 2) {
                    devName = temp[1];
                }

                devicesMap.put(devName, registDevicesCursor.getString(1));
                DataLogger.info(TAG + "[processSensorTable] devName: " + devName);
            }
        } catch (Exception e) {
            DataLogger.error(TAG + "[processSensorTable] " + e.toString());
        } finally {
            if (registDevicesCursor != null) {
                registDevicesCursor.close();
            }

            // Returning from inside finally ends the method before any transaction is opened,
            // whether Devices had no rows or reading it threw.
            if(devicesMap.isEmpty()) {
                DataLogger.info(TAG + "[processSensorTable] migration end (no data)");
                return;
            }
        }

        try {
            mSqlDb.beginTransaction();

            for(String name : devicesMap.keySet()){
                // The name is matched as a substring through LIKE. SQLite's LIKE ignores ASCII
                // case by default, and a % or _ inside the name acts as a wildcard.
                String condition = "description LIKE ?";

                sensorInfoCursor = mSqlDb.query(
                        "sensor_info",
                        null,
                        condition,
                        new String[]{"%" + name + "%"},
                        null, null, null
                );

                // Only the first matching sensor_info row is used; its first column becomes the
                // third inserted value.
                if(sensorInfoCursor != null && sensorInfoCursor.moveToNext()) {
                    String sql = "INSERT INTO sensor VALUES (?, ?, ?)";
                    mSqlDb.execSQL(sql, new Object[]{sensorID,
                            String.valueOf(devicesMap.get(name)),
                            sensorInfoCursor.getInt(0)});
                    mSqlDb.yieldIfContendedSafely();
                    sensorID++;
                }

                // Closed inside the loop because the variable is reassigned on the next pass; the
                // close in finally covers a cursor left open by an exception.
                if (sensorInfoCursor != null) {
                    sensorInfoCursor.close();
                }
            }

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processSensorTable] " + e.toString());
        } finally {
            if (sensorInfoCursor != null) {
                sensorInfoCursor.close();
            }
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processSensorTable] migration end");
        }
    }

    /**
     * Copies the six SyncMetaData columns unchanged into sync_metadata.
     */
    private void processSyncMetaTable() {
        DataLogger.info(TAG + "[processSyncMetaTable] migration start");

        try {
            mSqlDb.beginTransaction();

            String sql = "INSERT INTO sync_metadata" +
                    " ( last_sync_date, " +
                    "my_comment, " +
                    "my_stride, " +
                    "buddy_changed, " +
                    "debug, " +
                    "order_type )" +
                    " SELECT " +
                    "last_sync_date, my_comment, my_stride, buddy_changed, debug, order_type " +
                    "FROM " + LIFE_TRACKER_DB_NAME + "." + "SyncMetaData"
                    ;

            mSqlDb.execSQL(sql);
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processSyncMetaTable] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processSyncMetaTable] migration end");
        }
    }

    /**
     * Copies measurements of type 0 into temperature, with data1 as the value, the unit from
     * getUnitValue(5) and the default time zone. It then sets sensorID from devices of type 'Body
     * heat' by registration time, as for blood pressure.
     */
    private void processTemperatureTable() {
        DataLogger.info(TAG + "[processTemperatureTable] migration start");

        try {
            mSqlDb.beginTransaction();

            String sql = "INSERT INTO temperature" +
                    " ( timestamp, " +
                    "temperature, " +
                    "unit, " +
                    "timezone" +
                    " ) " +
                    "SELECT time, " +
                    "data1, " +
                    getUnitValue(5) + ", " +
                    "'" + TimeZone.getDefault().getID() + "' " +
                    "FROM " + LIFE_TRACKER_DB_NAME + "." + "Measurements " +
                    "WHERE type = 0"
                    ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            HashMap<Integer, Long> sensorIDTimeMap = getSensorInfoByType(1);

            if(sensorIDTimeMap != null) {
                for(int sensorID : sensorIDTimeMap.keySet()){
                    sql = "UPDATE temperature SET " +
                            "sensorID = " + sensorID +
                            " WHERE timestamp >= " + sensorIDTimeMap.get(sensorID)
                            ;

                    mSqlDb.execSQL(sql);
                    mSqlDb.yieldIfContendedSafely();
                }
            }

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processTemperatureTable] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processTemperatureTable] migration end");
        }
    }

    /**
     * Copies the source Tracks into track, then converts exercise type codes and fills coordinate,
     * altitude and speed values from track_detail, all in one transaction. In run's general
     * branch, track_detail is filled just before this step, so those updates read the migrated
     * waypoints. Distance and calories are scaled by 1000.
     */
    private void processTrackTable() {
        DataLogger.info(TAG + "[processTrackTable] migration start");

        try {
            mSqlDb.beginTransaction();

            // avgSpeed is distance * 1000 divided by recordingtime / 60000. Example: distance 3
            // and recordingtime 1800000 give 3000 / 30 = 100. If recordingtime is stored as an
            // integer, the inner division truncates, and a value under 60000 makes the divisor 0,
            // for which SQLite returns NULL.
            String sql = "INSERT INTO track" +
                    " ( " +
                    "_id, " +
                    "startTimestamp, " +
                    "endTimestamp, " +
                    "distance, " +
                    "exerciseType, " +
                    "zoomLevel, " +
                    "map, " +
                    "calories, " +
                    "recordingTime, " +
                    "step, " +
                    "startAddress, " +
                    "endAddress, " +
                    "maxCaptureImage, " +
                    "maxLatitude, " +
                    "minLatitude, " +
                    "maxLongitude, " +
                    "minLongitude, " +
                    "minAltitude, " +
                    "avgSpeed, " +
                    "sensorID, " +
                    "timezone" +
                    " ) " +
                    "SELECT _id, startdate, enddate, distance*1000, type, zoomlevel, map, kcal*1000, recordingtime, " +
                    "step, startaddress, endaddress, mapcaptureimage, " +
                    "maxlat, minlat, maxlon, minlon, minelevation, distance * 1000 / (recordingtime / 60000), " +
                    "10103, " +
                    "'" + TimeZone.getDefault().getID() + "' " +
                    "FROM " + LIFE_TRACKER_DB_NAME + "." + "Tracks";

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            // descending order so that already converted values are not converted again
            for(int i = 4; i >= 0; i--) {
                // Trace: 4 becomes 7, 3 becomes 8, 2 becomes 4, 1 becomes 3 and 0 becomes 2. Each
                // result is a code whose own pass has already run, so a source 1 ends as 3, not 8.
                // Codes outside 0 to 5 are left unchanged.
                sql = "UPDATE track SET " +
                        "exerciseType = " + convertTrackPatternToSDKPattern(i) +
                        " WHERE exerciseType = " + i
                ;

                mSqlDb.execSQL(sql);
                mSqlDb.yieldIfContendedSafely();
            }

            // Code 5 is handled after the loop because its target, 0, is also a source code; run
            // earlier, the 0 pass would turn it into 2. By this point 0 has already been
            // converted, so 5 ends as 0.
            sql = "UPDATE track SET " +
                    "exerciseType = " + 0 +
                    " WHERE exerciseType = " + 5
            ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            // Each bound update touches only tracks whose stored value equals the literal 9e999 or
            // -9e999, which SQLite reads as positive or negative infinity. It replaces that value
            // with the extreme over the track's track_detail rows; a track without detail rows
            // gets NULL.
            sql = "UPDATE track SET "
                    + "maxLongitude = ( "
                    + "SELECT MAX(longitude) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ") "
                    + "WHERE maxLongitude"
                    + " = 9e999"
                    ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "UPDATE track SET "
                    + "minLongitude = ( "
                    + "SELECT MIN(longitude) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ") "
                    + "WHERE minLongitude"
                    + " = -9e999"
                    ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "UPDATE track SET "
                    + "maxLatitude = ( "
                    + "SELECT MAX(latitude) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ") "
                    + "WHERE maxLatitude"
                    + " = 9e999"
                    ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "UPDATE track SET "
                    + "minLatitude = ( "
                    + "SELECT MIN(latitude) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ") "
                    + "WHERE minLatitude"
                    + " = -9e999"
                    ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "UPDATE track SET "
                    + "maxAltitude = ( "
                    + "SELECT MAX(altitude) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ") "
                    + "WHERE maxAltitude"
                    + " = 9e999"
                    ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "UPDATE track SET "
                    + "minAltitude = ( "
                    + "SELECT MIN(altitude) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ") "
                    + "WHERE minAltitude"
                    + " = -9e999"
                    ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            // maxSpeed is recomputed for every track, since there is no WHERE, and is NULL for a
            // track with no track_detail rows.
            sql = "UPDATE track SET "
                    + "maxSpeed = ( "
                    + "SELECT MAX(speed) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ")";

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processTrackTable] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processTrackTable] migration end");
        }
    }

    /**
     * Fills empty waypoint times in the source file, then copies all waypoints into track_detail.
     * updatedTime is used for both timestamp and startTimestamp, and distance and speed are scaled
     * by 1000.
     */
    private void processTrackDetailTable() {
        DataLogger.info(TAG + "[processTrackDetailTable] migration start");

        try {
            mSqlDb.beginTransaction();

            // Writes to the attached source database, not the app's. A waypoint with NULL
            // updatedTime takes its track's startdate, and stays NULL when no track has that id.
            // The write is part of this step's transaction, so it is undone on failure unless a
            // yield has already committed it.
            String sql = "UPDATE " + LIFE_TRACKER_DB_NAME + "." + "Waypoints" + " SET "
                    + "updatedTime = ( "
                    + "SELECT Tracks.startdate "
                    + "FROM " + LIFE_TRACKER_DB_NAME + "." + "Tracks" + " "
                    + "WHERE Tracks._id = Waypoints.track_id"
                    + ") "
                    + "WHERE updatedTime"
                    + " IS NULL"
            ;
            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "INSERT INTO track_detail" +
                    " ( " +
                    "_id, " +
                    "trackID, " +
                    "timestamp, " +
                    "startTimestamp, " +
                    "longitude, " +
                    "latitude, " +
                    "recordingStatus, " +
                    "duration, " +
                    "distance, " +
                    "speed, " +
                    "altitude, " +
                    "accuracy, " +
                    "bearing, " +
                    "heartRate ) " +
                    "SELECT _id, track_id, updatedTime, updatedTime, " +
                    "longitude, latitude, recordingStatus, duration, distance*1000, speed*1000, altitude, accuracy, bearing, heartrate " +
                    "FROM " +    LIFE_TRACKER_DB_NAME + "." + "Waypoints"
                            ;
            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processTrackDetailTable] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processTrackDetailTable] migration end");
        }
    }

    /**
     * Creates activity if it is absent, with the columns the activity inserts fill. The UNIQUE
     * constraint has no conflict clause, so SQLite's default ABORT makes a second row with the
     * same timestamp, sensorID, timezone and inputTime fail its statement; rows whose timezone is
     * NULL never collide.
     */
    private void createActivityTable(SQLiteDatabase sqlDb) {
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS activity" +
                " ("    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "timestamp INTEGER NOT NULL, "
                        + "calories REAL DEFAULT 0,"
                        + "step INTEGER DEFAULT 0,"
                        + "distance REAL DEFAULT 0,"
                        + "pattern INTEGER DEFAULT -1,"
                        + "duration INTEGER DEFAULT 0,"
                        + "sensorID INTEGER DEFAULT -1,"
                        + "timezone TEXT, "
                        + "syncFlag INTEGER DEFAULT 0, "
                        + "inputTime INTEGER DEFAULT 0, "
                        + "patternDetail INTEGER DEFAULT 0,"
                        + "patternLevel INTEGER DEFAULT 0,"
                        + "UNIQUE(timestamp, sensorID, timezone, inputTime));"
        );
    }

    /**
     * Creates activity_view if it is absent. ON CONFLICT REPLACE makes a row that repeats
     * startTimestamp, endTimestamp, sensorID, inputTime and timezone replace the stored row
     * instead of failing.
     */
    private void createActivityViewTable(SQLiteDatabase sqlDb) {
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS activity_view " +
                "(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "startTimestamp INTEGER NOT NULL,"
                    + "endTimestamp INTEGER NOT NULL,"
                    + "sensorID INTEGER DEFAULT -1,"
                    + "calories REAL DEFAULT 0,"
                    + "step INTEGER DEFAULT 0,"
                    + "distance REAL DEFAULT 0,"
                    + "trackID INTEGER DEFAULT -1,"
                    + "timezone TEXT,"
                    + "patternType INTEGER DEFAULT -1,"
                    + "patternDetail INTEGER DEFAULT 0,"
                    + "patternLevel INTEGER DEFAULT 0,"
                    + "inputTime INTEGER DEFAULT 0,"
                    + "syncFlag INTEGER DEFAULT 0,"
                    + "UNIQUE(startTimestamp, endTimestamp, sensorID, inputTime, timezone) ON CONFLICT REPLACE);"
        );
    }

    /**
     * Returns the stored unit code for type 1 (blood glucose), 2 (height), 3 (weight), 4
     * (distance) or 5 (temperature), going by the preference keys read below. Codes are stored as
     * strings, so a missing key or any other type gives -1. A non-numeric string makes
     * Integer.valueOf throw NumberFormatException to the caller.
     */
    private int getUnitValue(int typeName) {
        String unitValue = "-1";

        switch(typeName) {
            case 3:
                unitValue = mSharedPreferences.getString("units_type_weight", "-1");
                break;

            case 5:
                unitValue = mSharedPreferences.getString("units_type_temperature", "-1");
                break;

            case 2:
                unitValue = mSharedPreferences.getString("units_type_height", "-1");
                break;

            case 1:
                unitValue = mSharedPreferences.getString("units_type_blood_glucose", "-1");
                break;

            case 4:
                unitValue = mSharedPreferences.getString("units_type_distance", "-1");
                break;
        }

        return Integer.valueOf(unitValue);
    }

    /**
     * Maps the setting_goal_display_type preference to a goal type: 0 gives 2, 1 gives 1, 2 gives
     * 3, and any other value, including a missing key, gives 2.
     */
    private int getGoalType() {
        int goalTypeTemp = mSharedPreferences.getInt("setting_goal_display_type", 0);
        int goalType = 2;

        if(goalTypeTemp == 0) {
            goalType = 2;
        } else if(goalTypeTemp == 1) {
            goalType = 1;
        } else if(goalTypeTemp == 2) {
            goalType = 3;
        }

        return goalType;
    }

    /**
     * For device type 1 ('Body heat'), 2 ('Blood pressure') or 3 ('Weight'), returns a map from
     * app sensor ID to the device's registered_time, built from the attached Devices table. Any
     * other type returns null before querying. If two devices resolve to the same sensor ID, the
     * one read later overwrites the earlier time.
     */
    private HashMap<Integer, Long> getSensorInfoByType(int type) {
        HashMap<Integer, Long> sensorIDTimeMap = null;
        Cursor cursor = null;
        String condition = "";

        switch(type) {
            case 1:
                condition = "type = 'Body heat'";
                break;

            case 2:
                condition = "type = 'Blood pressure'";
                break;

            case 3:
                condition = "type = 'Weight'";
                break;

            default:
                return null;
        }

        // Names the attached schema explicitly, so the app database's own tables are not consulted
        // here.
        cursor = mSqlDb.query(
                LIFE_TRACKER_DB_NAME + "." + "Devices",
                null,
                condition,
                null,
                null, null, null
        );

        if(cursor != null) {
            sensorIDTimeMap = new HashMap<Integer, Long>();

            while(cursor.moveToNext()) {
                // Looks the address up in the app's sensor table, which processSensorTable writes
                // to; devices without a matching address are left out of the map.
                int sensorID = getSensorIDByAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));

                if(sensorID == -1){
                    continue;
                }

                // registered_time becomes the lower bound of the timestamp range that receives
                // this sensorID.
                long time = cursor.getLong(cursor.getColumnIndexOrThrow("registered_time"));
                sensorIDTimeMap.put(sensorID, time);
            }

            cursor.close();
        }

        return sensorIDTimeMap;
    }

    /**
     * Returns the sensorID of the first sensor row whose address equals the argument, or -1 when
     * none does. String.valueOf turns a null address into the text "null", so a null address
     * matches only a row storing that text, never a NULL column.
     */
    private int getSensorIDByAddress(String address) {
        String sql = "SELECT * FROM sensor" +
                " WHERE address" +
                " = ?";

        Cursor cursor = null;
        int sensorID = -1;

        cursor = mSqlDb.rawQuery(sql, new String[]{String.valueOf(address)});

        if(cursor != null && cursor.moveToNext()) {
            sensorID = cursor.getInt(cursor.getColumnIndexOrThrow("sensorID"));
        }

        if(cursor != null) {
            cursor.close();
        }

        return sensorID;
    }

    /**
     * Rebuilds goal from the goals table when the initial layout is detected. Only from_when and
     * step are read and goal_type is always 1. Calories and distance are computed from the step
     * goal using the profile height and weight. The delete and the inserts share one transaction.
     */
    private void processGoalTable_G3First() {
        DataLogger.info(TAG + "[processGoalTable_G3Fisrt] migration start");

        Cursor cursor = null;
        // Read as float and widened to double; a missing profile gives 0 for both.
        double weight = mSharedPreferences.getFloat("profile_weight", 0.0f);
        double height = mSharedPreferences.getFloat("profile_height", 0.0f);

        try {
            mSqlDb.beginTransaction();

            mSqlDb.execSQL("delete from goal");
            mSqlDb.yieldIfContendedSafely();

            String sql = "select * from goals ";
            // goals is unqualified, the same name isInitialDB inspects, so this reads the table
            // whose column count chose this branch.
            cursor = mSqlDb.rawQuery(sql, null);

            if(cursor != null) {
                while(cursor.moveToNext()) {
                    long from_when = cursor.getLong(cursor.getColumnIndexOrThrow("from_when"));
                    int step = cursor.getInt(cursor.getColumnIndexOrThrow("step"));
                    int goal_type = 1;
                    // Double.toString may give exponent form such as 1.25E7 for large values,
                    // which SQLite accepts as a numeric literal; the text goes into the SQL as it
                    // is.
                    String calories = Double.toString(getConversionFromStepToRealCalorie(step, height, weight));
                    String distance = Double.toString(getDistanceAccordingToStep(height, step));
                    int syncFlag = 0;

                    DataLogger.info(TAG + "[processGoalTable_G3Fisrt] " + calories + " , " + distance + " , " + step);
                    sql = "INSERT INTO goal ( "
                            + "from_when, "
                            + "goal_type, "
                            + "calories, "
                            + "step, "
                            + "distance, "
                            + "timezone, "
                            + "syncFlag )"
                            + " VALUES ("
                            + from_when + ", "
                            + goal_type + ", "
                            + calories + ", "
                            + step + ", "
                            + distance + ", "
                            + "'" + TimeZone.getDefault().getID() + "', "
                            + syncFlag + " )"
                    ;

                    mSqlDb.execSQL(sql);
                    mSqlDb.yieldIfContendedSafely();
                }
            }

            mSqlDb.setTransactionSuccessful();
            cursor.close();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processGoalTable_G3First] " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processGoalTable_G3First] migration end");
        }
    }

    /**
     * Builds hourly activity rows from the pedometers table, where each row holds a date and step
     * counts in columns hour0 to hour23. For every non-zero hour it inserts a row at that local
     * hour and estimates calories and distance from the profile. It then labels the row from
     * activitylogs within its duration and finally converts the pattern codes, all in one
     * transaction.
     */
    private void processActivityTable_G3First() {
        double weight = mSharedPreferences.getFloat("profile_weight", 0.0f);
        double height = mSharedPreferences.getFloat("profile_height", 0.0f);

        Cursor cursor = null;
        Cursor chursor = null;

        try {
            mSqlDb.beginTransaction();

            String sql = "select * from pedometers ";
            // pedometers is unqualified and is resolved as described at the alias. Every column
            // from hour0 to hour23 must exist, since getColumnIndexOrThrow throws otherwise and
            // the step is logged and rolled back.
            cursor = mSqlDb.rawQuery(sql, null);
            cursor.getCount();
            if(cursor != null) {
                Calendar cal  = Calendar.getInstance();          	//날짜 계산
                // cal2 reads the stored date in UTC, and its year, month and day are copied onto
                // cal, which is in the device's zone with minutes, seconds and milliseconds
                // cleared. The result is the local start of each hour on the UTC calendar day of
                // the stored value, not the stored instant itself.
                Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);

                while(cursor.moveToNext()) {
                    cal2.setTimeInMillis(cursor.getLong(cursor.getColumnIndexOrThrow("date")));

                    cal.set(Calendar.YEAR, cal2.get(Calendar.YEAR));
                    cal.set(Calendar.MONTH, cal2.get(Calendar.MONTH));
                    // Calendar.DATE and Calendar.DAY_OF_MONTH are the same field, so this copies
                    // the day of the month.
                    cal.set(Calendar.DAY_OF_MONTH, cal2.get(Calendar.DATE));

                    for(int i = 0; i < 24; i++) {
                        cal.set(Calendar.HOUR_OF_DAY, i);
                        long timestamp = cal.getTimeInMillis();
                        int step = cursor.getInt(cursor.getColumnIndexOrThrow("hour" + i));

                        // Hours with zero steps get no row and no label.
                        if(step != 0) {
                            String calories = Double.toString(getConversionFromStepToRealCalorie(step, height, weight));
                            String distance = Double.toString(getDistanceAccordingToStep(height, step));
                            // half a second per step, in milliseconds
                            long duration = (long)(step * 0.5 * 1000.0);

                            // Example: 600 steps in hour 9 give duration 300000 and an activity
                            // row at 09:00 local time, holding pattern 15 until the update below.
                            sql = "INSERT INTO activity ( "
                                    + "timestamp, "
                                    + "duration, "
                                    + "sensorID, "
                                    + "calories, "
                                    + "step, "
                                    + "distance, "
                                    + "timezone, "
                                    + "pattern, "
                                    + "patternDetail, "
                                    + "patternLevel, "
                                    + "inputTime, "
                                    + "syncFlag ) "
                                    + "VALUES ( "
                                    + timestamp + ", "
                                    + duration + ", "
                                    + "10103, "
                                    + calories + ", "
                                    + step + ", "
                                    + distance + ", "
                                    + "'" + TimeZone.getDefault().getID() + "', "
                                    + "15"+ ", "
                                    + " 0, 0, 0, 0 ) "
                            ;
                            mSqlDb.execSQL(sql);
                            mSqlDb.yieldIfContendedSafely();

                            // The window starts at the hour and lasts for the row's duration, with
                            // an exclusive end; for 600 steps it covers [timestamp, timestamp +
                            // 300000).
                            sql = "select * from activitylogs " +
                                    "where timestamp >= " +
                                    timestamp + " and timestamp < " + (timestamp + duration) + " " +
                                    "order by timestamp ASC ";

                            chursor = mSqlDb.rawQuery(sql, null);

                            if(chursor != null) {
                                int pattern = 0;
                                int confid = 0;

                                if(chursor.getCount() != 0) {
                                    // Same selection as in createActivityData: the first log whose
                                    // activity is neither 15 nor 14 wins; otherwise the last log's
                                    // values stay.
                                    while(chursor.moveToNext()) {
                                        pattern = chursor.getInt(chursor.getColumnIndexOrThrow("activity"));
                                        confid = chursor.getInt(chursor.getColumnIndexOrThrow("confidence"));
                                        if(pattern != 15 && pattern != 14 ) {
                                            break;
                                        }
                                    }
                                    chursor.close();
                                    // Updates every activity row with this timestamp, which here
                                    // includes the row just inserted.
                                    sql = "UPDATE activity SET " +
                                            "pattern = " + pattern + ", " +
                                            "patternLevel = " + confid +
                                            " WHERE timestamp = " + timestamp
                                    ;

                                    mSqlDb.execSQL(sql);
                                    mSqlDb.yieldIfContendedSafely();
                                } else{
                                    chursor.close();
                                }
                            }
                        }
                    }
                }
            }

            cursor.close();

            // Same code conversion as in createActivityData. It runs after all hours, so rows
            // labelled from logs and rows left at 15 are both converted.
            for(int i = 11; i <= 15; i++) {
                // pattern 14 is left unchanged
                if(i == 14) {
                    continue;
                }

                sql = "UPDATE activity SET " +
                        "pattern = " + convertActivityPatternToSDKPattern(i) +
                        " WHERE pattern = " + i
                ;

                mSqlDb.execSQL(sql);
                mSqlDb.yieldIfContendedSafely();
            }

			mSqlDb.setTransactionSuccessful();
		}catch (Exception e) {
			DataLogger.error(TAG + "[processActivityTable_G3First] " + e.toString());
		}finally{
			if (chursor != null) {
				chursor.close();
			}
			if (cursor != null) {
				cursor.close();
			}
			mSqlDb.endTransaction();
			DataLogger.info(TAG + "[processActivityTable_G3First] migration end");
		}
	}

    /**
     * Same as processTrackTable, except that minAltitude is inserted as 0 and the log lines carry
     * the processTrackTable tag. In run it executes before processTrackDetailTable_G3First, so the
     * bound updates read track_detail as it is at that point.
     */
    private void processTrackTable_G3First() {
        DataLogger.info(TAG + "[processTrackTable] migration start");

        try {
            mSqlDb.beginTransaction();

            String sql = "INSERT INTO track" +
                    " ( _id, " +
                    "startTimestamp, " +
                    "endTimestamp, " +
                    "distance, " +
                    "exerciseType, " +
                    "zoomLevel, " +
                    "map, " +
                    "calories, " +
                    "recordingTime, " +
                    "step, " +
                    "startAddress, " +
                    "endAddress, " +
                    "maxCaptureImage, " +
                    "maxLatitude, " +
                    "minLatitude, " +
                    "maxLongitude, " +
                    "minLongitude, " +
                    "minAltitude, " +
                    "avgSpeed, " +
                    "sensorID, " +
                    "timezone" +
                    " ) " +
                    "SELECT _id, startdate, enddate, distance*1000, type, zoomlevel, map, kcal*1000, recordingtime, " +
                    "step, startaddress, endaddress, mapcaptureimage, " +
                    "maxlat, minlat, maxlon, minlon, 0, distance * 1000 / (recordingtime / 60000), " +
                    "10103, " +
                    "'" + TimeZone.getDefault().getID() + "' " +
                    "FROM " + LIFE_TRACKER_DB_NAME + "." + "Tracks";

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            // descending order so that already converted values are not converted again
            for(int i=4 ; i >= 0 ;i--) {
                // Same trace as in processTrackTable: source codes 0 to 4 end as 2, 3, 4, 8 and 7.
                sql = "UPDATE track SET " +
                        "exerciseType = " + convertTrackPatternToSDKPattern(i) +
                        " WHERE exerciseType = " + i
                ;

                mSqlDb.execSQL(sql);
                mSqlDb.yieldIfContendedSafely();
            }

            // Code 5 goes to 0 only after 0 has been converted, for the same reason as in
            // processTrackTable.
            sql = "UPDATE track SET " +
                    "exerciseType = " + 0 +
                    " WHERE exerciseType = " + 5
            ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "UPDATE track SET "
                    + "maxLongitude = ( "
                    + "SELECT MAX(longitude) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ") "
                    + "WHERE maxLongitude"
                    + " = 9e999"
            ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "UPDATE track SET "
                    + "minLongitude = ( "
                    + "SELECT MIN(longitude) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ") "
                    + "WHERE minLongitude"
                    + " = -9e999"
            ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "UPDATE track SET "
                    + "maxLatitude = ( "
                    + "SELECT MAX(latitude) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ") "
                    + "WHERE maxLatitude"
                    + " = 9e999"
            ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "UPDATE track SET "
                    + "minLatitude = ( "
                    + "SELECT MIN(latitude) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ") "
                    + "WHERE minLatitude"
                    + " = -9e999"
            ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "UPDATE track SET "
                    + "maxAltitude = ( "
                    + "SELECT MAX(altitude) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ") "
                    + "WHERE maxAltitude"
                    + " = 9e999"
            ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "UPDATE track SET "
                    + "minAltitude = ( "
                    + "SELECT MIN(altitude) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ") "
                    + "WHERE minAltitude"
                    + " = -9e999"
            ;

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "UPDATE track SET "
                    + "maxSpeed = ( "
                    + "SELECT MAX(speed) "
                    + "FROM track_detail "
                    + "WHERE track_detail.trackID = track._id"
                    + ")";

            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processTrackTable] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processTrackTable] migration end");
        }
    }

    /**
     * Same as processTrackDetailTable, including filling NULL updatedTime in the attached
     * Waypoints from the track's startdate. Only ids, times, coordinates and recordingStatus are
     * copied; duration, distance, speed, altitude, accuracy, bearing and heartRate are stored as
     * 0.
     */
    private void processTrackDetailTable_G3First() {
        DataLogger.info(TAG + "[processTrackDetailTable_G3First] migration start");

        try {
            mSqlDb.beginTransaction();

            String sql = "UPDATE " + LIFE_TRACKER_DB_NAME + "." + "Waypoints" + " SET "
                            + "updatedTime = ( "
                            + "SELECT Tracks.startdate "
                            + "FROM " + LIFE_TRACKER_DB_NAME + "." + "Tracks" + " "
                            + "WHERE Tracks._id = Waypoints.track_id"
                            + ") "
                            + "WHERE updatedTime"
                    + " IS NULL"
                    ;
            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            sql = "INSERT INTO track_detail" +
                    " ( " +
                    "_id, " +
                    "trackID, " +
                    "timestamp, " +
                    "startTimestamp, " +
                    "longitude, " +
                    "latitude, " +
                    "recordingStatus, " +
                    "duration, " +
                    "distance, " +
                    "speed, " +
                    "altitude, " +
                    "accuracy, " +
                    "bearing, " +
                    "heartRate ) " +
                    "SELECT _id, track_id, updatedTime, updatedTime, " +
                    "longitude, latitude, recordingStatus, 0, 0, 0, 0, 0, 0, 0 " +
                    "  FROM " +    LIFE_TRACKER_DB_NAME + "." + "Waypoints"
            ;
            mSqlDb.execSQL(sql);
            mSqlDb.yieldIfContendedSafely();

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(TAG + "[processTrackDetailTable_G3First] " + e.toString());
        } finally {
            mSqlDb.endTransaction();
            DataLogger.info(TAG + "[processTrackDetailTable_G3First] migration end");
        }
    }

    /**
     * Casts height and weight to float and delegates to ActivityUtils.getCaloriesForSteps with a
     * fixed last argument of 2.
     */
    public double getConversionFromStepToRealCalorie(int step, double height, double weight) {
        return ActivityUtils.getCaloriesForSteps((float)height, (float)weight, step, 2);
    }

    /**
     * Reads profile_gender from mSharedPreferences on every call, so it works only after run has
     * loaded the preferences; a missing gender is passed on as -1.
     */
    public double getDistanceAccordingToStep(double height, int step) {
        return ActivityUtils.getDistanceForSteps(mSharedPreferences.getInt("profile_gender", -1), step, (float)height);
    }

    /**
     * Maps source activity codes: 11 to 4, 12 to 3, 15 to 0, and everything else, including 13 and
     * 14, to 2. Callers skip 14, so rows holding 14 keep it.
     */
    private int convertActivityPatternToSDKPattern(int pattern) {
        int sdkPattern = 2;

        switch(pattern)
        {
            case 11:
                sdkPattern = 4;
                break;
            case 12:
                sdkPattern = 3;
                break;
            case 15:
                sdkPattern = 0;
                break;
            default:
                sdkPattern = 2;
        }

        return sdkPattern;
    }

    /**
     * Maps source track codes: 5 to 0, 4 to 7, 3 to 8, 2 to 4, 1 to 3, and anything else to 2. The
     * track steps call it for 0 to 4 and write the result for 5 as a literal.
     */
    private int convertTrackPatternToSDKPattern(int pattern) {
        int sdkPattern = 2;

        switch (pattern) {
            case 5:
                sdkPattern = 0;
                break;

            case 4:
                sdkPattern = 7;
                break;

            case 3:
                sdkPattern = 8;
                break;

            case 2:
                sdkPattern = 4;
                break;

            case 1:
                sdkPattern = 3;
                break;

            default:
                sdkPattern = 2;
                break;
        }

        return sdkPattern;

    }
}
