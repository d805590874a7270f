/*
 * Reads and writes activity records (timestamp, step, distance, calories, pattern, duration,
 * sensor and timezone) through the provider at BPBioDataContract.Activity.CONTENT_URI. It converts
 * between ActivityData objects and ContentValues or cursor rows. Selections and sort orders come
 * from helpers inherited from ISQLDML. Every query passes a null projection, so rows arrive as
 * full rows and the IDX_ constants pick columns by position. The syncFlag column tracks phone
 * sync: set and updateSyncFlag write it, update resets it to 0, and getUnPhoneSyncedList reads the
 * rows where it is 0. Most failures are logged and turned into -1, 0 or null instead of being
 * thrown.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.ActivityData;
import com.lge.bioitplatform.debug.DataLogger;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;

/*******************************************************************************
 * FileName: DB_Activity.java
 *******************************************************************************/
public class DB_Activity extends ISQLDML<ActivityData> {

    /**
     * The log tag used by set, update and delete. The sync methods log under wearable, and
     * get(long) prints stack traces.
     */
    private static final String TAG = DB_Activity.class.getSimpleName()+"::";

    Context mContext;
    /**
     * Column positions in a full-row cursor. They must follow the column order of DBHelper's
     * activity table, where syncFlag sits at index 9 and is never read in this class. Adding or
     * reordering a column in that table shifts every read below.
     */
    private static final int IDX_ID = 0;
    private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_CALORIES = 2;
    private static final int IDX_STEP = 3;
    private static final int IDX_DISTANCE = 4;
    private static final int IDX_PATTERN = 5;
    private static final int IDX_DURATION = 6;
    private static final int IDX_SENSOR_ID = 7;
    private static final int IDX_TIMEZONE = 8;

    public DB_Activity(Context context){
        // The context is handed to ISQLDML and also kept in mContext.
        super(context);
        this.mContext = context;
    }

    /**
     * If it is not inserted into DB, this encounters an error.<br>
     *
     * @param mActivityDatabase
     * @param syncFlag
     * @return -1(not executed), 0(executed, not inserted), n(inserted, inserted ID of row)
     */
    @Override
    public long set(ActivityData mActivityDatabase, int syncFlag) {
        // Stays -1 when the insert or ContentUris.parseId throws. Otherwise it becomes the number
        // that parseId reads from the last path segment of the returned row Uri.
        long result = -1;
        ContentValues values = new ContentValues();

        values.put("timestamp", mActivityDatabase.getTimestamp());
        values.put("step", mActivityDatabase.getStep());
        values.put("distance", mActivityDatabase.getDistance());
        values.put("calories", mActivityDatabase.getCalories());
        values.put("pattern", mActivityDatabase.getPatternType());
        values.put("duration", mActivityDatabase.getDuration());
        values.put("sensorID", mActivityDatabase.getSensorID());
        values.put("timezone", mActivityDatabase.getTimezone());
        // The caller chooses the initial sync state. update and updateSyncFlag change it later.
        values.put("syncFlag", syncFlag);

        try {
            Uri uri = cr.insert(BPBioDataContract.Activity.CONTENT_URI, values);

            // ID of the inserted record
            result = ContentUris.parseId(uri);
        } catch (Exception e) {
            Log.e(TAG, "[set] " + e.toString());
            result = -1;
        }
        return result;
    }

    public int update(ActivityData activityDatabase) {
        // Rows are found by the triple of timestamp, sensorID and timezone rather than by _id, so
        // every row sharing that triple is overwritten. Those three fields are not put into
        // values, so they never change here. The result is the number of rows matched, or 0 when
        // none match or the call throws.
        int result = 0;
        ContentValues values = new ContentValues();
        values.put("step", activityDatabase.getStep());
        values.put("distance", activityDatabase.getDistance());
        values.put("calories", activityDatabase.getCalories());
        values.put("pattern", activityDatabase.getPatternType());
        values.put("duration", activityDatabase.getDuration());
        // Resetting syncFlag to 0 brings the edited row back into getUnPhoneSyncedList's results.
        values.put("syncFlag", 0);
        try {
            // The values are bound through ? placeholders, so the timezone text is matched as
            // given and needs no quoting.
            String[] Arguments = {String.valueOf(activityDatabase.getTimestamp()), String.valueOf(activityDatabase.getSensorID()), activityDatabase.getTimezone()};
            result = cr.update(BPBioDataContract.Activity.CONTENT_URI, values, "timestamp = ? and sensorID = ? and timezone = ?", Arguments);
        } catch (Exception e) {
            Log.e(TAG, "[update] " + e.toString());
        }
        return result;
    }

    /**
     * Delete Activity database(record) from local database.
     * This method of the LSR extends ISQLDML by using condition {timestamp, syncFlag}.
     *
     * @param start timereference
     * @param end timereference
     * @param syncFlag
     * @return number of deleted records, 0 on error
     */
    @Override
    public int delete(long start, long end, int syncFlag) {

        int result;

        // The selection comes from the inherited helper and is passed with null arguments, so its
        // values travel inside the clause text.
        String whereClause = makeWhereClause(BPBioDataContract.Activity.CONTENT_URI, start, end, syncFlag);

        try {
            result = cr.delete(BPBioDataContract.Activity.CONTENT_URI, whereClause, null);
        } catch (Exception e) {
            Log.e(TAG, "[delete] " + e.toString());
            // Returns 0 both on error and when nothing matched, so a caller cannot tell the two
            // apart.
            result = 0;
        }

        return result;
    }


    public int delete(long start, long end, int syncFlag, int sensorID) {

        int result;

        // Works like the three-argument delete, except that the selection also carries sensorID,
        // through makeWhereClauseBySync.
        String whereClause = makeWhereClauseBySync(BPBioDataContract.Activity.CONTENT_URI, start, end, syncFlag, sensorID);

        try {
            result = cr.delete(BPBioDataContract.Activity.CONTENT_URI, whereClause, null);
        } catch (Exception e) {
            Log.e(TAG, "[delete] " + e.toString());
            result = 0;
        }

        return result;
    }

    /**
     * Get database with recent timestamp..
     *
     * @param start timereference
     * @param end timereference
     * @param syncFlag
     * @return
     */
    public ActivityData getRecent(long start, long end, int syncFlag) {
        // Passes -1 as the sensorID to the selection helper. The ordering string from
        // chooseLimitByTimestamp decides which row comes first, and only that first row is read.
        // The result is null when the cursor is null or empty, and exceptions from the query are
        // not caught here.
        String whereClause = makeWhereClauseBySync(BPBioDataContract.Activity.CONTENT_URI, start, end, syncFlag, -1);
        String orderBy = chooseLimitByTimestamp(BPBioDataContract.Activity.CONTENT_URI, 2, 1);
        Cursor cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null, whereClause, null, orderBy);
        ActivityData ret = null;

        if (cursor != null && cursor.moveToNext()) {
            ret = new ActivityData();

            ret.setID(cursor.getLong(IDX_ID));
            ret.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            ret.setStep(cursor.getInt(IDX_STEP));
            ret.setDistance(cursor.getInt(IDX_DISTANCE));
            ret.setCalories(cursor.getInt(IDX_CALORIES));
            ret.setPatternType(cursor.getInt(IDX_PATTERN));
            ret.setDuration(cursor.getLong(IDX_DURATION));
            ret.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            ret.setTimezone(cursor.getString(IDX_TIMEZONE));

            // printActivity is called only when a row was found.
            DataLogger.printActivity(ret);
        }

        if (cursor != null)
            cursor.close();
        return ret;
    }

    /**
     * getCalorie. <br> [Usage Example]<br> 1. Call getCalorie() method
     *
     * @return int calories
     */
    public int getCalorie() {
        // There is no selection and no sort order, so the value comes from whichever row the
        // provider returns first. getStepCount, getDistance and getActivityPattern read their one
        // column in the same way.
        Cursor cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null, null, null, null);
        ActivityData activityDatabase = null;

        if (cursor != null && cursor.moveToNext()) {
            activityDatabase = new ActivityData();

            activityDatabase.setCalories(cursor.getInt(IDX_CALORIES));

            DataLogger.printActivity(activityDatabase);
        }

        if (cursor != null)
            cursor.close();

        // An empty table also yields 0, which looks the same as a stored zero.
        return activityDatabase == null ? 0 : activityDatabase.getCalories();
    }


    /**
     * getStepCount. <br> [Usage Example]<br> 1. Call getStepCount() method
     *
     * @return int step
     */
    public int getStepCount() {
        // The same first-row read as getCalorie, returning the step column or 0.
        Cursor cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null, null, null, null);
        ActivityData activityDatabase = null;

        if (cursor != null && cursor.moveToNext()) {
            activityDatabase = new ActivityData();
            activityDatabase.setStep(cursor.getInt(IDX_STEP));

            DataLogger.printActivity(activityDatabase);
        }

        if (cursor != null)
            cursor.close();

        return activityDatabase == null ? 0 : activityDatabase.getStep();
    }

    /**
     * getDistance. <br> [Usage Example]<br> 1. Call getDistance() method
     *
     * @return int distance
     */
    public int getDistance() {
        // The same first-row read, returning the distance column or 0 when the table is empty.
        Cursor cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null, null, null, null);
        ActivityData activityDatabase = null;

        if (cursor != null && cursor.moveToNext()) {
            activityDatabase = new ActivityData();
            activityDatabase.setDistance(cursor.getInt(IDX_DISTANCE));

            DataLogger.printActivity(activityDatabase);
        }

        if (cursor != null)
            cursor.close();

        return activityDatabase == null ? 0 : activityDatabase.getDistance();
    }


    /**
     * getActivityPattern. <br> [Usage Example]<br> 1. Call getActivityPattern() method.
     *
     * @return int patternType
     */
    public int getActivityPattern() {
        // The same first-row read, returning the pattern column or 0 when the table is empty.
        Cursor cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null, null, null, null);
        ActivityData activityDatabase = null;

        if (cursor != null && cursor.moveToNext()) {
            activityDatabase = new ActivityData();

            activityDatabase.setPatternType(cursor.getInt(IDX_PATTERN));
            DataLogger.printActivity(activityDatabase);
        }

        if (cursor != null)
            cursor.close();

        return activityDatabase == null ? 0 : activityDatabase.getPatternType();
    }

    /**
     * This is a method to get a activity data
     * from local database by using _ID primary key.
     *
     * @param _id
     * @return ActivityData<br> [Usage Example]<br> 1. Call get method
     */
    public ActivityData get(long _id) {
        ActivityData ret = null;
        Cursor cursor = null;

        // The selection is built from the _id by the single-long makeWhereClause overload. A
        // missing row gives null.
        String select = makeWhereClause(BPBioDataContract.Activity.CONTENT_URI, _id);
        cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null, select, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    ret = new ActivityData();
                    ret.setID(cursor.getLong(IDX_ID));
                    ret.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                    ret.setStep(cursor.getInt(IDX_STEP));
                    ret.setDistance(cursor.getInt(IDX_DISTANCE));
                    ret.setCalories(cursor.getInt(IDX_CALORIES));
                    ret.setPatternType(cursor.getInt(IDX_PATTERN));
                    ret.setDuration(cursor.getInt(IDX_DURATION));
                    ret.setSensorID(cursor.getInt(IDX_SENSOR_ID));
                    ret.setTimezone(cursor.getString(IDX_TIMEZONE));
                }
            }
        } catch (Exception e) {
            // An exception during reading is only printed. ret then stays null or holds an object
            // filled up to the failing column.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on both the normal and the exception path.
            if (cursor != null)
                cursor.close();
        }
        return ret;
    }

    /**
     * This Method is to get a list of activity data.
     * This method extends ISQLDML by using condition {timestamp, syncFlag}.
     *
     * @param start timereference
     * @param end timereference
     * @param syncFlag
     * @param sensorID sensor identifier
     * @return ActivityData[]
     */
    @Override
    public ActivityData[] get(long start, long end, int syncFlag, int sensorID){
        // Delegates with order 1. What the order code means is decided by makeOrderByTimestamp.
        return get(start, end, syncFlag, sensorID, 1);
    }

    public ActivityData[] get(long start, long end, int syncFlag, int sensorID, int orderBy) {
        ActivityData[] ret = null;
        Cursor cursor = getCursor(start, end, syncFlag, sensorID, orderBy);

        // Returns null rather than an empty array when the cursor is null or has no rows, so
        // callers must check for null.
        if (cursor == null) {
            return ret;
        } else if (cursor.getCount() == 0) {
            cursor.close();
            return ret;
        } else {
            // The array is sized from getCount before the loop, so i stays within bounds as
            // moveToNext walks every row once.
            ret = new ActivityData[cursor.getCount()];

            int i = 0;
            while (cursor.moveToNext() != false) {
                ret[i] = new ActivityData();
                ret[i].setID(cursor.getLong(IDX_ID));
                ret[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                ret[i].setStep(cursor.getInt(IDX_STEP));
                ret[i].setDistance(cursor.getInt(IDX_DISTANCE));
                ret[i].setCalories(cursor.getInt(IDX_CALORIES));
                ret[i].setPatternType(cursor.getInt(IDX_PATTERN));
                ret[i].setDuration(cursor.getInt(IDX_DURATION));
                ret[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
                ret[i].setTimezone(cursor.getString(IDX_TIMEZONE));

                DataLogger.printActivity(ret[i]);
                i++;
            }
        }

        if (cursor != null)
            cursor.close();

        return ret;
    }

    /**
     * This Method is to get all activity data.
     *
     * @return ActivityData  Array to be read from local database
     */
    public ActivityData[] getAll() {
        ActivityData[] ret = null;

        // Uses the same row mapping, and the same null result for an empty table, as the ranged
        // get. The rows and their order are whatever getAllCursor returns for the argument 2.
        Cursor cursor = getAllCursor(BPBioDataContract.Activity.CONTENT_URI, 2);

        if (cursor == null) {
            return ret;
        } else if (cursor.getCount() == 0) {
            cursor.close();
            return ret;
        } else {
            ret = new ActivityData[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext() != false) {
                ret[i] = new ActivityData();
                ret[i].setID(cursor.getLong(IDX_ID));
                ret[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                ret[i].setStep(cursor.getInt(IDX_STEP));
                ret[i].setDistance(cursor.getInt(IDX_DISTANCE));
                ret[i].setCalories(cursor.getInt(IDX_CALORIES));
                ret[i].setPatternType(cursor.getInt(IDX_PATTERN));
                ret[i].setDuration(cursor.getInt(IDX_DURATION));
                ret[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
                ret[i].setTimezone(cursor.getString(IDX_TIMEZONE));

                DataLogger.printActivity(ret[i]);
                i++;
            }
        }
        if (cursor != null)
            cursor.close();

        return ret;
    }

    /**
     * Get cursor.
     *
     * @return cursor
     */
    private Cursor getCursor(long start, long end, int syncFlag, int sensorID, int order) {
        Cursor cursor = null;
        // Combines the sync-aware selection and the timestamp order in one query. The caller owns
        // the returned cursor and must close it, as every caller here does.
        String whereClause = makeWhereClauseBySync(BPBioDataContract.Activity.CONTENT_URI, start, end, syncFlag, sensorID);
        String orderBy = makeOrderByTimestamp(BPBioDataContract.Activity.CONTENT_URI, order);

        cursor = cr.query(BPBioDataContract.Activity.CONTENT_URI, null,
                whereClause, null, orderBy);

        return cursor;
    }


    /**
     * getCursorByPhoneSyncFlag
     *
     * @param uri
     * @return Cursor
     */
    protected Cursor getCursorByPhoneSyncFlag(Uri uri) {
        String whereClause = null;

        // The filter is fixed text, so uri is the only input. It matches rows stored or updated
        // with syncFlag 0.
        whereClause = "syncFlag = 0";

        Cursor cursor = null;
        cursor = cr.query(uri, null, whereClause, null, null);

        return cursor;
    }

    /**
     * Get data list of failure on sync with client(smart phone) device.
     *
     * @return ActivityData array.
     */
    public ActivityData[] getUnPhoneSyncedList() {

        Cursor cursor = null;
        ActivityData[] ret = null;

        try {
            cursor = getCursorByPhoneSyncFlag(BPBioDataContract.Activity.CONTENT_URI);

            // A cursor with no rows leaves ret null, so both "nothing pending" and a thrown query
            // give null. The finally block closes the cursor in either case.
            if (cursor != null && cursor.getCount() != 0) {
                ret = new ActivityData[cursor.getCount()];
                int i = 0;

                while (cursor.moveToNext()) {
                    ret[i] = new ActivityData();
                    ret[i].setID(cursor.getLong(IDX_ID));
                    ret[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                    ret[i].setStep(cursor.getInt(IDX_STEP));
                    ret[i].setDistance(cursor.getInt(IDX_DISTANCE));
                    ret[i].setCalories(cursor.getInt(IDX_CALORIES));
                    ret[i].setPatternType(cursor.getInt(IDX_PATTERN));
                    ret[i].setDuration(cursor.getInt(IDX_DURATION));
                    ret[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
                    ret[i].setTimezone(cursor.getString(IDX_TIMEZONE));
                    i++;
                }
            }
        } catch (Exception e) {
            Log.e("wearable", e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return ret;
    }

    /**
     * Update a sync flag about updating whether a successful transmission to client(smart phone) device.<br>
     *
     * @param timestamp
     * @param syncFlag
     * @return number of updated records, 0 on error
     */
    public int updateSyncFlag(long timestamp, int syncFlag) {
        int ret = 0;
        ContentValues values = new ContentValues();

        values.put("syncFlag", syncFlag);
        // The selection is built from the timestamp alone. The result is the number of rows
        // changed, or 0 when the update throws.
        String whereClause = makeWhereClause(BPBioDataContract.Activity.CONTENT_URI, timestamp);
        try {
            ret = cr.update(BPBioDataContract.Activity.CONTENT_URI, values, whereClause, null);
        } catch (Exception e) {
            Log.e("wearable", "DB_Activity::updateSyncFlag->" + e.toString());
        }

        return ret;
    }

    @Override
    public ActivityData[] get(long start, long end, ArrayList<Long> list, int syncFlag, int sensorID, int orderBy) {
        // Ignores all its arguments and returns a new empty array, never null, unlike the other
        // get overloads, which return null when nothing is found.
        return new ActivityData[0];
    }
}
