/*
 * Stores and reads stress records (a stress index plus minimum, maximum and average heart rate,
 * sensor id, timezone and sync flag) through a content provider. It uses the resolver field cr and
 * the where-clause, argument, sort and cursor helpers of its ISQLDML base. Full-row reads map
 * cursor columns by the fixed IDX_ positions, and getMin/getMax build projections that keep those
 * positions. Each range method pairs a where clause with an argument array whose order must match
 * its placeholders. The array is chosen by whether the range is a single timestamp and whether a
 * sensor id above 0 is given. The bucketed get walks one time-sorted cursor across consecutive
 * ranges and folds each range with mergeStress, while transfer bulk-copies rows from one provider
 * URI into the stress table.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * All provider access goes through cr, inherited from ISQLDML. Every read closes its cursor before
 * returning, including the paths for an empty result.
 */
public class DB_Stress extends ISQLDML<StressData> implements ISQLFunctions<StressData>
{
    private static final String TAG = DB_Stress.class.getSimpleName() +"::";

    /**
     * Column positions for full-row reads. With a null projection the readers rely on the provider
     * returning _id, timestamp, stressIndex, minHR, maxHR, avgHR, sensorID, timezone and syncFlag
     * in exactly this order, so reordering the table columns breaks every reader that uses these
     * constants.
     */
    private static final int IDX_ID             = 0;
    private static final int IDX_TIMESTAMP      = 1;
    private static final int IDX_STRESS_INDEX   = 2;
    private static final int IDX_MIN_HR         = 3;
    private static final int IDX_MAX_HR         = 4;
    private static final int IDX_AVG_HR         = 5;
    private static final int IDX_SENSOR_ID      = 6;
    private static final int IDX_TIMEZONE       = 7;
    private static final int IDX_SYNC_FLAG      = 8;

    public DB_Stress(Context context)
    {
        super(context);
    }

    /**
     * Copies each stress row in the timestamp range from the provider at the literal URI into
     * BioDataContract.Stress.CONTENT_URI, carrying _id and syncFlag over unchanged. Returns the
     * count from bulkInsert, or 0 when the query gives no cursor or no rows, or when the insert
     * throws. The whole batch is built in memory first, so memory use grows with the row count.
     */
    public long transfer(long startTS, long endTS)
    {
        Uri uri         = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/stress");
        String where    = makeWhereClause(uri, startTS, endTS);
        // The arguments are derived from the same start and end as the clause, so both helpers
        // must agree on the placeholders they emit.
        String[] args   = makeWhereArgs(where, startTS, endTS);
        String sort     = makeOrderByTimestamp(uri, 1);

        // A null projection returns the full row, which is why the IDX_ constants can index it
        // directly.
        Cursor cursor = cr.query(uri, null, where, args, sort);
        if (cursor == null) {
            return 0;
        } else if (cursor.getCount() == 0) {
            cursor.close();
            return 0;
        }

        // The array is sized from getCount before iterating, so i stays inside it while moveToNext
        // walks each row once from before the first.
        ContentValues[] cvArray = new ContentValues[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext()) {
            ContentValues cv = new ContentValues();

            // _id is put into the values as well, unlike set, which leaves the id to the insert.
            cv.put("_id", cursor.getLong(IDX_ID));
            cv.put("timestamp", cursor.getLong(IDX_TIMESTAMP));
            cv.put("stressIndex", cursor.getLong(IDX_STRESS_INDEX));
            cv.put("minHR", cursor.getInt(IDX_MIN_HR));
            cv.put("maxHR", cursor.getInt(IDX_MAX_HR));
            cv.put("avgHR", cursor.getInt(IDX_AVG_HR));
            cv.put("sensorID", cursor.getInt(IDX_SENSOR_ID));
            cv.put("timezone", cursor.getString(IDX_TIMEZONE));
            cv.put("syncFlag", cursor.getInt(IDX_SYNC_FLAG));
            cvArray[i] = cv;
            i++;
        }

        // The cursor is closed before the insert, so it is released even when bulkInsert throws.
        cursor.close();

        long result = 0;
        try {
            uri = BioDataContract.Stress.CONTENT_URI;
            // An exception is logged and swallowed, leaving result at 0, so a caller cannot tell a
            // failed insert from an empty range.
            result = cr.bulkInsert(uri, cvArray);
        } catch (Exception e) {
            DataLogger.error(TAG + "[transfer] " + e.toString());
        }

        return result;
    }

    /**
     * Inserts one record, using the caller's flag as syncFlag and never reading a sync flag from
     * stressData, and returns the row id parsed from the returned URI. If insert returns null,
     * yields a negative id, or throws, it falls back to getRowID with the record's timestamp and
     * sensor id, and that lookup decides the returned value.
     */
    @Override
    public long set(StressData stressData, int flag)
    {
        ContentValues cv    = new ContentValues();
        Uri uri             = BioDataContract.Stress.CONTENT_URI;
        // -1 marks failure until insert succeeds, and the check below treats any negative id as
        // failure.
        long result         = -1;

        cv.put("timestamp",        stressData.getTimestamp());
        cv.put("stressIndex",      stressData.getStressIndex());
        cv.put("minHR",            stressData.getMinHR());
        cv.put("maxHR",            stressData.getMaxHR());
        cv.put("avgHR",            stressData.getAvgHR());
        cv.put("sensorID",         stressData.getSensorID());
        cv.put("timezone",         stressData.getTimezone());
        cv.put("syncFlag",         flag);

        try {
            uri = cr.insert(uri, cv);
            if(uri != null) {
                // parseId reads the last path segment of the returned URI as the row id.
                result = ContentUris.parseId(uri);
            } else {
                result = -1;
            }

            if (result >= 0) { // success
                return result; // return id
            }
        } catch (Exception e) {
            // An exception from insert is logged here and then takes the same getRowID fallback as
            // a null URI or a negative id.
            DataLogger.error(TAG + "[set] " + e.toString());
        }

        // when insert failed, try getting inserted row id
        return getRowID(BioDataContract.Stress.CONTENT_URI, stressData.getTimestamp(), stressData.getSensorID());
    }

    /**
     * Deletes stress rows in the timestamp range, optionally limited to one sensor, and returns
     * the number of rows removed, or 0 if the delete throws.
     */
    @Override
    public int delete(long start_timestamp, long end_timestamp, int sensor_id)
    {
        Uri uri = BioDataContract.Stress.CONTENT_URI;
        String where = makeWhereClause(uri, start_timestamp, end_timestamp, sensor_id);
        String args[];
        // Arguments must match the placeholders makeWhereClause produced. A single timestamp
        // passes (start, sensor_id) even when sensor_id is 0 or less, while a range passes the
        // sensor only when it is above 0. Example: delete(1000, 1000, 0) passes 1000 and 0, while
        // delete(1000, 2000, 0) passes only 1000 and 2000.
        if (start_timestamp == end_timestamp)
            args = makeWhereArgs(where, start_timestamp, sensor_id);    // args order : start_time, sensor
        else if (sensor_id > 0)
            args = makeWhereArgs(where, start_timestamp, end_timestamp, sensor_id);
        else
            args = makeWhereArgs(where, start_timestamp, end_timestamp);

        int result = 0;
        try {
            result = cr.delete(BioDataContract.Stress.CONTENT_URI, where, args);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return result;
    }

    /**
     * Works like the three-argument delete but also filters on sync state. makeSyncFlags turns
     * flag into two values, which are appended after the timestamp and sensor arguments.
     */
    public int delete(long start_timestamp, long end_timestamp, int sensor_id, int flag)
    {
        Uri uri = BioDataContract.Stress.CONTENT_URI;
        String where = makeWhereClauseBySync(uri, start_timestamp, end_timestamp, sensor_id, flag);
        String args[];
        int[] sync_values = makeSyncFlags(flag);
        // There are four cases: a single timestamp with or without a sensor, and a range with or
        // without one. The two sync values always come last, so their placeholders from
        // makeWhereClauseBySync must come last too.
        if (start_timestamp == end_timestamp)
            if (sensor_id > 0)
                args = makeWhereArgs(where, start_timestamp, sensor_id, sync_values[0], sync_values[1]);    // args order : start_time, sensor
            else
                args = makeWhereArgs(where, start_timestamp, sync_values[0], sync_values[1]);    // args order : start_time, sensor
        else if (sensor_id > 0)
            args = makeWhereArgs(where, start_timestamp, end_timestamp, sensor_id, sync_values[0], sync_values[1]);
        else
            args = makeWhereArgs(where, start_timestamp, end_timestamp, sync_values[0], sync_values[1]);

        int result = 0;
        try {
            result = cr.delete(BioDataContract.Stress.CONTENT_URI, where, args);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return result;
    }

    /**
     * Returns each row matching the range, sensor and sync filter as a fully populated StressData,
     * in the order from makeOrderByTimestamp(uri, 2). It returns null, not an empty array, when
     * the query gives no cursor or nothing matches, so callers must test for null.
     */
    @Override
    public StressData[] get(long start_timestamp, long end_timestamp, int sensor_id, int flag)
    {
        Uri uri                 = BioDataContract.Stress.CONTENT_URI;
        String where            = makeWhereClauseBySync(uri, start_timestamp, end_timestamp, sensor_id, flag);
        String args[];

        int[] sync_values = makeSyncFlags(flag);
        if (start_timestamp == end_timestamp)
            if (sensor_id > 0)
                args = makeWhereArgs(where, start_timestamp, sensor_id, sync_values[0], sync_values[1]);    // args order : start_time, sensor
            else
                args = makeWhereArgs(where, start_timestamp, sync_values[0], sync_values[1]);    // args order : start_time, sensor
        else if (sensor_id > 0)
            args = makeWhereArgs(where, start_timestamp, end_timestamp, sensor_id, sync_values[0], sync_values[1]);
        else
            args = makeWhereArgs(where, start_timestamp, end_timestamp, sync_values[0], sync_values[1]);

        String sort             = makeOrderByTimestamp(uri, 2);
        Cursor cursor           = cr.query(BioDataContract.Stress.CONTENT_URI, null, where, args, sort);
        StressData[] stressData;

        if(cursor == null){
            DataLogger.debug(TAG + "[get] null");
            return null;
        } else if(cursor.getCount() == 0){
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
            return null;
        }

        // Each element is filled from the IDX_ positions. stressIndex is read as an int here,
        // while transfer reads the same column as a long.
        stressData = new StressData[cursor.getCount()];

        int i = 0;
        while (cursor.moveToNext())
        {
            stressData[i] = new StressData();

            stressData[i].setID(                cursor.getLong(IDX_ID));
            stressData[i].setTimestamp(         cursor.getLong(IDX_TIMESTAMP));
            stressData[i].setStressIndex(       cursor.getInt(IDX_STRESS_INDEX));
            stressData[i].setMinHR(             cursor.getInt(IDX_MIN_HR));
            stressData[i].setMaxHR(             cursor.getInt(IDX_MAX_HR));
            stressData[i].setAvgHR(             cursor.getInt(IDX_AVG_HR));
            stressData[i].setSensorID(          cursor.getInt(IDX_SENSOR_ID));
            stressData[i].setTimezone(          cursor.getString(IDX_TIMEZONE));
            stressData[i].setSyncFlag(          cursor.getInt(IDX_SYNC_FLAG));
            i++;
        }

        cursor.close();
        return stressData;
    }

    /**
     * Fetches rows by sync flag and sensor alone, with no time range, through getSyncCursor. Rows
     * are mapped, closed and returned as null when there are none, the same way as in the range
     * get.
     */
    public StressData[] get(int flag, int sensor_id)
    {
        StressData[] stressData;
        Uri uri = BioDataContract.Stress.CONTENT_URI;
        Cursor cursor = getSyncCursor(uri, flag, sensor_id);
        if (cursor == null)
        {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }
        else if (cursor.getCount() == 0)
        {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
            return null;
        }

        stressData = new StressData[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext())
        {
            stressData[i] = new StressData();

            stressData[i].setID(                cursor.getLong(IDX_ID));
            stressData[i].setTimestamp(         cursor.getLong(IDX_TIMESTAMP));
            stressData[i].setStressIndex(       cursor.getInt(IDX_STRESS_INDEX));
            stressData[i].setMinHR(             cursor.getInt(IDX_MIN_HR));
            stressData[i].setMaxHR(             cursor.getInt(IDX_MAX_HR));
            stressData[i].setAvgHR(             cursor.getInt(IDX_AVG_HR));
            stressData[i].setSensorID(          cursor.getInt(IDX_SENSOR_ID));
            stressData[i].setTimezone(          cursor.getString(IDX_TIMEZONE));
            stressData[i].setSyncFlag(          cursor.getInt(IDX_SYNC_FLAG));
            i++;
        }

        cursor.close();
        return stressData;
    }


    /**
     * Splits the matching rows into consecutive ranges taken from timestampClass, each adjacent
     * pair t[j], t[j+1] forming [t[j], t[j+1]), and returns one StressData per range, so n
     * boundaries yield n-1 results. mergeStress folds each range's rows using mode, and a range
     * with no rows gets a record with only its start timestamp set. The walk assumes ascending
     * timestamp order in both cursor and boundaries. It returns null when there is no cursor or no
     * row, and otherwise an empty array when timestampClass has fewer than two entries.
     */
    @Override
    public StressData[] get(long start_timestamp, long end_timestamp, ArrayList<Long> timestampClass, int mode, int sensor_id, int sync_flag)
    {
        Uri uri                 = BioDataContract.Stress.CONTENT_URI;
        String where            = makeWhereClauseBySync(uri, start_timestamp, end_timestamp, sensor_id, sync_flag);
        String args[];

        int[] sync_values = makeSyncFlags(sync_flag);
        if (start_timestamp == end_timestamp)
            if (sensor_id > 0)
                args = makeWhereArgs(where, start_timestamp, sensor_id, sync_values[0], sync_values[1]);    // args order : start_time, sensor
            else
                args = makeWhereArgs(where, start_timestamp, sync_values[0], sync_values[1]);    // args order : start_time, sensor
        else if (sensor_id > 0)
            args = makeWhereArgs(where, start_timestamp, end_timestamp, sensor_id, sync_values[0], sync_values[1]);
        else
            args = makeWhereArgs(where, start_timestamp, end_timestamp, sync_values[0], sync_values[1]);

        String sort             = makeOrderByTimestamp(uri, 2);
        Cursor cursor           = cr.query(BioDataContract.Stress.CONTENT_URI, null, where, args, sort);
        if(cursor == null){
            DataLogger.debug(TAG + "[get] null");
            return null;
        } else if(cursor.getCount() == 0){
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
            return null;
        }

        // i is the cursor row where the current range starts testing. It carries over from range
        // to range, so rows are read in a single forward pass.
        int cursorCnt = 0, i = 0;
        cursorCnt = cursor.getCount();
        int j = 0;
        ArrayList<StressData> stressClass = new ArrayList<StressData>();

        // Example: with boundaries 0, 10, 20, 30 and rows at 2, 5 and 12, range 0 merges rows 0
        // and 1 and stops at 12. Range 10 merges row 12 as the final row. Range 20 tests row 12
        // again, finds it below 20 and gets a timestamp-only record, giving three results.
        for (j = 0; j < timestampClass.size()-1; j++) {         //10M,20M,30M,40M -> 0M~10M, 10M~20M, 20M~30M, 30M~40M
            // mergeStress moves the cursor, so each range repositions to i instead of trusting the
            // current position. Here moveToPosition fails only for an index outside the rows, such
            // as the -1 set below.
            if (cursor.moveToPosition(i)) {                     //if i cursor == null, go to else, and skip all elements
                int start = -1;
                int cnt = 0;
                while (true) {
                    if (i < cursorCnt) {
                        // The first row outside the range ends it without being consumed. i stays
                        // on that row, so the next range tests it again.
                        if (cursor.getLong(IDX_TIMESTAMP) < timestampClass.get(j) ||           //out of 10M~20M
                                cursor.getLong(IDX_TIMESTAMP) >= timestampClass.get(j + 1)) {
                            if (cnt != 0) {     //there is data
                                // Rows from start up to, but not including, i are the ones that
                                // matched; cnt only shows that at least one did.
                                stressClass.add(mergeStress(cursor, timestampClass.get(j), start, i, mode));
                            } else {    //there is no data, and then set zero data
                                // No row matched, so the range still gets an entry holding just
                                // its start timestamp, which keeps the results at one per range.
                                StressData stressData = new StressData();
                                stressData.setTimestamp(timestampClass.get(j));
                                stressClass.add(stressData);
                            }
                            break;
                        }

                        // start keeps the first matching row of this range, the lower bound handed
                        // to mergeStress.
                        if (start == -1) {
                            start = i;
                        }
                        cnt++;

                        // On the final row no outside row will close the range, so it is merged
                        // here with end i + 1 to include that row. start is then set to i so the
                        // exit below leaves i on the final row.
                        if (i == cursorCnt - 1) {
                            stressClass.add(mergeStress(cursor, timestampClass.get(j), start, i + 1, mode));
                            start = i;
                        }

                        // moveToNext fails only on the final row, which was just merged, so
                        // falling through ends this range.
                        if (cursor.moveToNext()) {
                            i++;
                            continue;
                        }
                    }

                    // last row reached: this range is already merged, keep the last row for the next range
                    i = start;
                    // Going back to start, now the final row, makes each later range test that row
                    // again. With ascending boundaries it lies below them, so they all get
                    // timestamp-only records.
                    break;
                }
            } else {    //there is no data, and then set zero data
                StressData stressData = new StressData();
                stressData.setTimestamp(timestampClass.get(j));
                stressClass.add(stressData);
                // -1 keeps moveToPosition failing, so each remaining range also takes this branch
                // and gets a timestamp-only record.
                i = -1;
            }

        }

        StressData[] stressData = new StressData[stressClass.size()];

        for (j = 0; j < stressClass.size(); j++) {
            stressData[j] = stressClass.get(j);
        }

        cursor.close();
        return stressData;
    }

    /**
     * Folds cursor rows start_idx up to end_idx, exclusive, into one record stamped with the range
     * timestamp. The first row seeds the four metrics. Mode 1 sums them and divides by the row
     * count with integer division, mode 2 keeps the sums, and any other mode keeps the last row's
     * values. Id, sensor id, timezone and sync flag are not copied. Example: stress indices 30 and
     * 41 in rows 3 and 4 (end_idx 5) give 35 in mode 1, 71 in mode 2 and 41 otherwise.
     */
    private StressData mergeStress(Cursor cursor, long timestamp, int start_idx, int end_idx, int mode) {
        StressData stress = new StressData();

        if (cursor.moveToPosition(start_idx)) {
            stress.setTimestamp(timestamp);
            stress.setStressIndex(cursor.getInt(IDX_STRESS_INDEX));
            stress.setMinHR(     cursor.getInt(IDX_MIN_HR));
            stress.setMaxHR(     cursor.getInt(IDX_MAX_HR));
            stress.setAvgHR(     cursor.getInt(IDX_AVG_HR));

            // After the seed row, the loop reads up to end_idx - start_idx - 1 more rows, leaving
            // the cursor on the last one read.
            int i = start_idx + 1;
            while(i<end_idx) {
                if (cursor.moveToNext() == false)
                    break;

                if (mode == 1 || mode == 2)  {    // average or sum
                    stress.setStressIndex(stress.getStressIndex() + cursor.getInt(IDX_STRESS_INDEX));
                    stress.setMinHR(stress.getMinHR() + cursor.getInt(IDX_MIN_HR));
                    stress.setMaxHR(stress.getMaxHR() + cursor.getInt(IDX_MAX_HR));
                    stress.setAvgHR(stress.getAvgHR() + cursor.getInt(IDX_AVG_HR));
                }
                else {
                    stress.setStressIndex(cursor.getInt(IDX_STRESS_INDEX));
                    stress.setMinHR(cursor.getInt(IDX_MIN_HR));
                    stress.setMaxHR(cursor.getInt(IDX_MAX_HR));
                    stress.setAvgHR(cursor.getInt(IDX_AVG_HR));
                }
                i++;
            }

            // Divides by the number of rows in the span. The caller always passes end_idx greater
            // than start_idx, so the divisor is at least 1.
            if (mode == 1) {    // average
                stress.setStressIndex(stress.getStressIndex() / (end_idx - start_idx));
                stress.setMinHR(stress.getMinHR() / (end_idx - start_idx));
                stress.setMaxHR(stress.getMaxHR() / (end_idx - start_idx));
                stress.setAvgHR(stress.getAvgHR() / (end_idx - start_idx));
            }

            return stress;

        } else {
            // Returned when start_idx is not a valid row; the caller adds whatever comes back to
            // its list as is.
            return null;
        }
    }

    /**
     * Asks the provider for SQL AVG of the four metrics over the range and sensor, and reads each
     * result with getInt, so the averages come back as whole numbers. Returns null only when the
     * query gives no cursor or no row. Id, timestamp, sensor, timezone and sync flag are left
     * unset.
     */
    @Override
    public StressData getAvg(long start_timestamp, long end_timestamp, int sensor_id)
    {
        String[] columns = {"AVG(stressIndex)",
                            "AVG(minHR)",
                            "AVG(maxHR)",
                            "AVG(avgHR)"
                           };
        Uri uri = BioDataContract.Stress.CONTENT_URI;
        String where = makeWhereClause(uri, start_timestamp, end_timestamp, sensor_id);
        String args[];
        // Same argument choice as delete: a single timestamp always passes the sensor id, while a
        // range passes it only when it is above 0.
        if (start_timestamp == end_timestamp)
            args = makeWhereArgs(where, start_timestamp, sensor_id);    // args order : start_time, sensor
        else if (sensor_id > 0)
            args = makeWhereArgs(where, start_timestamp, end_timestamp, sensor_id);
        else
            args = makeWhereArgs(where, start_timestamp, end_timestamp);

        Cursor cursor = cr.query(BioDataContract.Stress.CONTENT_URI, columns, where, args, null);
        StressData stressData = null;

        if (cursor != null && cursor.moveToNext())
        {
            stressData = new StressData();

            stressData.setStressIndex(cursor.getInt(0));
            stressData.setMinHR(cursor.getInt(1));
            stressData.setMaxHR(cursor.getInt(2));
            stressData.setAvgHR(cursor.getInt(3));
        }

        if (cursor != null) cursor.close();

        return stressData;    // return null if failed

    }

    /**
     * Same as getAvg but with SQL SUM. Each total is read back through getInt, so it must fit in
     * an int.
     */
    @Override
    public StressData getSum(long start_timestamp, long end_timestamp, int sensor_id)
    {
        String[] columns = {"SUM(stressIndex)",
                            "SUM(minHR)",
                            "SUM(maxHR)",
                            "SUM(avgHR)"
        };
        Uri uri = BioDataContract.Stress.CONTENT_URI;
        String where = makeWhereClause(uri, start_timestamp, end_timestamp, sensor_id);
        String args[];
        if (start_timestamp == end_timestamp)
            args = makeWhereArgs(where, start_timestamp, sensor_id);    // args order : start_time, sensor
        else if (sensor_id > 0)
            args = makeWhereArgs(where, start_timestamp, end_timestamp, sensor_id);
        else
            args = makeWhereArgs(where, start_timestamp, end_timestamp);

        Cursor cursor = cr.query(BioDataContract.Stress.CONTENT_URI, columns, where, args, null);
        StressData stressData = null;

        if (cursor != null && cursor.moveToNext())
        {
            stressData = new StressData();

            stressData.setStressIndex(cursor.getInt(0));
            stressData.setMinHR(cursor.getInt(1));
            stressData.setMaxHR(cursor.getInt(2));
            stressData.setAvgHR(cursor.getInt(3));
        }

        if (cursor != null) cursor.close();

        return stressData;
    }

    /**
     * Returns one row whose selector-chosen column is the MIN() aggregate over the range, with the
     * other columns requested unaggregated beside it. The projection keeps each column at its IDX_
     * position, so the row is read like a full record. Returns null when no cursor or row comes
     * back.
     */
    @Override
    public StressData getMin(long start_timestamp, long end_timestamp, int selector, int sensor_id)
    {
        String[] columns;
        // Any selector other than the three listed codes aggregates stressIndex.
        switch (selector) {
            case 300292 :    // min HR
                columns = new String[] {"_id",
                                        "timestamp",
                                        "stressIndex",
                                        "MIN(minHR)",
                                        "maxHR",
                                        "avgHR",
                                        "sensorID",
                                        "timezone"
                };
                break;

            case 300293 :    // max HR
                columns = new String[] {"_id",
                                        "timestamp",
                                        "stressIndex",
                                        "minHR",
                                        "MIN(maxHR)",
                                        "avgHR",
                                        "sensorID",
                                        "timezone"
                };
                break;

            case 300294 :    // avg HR
                columns = new String[] {"_id",
                                        "timestamp",
                                        "stressIndex",
                                        "minHR",
                                        "maxHR",
                                        "MIN(avgHR)",
                                        "sensorID",
                                        "timezone"
                };
                break;

            default:    // STRESS_INDEX
                columns = new String[] {"_id",
                                        "timestamp",
                                        "MIN(stressIndex)",
                                        "minHR",
                                        "maxHR",
                                        "avgHR",
                                        "sensorID",
                                        "timezone"
                };
                break;
        }
        // The switch builds eight columns. copyOf grows the array to nine so that syncFlag sits at
        // IDX_SYNC_FLAG and the getInt below stays inside the projection.
        columns = Arrays.copyOf(columns, IDX_SYNC_FLAG + 1);
        columns[IDX_SYNC_FLAG] = "syncFlag";

        Uri uri = BioDataContract.Stress.CONTENT_URI;
        String where = makeWhereClause(uri, start_timestamp, end_timestamp, sensor_id);
        String args[];
        if (start_timestamp == end_timestamp)
            args = makeWhereArgs(where, start_timestamp, sensor_id);    // args order : start_time, sensor
        else if (sensor_id > 0)
            args = makeWhereArgs(where, start_timestamp, end_timestamp, sensor_id);
        else
            args = makeWhereArgs(where, start_timestamp, end_timestamp);

        String sort = makeOrderByTimestamp(uri, 2);
        // Only the first row returned is read, whatever the sort yields.
        Cursor cursor = cr.query(BioDataContract.Stress.CONTENT_URI, columns, where, args, sort);
        StressData stressData = null;

        if (cursor != null && cursor.moveToNext())
        {
            stressData = new StressData();
            stressData.setID(               cursor.getLong(IDX_ID));
            stressData.setTimestamp(        cursor.getLong(IDX_TIMESTAMP));
            stressData.setStressIndex(      cursor.getInt(IDX_STRESS_INDEX));
            stressData.setMinHR(            cursor.getInt(IDX_MIN_HR));
            stressData.setMaxHR(            cursor.getInt(IDX_MAX_HR));
            stressData.setAvgHR(            cursor.getInt(IDX_AVG_HR));
            stressData.setSensorID(         cursor.getInt(IDX_SENSOR_ID));
            stressData.setTimezone(         cursor.getString(IDX_TIMEZONE));
            stressData.setSyncFlag(         cursor.getInt(IDX_SYNC_FLAG));
        }

        if (cursor != null) cursor.close();

        return stressData;
    }

    /**
     * Mirrors getMin with MAX() in place of MIN(): it uses the same selector codes, the same
     * nine-column projection and the same null result when nothing comes back.
     */
    @Override
    public StressData getMax(long start_timestamp, long end_timestamp, int selector, int sensor_id)
    {
        String[] columns;
        switch (selector) {
            case 300292 :    // min HR
                columns = new String[] {"_id",
                                        "timestamp",
                                        "stressIndex",
                                        "MAX(minHR)",
                                        "maxHR",
                                        "avgHR",
                                        "sensorID",
                                        "timezone"
                };
                break;

            case 300293 :    // max HR
                columns = new String[] {"_id",
                                        "timestamp",
                                        "stressIndex",
                                        "minHR",
                                        "MAX(maxHR)",
                                        "avgHR",
                                        "sensorID",
                                        "timezone"
                };
                break;

            case 300294 :    // avg HR
                columns = new String[] {"_id",
                                        "timestamp",
                                        "stressIndex",
                                        "minHR",
                                        "maxHR",
                                        "MAX(avgHR)",
                                        "sensorID",
                                        "timezone"
                };
                break;

            default:    // STRESS_INDEX
                columns = new String[] {"_id",
                                        "timestamp",
                                        "MAX(stressIndex)",
                                        "minHR",
                                        "maxHR",
                                        "avgHR",
                                        "sensorID",
                                        "timezone"
                };
                break;
        }
        // Padding to nine keeps syncFlag at IDX_SYNC_FLAG, matching the full-row reads below.
        columns = Arrays.copyOf(columns, IDX_SYNC_FLAG + 1);
        columns[IDX_SYNC_FLAG] = "syncFlag";

        Uri uri = BioDataContract.Stress.CONTENT_URI;
        String where = makeWhereClause(uri, start_timestamp, end_timestamp, sensor_id);
        String args[];
        if (start_timestamp == end_timestamp)
            args = makeWhereArgs(where, start_timestamp, sensor_id);    // args order : start_time, sensor
        else if (sensor_id > 0)
            args = makeWhereArgs(where, start_timestamp, end_timestamp, sensor_id);
        else
            args = makeWhereArgs(where, start_timestamp, end_timestamp);

        String sort = makeOrderByTimestamp(uri, 2);
        Cursor cursor = cr.query(BioDataContract.Stress.CONTENT_URI, columns, where, args, sort);
        StressData stressData = null;

        if (cursor != null)
        {
            if (cursor.moveToNext())
            {
                stressData = new StressData();

                stressData.setID(               cursor.getLong(IDX_ID));
                stressData.setTimestamp(        cursor.getLong(IDX_TIMESTAMP));
                stressData.setStressIndex(      cursor.getInt(IDX_STRESS_INDEX));
                stressData.setMinHR(            cursor.getInt(IDX_MIN_HR));
                stressData.setMaxHR(            cursor.getInt(IDX_MAX_HR));
                stressData.setAvgHR(            cursor.getInt(IDX_AVG_HR));
                stressData.setSensorID(         cursor.getInt(IDX_SENSOR_ID));
                stressData.setTimezone(         cursor.getString(IDX_TIMEZONE));
                stressData.setSyncFlag(         cursor.getInt(IDX_SYNC_FLAG));
            }
            cursor.close();
        }

        return stressData;
    }

    /**
     * Reads the first row of the cursor from getLastCursorByTimestamp(uri, 1) as a full record,
     * and returns null when that cursor is null or empty.
     */
    public StressData getLast()
    {
        Uri uri = BioDataContract.Stress.CONTENT_URI;
        Cursor cursor = getLastCursorByTimestamp(uri, 1);
        StressData stressData = null;

        if (cursor != null)
        {
            if (cursor.moveToNext())
            {
                stressData = new StressData();

                stressData.setID(               cursor.getLong(IDX_ID));
                stressData.setTimestamp(        cursor.getLong(IDX_TIMESTAMP));
                stressData.setStressIndex(      cursor.getInt(IDX_STRESS_INDEX));
                stressData.setMinHR(            cursor.getInt(IDX_MIN_HR));
                stressData.setMaxHR(            cursor.getInt(IDX_MAX_HR));
                stressData.setAvgHR(            cursor.getInt(IDX_AVG_HR));
                stressData.setSensorID(         cursor.getInt(IDX_SENSOR_ID));
                stressData.setTimezone(         cursor.getString(IDX_TIMEZONE));
                stressData.setSyncFlag(         cursor.getInt(IDX_SYNC_FLAG));
            }
            cursor.close();
        }

        return stressData;
    }

    /**
     * Returns each row from getAllCursor(uri, 2) as a full record, or null when there is no cursor
     * or no row, never an empty array.
     */
    public StressData[] getAll()
    {
        StressData[] stressData;
        Uri uri = BioDataContract.Stress.CONTENT_URI;
        Cursor cursor = getAllCursor(uri, 2);
        if (cursor == null)
        {
            DataLogger.debug(TAG + "[getAll] null");
            return null;
        }
        else if (cursor.getCount() == 0)
        {
            DataLogger.debug(TAG + "[getAll] no data");
            cursor.close();
            return null;
        }

        stressData = new StressData[cursor.getCount()];
        int i = 0;
        while (cursor.moveToNext())
        {
            stressData[i] = new StressData();

            stressData[i].setID(                cursor.getLong(IDX_ID));
            stressData[i].setTimestamp(         cursor.getLong(IDX_TIMESTAMP));
            stressData[i].setStressIndex(       cursor.getInt(IDX_STRESS_INDEX));
            stressData[i].setMinHR(             cursor.getInt(IDX_MIN_HR));
            stressData[i].setMaxHR(             cursor.getInt(IDX_MAX_HR));
            stressData[i].setAvgHR(             cursor.getInt(IDX_AVG_HR));
            stressData[i].setSensorID(          cursor.getInt(IDX_SENSOR_ID));
            stressData[i].setTimezone(          cursor.getString(IDX_TIMEZONE));
            stressData[i].setSyncFlag(          cursor.getInt(IDX_SYNC_FLAG));
            i++;
        }

        cursor.close();
        return stressData;
    }
}
