/*
 * Copies data from an older LifeTracker SQLite database and its preferences file into this app's
 * database, one destination table at a time. createLifeTrackerDBFile must run first: it extracts
 * the zip on external storage and moves the preferences XML into the app's shared_prefs directory.
 * run then attaches the extracted file under an alias, fills profile, units, sensors,
 * measurements, activity, tracks, exercise, goals and sync metadata, and detaches it. The sensor
 * rows are written before the measurement steps because those steps look sensor IDs up by address
 * in that table. deleteLifeTrackerDBFile removes the extracted and moved files afterwards.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TimeZone;

public class DBMigration {

    private static final String LIFE_TRACKER_FOLDER_NAME = "/test";
    /**
     * Built once when the class loads, from the external storage directory. The DB file, the
     * preferences file and the folder deleted in deleteLifeTrackerDBFile are all resolved against
     * this path.
     */
    private static final String LIFE_TRACKER_FOLDER_PATH = Environment
            .getExternalStorageDirectory() + LIFE_TRACKER_FOLDER_NAME;
    private static final String LIFE_TRACKER_ZIP_FILE_NAME = "lifetracker.zip";
    private static final String LIFE_TRACKER_DB_FILE_NAME = "lifetracker2.db";
    /**
     * Schema alias used in the ATTACH and DETACH statements. Every source table is qualified with
     * it, as in lifetrackerDB.Measurements.
     */
    private static final String LIFE_TRACKER_DB_NAME = "lifetrackerDB";
    private static final String LIFE_TRACKER_PREFERENCE_FILE_NAME = "com.lge.LifeTracker_preferences.xml";

    private SQLiteDatabase mSqlDb;
    private Context mContext;
    /**
     * Only assigned in run. processProfileTable, getUnitValue and getGoalType read it, so they
     * depend on run having set it first.
     */
    private SharedPreferences mSharedPreferences;
    private static DBMigration mInstance = null;

    /**
     * The first caller's Context is the one kept. Later calls return the same instance and ignore
     * their argument.
     */
    public static synchronized DBMigration getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new DBMigration(context);
        }

        return mInstance;
    }

    private DBMigration(Context context) {
        mContext = context;

        DBHelper dbHelper = DBHelper.getInstance(context);
        // One writable handle is opened here and kept for every query, transaction, ATTACH and
        // DETACH in this class.
        mSqlDb = dbHelper.getWritableDatabase();
    }

    /**
     * Returns true only when the zip was extracted and the DB file exists afterwards. A missing
     * preferences file is logged but tolerated, so migration can still run with preference
     * defaults.
     */
    public boolean createLifeTrackerDBFile() {
        SysFileManager fm = SysFileManager.getInstance();
        File srcZipFile = new File(Environment.getExternalStorageDirectory(),
                LIFE_TRACKER_ZIP_FILE_NAME);
        boolean bRet = fm.extractZip(srcZipFile);

        if (bRet != true) {
            DataLogger.error("Fail to extractZip a Life Tracker Zip File");
            return false;
        }

        File srcFile = getLifeTrackerPreferenceFile();

        if (!srcFile.exists()) {
            DataLogger.error("There is no LifeTracker Preference File");
            // No abort here, just no migrate Data
        } else {
            File destFile = getNewLifeTrackerPreferenceFile();
            // Moving the XML into shared_prefs is what lets run open it through
            // getSharedPreferences under the same base name.
            fm.move(srcFile, destFile);
        }

        // The file is checked only after the preferences move, so a missing DB still leaves the
        // moved XML in place.
        if (!getLifeTrackerDBFile().exists()) {
            DataLogger.error("There is no LifeTracker DB File");
            return false;
        }

        return true;
    }

    public void deleteLifeTrackerDBFile() {
        getLifeTrackerPreferenceFile().delete();
        getLifeTrackerDBFile().delete();
        // File.delete removes a directory only when it is empty, so the folder goes only if
        // nothing else remains in it.
        new File(LIFE_TRACKER_FOLDER_PATH).delete();

        // This also removes the migrated preferences copy from shared_prefs, so call it only after
        // run has read it.
        getNewLifeTrackerPreferenceFile().delete();
    }

    public boolean run() {
        try {
            // Android appends ".xml" itself, so the suffix is stripped. The result resolves to the
            // file that createLifeTrackerDBFile moved into shared_prefs.
            mSharedPreferences = mContext.getSharedPreferences(
                    LIFE_TRACKER_PREFERENCE_FILE_NAME.replace(".xml", ""),
                    Context.MODE_PRIVATE);

            // The path is placed in the SQL text between single quotes. It comes from the fixed
            // folder and file constants above.
            String attachSQL = "ATTACH DATABASE '" + getLifeTrackerDBFile().getPath()
                    + "' AS " + LIFE_TRACKER_DB_NAME;
            mSqlDb.execSQL(attachSQL);

            // 01. Profile Table
            processProfileTable();

            // 02. Display Unit Table
            processDisplayUnitTable();

            // 03. Sensor Table
            processSensorTable();

            // 04. Blood Pressure Table
            processBloodPressureTable();

            // 05. Body Composition Table
            processBodyCompositionTable();

            // 06. Temperature Table
            processTemperatureTable();

            // 07. Activity Pattern Table
            processActivityPatternTable();

            // 08. Track Table
            processTrackTable();

            // 09. Track Detail Table
            processTrackDetailTable();

            // 10. Exercise Table
            processExerciseTable();

            // 11. Goal Table
            processGoalTable();

            // 12. Goal Achievement Table
            processGoalAchievementTable();

            // 13. Sync Metadata Table
            processSyncMetaTable();

            // 14. Detach
            mSqlDb.execSQL("DETACH " + LIFE_TRACKER_DB_NAME);
        } catch (Exception e) {
            // Each process method catches and logs its own exceptions and ends its own
            // transaction, so a failing table does not stop the others. Only exceptions thrown
            // outside those try blocks reach here: ATTACH, DETACH, the preference reads in
            // processProfileTable, and the first Devices query in processSensorTable.
            DataLogger.error(e.toString());

            return false;
        }

        return true;
    }

    /**
     * Copies activity log rows with a fixed sensorID of 10103, then remaps the source's pattern
     * codes to the ones used in this database.
     */
    private void processActivityPatternTable() {
        try {
            mSqlDb.beginTransaction();

            String srcTable = LIFE_TRACKER_DB_NAME + ".ActivityLogs";
            String destTable = "activity_pattern";

            // Pattern
            // 11(0x0B) -> 15(0x0F) : Life Tracker
            String insertQuery = "INSERT INTO " + destTable
                    + " ( _id, timestamp, pattern, confidence, sensorID, timezone ) SELECT _id, timestamp, activity, confidence, 10103, timezone FROM "
                    + srcTable;
            mSqlDb.execSQL(insertQuery);
            // If another thread is waiting, Android commits the work so far and then reopens the
            // transaction. A later failure in this method therefore does not roll back statements
            // that ran before the yield.
            mSqlDb.yieldIfContendedSafely();

            // The loop runs ascending. Every target value (4, 3, 2, 0) is below 0x0B, so no row
            // changed here can match a later iteration. For example, 0x0B becomes 4, 0x0C becomes
            // 3, 0x0D becomes 2 through the default case, and 0x0F becomes 0.
            for (int i = 0x0B; i <= 0x0F; i++) {
                // Pattern 0x0E is kept as it is
                if (i == 0x0E) {
                    continue;
                }

                int ctrPattern = convertActivityPatternToSDKPattern(i);
                String query = "UPDATE " + destTable + " SET pattern = " + ctrPattern
                        + " WHERE pattern = " + i;
                mSqlDb.execSQL(query);
                mSqlDb.yieldIfContendedSafely();
            }

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            mSqlDb.endTransaction();
        }
    }

    private void processBloodPressureTable() {
        try {
            mSqlDb.beginTransaction();

            String srcTable = LIFE_TRACKER_DB_NAME + ".Measurements";
            String destTable = "blood_pressure";
            // The source rows carry no timezone, so every migrated row is stamped with the
            // device's current default zone ID.
            String timezoneId = TimeZone.getDefault().getID();
            String insertQuery = "INSERT INTO " + destTable
                    + " ( timestamp, systolic, diastolic, heartBeat, timezone ) SELECT time, data1, data2, data4, '"
                    + timezoneId + "' FROM " + srcTable
                    + " WHERE type = 2"; // Just Blood Pressure
            mSqlDb.execSQL(insertQuery);
            mSqlDb.yieldIfContendedSafely();

            // The map is ordered by ascending registration time. Each UPDATE assigns its sensor to
            // every row at or after that sensor's time, and a later sensor overwrites the rows
            // from its own time onward. For example, sensor 5 registered at 100 and sensor 7 at
            // 200 give a row at 150 sensor 5 and a row at 250 sensor 7. Rows older than the first
            // registration are not touched.
            HashMap<Integer, Long> sensorInfo = getSensorInfoByType(2);
            if (sensorInfo != null) {
                Set<Integer> keys = sensorInfo.keySet();
                for (Integer key : keys) {
                    String query = "UPDATE " + destTable + " SET sensorID = " + key
                            + " WHERE timestamp >= " + sensorInfo.get(key);
                    mSqlDb.execSQL(query);
                    mSqlDb.yieldIfContendedSafely();
                }
            }

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            mSqlDb.endTransaction();
        }
    }

    private void processBodyCompositionTable() {
        try {
            mSqlDb.beginTransaction();

            String srcTable = LIFE_TRACKER_DB_NAME + ".Measurements";
            String destTable = "body_composition";
            String timezoneId = TimeZone.getDefault().getID();
            // The same unit value is written into every copied row. It is read from the migrated
            // preference, and defaults to 1 when the preference is missing.
            int unit = getUnitValue(3); // Weight Unit
            String insertQuery = "INSERT INTO " + destTable
                    + " ( timestamp, wgt, wgt_unit, timezone ) SELECT time, data1, " + unit
                    + ", '" + timezoneId + "' FROM " + srcTable
                    + " WHERE type = 3"; // Just Body Composition
            mSqlDb.execSQL(insertQuery);
            mSqlDb.yieldIfContendedSafely();

            // This uses the same ordered overwrite as the blood pressure step, here for devices of
            // type 'Weight'.
            HashMap<Integer, Long> sensorInfo = getSensorInfoByType(3);
            if (sensorInfo != null) {
                Set<Integer> keys = sensorInfo.keySet();
                for (Integer key : keys) {
                    String query = "UPDATE " + destTable + " SET sensorID = " + key
                            + " WHERE timestamp >= " + sensorInfo.get(key);
                    mSqlDb.execSQL(query);
                    mSqlDb.yieldIfContendedSafely();
                }
            }

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            mSqlDb.endTransaction();
        }
    }

    private void processDisplayUnitTable() {
        // All rows inserted in one run share this timestamp.
        long timeStamp = Calendar.getInstance().getTimeInMillis();

        try {
            mSqlDb.beginTransaction();

            long index = 0;
            // Unit types are 1 to 5: blood glucose, height, weight, distance and temperature, as
            // read by getUnitValue. The _id index counts only inserted rows, so rows stay numbered
            // 0, 1, 2 and so on without gaps.
            for (int unitType = 1; unitType <= 5; unitType++) {
                int unit = getUnitValue(unitType);

                // getUnitValue defaults to 1 when a preference is missing, so a unit is skipped
                // only when the stored string is exactly "-1". A non-numeric string throws and
                // rolls back the whole unit step.
                if (unit != -1) {
                    // The insert is positional, so the values must follow the display_unit column
                    // order: id, timestamp, unit type, unit, a name, then 0.
                    String insertQuery = "INSERT INTO display_unit VALUES (" + index + ", "
                            + timeStamp + ", " + unitType + ", " + unit + ", '"
                            + "Acme Vitals" + "', 0)";
                    mSqlDb.execSQL(insertQuery);
                    mSqlDb.yieldIfContendedSafely();
                    index++;
                }
            }

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            mSqlDb.endTransaction();
        }
    }

    private void processExerciseTable() {
        try {
            mSqlDb.beginTransaction();

            String srcTable = LIFE_TRACKER_DB_NAME + ".Exercise_Data";
            String destTable = "exercise";
            // device_id is copied directly as sensorID. Calories and distance are scaled by 1000,
            // so 1.5 becomes 1500.
            String insertQuery = "INSERT INTO " + destTable
                    + " ( timestamp, sensorID, calories, step, distance, trackID, timezone ) "
                    + "SELECT time, device_id, calorie * 1000, step, "
                    + "distance * 1000, track_id, timezone FROM " + srcTable;
            mSqlDb.execSQL(insertQuery);
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            mSqlDb.endTransaction();
        }
    }

    private void processGoalTable() {
        try {
            mSqlDb.beginTransaction();

            String srcTable = LIFE_TRACKER_DB_NAME + ".Goals";
            String destTable = "goal";
            // One goal type, derived from the display-type preference, is applied to every
            // migrated goal.
            int goalType = getGoalType();
            String timezoneId = TimeZone.getDefault().getID();
            String insertQuery = "INSERT INTO " + destTable
                    + " ( _id, from_when, goal_type, calories, step, distance, timezone ) SELECT _id, from_when, "
                    + goalType
                    + ", calorie* 1000, step, distance* 1000, '"
                    + timezoneId + "' FROM " + srcTable;
            mSqlDb.execSQL(insertQuery);
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            mSqlDb.endTransaction();
        }
    }

    private void processGoalAchievementTable() {
        try {
            mSqlDb.beginTransaction();

            String srcTable = LIFE_TRACKER_DB_NAME + ".Goal_Achievement";
            String destTable = "goal_achievement";
            String timezoneId = TimeZone.getDefault().getID();
            // Sensor ID is fixed to 10103
            String insertQuery = "INSERT INTO " + destTable
                    + " ( _id, goalID, goal_achievement_time, goal_notified, sensorID, timezone ) "
                    + "SELECT _id, goal_id, goal_achievement_time, goal_achievement_notified, 10103"
                    + ", '" + timezoneId + "' FROM "
                    + srcTable;
            mSqlDb.execSQL(insertQuery);
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            mSqlDb.endTransaction();
        }
    }

    private void processProfileTable() {
        // These reads sit outside the try block, so a failure here, such as a non-numeric
        // "units_type_weight" in Integer.valueOf, propagates to run and makes it return false.
        float profileWeight = mSharedPreferences.getFloat("profile_weight", 0.0f);
        float profileHeight = mSharedPreferences.getFloat("profile_height", 0.0f);
        int profileAge = mSharedPreferences.getInt("profile_age", 0);
        int profileGender = mSharedPreferences.getInt("profile_gender", 0);

        int profileWgtType = Integer.valueOf(mSharedPreferences.getString("units_type_weight", "1"));

        // When no start date was stored, the current time is used instead.
        long profileStartDate = mSharedPreferences.getLong("start_date",
                Calendar.getInstance().getTimeInMillis());

        Cursor c = null;
        try {
            c = mSqlDb.query("profile", null, null, null, null, null, null);

            mSqlDb.beginTransaction();
            // A profile row is written only when the table is empty. Otherwise the transaction
            // ends without being marked successful, and nothing is changed.
            if (c.getCount() == 0) {
                long timeStamp = Calendar.getInstance().getTimeInMillis();
                // This is a positional insert with a fixed _id of 1. The target weight is computed
                // from height, gender and weight unit by ActivityUtils rather than taken from the
                // source.
                String insertQuery = "INSERT INTO profile VALUES (1, " + timeStamp
                        + ", " + profileStartDate + ", '" + "Acme Vitals" + "', "
                        + profileAge + ", " + profileGender + ", " + profileHeight + ", "
                        + profileWeight + ", "
                        + ActivityUtils.getTargetWeight(profileHeight, profileGender, profileWgtType)
                        + ", '"
                        + TimeZone.getDefault().getID() + "', 0" + ")";
                mSqlDb.execSQL(insertQuery);

                mSqlDb.setTransactionSuccessful();
            }
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
            mSqlDb.endTransaction();
        }
    }

    private void processSensorTable() {
        String srcTable = "Devices";
        String[] columns = {
                "name", "address"
        };
        Cursor c = null;

        HashMap<String, String> deviceInfoConnectedBefore = new HashMap<String, String>();
        // This query reads name and address pairs for previously connected devices into a map
        // before any transaction starts.
        c = mSqlDb.query(srcTable, columns, null, null, null, null, null);
        while (c.moveToNext()) {
            String name = c.getString(0);
            // When a name has at least two space-separated words, only the second is kept, so "Foo
            // BP12 X" becomes "BP12". A duplicate key keeps the address from the last row read.
            String[] splitedName = name.split(" ");

            if (splitedName.length >= 2) {
                name = splitedName[1];
            }

            deviceInfoConnectedBefore.put(name, c.getString(1));
        }
        c.close();

        // With no devices nothing is inserted, and no transaction is opened.
        if (deviceInfoConnectedBefore.isEmpty()) {
            return;
        }

        try {
            mSqlDb.beginTransaction();
            c = null;

            // Search Device Info From Pre Connected List
            // Judge Device Type From Manufacturer Info Table
            Set<String> keys = deviceInfoConnectedBefore.keySet();
            final String INSERT_SENSOR_SQL = "INSERT INTO sensor VALUES (";
            long index = 0;
            for (String key : keys) {
                final String SOURCE_DEVICE = "description";
                final String SELECTION_TABLE_DEVICE = "sensor_info";
                // The key is matched anywhere inside sensor_info.description through a LIKE
                // pattern with the key wrapped in %. Only the first matching row is used.
                String whereClause = SOURCE_DEVICE + " LIKE ?";

                if (c != null) {
                    c.close();
                }
                c = mSqlDb.query(
                        SELECTION_TABLE_DEVICE,
                        null,
                        whereClause,
                        new String[] {
                                "%" + key + "%"
                        }, null, null, null);

                // Only SDK Specification Device To Target
                if (c.moveToNext()) {
                    // Column 0 of the matched sensor_info row goes into the third position of
                    // sensor. The address is bound as a parameter, and the row id comes from
                    // index.
                    String insertQuery = INSERT_SENSOR_SQL + index + ", ?, " + c.getInt(0) + ")";

                    mSqlDb.execSQL(insertQuery, new Object[] {
                            String.valueOf(deviceInfoConnectedBefore.get(key))
                    });
                    mSqlDb.yieldIfContendedSafely();

                    // The index advances only for devices that matched, so sensor ids run 0, 1, 2
                    // and so on without gaps.
                    index++;
                }
            }

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            // This closes the cursor from the last loop iteration. Earlier cursors are closed at
            // the start of each iteration.
            if (c != null) {
                c.close();
            }
            mSqlDb.endTransaction();
        }
    }

    private void processSyncMetaTable() {
        try {
            mSqlDb.beginTransaction();

            String srcTable = LIFE_TRACKER_DB_NAME + ".SyncMetaData";
            String destTable = "sync_metadata";
            // This is a straight column-for-column copy with no conversion, so the column lists on
            // both sides must stay aligned.
            String insertQuery = "INSERT INTO " + destTable
                    + " ( last_sync_date, my_comment, my_stride, buddy_changed, debug, order_type ) "
                    + "SELECT last_sync_date, my_comment, my_stride, buddy_changed, debug, order_type FROM "
                    + srcTable;

            mSqlDb.execSQL(insertQuery);
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            mSqlDb.endTransaction();
        }
    }

    private void processTemperatureTable() {
        try {
            mSqlDb.beginTransaction();

            String srcTable = LIFE_TRACKER_DB_NAME + ".Measurements";
            String destTable = "temperature";
            String timezoneId = TimeZone.getDefault().getID();
            // The temperature unit comes from unit type 5. The source rows are Measurements
            // entries of type 0.
            int unit = getUnitValue(5);
            String insertQuery = "INSERT INTO " + destTable
                    + " ( timestamp, temperature, unit, timezone ) SELECT time, data1, " + unit
                    + ", '" + timezoneId + "' FROM " + srcTable
                    + " WHERE type = 0";

            mSqlDb.execSQL(insertQuery);
            mSqlDb.yieldIfContendedSafely();

            // Sensor type 1 selects 'Body heat' devices in getSensorInfoByType, and the update
            // uses the same ordered overwrite as the other measurement tables.
            HashMap<Integer, Long> sensorInfo = getSensorInfoByType(1);
            if (sensorInfo != null) {
                Set<Integer> keys = sensorInfo.keySet();
                for (Integer key : keys) {
                    String query = "UPDATE " + destTable + " SET sensorID = " + key
                            + " WHERE timestamp >= " + sensorInfo.get(key);
                    mSqlDb.execSQL(query);
                    mSqlDb.yieldIfContendedSafely();
                }
            }

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            mSqlDb.endTransaction();
        }
    }

    private void processTrackTable() {
        try {
            mSqlDb.beginTransaction();

            String srcTable = LIFE_TRACKER_DB_NAME + ".Tracks";
            String destTable = "track";
            String timezoneId = TimeZone.getDefault().getID();
            // Distance and kcal are scaled by 1000, the source type column becomes exerciseType,
            // and sensorID is fixed to 10103. The destination and source column lists are matched
            // by position.
            String insertQuery = "INSERT INTO " + destTable
                    + " ( _id, startTimestamp, endTimestamp, distance, exerciseType, zoomLevel, map, calories,"
                    + " recordingTime, step, startAddress, endAddress, maxCaptureImage, maxLatitude, minLatitude,"
                    + " maxLongitude, minLongitude, minAltitude, sensorID, timezone ) SELECT _id, startdate, enddate, distance*1000, type, zoomlevel, map,"
                    + " kcal*1000, recordingtime, step, startaddress, "
                    + "endaddress, mapcaptureimage, maxlat, minlat, maxlon, minlon,"
                    + " minelevation, 10103, '"
                    + timezoneId + "' FROM " + srcTable;

            mSqlDb.execSQL(insertQuery);
            mSqlDb.yieldIfContendedSafely();

            // Converted in descending order so that an updated value is not converted again
            for (int i = 4; i >= 0; i--) {
                // Tracing the descending order: 4 becomes 7 and 3 becomes 8, then 2 becomes 4, 1
                // becomes 3 and 0 becomes 2. Each target value was already handled by an earlier
                // iteration, so it is not remapped again.
                int ctrExerciseType = convertTrackPatternToSDKPattern(i);
                String query = "UPDATE " + destTable + " SET exerciseType = "
                        + ctrExerciseType + " WHERE exerciseType = " + i;
                mSqlDb.execSQL(query);
                mSqlDb.yieldIfContendedSafely();
            }
            // Code 5 is remapped last, to 0. It runs after the source 0s have already become 2, so
            // the two cannot collide.
            String query = "UPDATE " + destTable + " SET exerciseType = 0 WHERE exerciseType = 5";
            mSqlDb.execSQL(query);
            mSqlDb.yieldIfContendedSafely();

            // Exercise Pattern
            insertQuery = "INSERT INTO activity_pattern ( trackID, timestamp, pattern, confidence, timezone ) SELECT _id, startTimestamp, exerciseType, 100, timezone FROM "
                    + destTable;
            // Each migrated track also becomes an activity_pattern row, with confidence 100, keyed
            // by trackID. The row uses the track's start time and its converted exercise type.
            mSqlDb.execSQL(insertQuery);
            mSqlDb.yieldIfContendedSafely();

            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            mSqlDb.endTransaction();
        }
    }

    private void processTrackDetailTable() {
        try {
            mSqlDb.beginTransaction();

            String srcTable = LIFE_TRACKER_DB_NAME + ".Waypoints";
            String destTable = "track_detail";
            String insertQuery = "INSERT INTO " + destTable
                    + " ( _id, trackID, timestamp, longitude, latitude, recordingStatus, duration, distance,"
                    + " speed, altitude, accuracy, bearing, heartRate ) SELECT _id, track_id, updatedTime, "
                    + "longitude, latitude, recordingStatus, duration, distance*1000, speed*1000,"
                    + " altitude, accuracy, bearing, heartrate FROM " + srcTable;

            // Distance and speed are scaled by 1000, and every other waypoint column is copied
            // unchanged.
            mSqlDb.execSQL(insertQuery);
            mSqlDb.yieldIfContendedSafely();
            mSqlDb.setTransactionSuccessful();
        } catch (Exception e) {
            DataLogger.error(e.toString());
        } finally {
            mSqlDb.endTransaction();
        }
    }

    private File getLifeTrackerDBFile() {
        return new File(LIFE_TRACKER_FOLDER_PATH, LIFE_TRACKER_DB_FILE_NAME);
    }

    private File getLifeTrackerPreferenceFile() {
        return new File(LIFE_TRACKER_FOLDER_PATH, LIFE_TRACKER_PREFERENCE_FILE_NAME);
    }

    private File getSharedPreferencePath() {
        // The path is derived from the cache directory by text substitution, for example
        // /data/data/pkg/cache becomes /data/data/pkg/shared_prefs. String.replace substitutes
        // every occurrence of "cache".
        String packageName = mContext.getCacheDir().getAbsolutePath().replace("cache",
                "shared_prefs"); // Magic String -> cache

        return new File(packageName);
    }

    private File getNewLifeTrackerPreferenceFile() {
        File fileDir = getSharedPreferencePath();

        // Create Folder /data/data/com.lg~~/shared_prefs
        if (!fileDir.exists()) {
            // mkdir creates only the last directory level. The parent app directory must already
            // exist.
            fileDir.mkdir();
        }

        return new File(fileDir.getAbsolutePath(), LIFE_TRACKER_PREFERENCE_FILE_NAME);
    }

    /**
     * Reads a unit code stored as a string preference and parses it to an int. A missing
     * preference, or a type outside 1 to 5, yields 1. A non-numeric value throws
     * NumberFormatException to the caller.
     */
    private int getUnitValue(int unitType) {
        int ctrUnit;

        String unit = "1";

        switch (unitType) {
            case 1:
                unit = mSharedPreferences.getString("units_type_blood_glucose", "1");
                break;
            case 2:
                unit = mSharedPreferences.getString("units_type_height", "1");
                break;
            case 3:
                unit = mSharedPreferences.getString("units_type_weight", "1");
                break;
            case 4:
                unit = mSharedPreferences.getString("units_type_distance", "1");
                break;
            case 5:
                unit = mSharedPreferences.getString("units_type_temperature", "1");
                break;
            default:
                break;
        }

        ctrUnit = Integer.valueOf(unit);

        return ctrUnit;
    }

    /**
     * Maps the stored display type to a goal type: 0 becomes 2, 1 becomes 1 and 2 becomes 3.
     * Anything else, including a missing value, also becomes 2.
     */
    private int getGoalType() {
        int lifeTrackerGoalDisplayType = mSharedPreferences.getInt(
                "setting_goal_display_type", 0);

        if (lifeTrackerGoalDisplayType == 0) {
            return 2;
        } else if (lifeTrackerGoalDisplayType == 1) {
            return 1;
        } else if (lifeTrackerGoalDisplayType == 2) {
            return 3;
        }

        return 2; // Default
    }

    /**
     * Returns sensor IDs mapped to their registration times for one device category, ordered
     * oldest first. An unsupported type returns null, and the callers skip their update step on
     * null.
     */
    private HashMap<Integer, Long> getSensorInfoByType(int type) {
        Cursor c = null;

        HashMap<Integer, Long> sensorInfo = null;
        String tableName = LIFE_TRACKER_DB_NAME + ".Devices";
        String sensorType = null;

        switch (type) {
            case 1:
                sensorType = "type = 'Body heat'";
                break;
            case 3:
                sensorType = "type = 'Weight'";
                break;
            case 2:
                sensorType = "type = 'Blood pressure'";
                break;
            default:
                return null;
        }

        // Ascending registration time, kept in insertion order, so a newer sensor's UPDATE runs
        // after an older one's.
        c = mSqlDb.query(tableName, null, sensorType, null, null, null, "registered_time ASC");

        if (c != null) {
            sensorInfo = new LinkedHashMap<Integer, Long>();

            while (c.moveToNext()) {
                String columnName = "address";
                // Each source device is resolved to this database's sensor ID by its address.
                // Devices that processSensorTable did not insert return -1 and are left out.
                String address = c.getString(c.getColumnIndexOrThrow(columnName));
                int ctrSensorId = getSensorIDByAddress(address);

                if (ctrSensorId == -1) {
                    continue;
                }

                columnName = "registered_time";
                long capturedTime = c.getLong(c.getColumnIndexOrThrow(columnName));

                // In a LinkedHashMap, putting an existing key again replaces its time but keeps
                // its original position in the iteration order.
                sensorInfo.put(ctrSensorId, capturedTime);
            }

            c.close();
        }

        return sensorInfo;
    }

    /**
     * Returns the sensorID column of the first sensor row with this address, or -1 if there is
     * none. String.valueOf turns a null address into the text "null".
     */
    private int getSensorIDByAddress(String address) {
        String query = "SELECT * FROM sensor WHERE address = ?";
        Cursor c = mSqlDb.rawQuery(query, new String[] {
                String.valueOf(address)
        });
        int ctrSensorID = -1;

        if (c.moveToNext()) {
            String columnName = "sensorID";
            ctrSensorID = c.getInt(c.getColumnIndexOrThrow(columnName));
        }

        c.close();

        return ctrSensorID;
    }

    /**
     * Maps 0x0B to 4, 0x0C to 3 and 0x0F to 0. Every other code, including 0x0D, maps to 2. The
     * caller never passes 0x0E.
     */
    private int convertActivityPatternToSDKPattern(int pattern) {
        int convertedPattern = 2;

        switch (pattern) {
            case 0x0B:
                convertedPattern = 4;
                break;
            case 0x0C:
                convertedPattern = 3;
                break;
            case 0x0F:
                convertedPattern = 0;
                break;
            default:
                break;
        }

        return convertedPattern;
    }

    /**
     * Maps track types 1 to 5 onto 3, 4, 8, 7 and 0. Type 0 and any unlisted value map to 2.
     */
    private int convertTrackPatternToSDKPattern(int pattern) {
        int convertedPattern = 2;

        switch (pattern) {
            case 0x01:
                convertedPattern = 3;
                break;
            case 0x02:
                convertedPattern = 4;
                break;
            case 0x03:
                convertedPattern = 8;
                break;
            case 0x04:
                convertedPattern = 7;
                break;
            case 0x05:
                convertedPattern = 0;
                break;
            default:
                break;
        }

        return convertedPattern;
    }
}
