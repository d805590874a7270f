/*
 * Reads and writes activity rows (time, steps, distance, calories, pattern, duration, sensor,
 * timezone, sync flag, input time and pattern details) through the inherited resolver cr,
 * converting between Cursor rows and ActivityData objects. Where clauses and their argument arrays
 * come from inherited builders (makeWhereClause, makeWhereClauseBySync, makeWhereClauseForOverlap,
 * makeWhereArgs). Each method picks the argument list that fits its case: a single instant or a
 * range, with or without a sensor, with or without the sync flag pair. Most readers query with a
 * null projection and read columns by the fixed IDX_ positions, so those positions must match the
 * table's column order. Totals and extremes are computed in SQL (getSum, getMin, getMax). Averages
 * and per-bucket merges are computed in Java (getAvg, and the bucketed get that groups rows into
 * adjacent time ranges through mergeActivity).
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityDuration;
import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.provider.BioDataUriMatcher;

import java.util.ArrayList;
import java.util.Locale;

public class DB_Activity extends ISQLDML<ActivityData> implements ISQLFunctions<ActivityData> {

    /**
     * Prefix for every DataLogger message, followed by a bracketed method name such as [set].
     */
    private final static String TAG = DB_Activity.class.getSimpleName() + "::";

    /**
     * Column positions used whenever a query passes a null projection; they assume the table
     * returns _id, timestamp, calories, step, distance, pattern, duration, sensorID, timezone,
     * syncFlag, inputTime, patternDetail, patternLevel in that order, and getMin and getMax keep
     * that same order in their explicit projections so these indexes still fit.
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
    private static final int IDX_SYNC_FLAG = 9;
    private static final int IDX_INPUT_TIME = 10;
    private static final int IDX_PATTERN_DETAIL = 11;
    private final static int IDX_PATTERN_LEVEL = 12;

    /**
     * The context goes straight to ISQLDML; nothing else is prepared here.
     */
    public DB_Activity(Context _context) {
        super(_context);
    }

    /**
     * Copies the rows of the time span from the activity table named by a parsed literal URI into
     * BioDataContract.Activity.CONTENT_URI in one bulkInsert, returning the count bulkInsert
     * reports, or 0 when the query gives no cursor, no rows, or the insert throws.
     */
    public long transfer(long start, long end) {
        Uri uri = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/activity");

        /*
         * select
         */
        String where = makeWhereClause(uri, start, end);
        String[] param = makeWhereArgs(where, start, end);
        String orderby = makeOrderByTimestamp(uri, 1);

        // Ordered by makeOrderByTimestamp with code 1, so the insert batch follows that timestamp
        // order.
        Cursor cursor = cr.query(uri, null, where, param, orderby);

        if (cursor == null) {
            return 0;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return 0;
        }

        /*
         * insert
         */
        ContentValues[] values = new ContentValues[cursor.getCount()];
        // index fills the array built from getCount, one ContentValues per row; only nine columns
        // are copied, so syncFlag, inputTime, patternDetail and patternLevel are not written by
        // this transfer.
        int index = 0;
        while (cursor.moveToNext()) {
            ContentValues cv = new ContentValues();
            // _id is copied too, so the inserted rows carry the source row ids.
            cv.put("_id", cursor.getLong(IDX_ID));
            cv.put("timestamp", cursor.getLong(IDX_TIMESTAMP));
            cv.put("calories", cursor.getDouble(IDX_CALORIES));
            cv.put("step", cursor.getInt(IDX_STEP));
            cv.put("distance", cursor.getDouble(IDX_DISTANCE));
            cv.put("pattern", cursor.getInt(IDX_PATTERN));
            cv.put("duration", cursor.getLong(IDX_DURATION));
            cv.put("sensorID", cursor.getInt(IDX_SENSOR_ID));
            cv.put("timezone", cursor.getString(IDX_TIMEZONE));

            values[index++] = cv;
        }
        // The cursor is closed before the insert because every value needed is already held in the
        // ContentValues array.
        cursor.close();

        long ret = 0;
        try {
            // An exception is only logged, leaving ret at 0 so the caller sees the same result as
            // for an empty source.
            ret = cr.bulkInsert(BioDataContract.Activity.CONTENT_URI, values);
        } catch (Exception e) {
            DataLogger.error(TAG + "[transfer] " + e.toString());
        }

        return ret;
    }

    /**
     * Inserts one full row (all columns except _id) with the given sync flag and returns its new
     * row id, which ContentUris.parseId reads from the last path segment of the URI that insert
     * returns.
     */
    @Override
    public long set(ActivityData data, int sync_flag) {
        ContentValues cv = new ContentValues();
        cv.put("timestamp", data.getTimestamp());
        cv.put("step", data.getStep());
        cv.put("distance", data.getDistance());
        cv.put("calories", data.getCalories());
        cv.put("pattern", data.getPatternType());
        cv.put("duration", data.getDuration());
        cv.put("sensorID", data.getSensorID());
        cv.put("timezone", data.getTimezone());
        cv.put("inputTime", data.getInputTime());
        cv.put("syncFlag", sync_flag);
        cv.put("patternDetail", data.getPatternDetail());
        cv.put("patternLevel", data.getPatternLevel());
        // -1 stands for failure until a non-negative id has been parsed.
        long ret = -1;
        try {
            Uri uri = cr.insert(BioDataContract.Activity.CONTENT_URI, cv);
            if (uri != null) {
                ret = ContentUris.parseId(uri);
            } else {
                ret = -1;
            }
            // Only a non-negative id returns early; a null URI, a negative id and an exception
            // from insert all fall through to the lookup by timestamp and sensor.
            if (ret >= 0) {
                return ret;
            }
        } catch (Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
        }
        // insert failed or row already exists: look up the existing row id
        ret = getRowID(BioDataContract.Activity.CONTENT_URI, data.getTimestamp(), data.getSensorID());

        return ret;
    }

    /**
     * Rewrites the measured values of the rows matching the data's timestamp, sensorID and
     * timezone, and returns how many rows changed, 0 when nothing matched or the update threw;
     * those three key columns are not in the ContentValues, so they are never altered here.
     */
    public int update(ActivityData data) {
        ContentValues cv = new ContentValues();
        cv.put("step", data.getStep());
        cv.put("distance", data.getDistance());
        cv.put("calories", data.getCalories());
        cv.put("pattern", data.getPatternType());
        cv.put("duration", data.getDuration());
        // syncFlag is reset to 0 on every update, whatever value the row held before.
        cv.put("syncFlag", 0);
        cv.put("inputTime", data.getInputTime());
        cv.put("patternDetail", data.getPatternDetail());
        cv.put("patternLevel", data.getPatternLevel());

        int n = 0;
        try {
            String where = "timestamp = ? and sensorID = ? and timezone = ?";
            // The three values follow the three ? placeholders in the same order: timestamp,
            // sensor, timezone.
            String[] sel = {String.valueOf(data.getTimestamp()), String.valueOf(data.getSensorID()), data.getTimezone()};

            n = cr.update(BioDataContract.Activity.CONTENT_URI, cv, where, sel);
        } catch (Exception e) {
            DataLogger.error(TAG + "[update] " + e.toString());
        }
        return n;
    }

    /**
     * Deletes rows in the time span, optionally for one sensor, and returns the deleted count, 0
     * if the provider threw; the where clause and its arguments are built from the same start, end
     * and sensorid so their placeholders line up.
     */
    @Override
    public int delete(long start, long end, int sensorid) {
        String where = makeWhereClause(BioDataContract.Activity.CONTENT_URI, start, end, sensorid);
        String[] param;
        // When start equals end only start is bound as the time value and the sensor id is always
        // passed; for a range both bounds are bound, followed by the sensor id only when it is
        // positive.
        if (start == end) {
            param = makeWhereArgs(where, start, sensorid);
        } else {
            if (sensorid > 0) {
                param = makeWhereArgs(where, start, end, sensorid);
            } else {
                param = makeWhereArgs(where, start, end);
            }
        }

        int n = 0;
        try {
            n = cr.delete(BioDataContract.Activity.CONTENT_URI, where, param);
            DataLogger.debug(TAG + "[delete] activity delete, where: " + where);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return n;
    }

    /**
     * Same as the delete above but also filtered by sync status; returns the deleted count, 0 if
     * the provider threw.
     */
    public int delete(long start, long end, int sensorid, int sync_flag) {
        String where = makeWhereClauseBySync(BioDataContract.Activity.CONTENT_URI, start, end, sensorid, sync_flag);
        // makeSyncFlags turns the one sync argument into two values that every branch below binds
        // last, after the time values and the optional sensor id.
        int[] sync = makeSyncFlags(sync_flag);
        String[] param;
        if (start == end) {
            if (sensorid > 0) {
                param = makeWhereArgs(where, start, sensorid, sync[0], sync[1]);
            } else {
                param = makeWhereArgs(where, start, sync[0], sync[1]);
            }
        } else {
            if (sensorid > 0) {
                param = makeWhereArgs(where, start, end, sensorid, sync[0], sync[1]);
            } else {
                param = makeWhereArgs(where, start, end, sync[0], sync[1]);
            }
        }

        int n = 0;
        try {
            n = cr.delete(BioDataContract.Activity.CONTENT_URI, where, param);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return n;
    }

    /**
     * Deletes rows that overlap start..end and have the given pattern, optionally for one sensor,
     * and returns the deleted count, 0 if the provider threw.
     */
    public int deleteForLocalDeletion(long start, long end, int pattern, int sensorId) {
        // The overlap clause is wrapped in parentheses before " and pattern = ?" is appended, so
        // SQL's rule that AND binds tighter than OR cannot attach the pattern test to only part of
        // the overlap test.
        String where = makeWhereClauseForOverlap(BioDataContract.Activity.CONTENT_URI, start, end, sensorId, -1);
        where = "( " + where + " )";
        where += " and pattern = ?";

        String[] param = new String[1];
        param[0] = null;
        // The overlap clause is bound with four time values in this order: start, start, start,
        // end; the sensor id follows only when positive, and the pattern is always last to fill
        // the appended placeholder.
        if (sensorId > 0) {
            param = makeWhereArgs(where, start, start, start, end, sensorId, pattern);
        } else {
            param = makeWhereArgs(where, start, start, start, end, pattern);
        }

        int n = 0;
        try {
            n = cr.delete(BioDataContract.Activity.CONTENT_URI, where, param);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return n;
    }

    /**
     * Get recent(last) activity
     *
     * @return ActivityData struct
     */
    public ActivityData getRecent(long start, long end, int sensorId) {
        ActivityData data = null;
        String where = makeWhereClauseBySync(BioDataContract.Activity.CONTENT_URI, start, end, sensorId, -1);
        int[] sync = makeSyncFlags(-1);
        String[] param;

        if (start == end) {
            if (sensorId > 0) {
                param = makeWhereArgs(where, start, sensorId, sync[0], sync[1]);
            } else {
                param = makeWhereArgs(where, start);
            }
        } else {
            if (sensorId > 0) {
                param = makeWhereArgs(where, start, end, sensorId, sync[0], sync[1]);
            } else {
                param = makeWhereArgs(where, start, end);
            }
        }

        // chooseLimitByTimestamp with 2 and 1 supplies the sort order; only the first row of that
        // order is read below, so data stays null when nothing matches.
        String orderBy = chooseLimitByTimestamp(BioDataContract.Activity.CONTENT_URI, 2, 1);

        Cursor cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, where, param, orderBy);

        // The null check and moveToNext share one condition, so a missing or empty cursor leaves
        // data null instead of returning a half-filled object.
        if (cursor != null && cursor.moveToNext()) {
            data = new ActivityData();
            data.setID(cursor.getLong(IDX_ID));
            data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data.setStep(cursor.getInt(IDX_STEP));
            data.setDistance(cursor.getDouble(IDX_DISTANCE));
            data.setCalories(cursor.getDouble(IDX_CALORIES));
            data.setPatternType(cursor.getInt(IDX_PATTERN));
            data.setDuration(cursor.getLong(IDX_DURATION));
            data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data.setTimezone(cursor.getString(IDX_TIMEZONE));
            data.setInputTime(cursor.getLong(IDX_INPUT_TIME));
            data.setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
            data.setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
        }

        if (cursor != null) {
            cursor.close();
        }

        return data;
    }

    /**
     * get activity data by row id
     *
     * @param _id row id of activity data
     * @return data activity data
     */
    public ActivityData get(long _id) {
        ActivityData data;
        // makeWhereArgs turns the id into the single string bound to the literal "_id = ?" clause.
        String[] param = makeWhereArgs("_id = ?", _id);

        Cursor cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, "_id = ?", param, null);
        // A missing cursor or no row with that id gives null.
        if (cursor != null && cursor.moveToNext()) {
            data = new ActivityData();
            data.setID(cursor.getLong(IDX_ID));
            data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data.setStep(cursor.getInt(IDX_STEP));
            data.setDistance(cursor.getDouble(IDX_DISTANCE));
            data.setCalories(cursor.getDouble(IDX_CALORIES));
            data.setPatternType(cursor.getInt(IDX_PATTERN));
            data.setDuration(cursor.getLong(IDX_DURATION));
            data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data.setTimezone(cursor.getString(IDX_TIMEZONE));
            data.setInputTime(cursor.getLong(IDX_INPUT_TIME));
            data.setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
            data.setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
        } else {
            data = null;
        }

        if (cursor != null) {
            cursor.close();
        }

        return data;
    }

    /**
     * Get activity data by pattern
     *
     * @return ActivityData
     */
    public ActivityData[] getForLocalDeletion(long start, long end, int pattern, int sensorId) {
        // Returns the rows that overlap start..end and have the given pattern, optionally for one
        // sensor, ordered by timestamp with code 1; null when the query throws, yields no cursor
        // or finds nothing.
        String where = makeWhereClauseForOverlap(BioDataContract.Activity.CONTENT_URI, start, end, sensorId, -1);
        where = "( " + where + " )";
        where += " and pattern = " + pattern;

        String[] param = new String[1];
        param[0] = null;
        if (sensorId > 0) {
            param = makeWhereArgs(where, start, start, start, end, sensorId, pattern);
        } else {
            param = makeWhereArgs(where, start, start, start, end, pattern);
        }
        Cursor cursor = null;
        try {
            // A query exception is caught and logged, leaving cursor null so the method returns
            // null below.
            String orderBy = makeOrderByTimestamp(BioDataContract.Activity.CONTENT_URI, 1);
            cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, where, param, orderBy);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }

        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
            return null;
        }

        // The array is sized from getCount and i advances once per row, so every slot is filled.
        ActivityData[] data = new ActivityData[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            data[i] = new ActivityData();
            data[i].setID(cursor.getLong(IDX_ID));
            data[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data[i].setStep(cursor.getInt(IDX_STEP));
            data[i].setDistance(cursor.getDouble(IDX_DISTANCE));
            data[i].setCalories(cursor.getDouble(IDX_CALORIES));
            data[i].setPatternType(cursor.getInt(IDX_PATTERN));
            data[i].setDuration(cursor.getLong(IDX_DURATION));
            data[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data[i].setTimezone(cursor.getString(IDX_TIMEZONE));
            data[i].setInputTime(cursor.getLong(IDX_INPUT_TIME));
            data[i].setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
            data[i].setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
            i++;
        }
        cursor.close();

        return data;
    }

    /**
     * Get list of activity data
     *
     * @param start   start time in milliseconds
     * @param end     end time in milliseconds
     * @param sensor  ID of sensor device
     * @param sync    synchronized status
     * @return ActivityData list, null if there are no data
     */
    @Override
    public ActivityData[] get(long start, long end, int sensor, int sync) {
        // Uses order code 1 for makeOrderByTimestamp.
        return get(start, end, sensor, sync, 1);
    }

    /**
     * Reads every row that getCursor selects for the time span, sensor and sync status, sorted
     * with the given order code, into a fully filled array; null when the cursor is missing or
     * empty, never an empty array.
     */
    public ActivityData[] get(long start, long end, int sensor, int sync, int orderBy) {
        ActivityData[] data;
        Cursor cursor = getCursor(start, end, sensor, sync, orderBy);

        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
            return null;
        }

        data = new ActivityData[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            data[i] = new ActivityData();
            data[i].setID(cursor.getLong(IDX_ID));
            data[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data[i].setStep(cursor.getInt(IDX_STEP));
            data[i].setDistance(cursor.getDouble(IDX_DISTANCE));
            data[i].setCalories(cursor.getDouble(IDX_CALORIES));
            data[i].setPatternType(cursor.getInt(IDX_PATTERN));
            data[i].setDuration(cursor.getLong(IDX_DURATION));
            data[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data[i].setTimezone(cursor.getString(IDX_TIMEZONE));
            data[i].setInputTime(cursor.getLong(IDX_INPUT_TIME));
            data[i].setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
            data[i].setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
            i++;
        }
        cursor.close();


        return data;
    }

    /**
     * Get data set of activity by synchronize status
     *
     * @param sensorId  sensor Id
     * @param syncFlag  synchronize status
     * @return ActivityData list, null if there is no data
     */
    public ActivityData[] get(int sensorId, int syncFlag) {
        ActivityData[] data;
        // getSyncCursor selects by sensor and sync flag alone, with no time bounds.
        Cursor cursor = getSyncCursor(BioDataContract.Activity.CONTENT_URI, sensorId, syncFlag);

        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
            return null;
        }

        data = new ActivityData[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            data[i] = new ActivityData();
            data[i].setID(cursor.getLong(IDX_ID));
            data[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data[i].setStep(cursor.getInt(IDX_STEP));
            data[i].setDistance(cursor.getDouble(IDX_DISTANCE));
            data[i].setCalories(cursor.getDouble(IDX_CALORIES));
            data[i].setPatternType(cursor.getInt(IDX_PATTERN));
            data[i].setDuration(cursor.getLong(IDX_DURATION));
            data[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data[i].setTimezone(cursor.getString(IDX_TIMEZONE));
            data[i].setInputTime(cursor.getLong(IDX_INPUT_TIME));
            data[i].setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
            data[i].setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
            i++;
        }
        cursor.close();

        return data;
    }

    /**
     * Get data set of activity by where clause and where args
     *
     * @param where where clause
     * @param args  args
     *
     * @return ActivityData list, null if there is no data
     */
    public ActivityData[] get(String where, String[] args) {
        ActivityData[] data;
        // The caller's where and args go to the provider unchanged, so their ? count must match;
        // only the timestamp ordering with code 1 is added.
        String orderBy = makeOrderByTimestamp(BioDataContract.Activity.CONTENT_URI, 1);

        Cursor cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, where, args, orderBy);

        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
            return null;
        }

        data = new ActivityData[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            data[i] = new ActivityData();
            data[i].setID(cursor.getLong(IDX_ID));
            data[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data[i].setStep(cursor.getInt(IDX_STEP));
            data[i].setDistance(cursor.getDouble(IDX_DISTANCE));
            data[i].setCalories(cursor.getDouble(IDX_CALORIES));
            data[i].setPatternType(cursor.getInt(IDX_PATTERN));
            data[i].setDuration(cursor.getLong(IDX_DURATION));
            data[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data[i].setTimezone(cursor.getString(IDX_TIMEZONE));
            data[i].setInputTime(cursor.getLong(IDX_INPUT_TIME));
            data[i].setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
            data[i].setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
            i++;
        }
        cursor.close();

        return data;
    }

    /**
     * Get data set of activity between start-time and end-time
     * If there are multiple data items existing between the two adjacent time units,
     * the representative value is selected according to the selected mode.
     *
     * @param start     start time in milliseconds
     * @param end       end time in milliseconds
     * @param range     time range array list (e.g. time unit)
     * @param mode      selection mode (1: average, 2: major pattern, otherwise: last)
     * @param sensor    ID of sensor device
     * @param sync      synchronized status
     *
     * @return ActivityData list, null if there are no data
     */
    @Override
    public ActivityData[] get(long start, long end, ArrayList<Long> range, int mode, int sensor, int sync) {
        ActivityData[] data;

        // Rows come from getCursor with order code 2; the bucket walk below only moves forward, so
        // it needs the rows in the same increasing timestamp order as the range boundaries.
        Cursor cursor = getCursor(start, end, sensor, sync, 2);

        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
            return null;
        }

        // Collects exactly one entry per adjacent pair of boundaries, merged or empty.
        ArrayList<ActivityData> alist_temp = new ArrayList<>();

        // noData counts rows found in the current bucket; prev is the cursor position where the
        // next bucket's scan starts, carried over between buckets so the walk never goes back
        // before the current row.
        int noData = 0;
        int prev = 0;

        // Each pass handles bucket [range[j], range[j+1]) and adds one entry, so the result has
        // range.size() - 1 items and none when range has fewer than two boundaries. Example with
        // boundaries 0, 10, 20, 30 and rows at 2, 5, 12: bucket 0 takes positions 0 and 1 and
        // merges them when 12 falls outside. Bucket 1 takes position 2, the last row, and merges
        // it at once. Bucket 2 rereads position 2, finds it outside, and adds an empty entry
        // stamped 20.
        for (int j = 0; j < range.size() - 1; j++) {
            if (cursor.moveToPosition(prev)) {
                noData = 0;
                // dataCnt holds the position of the bucket's first row, -1 until one is found; it
                // becomes mergeActivity's inclusive start.
                int dataCnt = -1;
                while (prev < cursor.getCount()) {
                    if ((cursor.getLong(IDX_TIMESTAMP) >= range.get(j)) && cursor.getLong(IDX_TIMESTAMP) < range.get(j + 1)) {
                        if (dataCnt == -1) {
                            dataCnt = prev;
                        }
                        noData++;

                        // No row follows the last one to trigger the merge below, so the bucket is
                        // merged here with end prev + 1 to include that row; the failing
                        // moveToNext then ends the scan.
                        if (prev == cursor.getCount() - 1) {
                            alist_temp.add(mergeActivity(cursor, range.get(j), dataCnt, prev + 1, mode));
                            dataCnt = prev;
                        }

                        // prev advances only after a successful move, so it stays on the last row
                        // when the cursor runs out and the next bucket checks that row again.
                        if (cursor.moveToNext()) {
                            prev++;
                        } else {
                            break;
                        }
                    } else if (noData != 0) {
                        // The first row past the bucket ends it: positions dataCnt up to but not
                        // including prev are merged, and prev stays on that row for the next
                        // bucket.
                        alist_temp.add(mergeActivity(cursor, range.get(j), dataCnt, prev, mode));
                        break;
                    } else {
                        // No row fell in this bucket, so an entry carrying only the bucket's start
                        // time is added, with all other fields left at ActivityData's defaults.
                        ActivityData repData = new ActivityData();
                        repData.setTimestamp(range.get(j));

                        alist_temp.add(repData);
                        break;
                    }
                }
            } else {
                // moveToPosition failed; prev becomes -1, and because moveToPosition(-1) also
                // returns false, every later bucket takes this branch and gets a time-only entry.
                prev = -1;
                ActivityData repData = new ActivityData();
                repData.setTimestamp(range.get(j));

                alist_temp.add(repData);
            }
        }

        // Unlike the other readers, this result can be an empty array rather than null when range
        // has fewer than two boundaries.
        data = new ActivityData[alist_temp.size()];
        for(int i = 0; i < alist_temp.size(); i++) {
            data[i] = alist_temp.get(i);
        }

        // Closed only after the walk, because mergeActivity repositions this same cursor.
        cursor.close();

        return data;
    }

    /**
     * Get phone activity data
     *
     * @param start  start time in milliseconds
     * @param end    end time in milliseconds
     *
     * @return ActivityData // Phone sensor Activity data
     */
    public ActivityData[] getPhoneActivity(long start, long end) {
        // Selects only rows from sensor Constant.SENSOR_ID_GOOGLE_STEP_COUNTER within the time
        // span, ordered by timestamp with code 1.
        String where = makeWhereClause(BioDataContract.Activity.CONTENT_URI, start, end, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
        String[] param;
        if (start == end) {
            // For a single instant the time value is followed by the sensor id; for a range both
            // bounds come first, then the sensor id.
            param = makeWhereArgs(where, start, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
        } else {
            param = makeWhereArgs(where, start, end, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
        }
        String orderBy = makeOrderByTimestamp(BioDataContract.Activity.CONTENT_URI, 1);

        Cursor cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, where, param, orderBy);

        if (cursor == null) {
            DataLogger.debug(TAG + "[getPhoneActivity] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[getPhoneActivity] no data");
            cursor.close();
            return null;
        }

        ArrayList<ActivityData> alist_temp = new ArrayList<>();
        DataLogger.debug(TAG + "[getPhoneActivity] start");

        while (cursor.moveToNext()) {
            ActivityData data = new ActivityData();
            data.setID(cursor.getLong(IDX_ID));
            data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data.setStep(cursor.getInt(IDX_STEP));
            data.setDistance(cursor.getDouble(IDX_DISTANCE));
            data.setCalories(cursor.getDouble(IDX_CALORIES));
            data.setPatternType(cursor.getInt(IDX_PATTERN));
            data.setDuration(cursor.getLong(IDX_DURATION));
            data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data.setTimezone(cursor.getString(IDX_TIMEZONE));
            data.setInputTime(cursor.getLong(IDX_INPUT_TIME));
            data.setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
            data.setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));

            // Each row is kept only when Database.isAvailableActivityData accepts it, so the
            // result can be an empty array even though rows were found; null comes back only when
            // the query itself found none.
            if(Database.getInstance(mContext).isAvailableActivityData(data))
                alist_temp.add(data);
        }
        cursor.close();

        // Sized from the filtered list, not from the cursor count.
        ActivityData[] data = new ActivityData[alist_temp.size()];
        data = alist_temp.toArray(data);

        return data;
    }

    /**
     * Get data set of activity except phone
     *
     * @param start  start time in milliseconds
     * @param end    end time in milliseconds
     *
     * @return ActivityData // except phone Activity data
     */
    public ActivityData[] getOtherActivity(long start, long end) {
        // The time clause is built without a sensor and " and sensorID != ?" is appended, so the
        // step-counter sensor id is bound last, after one or two time values.
        String where = makeWhereClause(BioDataContract.Activity.CONTENT_URI, start, end);
        where += " and sensorID != ?";
        String[] param;
        if (start == end) {
            param = makeWhereArgs(where, start, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
        } else {
            param = makeWhereArgs(where, start, end, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
        }
        String orderBy = makeOrderByTimestamp(BioDataContract.Activity.CONTENT_URI, 1);

        Cursor cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, where, param, orderBy);

        if (cursor == null) {
            DataLogger.debug(TAG + "[getOtherActivity] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[getOtherActivity] no data");
            cursor.close();
            return null;
        }

        ActivityData[] data = new ActivityData[cursor.getCount()];
        DataLogger.debug(TAG + "[getOtherActivity] start");
        int i = 0;
        while (cursor.moveToNext()) {
            data[i] = new ActivityData();
            data[i].setID(cursor.getLong(IDX_ID));
            data[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data[i].setStep(cursor.getInt(IDX_STEP));
            data[i].setDistance(cursor.getDouble(IDX_DISTANCE));
            data[i].setCalories(cursor.getDouble(IDX_CALORIES));
            data[i].setPatternType(cursor.getInt(IDX_PATTERN));
            data[i].setDuration(cursor.getLong(IDX_DURATION));
            data[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data[i].setTimezone(cursor.getString(IDX_TIMEZONE));
            data[i].setInputTime(cursor.getLong(IDX_INPUT_TIME));
            data[i].setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
            data[i].setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
            i++;
        }
        cursor.close();

        return data;
    }

    /**
     * Get All data set of activity
     *
     * @return ActivityData // all Activity data
     */
    public ActivityData[] getAllActivity() {
        ActivityData[] data;
        // Reads the whole table with order code 2 and no filter; null when there are no rows.
        Cursor cursor = getAllCursor(BioDataContract.Activity.CONTENT_URI, 2);

        if (cursor == null) {
            DataLogger.debug(TAG + "[getAllActivity] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[getAllActivity] no data");
            cursor.close();
            return null;
        }

        data = new ActivityData[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            data[i] = new ActivityData();
            data[i].setID(cursor.getLong(IDX_ID));
            data[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data[i].setStep(cursor.getInt(IDX_STEP));
            data[i].setDistance(cursor.getDouble(IDX_DISTANCE));
            data[i].setCalories(cursor.getDouble(IDX_CALORIES));
            data[i].setPatternType(cursor.getInt(IDX_PATTERN));
            data[i].setDuration(cursor.getLong(IDX_DURATION));
            data[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data[i].setTimezone(cursor.getString(IDX_TIMEZONE));
            data[i].setInputTime(cursor.getLong(IDX_INPUT_TIME));
            data[i].setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
            data[i].setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
            i++;
        }
        cursor.close();

        return data;
    }

    public ActivityData[] getActivityOverlap(long start, long end) {
        // Sensor 0 is passed, so the argument list below carries only the four time values the
        // overlap clause takes: start, start, start, end.
        String where = makeWhereClauseForOverlap(BioDataContract.Activity.CONTENT_URI, start, end, 0, -1);
        String orderBy = makeOrderByTimestamp(BioDataContract.Activity.CONTENT_URI, 1);

        BioDataUriMatcher.getUriType(BioDataContract.Activity.CONTENT_URI);

        String[] param = makeWhereArgs(where, start, start, start, end);
        Cursor cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, where, param, orderBy);

        if (cursor == null) {
            DataLogger.debug(TAG + "[getActivityOverlap] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[getActivityOverlap] no data");
            cursor.close();
            return null;
        }

        ActivityData[] data = new ActivityData[cursor.getCount()];

        int i = 0;
        while (cursor.moveToNext()) {
            // Each matching row's timestamp is logged at debug level as it is read.
            DataLogger.debug(TAG + "[getActivityOverlap] start: " + cursor.getLong(IDX_TIMESTAMP));
            data[i] = new ActivityData();
            data[i].setID(cursor.getLong(IDX_ID));
            data[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data[i].setStep(cursor.getInt(IDX_STEP));
            data[i].setDistance(cursor.getDouble(IDX_DISTANCE));
            data[i].setCalories(cursor.getDouble(IDX_CALORIES));
            data[i].setPatternType(cursor.getInt(IDX_PATTERN));
            data[i].setDuration(cursor.getLong(IDX_DURATION));
            data[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data[i].setTimezone(cursor.getString(IDX_TIMEZONE));
            data[i].setInputTime(cursor.getLong(IDX_INPUT_TIME));
            data[i].setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
            data[i].setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
            i++;
        }

        cursor.close();

        return data;
    }

    /**
     * Get average data of step, distance, calories, duration
     *
     * @param start   start time in milliseconds
     * @param end     end time in milliseconds
     * @param sensor  sensor Id
     *
     * @return ActivityData // average data of Activity during period of time
     */
    @Override
    public ActivityData getAvg(long start, long end, int sensor) {
        ActivityData data;
        // Sync value -1 and order code 2 are passed to getCursor; the order does not affect the
        // result because the rows are only summed.
        Cursor cursor = getCursor(start, end, sensor, -1, 2);

        if (cursor == null) {
            DataLogger.debug(TAG + "[getAvg] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[getAvg] no data");
            cursor.close();
            return null;
        }

        // size is non-zero here because the empty case returned above, so the divisions below
        // cannot divide by zero.
        int size = cursor.getCount();
        data = new ActivityData();
        ActivityDuration activityDuration = new ActivityDuration();

        while (cursor.moveToNext()) {
            data.setStep(data.getStep() + cursor.getInt(IDX_STEP));
            data.setDistance(data.getDistance() + cursor.getDouble(IDX_DISTANCE));
            data.setCalories(data.getCalories() + cursor.getDouble(IDX_CALORIES));
            data.setDuration(data.getDuration() + cursor.getInt(IDX_DURATION));
            // Each row's duration is also tallied under its pattern, and that tally picks the
            // major pattern.
            activityDuration.accumulateDurationByPattern(cursor.getInt(IDX_PATTERN), cursor.getInt(IDX_DURATION));
        }
        // Step, distance and calories become per-row means (steps 100 and 50 give 75), while
        // duration stays the total over all rows. The pattern is the one
        // ActivityUtils.getMajorActivityPattern picks from the per-pattern duration tally.
        data.setStep(data.getStep() / size);
        data.setDistance(data.getDistance() / size);
        data.setCalories(data.getCalories() / size);
        data.setPatternType(ActivityUtils.getMajorActivityPattern(activityDuration));

        cursor.close();
        return data;
    }

    /**
     * Get sum data of step, distance, calories, duration
     *
     * @param start   start time in milliseconds
     * @param end     end time in milliseconds
     * @param sensor  sensor Id
     *
     * @return ActivityData // sum data of Activity during period of time
     */
    @Override
    public ActivityData getSum(long start, long end, int sensor) {
        ActivityData data;
        // The sums are computed in SQL, and the result columns are read below by their projection
        // positions 0 to 3, not by the IDX_ constants.
        String[] projection = {
                            "SUM(step) as totalStep",
                            "SUM(distance) as totalDistance",
                            "SUM(calories) as totalCalories",
                            "SUM(duration) as totalDuration"};

        String where = makeWhereClause(BioDataContract.Activity.CONTENT_URI, start, end, sensor);
        String[] param;

        if(start == end) {
            param = makeWhereArgs(where, start, sensor);
        } else {
            if(sensor > 0) {
                param = makeWhereArgs(where, start, end, sensor);
            } else {
                param = makeWhereArgs(where, start, end);
            }
        }
        String orderBy = makeOrderByTimestamp(BioDataContract.Activity.CONTENT_URI, 1);

        Cursor cursor = cr.query(BioDataContract.Activity.CONTENT_URI, projection, where, param, orderBy);

        if(cursor == null) {
            DataLogger.debug(TAG + "[getSum] null");
            return null;
        }
        // In SQL a SUM without GROUP BY returns one row even when nothing matches, with NULL sums,
        // so this branch is reached only when the provider returns no row at all.
        if(cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[getSum] no data");
            cursor.close();
            return null;
        }

        data = new ActivityData();

        if(cursor.moveToNext()) {
            data.setStep(cursor.getInt(0));
            data.setDistance(cursor.getDouble(1));
            data.setCalories(cursor.getDouble(2));
            data.setDuration(cursor.getInt(3));
            // sensorID is taken from the argument, not from a row; timestamp, pattern and the
            // other fields stay at their defaults.
            data.setSensorID(sensor);
        }

        cursor.close();

        return data;
    }

    /**
     * Get minimum value of field (such as distance, calories, step, pattern)
     * from activity table during period of time.
     *
     * @param start     start time in milliseconds
     * @param end       end time in milliseconds
     * @param field     field type
     * @param sensor    ID of sensor device
     *
     * @return ActivityData
     */
    @Override
    public ActivityData getMin(long start, long end, int field, int sensor) {
        ActivityData data = null;
        Cursor cursor;
        String where = makeWhereClause(BioDataContract.Activity.CONTENT_URI, start, end, sensor);
        String[] param;

        if(start == end) {
            param = makeWhereArgs(where, start, sensor);
        } else {
            if(sensor > 0) {
                param = makeWhereArgs(where, start, end, sensor);
            } else {
                param = makeWhereArgs(where, start, end);
            }
        }

        String orderBy = null;
        String[] projection;

        // field selects the column to minimise: 300202 distance, 300203 calories, 300204 the least
        // frequent pattern, and any other value step.
        switch (field)
        {
            case 300202:
                // In SQLite, bare columns beside a single MIN() or MAX() are filled from the row
                // that holds that extreme, and this projection keeps the table's column order, so
                // the IDX_ positions below read that whole row.
                projection = new String[] {
                                    "_id",
                                    "timestamp",
                                    "calories",
                                    "step",
                                    "MIN(distance)",
                                    "pattern",
                                    "duration",
                                    "sensorID",
                                    "timezone",
                                    "inputTime",
                                    "patternDetail",
                                    "patternLevel"
                                };
                break;
            case 300203:
                projection = new String[] {
                        "_id",
                        "timestamp",
                        "MIN(calories)",
                        "step",
                        "distance",
                        "pattern",
                        "duration",
                        "sensorID",
                        "timezone",
                        "inputTime",
                        "patternDetail",
                        "patternLevel"
                };
                break;
            case 300204:
                projection = new String[] {
                        "_id",
                        "COUNT(pattern)"
                };
                where += " GROUP BY pattern";
                // GROUP BY is appended to the selection text so the count is per pattern; groups
                // are sorted fewest rows first, ties going to the higher _id, and only the first
                // group is used.
                orderBy = " COUNT(pattern) ASC, _id DESC";
                break;
            default:
                projection = new String[] {
                        "_id",
                        "timestamp",
                        "calories",
                        "MIN(step)",
                        "distance",
                        "pattern",
                        "duration",
                        "sensorID",
                        "timezone",
                        "inputTime",
                        "patternDetail",
                        "patternLevel"
                };
        }
        cursor = cr.query(BioDataContract.Activity.CONTENT_URI, projection, where, param, orderBy);

        // For 300204 the first group's _id is read as an int and a second query fetches that full
        // row with a null projection; if the grouping query returns nothing, cursor stays on it,
        // moveToNext below fails, and null is returned.
        if(field == 300204) {
            if(cursor != null && cursor.moveToNext()) {
                where = "_id = ?";
                param = makeWhereArgs(where, cursor.getInt(0));

                cursor.close();

                cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, where, param, null);
            }
        }

        // Only the timestamp and the measured values are copied; ID, sensor, timezone and pattern
        // details stay unset.
        if(cursor != null && cursor.moveToNext()) {
            data = new ActivityData();
            data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data.setStep(cursor.getInt(IDX_STEP));
            data.setDistance(cursor.getDouble(IDX_DISTANCE));
            data.setCalories(cursor.getDouble(IDX_CALORIES));
            data.setPatternType(cursor.getInt(IDX_PATTERN));
            data.setDuration(cursor.getInt(IDX_DURATION));
        }

        if(cursor != null) {
            cursor.close();
        }

        return data;
    }

    /**
     * Get maximum value of field (such as distance, calories, step, pattern)
     * from activity table during period of time.
     *
     * @param  start    start time in milliseconds
     * @param  end      end time in milliseconds
     * @param  field    field type
     * @param  sensor   ID of sensor device
     *
     * @return ActivityData
     */
    @Override
    public ActivityData getMax(long start, long end, int field, int sensor) {
        ActivityData data = null;
        Cursor cursor;
        String where = makeWhereClause(BioDataContract.Activity.CONTENT_URI, start, end, sensor);
        String[] param;

        if(start == end) {
            param = makeWhereArgs(where, start, sensor);
        } else {
            if(sensor > 0) {
                param = makeWhereArgs(where, start, end, sensor);
            } else {
                param = makeWhereArgs(where, start, end);
            }
        }

        String orderBy = null;
        String[] projection;

        // Same field codes as getMin with MAX in place of MIN; for 300204 the groups are sorted
        // most rows first, so the most frequent pattern's row is chosen.
        switch (field)
        {
            case 300202:
                projection = new String[] {
                        "_id",
                        "timestamp",
                        "calories",
                        "step",
                        "MAX(distance)",
                        "pattern",
                        "duration",
                        "sensorID",
                        "timezone",
                        "inputTime",
                        "patternDetail",
                        "patternLevel"
                };
                break;
            case 300203:
                projection = new String[] {
                        "_id",
                        "timestamp",
                        "MAX(calories)",
                        "step",
                        "distance",
                        "pattern",
                        "duration",
                        "sensorID",
                        "timezone",
                        "inputTime",
                        "patternDetail",
                        "patternLevel"
                };
                break;
            case 300204:
                projection = new String[] {
                        "_id",
                        "COUNT(pattern)"
                };
                where += " GROUP BY pattern";
                orderBy = " COUNT(pattern) DESC, _id DESC";
                break;
            default:
                projection = new String[] {
                        "_id",
                        "timestamp",
                        "calories",
                        "MAX(step)",
                        "distance",
                        "pattern",
                        "duration",
                        "sensorID",
                        "timezone",
                        "inputTime",
                        "patternDetail",
                        "patternLevel"
                };
        }
        cursor = cr.query(BioDataContract.Activity.CONTENT_URI, projection, where, param, orderBy);

        // As in getMin, the grouping cursor is replaced by a lookup of the chosen _id, and an
        // empty grouping result leads to null.
        if(field == 300204) {
            if(cursor != null && cursor.moveToNext()) {
                where = "_id = ?";
                param = makeWhereArgs(where, cursor.getInt(0));

                cursor.close();

                cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, where, param, null);
            }
        }

        if(cursor != null && cursor.moveToNext()) {
            data = new ActivityData();
            data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data.setStep(cursor.getInt(IDX_STEP));
            data.setDistance(cursor.getDouble(IDX_DISTANCE));
            data.setCalories(cursor.getDouble(IDX_CALORIES));
            data.setPatternType(cursor.getInt(IDX_PATTERN));
            data.setDuration(cursor.getInt(IDX_DURATION));
        }

        if(cursor != null) {
            cursor.close();
        }

        return data;
    }


    /**
     * This function merge data by following mode.
     *
     * @param cursor    cursor of data range
     * @param  timestamp    timestamp to represent data
     * @param start         starting position of cursor
     * @param end           end position of cursor
     * @param mode          integer to select how to merge data
     *                      (1: average, 2: major pattern, otherwise: last)
     *
     * @return ActivityData merged data
     */
    private ActivityData mergeActivity(Cursor cursor, long timestamp, int start, int end, int mode) {
        // Covers cursor positions start (inclusive) to end (exclusive), the span the bucketed get
        // passes; the result is stamped with the given bucket time rather than a row's own time,
        // and null is returned when start is not a valid position.
        ActivityData data = new ActivityData();

        if(cursor.moveToPosition(start)) {
            data.setTimestamp(timestamp);
            data.setStep(cursor.getInt(IDX_STEP));
            data.setDistance(cursor.getDouble(IDX_DISTANCE));
            data.setCalories(cursor.getDouble(IDX_CALORIES));
            data.setPatternType(cursor.getInt(IDX_PATTERN));
            data.setDuration(cursor.getInt(IDX_DURATION));

            int i = start + 1;
            // Only rows after start are accumulated in this loop; the row at start contributes
            // through the initial field values set above and the tally entry below.
            ActivityDuration activityDuration = new ActivityDuration();
            activityDuration.accumulateDurationByPattern(cursor.getInt(IDX_PATTERN), cursor.getInt(IDX_DURATION));

            while(i < end) {
                // The loop also stops early if the cursor runs out before end.
                if (cursor.moveToNext()) {
                    // Modes 1 and 2 sum step, distance and calories and tally duration per
                    // pattern; pattern and duration are overwritten by each row, so duration ends
                    // as the last row's value.
                    if ((mode == 1) || (mode == 2)) {
                        data.setStep(data.getStep() + cursor.getInt(IDX_STEP));
                        data.setDistance(data.getDistance() + cursor.getDouble(IDX_DISTANCE));
                        data.setCalories(data.getCalories() + cursor.getDouble(IDX_CALORIES));
                        data.setPatternType(cursor.getInt(IDX_PATTERN));
                        data.setDuration(cursor.getInt(IDX_DURATION));

                        activityDuration.accumulateDurationByPattern(cursor.getInt(IDX_PATTERN), cursor.getInt(IDX_DURATION));
                    } else {
                        // Any other mode keeps only the values of the last row in the span.
                        data.setStep(cursor.getInt(IDX_STEP));
                        data.setDistance(cursor.getDouble(IDX_DISTANCE));
                        data.setCalories(cursor.getDouble(IDX_CALORIES));
                        data.setPatternType(cursor.getInt(IDX_PATTERN));
                        data.setDuration(cursor.getInt(IDX_DURATION));
                    }
                } else {
                    break;
                }
                i++;
            }

            // Mode 1 divides the sums by the row count end - start. Example with three rows: steps
            // 10, 20, 30 give 20, and distances 1.0, 2.0, 2.5 give 5.5 / 3 = 1.833…, formatted to
            // one decimal as 1.8 and parsed back. Locale.US keeps the decimal separator a '.',
            // which Double.parseDouble needs.
            if (mode == 1) {
                data.setStep(data.getStep() / (end - start));
                data.setDistance(Double.parseDouble(String.format(Locale.US, "%.1f", data.getDistance() / (end - start))));
                data.setCalories(data.getCalories() / (end - start));
                data.setPatternType(ActivityUtils.getMajorActivityPattern(activityDuration));
            }
            else if (mode == 2) {
                // Mode 2 keeps the sums and replaces the pattern with the one that has the largest
                // duration tally.
                data.setPatternType(ActivityUtils.getMajorActivityPattern(activityDuration));
            }

            return data;
        }
        return null;
    }

    /**
     * Returns the earliest timestamp in whatever table contentUri reaches, read at IDX_TIMESTAMP,
     * so that table's second column must hold the timestamp; 0 when there is no cursor or no row.
     * LIMIT 1 is carried in the sort-order string.
     */
    public long getFirstTimestamp(Uri contentUri) {
        String orderBy = " timestamp asc LIMIT 1 ";
        // get first data
        long timestamp = 0;
        Cursor cursor = cr.query(contentUri, null, null, null, orderBy);

        // Returns as soon as a row is read; the later checks only tell a null cursor from an empty
        // one for logging, and all those paths return 0.
        if (cursor != null && cursor.moveToNext()) {
            timestamp = cursor.getLong(IDX_TIMESTAMP);
            cursor.close();
            return timestamp;
        }
        if (cursor == null) {
            DataLogger.debug(TAG+"[getFirstTimestamp] null");
            return 0;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[getFirstTimestamp] no data");
            cursor.close();
            return 0;
        }

        cursor.close();
        return 0;
    }

    /**
     * Returns the earliest row whose timestamp is strictly greater than the argument (ascending
     * order, LIMIT 1), or null when no later row exists.
     */
    public ActivityData getLastActivity(long timestamp) {
        String where = "timestamp > ?";
        String orderby = " timestamp asc LIMIT 1 ";
        String strArr[] = makeWhereArgs(where, timestamp);
        Cursor cursor = cr.query(BioDataContract.Activity.CONTENT_URI, null, where, strArr, orderby);
        ActivityData data = null;

        // The row is read before the null and empty checks; with a null cursor this condition is
        // false, so the check below returns null without touching the cursor.
        if (cursor != null && cursor.moveToNext()) {
            data = new ActivityData();
            data.setID(cursor.getLong(IDX_ID));
            data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data.setStep(cursor.getInt(IDX_STEP));
            data.setDistance(cursor.getDouble(IDX_DISTANCE));
            data.setCalories(cursor.getDouble(IDX_CALORIES));
            data.setPatternType(cursor.getInt(IDX_PATTERN));
            data.setDuration(cursor.getLong(IDX_DURATION));
            data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data.setTimezone(cursor.getString(IDX_TIMEZONE));
            data.setInputTime(cursor.getLong(IDX_INPUT_TIME));
            data.setPatternDetail(cursor.getInt(IDX_PATTERN_DETAIL));
            data.setPatternLevel(cursor.getInt(IDX_PATTERN_LEVEL));
        }

        if (cursor == null) {
            DataLogger.debug(TAG + "[getLastActivity] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[getLastActivity] no data");
            cursor.close();
            return null;
        }

        cursor.close();
        return data;
    }

    /**
     * Shared query for the span, sensor and sync readers; it builds the clause with
     * makeWhereClauseBySync and binds arguments in the order time values, optional positive sensor
     * id, then the two sync values.
     */
    private Cursor getCursor(long start, long end, int sensor, int sync, int orderby) {
        String where = makeWhereClauseBySync(BioDataContract.Activity.CONTENT_URI, start, end, sensor, sync);
        // The two values from makeSyncFlags are bound in every branch, always after the time and
        // sensor values.
        int[] syncs = makeSyncFlags(sync);
        String[] param;

        if(start == end) {
            if(sensor > 0) {
                param = makeWhereArgs(where, start, sensor, syncs[0], syncs[1]);
            } else {
                param = makeWhereArgs(where, start, syncs[0], syncs[1]);
            }
        } else {
            if(sensor > 0) {
                param = makeWhereArgs(where, start, end, sensor, syncs[0], syncs[1]);
            } else {
                param = makeWhereArgs(where, start, end, syncs[0], syncs[1]);
            }
        }

        // The order code is passed straight to makeOrderByTimestamp; callers in this class pass 1,
        // 2 or their own orderBy argument.
        String sortOrder = makeOrderByTimestamp(BioDataContract.Activity.CONTENT_URI, orderby);

        return cr.query(BioDataContract.Activity.CONTENT_URI, null, where, param, sortOrder);
    }
}
