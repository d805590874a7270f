/*
 * Stores and queries activity, activity-view and track records in a local SQLite database through
 * SQLiteOpenHelper. Batch writers load ActivityList and ActivityViewList arrays inside one
 * transaction each, and addTrack writes one track row. Readers build SQL by joining caller values
 * into the text, run it with rawQuery, and copy each row into the dataset objects. Many
 * activityview readers group rows by local calendar day through strftime over the millisecond
 * start time, then sum or rank those days. Every public operation opens its own database handle
 * and closes it before returning, so no handle or cursor is kept between calls.
 */
package com.lge.ia.drg.healthtip.proto.datacollector.BioITdatacollector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lge.bioitplatform.sdservice.data.bio.ActivityList;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewList;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITActivityData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITActivityViewData;
import com.lge.ia.drg.healthtip.proto.dataset.BioITData.BioITTrackData;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * No instance state beyond what SQLiteOpenHelper keeps, and each method closes the database it
 * opened, so one instance can serve many independent calls in sequence.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String TAG = DatabaseHandler.class.getSimpleName();

    // Database Version
    private static final int DATABASE_VERSION =160217;

    //Database name
    private static final String DATABASE_NAME = "bioitDB";

    //Table Names
    private static final String TABLE_EXERCISE = "exercise";
    private static final String TABLE_ACTIVITY_VIEW = "activityview";
    private static final String TABLE_ACTIVITY = "activity";
    private static final String TABLE_TRACK = "track";

    //Common Column Names
    private static final String KEY_ACTV_SENSORID = "sensorID";
    private static final String KEY_ACTV_MSRTYPE = "msrType";
    private static final String KEY_ACTV_TIMEZONE = "timezone";
    private static final String KEY_ACTV_STEP = "step";
    private static final String KEY_ACTV_CALORIES = "calories";
    private static final String KEY_ACTV_DISTANCE = "distance";

    // activity view table column names
    private static final String KEY_ACTV_ID = "id";
    private static final String KEY_ACTV_STARTTIMESTAMP = "starttimestamp";
    private static final String KEY_ACTV_ENDTIMESTAMP = "endtimestamp";
    private static final String KEY_ACTV_PATTERNTYPE = "patterntype";
    private static final String KEY_ACTV_PATTERNDETAIL = "patterndetail";
    private static final String KEY_ACTV_PATTERNLEVEL = "patternlevel";
    private static final String KEY_ACTV_TRACKID = "trackID";
    private static final String KEY_ACTV_INPUTTIME = "inputtime";

    // activity table column names
    private static final String KEY_ACT_TIMESTAMP = "timestamp";
    private static final String KEY_ACT_STEP = "step";
    private static final String KEY_ACT_CALORIES = "calories";
    private static final String KEY_ACT_DISTANCE = "distance";
    private static final String KEY_ACT_SENSORID = "sensorID";
    private static final String KEY_ACT_MSRTYPE = "msrType";
    private static final String KEY_ACT_TIMEZONE = "timezone";
    private static final String KEY_ACT_DURATION = "duration";
    /**
     * The activity table names this column "pattern", while activityview uses "patterntype" for
     * the same kind of value.
     */
    private static final String KEY_ACT_PATTERNTYPE = "pattern";


    //Track table column names
    private static final String KEY_TRK_ID = "id";
    private static final String KEY_TRK_STARTTIMESTAMP = "starttimestamp";
    private static final String KEY_TRK_ENDTIMESTAMP = "endtimestamp";
    private static final String KEY_TRK_RECORDINGTIME = "recordingtime";
    private static final String KEY_TRK_REALRECORDINGTIME = "realrecordingtime";
    private static final String KEY_TRK_AVGHR = "avgHR";
    private static final String KEY_TRK_AVGSPEED = "avgspeed";
    private static final String KEY_TRK_MAXSPEED = "maxspeed";
    /**
     * The spelling here is the stored column name; queries and inserts all go through this
     * constant, so renaming it would need a schema change too.
     */
    private static final String KEY_TRK_MAXALTITUTE = "maxaltitute";
    private static final String KEY_TRK_STARTADDRESS = "startaddress";
    private static final String KEY_TRK_ENDADDRESS = "endaddress";
    private static final String KEY_TRK_EXERCISETYPE = "exercisetype";
    private static final String KEY_TRK_GOALINTENSITY = "goalintensity";
    private static final String KEY_TRK_STEP = "step";
    private static final String KEY_TRK_CALORIES = "calories";
    private static final String KEY_TRK_DISTANCE = "distance";
    private static final String KEY_TRK_SENSORID = "sensorID";
    private static final String KEY_TRK_MSRTYPE = "msrType";
    private static final String KEY_TRK_TIMEZONE = "timezone";

    /**
     * Passes a null CursorFactory so default cursors are used; SQLiteOpenHelper opens or creates
     * the file only on the first getReadableDatabase or getWritableDatabase call, which also
     * triggers onCreate or a version-change callback.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once when the database file has no schema, and again from the version-change callbacks
     * after they drop the tables. Timestamps are declared REAL and read back with getLong, so they
     * hold whole milliseconds in practice.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE_ACTIVITY_VIEW = "CREATE TABLE " + TABLE_ACTIVITY_VIEW + " (" +
                KEY_ACTV_ID + " INTEGER PRIMARY KEY, " +
                KEY_ACTV_STARTTIMESTAMP + " REAL, " +
                KEY_ACTV_ENDTIMESTAMP + " REAL, " +
                KEY_ACTV_PATTERNTYPE + " INTEGER, " +
                KEY_ACTV_PATTERNDETAIL + " INTEGER, " +
                KEY_ACTV_PATTERNLEVEL + " INTEGER, " +
                KEY_ACTV_STEP + " INTEGER, " +
                KEY_ACTV_CALORIES + " REAL, " +
                KEY_ACTV_DISTANCE + " REAL, " +
                KEY_ACTV_TRACKID + " INTEGER, " +
                KEY_ACTV_SENSORID + " INTEGER, " +
                KEY_ACTV_MSRTYPE + " INTEGER, " +
                KEY_ACTV_INPUTTIME + " REAL, " +
                KEY_ACTV_TIMEZONE + " TEXT" +
                ")";

        // Has no primary key, so repeated batches of the same readings are stored as duplicate
        // rows; only the timestamp-based delete methods remove them.
        String CREATE_TABLE_ACTIVITY = "CREATE TABLE " + TABLE_ACTIVITY + " (" +
                KEY_ACT_TIMESTAMP + " REAL, " +
                KEY_ACTV_STEP + " INTEGER, " +
                KEY_ACTV_CALORIES + " REAL, " +
                KEY_ACTV_DISTANCE + " REAL, " +
                KEY_ACTV_SENSORID + " INTEGER, " +
                KEY_ACTV_MSRTYPE + " INTEGER, " +
                KEY_ACTV_TIMEZONE + " TEXT, " +
                KEY_ACT_DURATION + " REAL, " +
                KEY_ACT_PATTERNTYPE + " INTEGER" +
                ")";

        // The id is an INTEGER PRIMARY KEY supplied by the caller of addTrack, and getBestTrack
        // relies on it to exclude the most recently started track.
        String CREATE_TABLE_TRACK = "CREATE TABLE " + TABLE_TRACK + " (" +
                KEY_TRK_ID + " INTEGER PRIMARY KEY, " +
                KEY_TRK_STARTTIMESTAMP + " REAL, " +
                KEY_TRK_ENDTIMESTAMP + " REAL, " +
                KEY_TRK_RECORDINGTIME + " REAL, " +
                KEY_TRK_REALRECORDINGTIME + " REAL, " +
                KEY_TRK_EXERCISETYPE + " INTEGER, " +
                KEY_TRK_GOALINTENSITY + " INTEGER, " +
                KEY_TRK_AVGHR + " REAL, " +
                KEY_TRK_AVGSPEED + " REAL, " +
                KEY_TRK_MAXSPEED + " REAL, " +
                KEY_TRK_MAXALTITUTE + " REAL, " +
                KEY_TRK_STEP + " INTEGER, " +
                KEY_TRK_CALORIES + " REAL, " +
                KEY_TRK_DISTANCE + " REAL, " +
                KEY_TRK_SENSORID + " INTEGER, " +
                KEY_TRK_MSRTYPE + " INTEGER, " +
                KEY_TRK_TIMEZONE + " TEXT, " +
                KEY_TRK_STARTADDRESS + " TEXT, " +
                KEY_TRK_ENDADDRESS + " TEXT" +
                ")";

        // The three statements are independent, so their order only matters in that a failure
        // stops the later ones.
        db.execSQL(CREATE_TABLE_ACTIVITY_VIEW);
        db.execSQL(CREATE_TABLE_ACTIVITY);
        db.execSQL(CREATE_TABLE_TRACK);

    }

    /**
     * Any upgrade discards all data: every table, including the exercise table that onCreate no
     * longer makes, is dropped before the schema is rebuilt.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXERCISE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY_VIEW);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRACK);

            onCreate(db);
        }
    }
    /**
     * Overriding this replaces SQLiteOpenHelper's default, which throws on a downgrade; here a
     * lower version is handled exactly like an upgrade, by dropping and recreating every table.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion,int newVersion){
        if(newVersion <oldVersion){
            Log.d(TAG, "DownGrade "+oldVersion+" to "+newVersion+" success");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXERCISE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY_VIEW);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRACK);

            onCreate(db);
        }
    }

    /**
     * Inserts the first getSize() entries of the array returned by getActivityViewList(), so that
     * array must hold at least that many elements. All rows share one transaction, so a thrown
     * exception (for example a null element) leaves the table unchanged.
     */
    void addActivityView(ActivityViewList data) {

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Wrapping the loop in one transaction means the inserts are written together rather
            // than committed one by one.
            db.beginTransaction();
            for (int i = 0; i < data.getSize(); i++) {
                ContentValues value = new ContentValues();

                // The caller's id is stored as the primary key, so ids must be unique across
                // everything already in the table.
                value.put(KEY_ACTV_ID, data.getActivityViewList()[i].getID());
                value.put(KEY_ACTV_STARTTIMESTAMP, data.getActivityViewList()[i].getStartTimestamp());
                value.put(KEY_ACTV_ENDTIMESTAMP, data.getActivityViewList()[i].getEndTimestamp());
                value.put(KEY_ACTV_PATTERNTYPE, data.getActivityViewList()[i].getPatternType());
                value.put(KEY_ACTV_PATTERNDETAIL, data.getActivityViewList()[i].getPatternDetail());
                value.put(KEY_ACTV_PATTERNLEVEL, data.getActivityViewList()[i].getPatternLevel());
                value.put(KEY_ACTV_STEP, data.getActivityViewList()[i].getStep());
                value.put(KEY_ACTV_CALORIES, data.getActivityViewList()[i].getCalories());
                value.put(KEY_ACTV_DISTANCE, data.getActivityViewList()[i].getDistance());
                value.put(KEY_ACTV_TRACKID, data.getActivityViewList()[i].getTrackID());
                value.put(KEY_ACTV_SENSORID, data.getActivityViewList()[i].getSensorID());
                value.put(KEY_ACTV_MSRTYPE, data.getActivityViewList()[i].getMsrType());
                value.put(KEY_ACTV_INPUTTIME, data.getActivityViewList()[i].getInputTime());
                value.put(KEY_ACTV_TIMEZONE, data.getActivityViewList()[i].getTimezone());
                // SQLiteDatabase.insert reports a constraint failure such as a duplicate id by
                // returning -1 instead of throwing; that row is skipped and the remaining rows
                // still commit.
                db.insert(TABLE_ACTIVITY_VIEW, null, value);

            }
            // Reached only when the whole loop ran; if any step threw, the flag stays unset and
            // endTransaction rolls every insert back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // db is null only when getWritableDatabase itself failed, in which case there is no
            // transaction to end or handle to close. The nested finally closes the handle even if
            // endTransaction throws.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.close();
                }
            }
        }
    }

    /**
     * Same transactional pattern as addActivityView, but for the activity table, which has no key,
     * so every entry becomes a new row even if an identical one exists.
     */
    void addActivity(ActivityList data) {

        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (int i = 0; i < data.getSize(); i++) {
                ContentValues value = new ContentValues();
                value.put(KEY_ACT_TIMESTAMP, data.getActivityList()[i].getTimestamp());
                // Shared columns are filled through the KEY_ACTV_ names; they resolve to the same
                // column names that onCreate used for this table.
                value.put(KEY_ACTV_STEP, data.getActivityList()[i].getStep());
                value.put(KEY_ACTV_CALORIES, data.getActivityList()[i].getCalories());
                value.put(KEY_ACTV_DISTANCE, data.getActivityList()[i].getDistance());
                value.put(KEY_ACTV_SENSORID, data.getActivityList()[i].getSensorID());
                // The source object exposes this value as getMeasureType, stored in the msrType
                // column.
                value.put(KEY_ACTV_MSRTYPE, data.getActivityList()[i].getMeasureType());
                value.put(KEY_ACTV_TIMEZONE, data.getActivityList()[i].getTimezone());
                value.put(KEY_ACT_DURATION, data.getActivityList()[i].getDuration());
                value.put(KEY_ACT_PATTERNTYPE, data.getActivityList()[i].getPatternType());
                db.insert(TABLE_ACTIVITY, null, value);

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.close();
                }
            }
        }
    }

    /**
     * Writes one track row without a transaction. Note the parameter order puts calories before
     * step while the columns list step first, so callers must pass arguments by position as
     * declared here.
     */
    void addTrack(long id, long startTimestamp, long endTimestamp, long recordingTime, long realRecordingTime, int exerciseType, int goalIntensity, double avgHR, double avgSpeed, double maxSpeed, double maxAltitude, double calories, int step, double distance, int sensorID, byte msrType, String timezone, String startAddress, String endAddress) {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_TRK_ID, id);
            values.put(KEY_TRK_STARTTIMESTAMP, startTimestamp);
            values.put(KEY_TRK_ENDTIMESTAMP, endTimestamp);
            values.put(KEY_TRK_RECORDINGTIME, recordingTime);
            values.put(KEY_TRK_REALRECORDINGTIME, realRecordingTime);
            values.put(KEY_TRK_EXERCISETYPE, exerciseType);
            values.put(KEY_TRK_GOALINTENSITY, goalIntensity);
            values.put(KEY_TRK_AVGHR, avgHR);
            values.put(KEY_TRK_AVGSPEED, avgSpeed);
            values.put(KEY_TRK_MAXSPEED, maxSpeed);
            values.put(KEY_TRK_MAXALTITUTE, maxAltitude);
            values.put(KEY_TRK_STEP, step);
            values.put(KEY_TRK_CALORIES, calories);
            values.put(KEY_TRK_DISTANCE, distance);
            values.put(KEY_TRK_SENSORID, sensorID);
            values.put(KEY_TRK_MSRTYPE, msrType);
            values.put(KEY_TRK_TIMEZONE, timezone);
            values.put(KEY_TRK_STARTADDRESS, startAddress);
            values.put(KEY_TRK_ENDADDRESS, endAddress);
            // The id is the primary key, so a repeated id makes insert return -1 and the row is
            // not stored; the failure is not surfaced to the caller.
            db.insert(TABLE_TRACK, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Returns the single local day in [start, end) whose summed step count ranks first under the
     * given sort direction, with its sums of calories and distance. The sort string is placed raw
     * after ORDER BY sumSTEPS, so "DESC" yields the busiest day and "ASC" the least busy day that
     * has rows.
     */
    BioITActivityViewData getLargestSmallestData(long start_Intervaltime, long end_Intervaltime, String sort) {
        BioITActivityViewData stepData = new BioITActivityViewData();

        SQLiteDatabase db = this.getReadableDatabase();
        // starttimestamp is in milliseconds, so dividing by 1000 gives seconds for 'unixepoch',
        // and 'localtime' shifts to the device's zone before formatting as year-month-day. Ties on
        // the step sum are broken by the later DATE, and LIMIT 1 keeps only the winner.
        String queryStep = "select strftime('%Y-%m-%d', (starttimestamp/1000), 'unixepoch', 'localtime') AS DATE, SUM(step) AS sumSTEPS, SUM(calories) AS sumCALORIES, SUM(distance) AS sumDISTANCE FROM activityview where starttimestamp >= " + start_Intervaltime + " and starttimestamp < " + end_Intervaltime + " GROUP BY DATE ORDER BY sumSTEPS " + sort + ", DATE DESC LIMIT 1;";

        try {
            Cursor cursor = db.rawQuery(queryStep, null);
            int getDataCount = 0;
            try {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        getDataCount++;

                        // The day string splits into year, month and day; Calendar months start at
                        // 0, so month 1 becomes 0. The result is that day's midnight in the JVM's
                        // default time zone, in milliseconds.
                        String[] set = cursor.getString(cursor.getColumnIndex("DATE")).split("-");
                        GregorianCalendar cal = new GregorianCalendar(Integer.parseInt(set[0]), Integer.parseInt(set[1]) - 1, Integer.parseInt(set[2]), 0, 0, 0);
                        stepData.setStartTimestamp(cal.getTimeInMillis());

                        stepData.setStep(cursor.getInt(cursor.getColumnIndex("sumSTEPS")));
                        stepData.setCalories(cursor.getDouble(cursor.getColumnIndex("sumCALORIES")));
                        stepData.setDistance(cursor.getDouble(cursor.getColumnIndex("sumDISTANCE")));
                    }
                }
                // With no matching rows every field is set to -1, letting callers tell "no data"
                // apart from a real zero-step day.
                if (getDataCount == 0) {
                    stepData.setStartTimestamp(-1);
                    stepData.setStep(-1);
                    stepData.setCalories(-1);
                    stepData.setDistance(-1);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            // An exception during the query or parsing is only logged; the returned object then
            // holds whatever fields were set before the failure.
            Log.d(TAG, "Exception: " + e);
        } finally {
            db.close();
        }

        return stepData;
    }

    /**
     * Sums (endtimestamp - starttimestamp) per local day over rows with steps from
     * start_Intervaltime onward, and returns the largest daily total in milliseconds. Example: a
     * day with two walking rows of 600000 and 900000 ms totals 1500000. Returns 0 when no row
     * qualifies.
     */
    long getLargestDuration(long start_Intervaltime) {
        long maxDurationMilliSec = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        // The step > 0 filter leaves out rows with no steps from the duration sum; there is no
        // upper time bound.
        String queryDuration = "select strftime('%Y-%m-%d', (starttimestamp/1000), 'unixepoch', 'localtime') AS DATE, SUM(endtimestamp-starttimestamp) AS sumDuration FROM activityview where step > 0 and starttimestamp >= " + start_Intervaltime + " GROUP BY DATE ORDER BY sumDuration DESC, DATE DESC LIMIT 1;";

        Cursor cursor = db.rawQuery(queryDuration, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                maxDurationMilliSec = cursor.getLong(cursor.getColumnIndex("sumDuration"));
            }
        }
        cursor.close();
        db.close();

        return maxDurationMilliSec;
    }

    /**
     * Returns the highest per-day step total among all rows that start before end_Intervaltime,
     * with no lower bound, or -1 if there are none. The loop runs at most once because of LIMIT 1.
     */
    int getLargestStepData(long end_Intervaltime){
        int maxStep = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        String queryStep = "select strftime('%Y-%m-%d', (starttimestamp/1000), 'unixepoch', 'localtime') AS DATE, SUM(step) AS sumSTEPS FROM activityview where starttimestamp < " + end_Intervaltime + " GROUP BY DATE ORDER BY sumSTEPS DESC LIMIT 1;";
        Cursor cursor = db.rawQuery(queryStep, null);

        if(cursor!=null){
            while(cursor.moveToNext()){
                maxStep = cursor.getInt(cursor.getColumnIndex("sumSTEPS"));
            }
        }
        cursor.close();
        db.close();
        return maxStep;
    }

    /**
     * Same per-day ranking as getLargestStepData but over calories, returning -1 when no rows
     * exist before end_Intervaltime.
     */
    double getLargestCaloriesData(long end_Intervaltime){
        double maxCalories = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        // The calorie sum is aliased sumSTEPS, and the getColumnIndex lookup below must use that
        // same alias to find it.
        String queryStep = "select strftime('%Y-%m-%d', (starttimestamp/1000), 'unixepoch', 'localtime') AS DATE, SUM(calories) AS sumSTEPS FROM activityview where starttimestamp < " + end_Intervaltime + " GROUP BY DATE ORDER BY sumSTEPS DESC LIMIT 1;";
        Cursor cursor = db.rawQuery(queryStep, null);

        if(cursor!=null){
            while(cursor.moveToNext()){
                maxCalories = cursor.getDouble(cursor.getColumnIndex("sumSTEPS"));
            }
        }
        cursor.close();
        db.close();
        return maxCalories;
    }

    /**
     * Same per-day ranking over distance, again reading the sum through the sumSTEPS alias and
     * returning -1 when nothing matches.
     */
    double getLargestDistanceData(long end_Intervaltime){
        double maxDistance = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        String queryStep = "select strftime('%Y-%m-%d', (starttimestamp/1000), 'unixepoch', 'localtime') AS DATE, SUM(distance) AS sumSTEPS FROM activityview where starttimestamp < " + end_Intervaltime + " GROUP BY DATE ORDER BY sumSTEPS DESC LIMIT 1;";
        Cursor cursor = db.rawQuery(queryStep, null);

        if(cursor!=null){
            while(cursor.moveToNext()){
                maxDistance = cursor.getDouble(cursor.getColumnIndex("sumSTEPS"));
            }
        }
        cursor.close();
        db.close();
        return maxDistance;
    }

    /**
     * Finds the local day strictly between the two bounds with the most steps and returns that
     * day's local midnight in milliseconds, or 0 when no rows fall inside. Both bounds are
     * exclusive, unlike the inclusive start used by most other readers here.
     */
    long getLargestWeek(long start_Intervaltime, long end_Intervaltime){
        long largestWeekTimestamp=0;

        SQLiteDatabase db = this.getReadableDatabase();
        String queryWeek = "select strftime('%Y-%m-%d', (starttimestamp/1000), 'unixepoch', 'localtime') AS DATE, SUM(step) AS sumSteps, SUM(calories) AS sumCalories from activityview where starttimestamp > "+start_Intervaltime+" AND starttimestamp < "+end_Intervaltime+" GROUP BY DATE order by sumSteps DESC, DATE DESC limit 1;";
        try{

            Cursor cursor = db.rawQuery(queryWeek, null);
            try{
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String[] set = cursor.getString(cursor.getColumnIndex("DATE")).split("-");
                        // Parses the year-month-day string the same way as getLargestSmallestData,
                        // subtracting 1 from the month for Calendar.
                        GregorianCalendar cal = new GregorianCalendar(Integer.parseInt(set[0]), Integer.parseInt(set[1]) - 1, Integer.parseInt(set[2]), 0, 0, 0);

                        largestWeekTimestamp = cal.getTimeInMillis();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch(Exception e){
            Log.d(TAG, "Exception: "+e);
        }finally{
            db.close();
        }

        return largestWeekTimestamp;
    }

    /**
     * Averages daily totals per calendar week: the inner query sums steps and calories for each
     * local day, and the outer query averages those day sums within each week number. Only days
     * that have rows count, so a week with days summing 4000 and 6000 steps yields 5000, not a
     * seven-day average.
     */
    ArrayList<BioITActivityViewData> getWeeklyAVGActivityView(long start_Intervaltime, long end_Intervaltime){
        ArrayList<BioITActivityViewData> avgWeek = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // strftime '%W' gives the zero-padded week of the year with Monday as the first day, so
        // text ordering on WeekNum matches numeric order within one year. Both interval bounds are
        // inclusive here.
        String query ="select DATE, WeekNum, AVG(sumSteps) AS avgSteps, AVG(sumCalories) AS avgCalories " +
                "from (select strftime('%Y-%m-%d', (starttimestamp/1000), 'unixepoch', 'localtime') AS DATE, strftime('%W', (starttimestamp/1000), 'unixepoch', 'localtime') AS WeekNum, SUM(step) AS sumSteps, SUM(calories) AS sumCalories from activityview where starttimestamp >= "+start_Intervaltime+" AND starttimestamp <= "+end_Intervaltime+" GROUP BY DATE) GROUP BY WeekNum order by WeekNum;";
        Cursor cursor = db.rawQuery(query, null);
        if(cursor!=null){
            while(cursor.moveToNext()){
                BioITActivityViewData weekData = new BioITActivityViewData();
                // WeekNum is text such as "05"; getInt converts it to 5, and the week number is
                // carried in the id field of each result.
                weekData.setId(cursor.getInt(cursor.getColumnIndex("WeekNum")));
                weekData.setStep(cursor.getInt(cursor.getColumnIndex("avgSteps")));
                weekData.setCalories(cursor.getDouble(cursor.getColumnIndex("avgCalories")));

                avgWeek.add(weekData);
            }
        }
        cursor.close();
        db.close();

        return avgWeek;
    }

    /**
     * Returns raw activityview rows that lie wholly inside the interval: the start must be at or
     * after start_Intervaltime and the end strictly before end_Intervaltime, so a row crossing
     * either bound is left out. Rows come back ordered by start time.
     */
    ArrayList<BioITActivityViewData> getActivityView(long start_Intervaltime, long end_Intervaltime) {
        ArrayList<BioITActivityViewData> getFetchArrlst = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Rows are matched on both columns, not just the start, so callers that delete by end time
        // and query by start time see the same cutoff behaviour only when rows do not span it.
        String queryActivity = "select * from " + TABLE_ACTIVITY_VIEW + " where " + KEY_ACTV_STARTTIMESTAMP + " >= " + start_Intervaltime + " AND " + KEY_ACTV_ENDTIMESTAMP + " < " + end_Intervaltime + " order by " + KEY_ACTV_STARTTIMESTAMP + ";";
        Cursor cursor = db.rawQuery(queryActivity, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                BioITActivityViewData fetchActivity = new BioITActivityViewData();

                fetchActivity.setId(cursor.getLong(cursor.getColumnIndex(KEY_ACTV_ID)));
                fetchActivity.setStartTimestamp(cursor.getLong(cursor.getColumnIndex(KEY_ACTV_STARTTIMESTAMP)));
                fetchActivity.setEndTimestamp(cursor.getLong(cursor.getColumnIndex(KEY_ACTV_ENDTIMESTAMP)));
                fetchActivity.setPatternType(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_PATTERNTYPE)));
                fetchActivity.setPatternDetail(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_PATTERNDETAIL)));
                fetchActivity.setPatternLevel(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_PATTERNLEVEL)));
                fetchActivity.setStep(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_STEP)));
                fetchActivity.setCalories(cursor.getDouble(cursor.getColumnIndex(KEY_ACTV_CALORIES)));
                fetchActivity.setDistance(cursor.getDouble(cursor.getColumnIndex(KEY_ACTV_DISTANCE)));
                fetchActivity.setTrackID(cursor.getLong(cursor.getColumnIndex(KEY_ACTV_TRACKID)));
                fetchActivity.setSensorID(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_SENSORID)));
                fetchActivity.setMsrType((byte) cursor.getInt(cursor.getColumnIndex(KEY_ACTV_MSRTYPE)));
                fetchActivity.setInputTime(cursor.getLong(cursor.getColumnIndex(KEY_ACTV_INPUTTIME)));
                fetchActivity.setTimezone(cursor.getString(cursor.getColumnIndex(KEY_ACTV_TIMEZONE)));

                getFetchArrlst.add(fetchActivity);
            }
        }
        cursor.close();
        db.close();

        return getFetchArrlst;
    }


    /**
     * Groups steps by local year-month within [start, end) and returns the month number of the
     * month with the highest total, 1 to 12, or 0 when nothing matches or the query fails.
     */
    int getSUMExercise(long start_Intervaltime, long end_Intervaltime){
        int month = 0;
        String intervalDate;

        String query = "select strftime('%Y-%m', (starttimestamp/1000), 'unixepoch', 'localtime') AS DATE, SUM(step) AS sumSteps from activityview "
                + "where starttimestamp >= " + start_Intervaltime + " AND starttimestamp < " + end_Intervaltime
                + " GROUP BY DATE order by sumSteps DESC LIMIT 1;";
        SQLiteDatabase db = this.getReadableDatabase();

        try{

            Cursor cursor = db.rawQuery(query, null);
            try{
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        intervalDate = cursor.getString(cursor.getColumnIndex("DATE"));
                        // The grouped key looks like year-month, so index 1 after the split is the
                        // two-digit month; "07" parses to 7. The year is dropped, so months from
                        // different years share numbers.
                        month = Integer.parseInt(intervalDate.split("-")[1]);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch(Exception e){
            Log.d(TAG, "Exception: "+e);
        }finally{
            db.close();
        }
        return month;
    }

    /**
     * Returns one entry per local day in [start, end), ordered by day, each holding that day's
     * summed steps, calories and distance and its local midnight as start time. No averaging
     * happens here; callers receive the per-day totals.
     */
    ArrayList<BioITActivityViewData> getAVGExercise(long start_Intervaltime, long end_Intervaltime){
        ArrayList<BioITActivityViewData> avgExercise = new ArrayList<>();

        String query = "select strftime('%Y-%m-%d', (starttimestamp/1000), 'unixepoch', 'localtime') AS DATE, SUM(step) AS sumSteps, SUM(calories) AS sumCalories, SUM(distance) AS sumDistance from activityview "
                + "where starttimestamp >= " + start_Intervaltime + " AND starttimestamp < " + end_Intervaltime
                + " GROUP BY DATE order by DATE;";

        SQLiteDatabase db = this.getReadableDatabase();
        try{
            Cursor cursor = db.rawQuery(query,null);
            try {
                if(cursor!=null){
                    while (cursor.moveToNext()){
                        String[] intervalDate = cursor.getString(cursor.getColumnIndex("DATE")).split("-");
                        GregorianCalendar cal = new GregorianCalendar(Integer.parseInt(intervalDate[0]), Integer.parseInt(intervalDate[1])-1, Integer.parseInt(intervalDate[2]), 0, 0, 0);

                        BioITActivityViewData exerciseDaily = new BioITActivityViewData();
                        exerciseDaily.setStartTimestamp(cal.getTimeInMillis());
                        exerciseDaily.setStep(cursor.getInt(cursor.getColumnIndex("sumSteps")));
                        exerciseDaily.setCalories(cursor.getDouble(cursor.getColumnIndex("sumCalories")));
                        exerciseDaily.setDistance(cursor.getDouble(cursor.getColumnIndex("sumDistance")));

                        avgExercise.add(exerciseDaily);
                    }
                }
            }catch (Throwable e){
                // Closes the cursor before rethrowing so a parsing failure cannot leak it; the
                // outer catch then logs Exceptions while the finally still closes the database.
                cursor.close();
                throw e;
            }
            cursor.close();
        } catch (Exception e){
            Log.d(TAG, "Execption e: "+e);
        } finally {
            db.close();
        }
        return avgExercise;
    }

    /**
     * Selects activityview rows with steps from the sensor id 77777 that lie wholly inside the
     * interval and last at least 600000 ms (ten minutes), ordered by start. Example: a row from 0
     * to 540000 ms lasts nine minutes and is excluded.
     */
    ArrayList<BioITActivityData> getManualActivity(long start_Intervaltime, long end_Intervaltime) {
        ArrayList<BioITActivityData> getFetchArrlst = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // The quoted '0' and '77777' are compared as numbers, because SQLite applies the INTEGER
        // affinity of step and sensorID to the literal before comparing.
        String queryActivity = "select * from activityview where step > '0' AND starttimestamp >= " + start_Intervaltime + " AND endtimestamp < " + end_Intervaltime + " and sensorID = '77777' and (endtimestamp - starttimestamp) >= "+600000.0+" order by starttimestamp;";
        Cursor cursor = db.rawQuery(queryActivity, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long startTimestamp = cursor.getLong(cursor.getColumnIndex(KEY_ACTV_STARTTIMESTAMP));
                long endTimestamp = cursor.getLong(cursor.getColumnIndex(KEY_ACTV_ENDTIMESTAMP));

                BioITActivityData fetchActivity = new BioITActivityData();

                fetchActivity.setTimestamp(cursor.getLong(cursor.getColumnIndex(KEY_ACTV_STARTTIMESTAMP)));
                fetchActivity.setStep(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_STEP)));
                fetchActivity.setCalories(cursor.getDouble(cursor.getColumnIndex(KEY_ACTV_CALORIES)));
                fetchActivity.setDistance(cursor.getDouble(cursor.getColumnIndex(KEY_ACTV_DISTANCE)));
                fetchActivity.setSensorID(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_SENSORID)));
                fetchActivity.setTimezone(cursor.getString(cursor.getColumnIndex(KEY_ACTV_TIMEZONE)));
                // Duration is derived from the two stored timestamps rather than read from a
                // column, since activityview has no duration column.
                fetchActivity.setDuration(endTimestamp - startTimestamp);
                fetchActivity.setPatternType(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_PATTERNTYPE)));

                getFetchArrlst.add(fetchActivity);
            }
        }
        cursor.close();
        db.close();

        return getFetchArrlst;
    }

    /**
     * Like getManualActivity, but the minimum length depends on patterntype: 180000 ms (three
     * minutes) for type 3, 300000 ms (five minutes) for type 4, and 600000 ms for every other
     * type. Example: a four-minute row is kept for type 3 but dropped for type 4.
     */
    ArrayList<BioITActivityData> getManualActivityforLevel(long start_Intervaltime, long end_Intervaltime) {
        ArrayList<BioITActivityData> getFetchArrlst = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String queryActivity = "select * from activityview where (step > '0' AND starttimestamp >= "+start_Intervaltime+" AND endtimestamp < "+end_Intervaltime+" and sensorID = '77777') and ((patterntype = 3 and (endtimestamp - starttimestamp) >= "+180000.0+") or (patterntype = 4 and (endtimestamp - starttimestamp) >= "+300000.0+") or (patterntype not in (3, 4) and (endtimestamp - starttimestamp) >= "+600000.0+")) order by starttimestamp;";
        // The full SQL text, including the interval values, is written to the debug log on every
        // call.
        Log.d(TAG, queryActivity);
        Cursor cursor = db.rawQuery(queryActivity, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long startTimestamp = cursor.getLong(cursor.getColumnIndex(KEY_ACTV_STARTTIMESTAMP));
                long endTimestamp = cursor.getLong(cursor.getColumnIndex(KEY_ACTV_ENDTIMESTAMP));

                BioITActivityData fetchActivity = new BioITActivityData();

                fetchActivity.setTimestamp(cursor.getLong(cursor.getColumnIndex(KEY_ACTV_STARTTIMESTAMP)));
                fetchActivity.setStep(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_STEP)));
                fetchActivity.setCalories(cursor.getDouble(cursor.getColumnIndex(KEY_ACTV_CALORIES)));
                fetchActivity.setDistance(cursor.getDouble(cursor.getColumnIndex(KEY_ACTV_DISTANCE)));
                fetchActivity.setSensorID(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_SENSORID)));
                fetchActivity.setTimezone(cursor.getString(cursor.getColumnIndex(KEY_ACTV_TIMEZONE)));
                fetchActivity.setDuration(endTimestamp - startTimestamp);
                fetchActivity.setPatternType(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_PATTERNTYPE)));

                getFetchArrlst.add(fetchActivity);
            }
        }
        cursor.close();
        db.close();

        return getFetchArrlst;
    }

    /**
     * Returns every activityview row wholly inside [start, end), ordered by start, shaped as
     * BioITActivityData with a computed duration. The activity table itself is never read here;
     * only getLatestActivity and the delete methods touch it.
     */
    ArrayList<BioITActivityData> getActivity(long start_Intervaltime, long end_Intervaltime) {
        ArrayList<BioITActivityData> getFetchArrlst = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String queryActivity = "select * from activityview where starttimestamp >= " + start_Intervaltime + " AND endtimestamp < " + end_Intervaltime + " order by starttimestamp;";
        Cursor cursor = db.rawQuery(queryActivity, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long startTimestamp = cursor.getLong(cursor.getColumnIndex(KEY_ACTV_STARTTIMESTAMP));
                long endTimestamp = cursor.getLong(cursor.getColumnIndex(KEY_ACTV_ENDTIMESTAMP));

                BioITActivityData fetchActivity = new BioITActivityData();

                fetchActivity.setTimestamp(cursor.getLong(cursor.getColumnIndex(KEY_ACTV_STARTTIMESTAMP)));
                fetchActivity.setStep(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_STEP)));
                fetchActivity.setCalories(cursor.getDouble(cursor.getColumnIndex(KEY_ACTV_CALORIES)));
                fetchActivity.setDistance(cursor.getDouble(cursor.getColumnIndex(KEY_ACTV_DISTANCE)));
                fetchActivity.setSensorID(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_SENSORID)));
                fetchActivity.setTimezone(cursor.getString(cursor.getColumnIndex(KEY_ACTV_TIMEZONE)));
                fetchActivity.setDuration(endTimestamp - startTimestamp);
                fetchActivity.setPatternType(cursor.getInt(cursor.getColumnIndex(KEY_ACTV_PATTERNTYPE)));

                getFetchArrlst.add(fetchActivity);
            }
        }
        cursor.close();
        db.close();

        return getFetchArrlst;
    }


    /**
     * Builds a best-of record for one category from the track table: each of five queries takes
     * the single highest value of one metric among tracks of the mapped exercise type whose
     * recording time is at least minRecordingTime. The values can come from different tracks, for
     * example the longest recording from one track and the top speed from another.
     */
    BioITTrackData getBestTrack(int category, double minRecordingTime){
        BioITTrackData getFetchTrack = new BioITTrackData();
        getFetchTrack.setId(category);
        // Each metric starts at -1 and stays there when its query finds no row, which marks "no
        // qualifying track" to the caller. The id field carries the category, not a track id.
        getFetchTrack.setRecordingTime(-1);
        getFetchTrack.setCalories(-1);
        getFetchTrack.setDistance(-1);
        getFetchTrack.setAvgSpeed(-1);
        getFetchTrack.setMaxAltitude(-1);
        int exerciseType;
        // Categories 0 to 4 map to exercise types 2, 3, 4, 8 and 7 in that order; any other
        // category maps to 999, which matches only rows stored with that type.
        switch (category){
            case 0:
                exerciseType = 2;
                break;
            case 1:
                exerciseType = 3;
                break;
            case 2:
                exerciseType = 4;
                break;
            case 3:
                exerciseType = 8;
                break;
            case 4:
                exerciseType = 7;
                break;
            default:
                exerciseType = 999;
                break;
        }

        // The subquery removes the track with the latest start time from the candidates, so the
        // newest track is never compared against itself. With only one track stored, that track is
        // excluded and every metric stays -1.
        String querySELECTRecordingTime = "select "+KEY_TRK_RECORDINGTIME+" from "+TABLE_TRACK+" where "+KEY_TRK_RECORDINGTIME+" >= "+minRecordingTime+" and "+KEY_TRK_EXERCISETYPE+" = "+exerciseType+" and "+ KEY_TRK_ID +" != (select "+ KEY_TRK_ID +" from "+TABLE_TRACK+" order by "+KEY_TRK_STARTTIMESTAMP+" desc limit 1) order by "+KEY_TRK_RECORDINGTIME+" DESC LIMIT 1;";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursorRecordingTime = db.rawQuery(querySELECTRecordingTime, null);
        if(cursorRecordingTime!=null){
            while(cursorRecordingTime.moveToNext()){
                getFetchTrack.setRecordingTime(cursorRecordingTime.getLong(cursorRecordingTime.getColumnIndex(KEY_TRK_RECORDINGTIME)));
            }
        }
        cursorRecordingTime.close();

        String querySELECTAvgSpeed = "select "+KEY_TRK_AVGSPEED+" from "+TABLE_TRACK+" where "+KEY_TRK_RECORDINGTIME+" >= "+minRecordingTime+" and "+KEY_TRK_EXERCISETYPE+" = "+exerciseType+" and "+ KEY_TRK_ID +" != (select "+ KEY_TRK_ID +" from "+TABLE_TRACK+" order by "+KEY_TRK_STARTTIMESTAMP+" desc limit 1) order by "+KEY_TRK_AVGSPEED+" DESC LIMIT 1;";
        Cursor cursorSpeed = db.rawQuery(querySELECTAvgSpeed, null);
        if(cursorSpeed!=null){
            while(cursorSpeed.moveToNext()){
                getFetchTrack.setAvgSpeed(cursorSpeed.getDouble(cursorSpeed.getColumnIndex(KEY_TRK_AVGSPEED)));
            }
        }
        cursorSpeed.close();

        String querySELECTMaxAltitude = "select "+KEY_TRK_MAXALTITUTE+" from "+TABLE_TRACK+" where "+KEY_TRK_RECORDINGTIME+" >= "+minRecordingTime+" and "+KEY_TRK_EXERCISETYPE+" = "+exerciseType+" and "+ KEY_TRK_ID +" != (select "+ KEY_TRK_ID +" from "+TABLE_TRACK+" order by "+KEY_TRK_STARTTIMESTAMP+" desc limit 1) order by "+KEY_TRK_MAXALTITUTE+" DESC LIMIT 1;";
        Cursor cursorMaxAltitude = db.rawQuery(querySELECTMaxAltitude, null);
        if(cursorMaxAltitude!=null){
            while(cursorMaxAltitude.moveToNext()){
                getFetchTrack.setMaxAltitude(cursorMaxAltitude.getDouble(cursorMaxAltitude.getColumnIndex(KEY_TRK_MAXALTITUTE)));
            }
        }
        cursorMaxAltitude.close();

        String querySELECTCalories = "select "+KEY_TRK_CALORIES+" from "+TABLE_TRACK+" where "+KEY_TRK_RECORDINGTIME+" >= "+minRecordingTime+" and "+KEY_TRK_EXERCISETYPE+" = "+exerciseType+" and "+ KEY_TRK_ID +" != (select "+ KEY_TRK_ID +" from "+TABLE_TRACK+" order by "+KEY_TRK_STARTTIMESTAMP+" desc limit 1) order by "+KEY_TRK_CALORIES+" DESC LIMIT 1;";
        Cursor cursorCalories = db.rawQuery(querySELECTCalories, null);
        if(cursorCalories!=null){
            while(cursorCalories.moveToNext()){
                getFetchTrack.setCalories(cursorCalories.getDouble(cursorCalories.getColumnIndex(KEY_TRK_CALORIES)));
            }
        }
        cursorCalories.close();

        String querySELECTDistance = "select "+KEY_TRK_DISTANCE+" from "+TABLE_TRACK+" where "+KEY_TRK_RECORDINGTIME+" >= "+minRecordingTime+" and "+KEY_TRK_EXERCISETYPE+" = "+exerciseType+" and "+ KEY_TRK_ID +" != (select "+ KEY_TRK_ID +" from "+TABLE_TRACK+" order by "+KEY_TRK_STARTTIMESTAMP+" desc limit 1) order by "+KEY_TRK_DISTANCE+" DESC LIMIT 1;";
        Cursor cursorDistance = db.rawQuery(querySELECTDistance, null);
        if(cursorDistance!=null){
            while(cursorDistance.moveToNext()){
                getFetchTrack.setDistance(cursorDistance.getDouble(cursorDistance.getColumnIndex(KEY_TRK_DISTANCE)));
            }
        }
        cursorDistance.close();

        // One database handle serves all five queries and is closed only after the last cursor, so
        // an exception in an earlier query would skip the closes that follow it.
        db.close();

        return getFetchTrack;
    }
    /**
     * Returns the most recently started track that began strictly after startTimestamp and
     * recorded at least minRecordingTime. With no match, the result is a freshly constructed
     * BioITTrackData with none of its setters called.
     */
    BioITTrackData getLatestTrackRecord(long startTimestamp, double minRecordingTime) {

        BioITTrackData getFetchTrack = new BioITTrackData();

        SQLiteDatabase db = this.getReadableDatabase();
        // Sorting by start time descending with LIMIT 1 picks the newest qualifying row, so the
        // loop body runs at most once.
        String queryTrack = "select * from " + TABLE_TRACK + " where " + KEY_TRK_STARTTIMESTAMP + " > " + startTimestamp +" and "+KEY_TRK_RECORDINGTIME+" >= "+minRecordingTime+" order by "+KEY_TRK_STARTTIMESTAMP+" desc limit 1;";
        Cursor cursor = db.rawQuery(queryTrack, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                getFetchTrack.setId(cursor.getLong(cursor.getColumnIndex(KEY_TRK_ID)));
                getFetchTrack.setStartTimeStamp(cursor.getLong(cursor.getColumnIndex(KEY_TRK_STARTTIMESTAMP)));
                getFetchTrack.setEndTimeStamp(cursor.getLong(cursor.getColumnIndex(KEY_TRK_ENDTIMESTAMP)));
                getFetchTrack.setRecordingTime(cursor.getLong(cursor.getColumnIndex(KEY_TRK_RECORDINGTIME)));
                getFetchTrack.setRealRecordingTime(cursor.getLong(cursor.getColumnIndex(KEY_TRK_REALRECORDINGTIME)));
                getFetchTrack.setExerciseType(cursor.getInt(cursor.getColumnIndex(KEY_TRK_EXERCISETYPE)));
                getFetchTrack.setGoalIntensity(cursor.getInt(cursor.getColumnIndex(KEY_TRK_GOALINTENSITY)));
                getFetchTrack.setAvgHR(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_AVGHR)));
                getFetchTrack.setAvgSpeed(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_AVGSPEED)));
                getFetchTrack.setMaxSpeed(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_MAXSPEED)));
                getFetchTrack.setMaxAltitude(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_MAXALTITUTE)));
                getFetchTrack.setCalories(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_CALORIES)));
                getFetchTrack.setSteps(cursor.getInt(cursor.getColumnIndex(KEY_TRK_STEP)));
                getFetchTrack.setDistance(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_DISTANCE)));
                getFetchTrack.setSensorID(cursor.getInt(cursor.getColumnIndex(KEY_TRK_SENSORID)));
                getFetchTrack.setMsrType((byte) cursor.getInt(cursor.getColumnIndex(KEY_TRK_MSRTYPE)));
                getFetchTrack.setTimezone(cursor.getString(cursor.getColumnIndex(KEY_TRK_TIMEZONE)));
                getFetchTrack.setStartAddress(cursor.getString(cursor.getColumnIndex(KEY_TRK_STARTADDRESS)));
                getFetchTrack.setEndAddress(cursor.getString(cursor.getColumnIndex(KEY_TRK_ENDADDRESS)));
            }
        }
        cursor.close();
        db.close();

        return getFetchTrack;
    }

    /**
     * Returns tracks that started in [start, end) and recorded at least minRecordingTime, ordered
     * by start time, one BioITTrackData per row with every column copied.
     */
    ArrayList<BioITTrackData> getTrack(long start_Intervaltime, long end_Intervaltime, double minRecordingTime) {
        ArrayList<BioITTrackData> getFetchArrlst = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Only the start time is bounded, so a track that began inside the interval is included
        // even if it ended after end_Intervaltime.
        String queryTrack = "select * from " + TABLE_TRACK + " where " + KEY_TRK_STARTTIMESTAMP + " >= " + start_Intervaltime + " AND " + KEY_TRK_STARTTIMESTAMP + " < " + end_Intervaltime + " and "+KEY_TRK_RECORDINGTIME+" >= "+minRecordingTime+" order by " + KEY_TRK_STARTTIMESTAMP + ";";
        Cursor cursor = db.rawQuery(queryTrack, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                BioITTrackData getFetchTrack = new BioITTrackData();

                getFetchTrack.setId(cursor.getLong(cursor.getColumnIndex(KEY_TRK_ID)));
                getFetchTrack.setStartTimeStamp(cursor.getLong(cursor.getColumnIndex(KEY_TRK_STARTTIMESTAMP)));
                getFetchTrack.setEndTimeStamp(cursor.getLong(cursor.getColumnIndex(KEY_TRK_ENDTIMESTAMP)));
                getFetchTrack.setRecordingTime(cursor.getLong(cursor.getColumnIndex(KEY_TRK_RECORDINGTIME)));
                getFetchTrack.setRealRecordingTime(cursor.getLong(cursor.getColumnIndex(KEY_TRK_REALRECORDINGTIME)));
                getFetchTrack.setExerciseType(cursor.getInt(cursor.getColumnIndex(KEY_TRK_EXERCISETYPE)));
                getFetchTrack.setGoalIntensity(cursor.getInt(cursor.getColumnIndex(KEY_TRK_GOALINTENSITY)));
                getFetchTrack.setAvgHR(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_AVGHR)));
                getFetchTrack.setAvgSpeed(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_AVGSPEED)));
                getFetchTrack.setMaxSpeed(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_MAXSPEED)));
                getFetchTrack.setMaxAltitude(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_MAXALTITUTE)));
                getFetchTrack.setCalories(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_CALORIES)));
                getFetchTrack.setSteps(cursor.getInt(cursor.getColumnIndex(KEY_TRK_STEP)));
                getFetchTrack.setDistance(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_DISTANCE)));
                getFetchTrack.setSensorID(cursor.getInt(cursor.getColumnIndex(KEY_TRK_SENSORID)));
                getFetchTrack.setMsrType((byte) cursor.getInt(cursor.getColumnIndex(KEY_TRK_MSRTYPE)));
                getFetchTrack.setTimezone(cursor.getString(cursor.getColumnIndex(KEY_TRK_TIMEZONE)));
                getFetchTrack.setStartAddress(cursor.getString(cursor.getColumnIndex(KEY_TRK_STARTADDRESS)));
                getFetchTrack.setEndAddress(cursor.getString(cursor.getColumnIndex(KEY_TRK_ENDADDRESS)));

                getFetchArrlst.add(getFetchTrack);
            }
        }
        cursor.close();
        db.close();

        return getFetchArrlst;
    }

    /**
     * Returns tracks started in [start, end) whose recording time meets a type-dependent minimum:
     * 180000 ms for exercise type 3, 300000 ms for type 4, and 600000 ms for any other type. The
     * query has no ORDER BY, so rows arrive in whatever order SQLite returns them.
     */
    ArrayList<BioITTrackData> getTrackforLevel(long start_Intervaltime, long end_Intervaltime) {
        ArrayList<BioITTrackData> getFetchArrlst = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        String queryTrack = "select * from " + TABLE_TRACK + " where (" + KEY_TRK_STARTTIMESTAMP + " >= " + start_Intervaltime + " and " + KEY_TRK_STARTTIMESTAMP + " < " + end_Intervaltime + ") and ((exercisetype = 3 and recordingtime >= "+180000.0+") or (exercisetype = 4 and recordingtime >= "+300000.0+") or (exercisetype not in (3, 4) and recordingtime >= "+600000.0+"))";
        Cursor cursor = db.rawQuery(queryTrack, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                BioITTrackData getFetchTrack = new BioITTrackData();

                getFetchTrack.setId(cursor.getLong(cursor.getColumnIndex(KEY_TRK_ID)));
                getFetchTrack.setStartTimeStamp(cursor.getLong(cursor.getColumnIndex(KEY_TRK_STARTTIMESTAMP)));
                getFetchTrack.setEndTimeStamp(cursor.getLong(cursor.getColumnIndex(KEY_TRK_ENDTIMESTAMP)));
                getFetchTrack.setRecordingTime(cursor.getLong(cursor.getColumnIndex(KEY_TRK_RECORDINGTIME)));
                getFetchTrack.setRealRecordingTime(cursor.getLong(cursor.getColumnIndex(KEY_TRK_REALRECORDINGTIME)));
                getFetchTrack.setExerciseType(cursor.getInt(cursor.getColumnIndex(KEY_TRK_EXERCISETYPE)));
                getFetchTrack.setGoalIntensity(cursor.getInt(cursor.getColumnIndex(KEY_TRK_GOALINTENSITY)));
                getFetchTrack.setAvgHR(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_AVGHR)));
                getFetchTrack.setAvgSpeed(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_AVGSPEED)));
                getFetchTrack.setMaxSpeed(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_MAXSPEED)));
                getFetchTrack.setMaxAltitude(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_MAXALTITUTE)));
                getFetchTrack.setCalories(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_CALORIES)));
                getFetchTrack.setSteps(cursor.getInt(cursor.getColumnIndex(KEY_TRK_STEP)));
                getFetchTrack.setDistance(cursor.getDouble(cursor.getColumnIndex(KEY_TRK_DISTANCE)));
                getFetchTrack.setSensorID(cursor.getInt(cursor.getColumnIndex(KEY_TRK_SENSORID)));
                getFetchTrack.setMsrType((byte) cursor.getInt(cursor.getColumnIndex(KEY_TRK_MSRTYPE)));
                getFetchTrack.setTimezone(cursor.getString(cursor.getColumnIndex(KEY_TRK_TIMEZONE)));
                getFetchTrack.setStartAddress(cursor.getString(cursor.getColumnIndex(KEY_TRK_STARTADDRESS)));
                getFetchTrack.setEndAddress(cursor.getString(cursor.getColumnIndex(KEY_TRK_ENDADDRESS)));

                getFetchArrlst.add(getFetchTrack);
            }
        }
        cursor.close();
        db.close();

        return getFetchArrlst;
    }

    /**
     * Returns the largest timestamp stored in the activity table, or 0 when the table is empty, so
     * callers can treat 0 as "nothing stored yet".
     */
    long getLatestActivity() {
        long latest_timestamp = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        String queryActivity = "select " + KEY_ACT_TIMESTAMP + " from " + TABLE_ACTIVITY + " order by " + KEY_ACT_TIMESTAMP + " desc limit 1;";
        Cursor cursor = db.rawQuery(queryActivity, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                latest_timestamp = cursor.getLong(cursor.getColumnIndex(KEY_ACT_TIMESTAMP));
            }
        }
        cursor.close();
        db.close();

        return latest_timestamp;
    }

    /**
     * Returns the latest end time in activityview, or 0 when empty. It orders by end time, not
     * start time, so it reports the end of the row that finished last.
     */
    long getLatestExercise() {
        long latest_timestamp = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        String queryExercise = "select " + KEY_ACTV_ENDTIMESTAMP + " from " + TABLE_ACTIVITY_VIEW + " order by " + KEY_ACTV_ENDTIMESTAMP + " desc limit 1;";
        Cursor cursor = db.rawQuery(queryExercise, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                latest_timestamp = cursor.getLong(cursor.getColumnIndex(KEY_ACTV_ENDTIMESTAMP));
            }
        }
        cursor.close();
        db.close();

        return latest_timestamp;
    }

    /**
     * Returns the start time of the most recently started track, or 0 when the track table is
     * empty; this is the same track that getBestTrack leaves out.
     */
    long getLatestTrack() {
        long latest_timestamp = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        String queryTrack = "select " + KEY_TRK_STARTTIMESTAMP + " from " + TABLE_TRACK + " order by " + KEY_TRK_STARTTIMESTAMP + " desc limit 1;";
        Cursor cursor = db.rawQuery(queryTrack, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                latest_timestamp = cursor.getLong(cursor.getColumnIndex(KEY_TRK_STARTTIMESTAMP));
            }
        }
        cursor.close();
        db.close();

        return latest_timestamp;
    }

    /**
     * Removes every row from the activity table while keeping the table and its schema.
     */
    void deleteActivityAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteActivity = "delete from " + TABLE_ACTIVITY + ";";
        db.execSQL(deleteActivity);
        db.close();
    }

    /**
     * Removes activity rows with a timestamp strictly below the cutoff. Together with
     * deleteActivityUp, which removes rows at or above it, the same cutoff splits the table
     * without overlap.
     */
    void deleteActivity(long end_Intervaltime) {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteActivity = "delete from " + TABLE_ACTIVITY + " where " + KEY_ACT_TIMESTAMP + " < " + end_Intervaltime + ";";
        db.execSQL(deleteActivity);
        db.close();
    }

    /**
     * Removes activity rows whose timestamp is at or after the cutoff, the complement of
     * deleteActivity.
     */
    void deleteActivityUp(long end_Intervaltime) {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteActivity = "delete from " + TABLE_ACTIVITY + " where " + KEY_ACT_TIMESTAMP + " >= " + end_Intervaltime + ";";
        db.execSQL(deleteActivity);
        db.close();
    }

    /**
     * Removes every activityview row; since ids are primary keys, this also frees them for reuse
     * by later inserts.
     */
    void deleteActivityViewAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteActivity = "delete from " + TABLE_ACTIVITY_VIEW + ";";
        db.execSQL(deleteActivity);
        db.close();
    }

    /**
     * Cuts activityview by end time, not start time: a row that starts before the cutoff but ends
     * at or after it stays.
     */
    void deleteActivityView(long end_Intervaltime) {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteActivity = "delete from " + TABLE_ACTIVITY_VIEW + " where " + KEY_ACTV_ENDTIMESTAMP + " < " + end_Intervaltime + ";";
        db.execSQL(deleteActivity);
        db.close();
    }

    /**
     * Removes activityview rows whose end time is at or after the cutoff, the complement of
     * deleteActivityView.
     */
    void deleteActivityViewUp(long end_Intervaltime) {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteActivity = "delete from " + TABLE_ACTIVITY_VIEW + " where " + KEY_ACTV_ENDTIMESTAMP + " >= " + end_Intervaltime + ";";
        db.execSQL(deleteActivity);
        db.close();
    }

    /**
     * Removes every track row, after which getLatestTrack returns 0 and getBestTrack returns all
     * -1 values.
     */
    void deleteTrackAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteActivity = "delete from " + TABLE_TRACK + ";";
        db.execSQL(deleteActivity);
        db.close();
    }

}
