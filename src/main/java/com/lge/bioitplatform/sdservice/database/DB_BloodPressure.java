/*
 * Stores and reads blood pressure readings through a content provider, converting between cursor
 * rows and BloodPressureData objects. Writes go through set and transfer, and deletions go through
 * two delete overloads. Reads go through several get variants, aggregate queries for average, sum,
 * minimum and maximum, and latest-row and all-row fetches. Selections, sort orders and some
 * cursors come from helpers of the base class; each method picks its argument list with the same
 * date, sensor and sync tests that shape the selection. Cursors are read by fixed column position,
 * and the binned get walks the cursor bin by bin, collapsing each bin's rows with
 * mergeBloodPressure.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.BloodPressureData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

/**
 * Holds no instance state of its own beyond what it inherits; every query, insert and delete goes
 * through members inherited from ISQLDML.
 */
public class DB_BloodPressure extends ISQLDML<BloodPressureData> implements ISQLFunctions<BloodPressureData> {
    /**
     * The Constant TAG. (Debug)
     */
    private static final String TAG = DB_BloodPressure.class.getSimpleName() + "::";
    /**
     * Column positions used on every full-row cursor here. transfer repeats the same positions as
     * the literals 0 to 8, and the getMin and getMax projections list their columns in this order,
     * so changing one order means changing all of them.
     */
    private static final int IDX_ID = 0;
    private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_SYSTOLIC = 2;
    private static final int IDX_DIASTOLIC = 3;
    private static final int IDX_MEAN = 4;
    private static final int IDX_HEART_BEAT = 5;
    private static final int IDX_SENSOR_ID = 6;
    private static final int IDX_TIMEZONE = 7;
    private static final int IDX_SYNC_FLAG = 8;

    /**
     * Instantiates a new DB_BloodPressure.
     *
     * @param context the context
     */
    public DB_BloodPressure(Context context) {
        super(context);
    }

    /**
     * Copies the rows that makeWhereClause selects for the date range from the provider at the
     * literal URI into BioDataContract.BloodPressure.CONTENT_URI. Returns the count bulkInsert
     * reports, or 0 when the source gives no cursor or no rows, or when the insert throws.
     */
    public long transfer(long startDate, long endDate) {
        long num_of_rows = 0;
        ContentValues[] values = null;

        Uri uri = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/blood_pressure");
        int index = 0;

        // There is no sensor filter here, so only the two dates are passed as arguments.
        String where = makeWhereClause(uri, startDate, endDate);
        String[] args = makeWhereArgs(where, startDate, endDate);
        String sort = makeOrderByTimestamp(uri, 1);

        Cursor cursor = cr.query(uri, null, where, args, sort);

        // A null or empty cursor ends the copy before anything is inserted; the empty cursor is
        // closed first.
        if (cursor == null) {
            return 0;
        }

        if (cursor.getCount() == 0) {
            cursor.close();
            return 0;
        }

        // The array is sized to the row count so that bulkInsert receives one ContentValues per
        // row.
        values = new ContentValues[cursor.getCount()];

        while (cursor.moveToNext()) {
            ContentValues value = new ContentValues();
            // The _id is copied as well, so the inserted rows carry the source ids.
            value.put("_id", cursor.getLong(0));
            value.put("timestamp", cursor.getLong(1));
            value.put("systolic", cursor.getInt(2));
            value.put("diastolic", cursor.getInt(3));
            value.put("mean", cursor.getInt(4));
            value.put("heartBeat", cursor.getInt(5));
            value.put("sensorID", cursor.getInt(6));
            value.put("timezone", cursor.getString(7));
            value.put("syncFlag", cursor.getInt(8));

            values[index] = value;
            index++;
        }

        cursor.close();

        // Only the insert is guarded; a failure is logged and the method then returns 0.
        try {
            uri = BioDataContract.BloodPressure.CONTENT_URI;
            num_of_rows = cr.bulkInsert(uri, values);
        } catch (Exception e) {
            DataLogger.error(TAG + "[transfer] " + e.toString());
        }

        return num_of_rows;
    }

    /**
     * Inserts one reading with syncFlag set to AutoSync and returns its row id. The id comes from
     * the returned URI when it parses to zero or more. If the insert returns null, throws an
     * Exception or yields a negative id, the row is looked up by timestamp and sensor through
     * getRowID instead.
     */
    @Override
    public long set(BloodPressureData r, int AutoSync) {
        long rowId = -1;

        ContentValues values = new ContentValues();

        values.put("timestamp", r.getTimestamp());
        values.put("systolic", r.getSystolic());
        values.put("diastolic", r.getDiastolic());
        values.put("mean", r.getMean());
        values.put("heartBeat", r.getHeartBeat());
        values.put("sensorID", r.getSensorID());
        values.put("timezone", r.getTimezone());
        values.put("syncFlag", AutoSync);

        try {
            try {
                // ContentUris.parseId takes the last path segment of the returned URI as the id; a
                // segment that is not a number throws and is logged by the inner catch.
                Uri uri = cr.insert(BioDataContract.BloodPressure.CONTENT_URI, values);
                if (uri != null)
                    rowId = ContentUris.parseId(uri);

                if (rowId >= 0)
                    return rowId;
            } catch (Exception e) {
                DataLogger.error(TAG + "[set] " + e.toString());
            }
        } catch (Throwable t) {
            // look the row up even when an error propagates
            getRowID(BioDataContract.BloodPressure.CONTENT_URI, r.getTimestamp(), r.getSensorID());
            // Throwables that are not Exceptions, and anything thrown while logging, still reach
            // the caller after the lookup.
            throw t;
        }

        // This is the fallback for a null URI, a negative id or a caught exception; whatever
        // getRowID gives is returned unchanged.
        rowId = getRowID(BioDataContract.BloodPressure.CONTENT_URI, r.getTimestamp(), r.getSensorID());

        return rowId;
    }

    /**
     * Deletes rows in the date range and returns the count, or 0 if the delete throws. With equal
     * dates, one date and the sensor id are passed. Otherwise the sensor id is added only when it
     * is positive, so a sensor of 0 or below is left out of the arguments.
     */
    @Override
    public int delete(long startDate, long endDate, int sensorID) {
        int num_of_rows = 0;

        String where = makeWhereClause(BioDataContract.BloodPressure.CONTENT_URI, startDate, endDate, sensorID);
        String[] args = null;

        if (startDate == endDate)
            args = makeWhereArgs(where, startDate, sensorID);
        else if (sensorID > 0)
            args = makeWhereArgs(where, startDate, endDate, sensorID);
        else
            args = makeWhereArgs(where, startDate, endDate);

        try {
            num_of_rows = cr.delete(BioDataContract.BloodPressure.CONTENT_URI, where, args);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }

        return num_of_rows;
    }

    /**
     * Works like the other delete but also filters on the sync flag. makeSyncFlags turns AutoSync
     * into two values that every branch passes last, after the date or dates and, when positive,
     * the sensor id.
     */
    public int delete(long startDate, long endDate, int sensorID, int AutoSync) {
        int num_of_rows = 0;

        String where = makeWhereClauseBySync(BioDataContract.BloodPressure.CONTENT_URI, startDate, endDate, sensorID, AutoSync);
        String[] args = null;
        int[] syncs = makeSyncFlags(AutoSync);

        if (startDate == endDate) {
            if (sensorID > 0)
                args = makeWhereArgs(where, startDate, sensorID, syncs[0], syncs[1]);
            else
                args = makeWhereArgs(where, startDate, syncs[0], syncs[1]);
        } else {
            if (sensorID > 0)
                args = makeWhereArgs(where, startDate, endDate, sensorID, syncs[0], syncs[1]);
            else
                args = makeWhereArgs(where, startDate, endDate, syncs[0], syncs[1]);
        }

        try {
            num_of_rows = cr.delete(BioDataContract.BloodPressure.CONTENT_URI, where, args);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }

        return num_of_rows;
    }

    /**
     * Returns every matching reading as an array, or null when the query gives no cursor or no
     * rows, so callers never receive an empty array. Arguments are chosen exactly as in the
     * sync-aware delete.
     */
    @Override
    public BloodPressureData[] get(long startDate, long endDate, int sensorID, int AutoSync) {
        String where = makeWhereClauseBySync(BioDataContract.BloodPressure.CONTENT_URI, startDate, endDate, sensorID, AutoSync);
        String[] args = null;
        int[] syncs = makeSyncFlags(AutoSync);

        if (startDate == endDate) {
            if (sensorID > 0)
                args = makeWhereArgs(where, startDate, sensorID, syncs[0], syncs[1]);
            else
                args = makeWhereArgs(where, startDate, syncs[0], syncs[1]);
        } else {
            if (sensorID > 0)
                args = makeWhereArgs(where, startDate, endDate, sensorID, syncs[0], syncs[1]);
            else
                args = makeWhereArgs(where, startDate, endDate, syncs[0], syncs[1]);
        }

        String sort = makeOrderByTimestamp(BioDataContract.BloodPressure.CONTENT_URI, 2);

        BloodPressureData[] resArray = null;
        Cursor c = cr.query(BioDataContract.BloodPressure.CONTENT_URI, null, where, args, sort);

        if (c == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }
        if (c.getCount() == 0) {
            // cursor is empty
            c.close();
            return null;
        }

        // The array is sized from getCount and filled while stepping the cursor, one row per slot;
        // the break matters only if the cursor ends early, which would leave later slots null.
        int dataCount = c.getCount();

        if (c.moveToNext()) {
            resArray = new BloodPressureData[dataCount];
            for (int idx = 0; idx < resArray.length; idx++) {
                resArray[idx] = new BloodPressureData();

                resArray[idx].setID(c.getLong(IDX_ID));
                resArray[idx].setTimestamp(c.getLong(IDX_TIMESTAMP));
                resArray[idx].setSystolic(c.getInt(IDX_SYSTOLIC));
                resArray[idx].setDiastolic(c.getInt(IDX_DIASTOLIC));
                resArray[idx].setMean(c.getInt(IDX_MEAN));
                resArray[idx].setHeartBeat(c.getInt(IDX_HEART_BEAT));
                resArray[idx].setSensorID(c.getInt(IDX_SENSOR_ID));
                resArray[idx].setTimezone(c.getString(IDX_TIMEZONE));
                resArray[idx].setSyncFlag(c.getInt(IDX_SYNC_FLAG));

                if (!c.moveToNext()) {
                    break;
                }
            }
        }

        c.close();

        return resArray;
    }

    /**
     * Rows come from getSyncCursor instead of a date-range query; the null-on-empty rule and the
     * row mapping match the range get.
     */
    public BloodPressureData[] get(int sensorID, int AutoSync) {
        Cursor c = getSyncCursor(BioDataContract.BloodPressure.CONTENT_URI, sensorID, AutoSync);

        BloodPressureData[] resArray = null;

        if (c == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        } else if (c.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            c.close();
            return null;
        }

        int count = c.getCount();
        if (c.moveToNext()) {
            resArray = new BloodPressureData[count];
            for (int idx = 0; idx < resArray.length; idx++) {
                resArray[idx] = new BloodPressureData();

                resArray[idx].setID(c.getLong(IDX_ID));
                resArray[idx].setTimestamp(c.getLong(IDX_TIMESTAMP));
                resArray[idx].setSystolic(c.getInt(IDX_SYSTOLIC));
                resArray[idx].setDiastolic(c.getInt(IDX_DIASTOLIC));
                resArray[idx].setMean(c.getInt(IDX_MEAN));
                resArray[idx].setHeartBeat(c.getInt(IDX_HEART_BEAT));
                resArray[idx].setSensorID(c.getInt(IDX_SENSOR_ID));
                resArray[idx].setTimezone(c.getString(IDX_TIMEZONE));
                resArray[idx].setSyncFlag(c.getInt(IDX_SYNC_FLAG));

                if (!c.moveToNext()) {
                    break;
                }
            }
        }

        c.close();

        return resArray;
    }

    /**
     * Averages the four measurement columns over the range with an AVG projection and returns null
     * only when there is no cursor or no row. The averages are read with getInt, so any fractional
     * part is dropped; ID, timestamp, sensor and sync fields keep their defaults.
     */
    @Override
    public BloodPressureData getAvg(long start_date, long end_date, int sensorID) {
        String[] projection = {
                "AVG(systolic)",
                "AVG(diastolic)",
                "AVG(mean)",
                "AVG(heartBeat)",
        };

        BloodPressureData res = null;
        String where = makeWhereClause(BioDataContract.BloodPressure.CONTENT_URI, start_date, end_date, sensorID);
        String[] args = null;

        if (start_date == end_date)
            args = makeWhereArgs(where, start_date, sensorID);
        else if (sensorID > 0)
            args = makeWhereArgs(where, start_date, end_date, sensorID);
        else
            args = makeWhereArgs(where, start_date, end_date);

        Cursor c = cr.query(BioDataContract.BloodPressure.CONTENT_URI, projection, where, args, null);

        // The aggregate row is read only if it is present, and the cursor is closed on both paths.
        if (c != null && c.moveToNext()) {
            res = new BloodPressureData();
            res.setSystolic(c.getInt(0));
            res.setDiastolic(c.getInt(1));
            res.setMean(c.getInt(2));
            res.setHeartBeat(c.getInt(3));
        }

        if (c != null) {
            c.close();
        }

        return res;
    }

    /**
     * Has the same shape as getAvg but uses SUM; the sums are also read with getInt.
     */
    @Override
    public BloodPressureData getSum(long start_date, long end_date, int sensorID) {
        String[] projection = {
                "SUM(systolic)",
                "SUM(diastolic)",
                "SUM(mean)",
                "SUM(heartBeat)",
        };

        BloodPressureData res = null;
        String where = makeWhereClause(BioDataContract.BloodPressure.CONTENT_URI, start_date, end_date, sensorID);
        String[] args = null;

        if (start_date == end_date)
            args = makeWhereArgs(where, start_date, sensorID);
        else if (sensorID > 0)
            args = makeWhereArgs(where, start_date, end_date, sensorID);
        else
            args = makeWhereArgs(where, start_date, end_date);

        Cursor c = cr.query(BioDataContract.BloodPressure.CONTENT_URI, projection, where, args, null);

        if (c != null && c.moveToNext()) {
            res = new BloodPressureData();
            res.setSystolic(c.getInt(0));
            res.setDiastolic(c.getInt(1));
            res.setMean(c.getInt(2));
            res.setHeartBeat(c.getInt(3));
        }

        if (c != null) {
            c.close();
        }

        return res;
    }

    /**
     * Returns the first result row of a query that wraps one column in MIN, picked by group. The
     * aggregate sits at that column's usual position, so the IDX constants still read every field
     * in place; for example, group 300233 puts MIN(mean) at index 4, which IDX_MEAN reads.
     */
    @Override
    public BloodPressureData getMin(long start_date, long end_date, int group, int sensorID) {
        String[] projection = null;

        BloodPressureData res = null;
        String where = makeWhereClause(BioDataContract.BloodPressure.CONTENT_URI, start_date, end_date, sensorID);
        String[] args = null;
        String sort = null;

        // group selects the aggregated column: diastolic, mean, heart beat, otherwise systolic
        switch (group) {
            case 300232:
                projection = new String[]{"_id", "timestamp",
                        "systolic",
                        "MIN(diastolic)",
                        "mean", "heartBeat",
                        "sensorID", "timezone", "syncFlag"};
                break;

            case 300233:
                projection = new String[]{"_id", "timestamp",
                        "systolic", "diastolic",
                        "MIN(mean)",
                        "heartBeat", "sensorID",
                        "timezone", "syncFlag"};
                break;

            case 300234:
                projection = new String[]{"_id", "timestamp",
                        "systolic", "diastolic",
                        "mean",
                        "MIN(heartBeat)",
                        "sensorID", "timezone", "syncFlag"};
                break;

            default:
                projection = new String[]{"_id", "timestamp",
                        "MIN(systolic)",
                        "diastolic", "mean",
                        "heartBeat", "sensorID",
                        "timezone", "syncFlag"};
                break;
        }

        if (start_date == end_date)
            args = makeWhereArgs(where, start_date, sensorID);
        else if (sensorID > 0)
            args = makeWhereArgs(where, start_date, end_date, sensorID);
        else
            args = makeWhereArgs(where, start_date, end_date);

        // Only the first row of the result is read, so if more than one row comes back the sort
        // decides which row is taken.
        sort = makeOrderByTimestamp(BioDataContract.BloodPressure.CONTENT_URI, 2);
        Cursor c = cr.query(BioDataContract.BloodPressure.CONTENT_URI, projection, where, args, sort);

        if (c != null) {
            if (c.moveToNext()) {
                res = new BloodPressureData();

                res.setID(c.getLong(IDX_ID));
                res.setTimestamp(c.getLong(IDX_TIMESTAMP));
                res.setSystolic(c.getInt(IDX_SYSTOLIC));
                res.setDiastolic(c.getInt(IDX_DIASTOLIC));
                res.setMean(c.getInt(IDX_MEAN));
                res.setHeartBeat(c.getInt(IDX_HEART_BEAT));
                res.setSensorID(c.getInt(IDX_SENSOR_ID));
                res.setTimezone(c.getString(IDX_TIMEZONE));
                res.setSyncFlag(c.getInt(IDX_SYNC_FLAG));
            }

            c.close();
        }
        return res;
    }

    /**
     * Mirrors getMin with MAX in place of MIN, and the same group values pick the column; for
     * example, group 300234 yields MAX(heartBeat) at index 5, read by IDX_HEART_BEAT.
     */
    @Override
    public BloodPressureData getMax(long start_date, long end_date, int group, int sensorID) {
        String[] projection = null;

        BloodPressureData res = null;
        String where = makeWhereClause(BioDataContract.BloodPressure.CONTENT_URI, start_date, end_date, sensorID);
        String[] args = null;
        String sort = null;

        // group selects the aggregated column: diastolic, mean, heart beat, otherwise systolic
        switch (group) {
            case 300232:
                projection = new String[]{"_id", "timestamp",
                        "systolic",
                        "MAX(diastolic)",
                        "mean", "heartBeat",
                        "sensorID", "timezone", "syncFlag"};
                break;

            case 300233:
                projection = new String[]{"_id", "timestamp",
                        "systolic", "diastolic",
                        "MAX(mean)",
                        "heartBeat", "sensorID",
                        "timezone", "syncFlag"};
                break;

            case 300234:
                projection = new String[]{"_id", "timestamp",
                        "systolic", "diastolic",
                        "mean",
                        "MAX(heartBeat)",
                        "sensorID", "timezone", "syncFlag"};
                break;

            default:
                projection = new String[]{"_id", "timestamp",
                        "MAX(systolic)",
                        "diastolic", "mean",
                        "heartBeat", "sensorID",
                        "timezone", "syncFlag"};
                break;
        }

        if (start_date == end_date)
            args = makeWhereArgs(where, start_date, sensorID);
        else if (sensorID > 0)
            args = makeWhereArgs(where, start_date, end_date, sensorID);
        else
            args = makeWhereArgs(where, start_date, end_date);

        sort = makeOrderByTimestamp(BioDataContract.BloodPressure.CONTENT_URI, 2);
        Cursor c = cr.query(BioDataContract.BloodPressure.CONTENT_URI, projection, where, args, sort);

        if (c != null) {
            if (c.moveToNext()) {
                res = new BloodPressureData();

                res.setID(c.getLong(IDX_ID));
                res.setTimestamp(c.getLong(IDX_TIMESTAMP));
                res.setSystolic(c.getInt(IDX_SYSTOLIC));
                res.setDiastolic(c.getInt(IDX_DIASTOLIC));
                res.setMean(c.getInt(IDX_MEAN));
                res.setHeartBeat(c.getInt(IDX_HEART_BEAT));
                res.setSensorID(c.getInt(IDX_SENSOR_ID));
                res.setTimezone(c.getString(IDX_TIMEZONE));
                res.setSyncFlag(c.getInt(IDX_SYNC_FLAG));
            }

            c.close();
        }
        return res;
    }

    /**
     * Reads only the first row of the cursor from getLastCursor and returns null when there is no
     * cursor or no row.
     */
    public BloodPressureData getLast() {
        Cursor c = getLastCursor(BioDataContract.BloodPressure.CONTENT_URI, 1);

        BloodPressureData res = null;

        if (c != null && c.moveToNext()) {
            res = new BloodPressureData();

            res.setID(c.getLong(IDX_ID));
            res.setTimestamp(c.getLong(IDX_TIMESTAMP));
            res.setSystolic(c.getInt(IDX_SYSTOLIC));
            res.setDiastolic(c.getInt(IDX_DIASTOLIC));
            res.setMean(c.getInt(IDX_MEAN));
            res.setHeartBeat(c.getInt(IDX_HEART_BEAT));
            res.setSensorID(c.getInt(IDX_SENSOR_ID));
            res.setTimezone(c.getString(IDX_TIMEZONE));
            res.setSyncFlag(c.getInt(IDX_SYNC_FLAG));
        }

        if (c != null) {
            c.close();
        }

        return res;
    }

    /**
     * Loads every row from getAllCursor into an array, with the same mapping and null-on-empty
     * rule as the range get.
     */
    public BloodPressureData[] getAll() {
        Cursor c = getAllCursor(BioDataContract.BloodPressure.CONTENT_URI, 2);

        BloodPressureData[] resArray = null;

        if (c == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        } else if (c.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            c.close();
            return null;
        }

        int count = c.getCount();
        if (c.moveToNext()) {
            resArray = new BloodPressureData[count];

            for (int idx = 0; idx < resArray.length; idx++) {
                resArray[idx] = new BloodPressureData();

                resArray[idx].setID(c.getLong(IDX_ID));
                resArray[idx].setTimestamp(c.getLong(IDX_TIMESTAMP));
                resArray[idx].setSystolic(c.getInt(IDX_SYSTOLIC));
                resArray[idx].setDiastolic(c.getInt(IDX_DIASTOLIC));
                resArray[idx].setMean(c.getInt(IDX_MEAN));
                resArray[idx].setHeartBeat(c.getInt(IDX_HEART_BEAT));
                resArray[idx].setSensorID(c.getInt(IDX_SENSOR_ID));
                resArray[idx].setTimezone(c.getString(IDX_TIMEZONE));
                resArray[idx].setSyncFlag(c.getInt(IDX_SYNC_FLAG));

                if (!c.moveToNext())
                    break;
            }
        }

        c.close();

        return resArray;
    }

    /**
     * Buckets the matching readings into consecutive time bins and builds records in bin order.
     * Bin k covers times.get(k) inclusive to times.get(k+1) exclusive, so n boundaries make n-1
     * bins. A bin with no rows gets a record carrying only its start timestamp, and a bin with
     * rows is combined by mergeBloodPressure according to group.
     */
    @Override
    public BloodPressureData[] get(long start_date, long end_date, ArrayList<Long> times, int group, int sensorID, int AutoSync) {
        String where = makeWhereClauseBySync(BioDataContract.BloodPressure.CONTENT_URI, start_date, end_date, sensorID, AutoSync);
        String[] args = null;
        int[] syncs = makeSyncFlags(AutoSync);

        if (start_date == end_date) {
            if (sensorID > 0)
                args = makeWhereArgs(where, start_date, sensorID, syncs[0], syncs[1]);
            else
                args = makeWhereArgs(where, start_date, syncs[0], syncs[1]);
        } else {
            if (sensorID > 0)
                args = makeWhereArgs(where, start_date, end_date, sensorID, syncs[0], syncs[1]);
            else
                args = makeWhereArgs(where, start_date, end_date, syncs[0], syncs[1]);
        }

        String sort = makeOrderByTimestamp(BioDataContract.BloodPressure.CONTENT_URI, 2);

        BloodPressureData[] resArray = null;
        Cursor c = cr.query(BioDataContract.BloodPressure.CONTENT_URI, null, where, args, sort);

        if (c == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }
        if (c.getCount() == 0) {
            // cursor is empty
            DataLogger.debug(TAG + "[get] no data");
            c.close();
            return null;
        }

        int dataCount = c.getCount();

        ArrayList<BloodPressureData> grouping = new ArrayList<BloodPressureData>();

        // scan_pos is the cursor position where the next bin starts looking. It advances with
        // bin_end, so after a bin closes on an outside row it points at that first outside row.
        int scan_pos = 0;
        // Example: boundaries 0, 10, 20 and rows at 3, 5 and 12 give two bins. Bin 0 takes rows 0
        // and 1 and is merged on meeting 12. Bin 1 then starts at row 2, and because row 2 is the
        // last row it is merged at once with the range 2 to 3.
        for (int current_bin = 0; current_bin < times.size() - 1; current_bin++) {
            // The cursor is repositioned at every bin because mergeBloodPressure moves it. Once
            // scan_pos is -1 the move fails, so every later bin gets an empty record.
            if (c.moveToPosition(scan_pos) == false) {
                BloodPressureData r = new BloodPressureData();
                r.setTimestamp(times.get(current_bin));
                grouping.add(r);
                scan_pos = -1;
                continue;
            }
            // bin_begin stays -1 until a row inside the bin is seen; bin_end is the index of the
            // row being examined.
            int bin_begin = -1;
            int bin_end = scan_pos;
            boolean has_data = false;

            while (true) {
                if (bin_end >= dataCount) {
                    scan_pos = bin_begin;
                    break;
                }
                // check if the timestamp is belonged to the bin
                long time_tmp = c.getLong(IDX_TIMESTAMP);
                // A row outside the bin ends it, even one earlier than the bin start, so the walk
                // relies on rows arriving in the same order as the bins.
                if ((time_tmp >= times.get(current_bin)) && (time_tmp < times.get(current_bin + 1))) {
                    if (bin_begin == -1) {
                        bin_begin = bin_end;
                    }
                } else {
                    if (has_data) {
                        // This merges rows from bin_begin up to, but not including, bin_end, the
                        // first row outside the bin.
                        grouping.add(mergeBloodPressure(c, times.get(current_bin), bin_begin, bin_end, group));
                    } else {
                        BloodPressureData r = new BloodPressureData();
                        r.setTimestamp(times.get(current_bin));
                        grouping.add(r);
                    }
                    break;
                }
                has_data = true;
                // The last row is never followed by an outside row, so its bin is merged here with
                // an end of dataCount.
                if (bin_end == dataCount - 1) {
                    grouping.add(mergeBloodPressure(c, times.get(current_bin), bin_begin, bin_end + 1, group));
                    bin_begin = bin_end;
                }
                bin_end++;
                if (c.moveToNext() == false) {
                    // After the last row, scan_pos falls back to this bin's first row; the next
                    // bin re-reads that row, finds it outside its own range and records an empty
                    // bin.
                    scan_pos = bin_begin;
                    break;
                }
                scan_pos++;
            }
        }

        // An entry can be null where mergeBloodPressure could not position the cursor.
        resArray = new BloodPressureData[grouping.size()];

        for (int i = 0; i < grouping.size(); i++) {
            resArray[i] = grouping.get(i);
        }

        c.close();
        return resArray;
    }

    /**
     * Combines rows from the index from up to, but not including, to into one record stamped with
     * the bin start timestamp. Returns null if from is not a valid cursor position.
     */
    private BloodPressureData mergeBloodPressure(Cursor c, long timestamp, int from, int to, int group) {
        BloodPressureData res = new BloodPressureData();

        if (c.moveToPosition(from) == false) {
            return null;
        }
        res.setTimestamp(timestamp);
        res.setSystolic(c.getInt(IDX_SYSTOLIC));
        res.setDiastolic(c.getInt(IDX_DIASTOLIC));
        res.setMean(c.getInt(IDX_MEAN));
        res.setHeartBeat(c.getInt(IDX_HEART_BEAT));

        // The loop starts at the row after from, because that row already seeded the values above.
        for (int i = from + 1; i < to; i++) {
            if (c.moveToNext() == false) {
                break;
            }
            // group 1 averages, group 2 sums, anything else keeps the latest value
            if (group == 1 || group == 2) {
                res.setSystolic(res.getSystolic() + c.getInt(IDX_SYSTOLIC));
                res.setDiastolic(res.getDiastolic() + c.getInt(IDX_DIASTOLIC));
                res.setMean(res.getMean() + c.getInt(IDX_MEAN));
                res.setHeartBeat(res.getHeartBeat() + c.getInt(IDX_HEART_BEAT));
            } else {
                res.setSystolic(c.getInt(IDX_SYSTOLIC));
                res.setDiastolic(c.getInt(IDX_DIASTOLIC));
                res.setMean(c.getInt(IDX_MEAN));
                res.setHeartBeat(c.getInt(IDX_HEART_BEAT));
            }
        }
        // Integer division applies here: systolic readings of 120 and 131 in a two-row bin sum to
        // 251 and average to 125, while group 2 would keep 251.
        if (group == 1) {
            res.setSystolic(res.getSystolic() / (to - from));
            res.setDiastolic(res.getDiastolic() / (to - from));
            res.setMean(res.getMean() / (to - from));
            res.setHeartBeat(res.getHeartBeat() / (to - from));
        }

        return res;
    }
}
