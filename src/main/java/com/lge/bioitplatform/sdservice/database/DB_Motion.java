/*
 * Stores and reads accelerometer samples (x, y, z per timestamp and sensor) through the inherited
 * content resolver `cr` on the Motion content URI. `set` inserts one sample and falls back to
 * looking up an existing row id. `delete` and the four-argument `get` build their selection and
 * arguments with base-class helpers, choosing argument lists by single timestamp versus range and
 * by sensor id. The six-argument `get` queries in ascending timestamp order and walks the cursor
 * once across consecutive `fmTimes` boundaries. It hands each interval's span of rows to
 * `mergeMotion`, which collapses them into one entry.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.MotionData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Locale;

public class DB_Motion extends ISQLDML<MotionData> {
    private static final String TAG = DB_Motion.class.getSimpleName() + "::";

    /**
     * Column positions read from cursors queried with a null projection, so they depend on the
     * table's column order; index 0 is never read here.
     */
    private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_ACC_X = 2;
    private static final int IDX_ACC_Y = 3;
    private static final int IDX_ACC_Z = 4;
    private static final int IDX_SENSOR_ID = 5;
    private static final int IDX_TIMEZONE = 6;

    public DB_Motion(Context context) {
        super(context);
    }

    @Override
    public long set(MotionData data, int syncFlag) {
        // -1 marks "no id yet"; the lookup by timestamp and sensor id replaces it whenever the
        // insert returns a null URI or a negative id.
        long rowID = -1;

        ContentValues values = new ContentValues();
        values.put("timestamp", data.getTimestamp());
        values.put("accx", data.getAccX());
        values.put("accy", data.getAccY());
        values.put("accz", data.getAccZ());
        values.put("sensorID", data.getSensorID());
        values.put("timezone", data.getTimezone());
        values.put("syncFlag", syncFlag);

        try {
            Uri uri = cr.insert(BioDataContract.Motion.CONTENT_URI, values);
            if (uri != null)
                rowID = ContentUris.parseId(uri);

            // Insert failed or was ignored: look up the existing row instead
            if (rowID < 0)
                rowID = getRowID(BioDataContract.Motion.CONTENT_URI, data.getTimestamp(), data.getSensorID());

        } catch (Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
            // The same lookup also runs after an exception, so a failed insert can still yield the
            // id of a row already stored for this timestamp and sensor.
            rowID = getRowID(BioDataContract.Motion.CONTENT_URI, data.getTimestamp(), data.getSensorID());
        }
        return rowID;
    }

    @Override
    public int delete(long startTime, long endTime, int sensorID) {
        int count = 0;

        String selectString = makeWhereClause(BioDataContract.Motion.CONTENT_URI, startTime, endTime, sensorID);
        String[] selectionArgs;
        // The argument array must line up with the placeholders in `selectString`. The
        // single-timestamp branch always passes `sensorID`, while the range branch passes it only
        // when it is positive.
        if (startTime == endTime) {
            selectionArgs = makeWhereArgs(selectString, startTime, sensorID);
        } else {
            if (sensorID > 0)
                selectionArgs = makeWhereArgs(selectString, startTime, endTime, sensorID);
            else
                selectionArgs = makeWhereArgs(selectString, startTime, endTime);
        }
        try {
            // Returns the provider's deleted-row count; an exception is logged and leaves the
            // count at 0.
            count = cr.delete(BioDataContract.Motion.CONTENT_URI, selectString, selectionArgs);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return count;
    }

    @Override
    public MotionData[] get(long startTime, long endTime, int sensorID, int syncFlag) {
        MotionData[] motions = null;

        String selectString = makeWhereClauseBySync(BioDataContract.Motion.CONTENT_URI, startTime,
                endTime, sensorID, syncFlag);
        // The two values from `makeSyncFlags` are always appended as the last two selection
        // arguments in every branch below.
        int[] syncValue = makeSyncFlags(syncFlag);

        String[] selectionArgs = null;
        if (startTime == endTime) {
            if (sensorID > 0)
                selectionArgs = makeWhereArgs(selectString, startTime, sensorID, syncValue[0],
                        syncValue[1]);
            else
                selectionArgs = makeWhereArgs(selectString, startTime, syncValue[0],
                        syncValue[1]);
        } else {
            if (sensorID > 0)
                selectionArgs = makeWhereArgs(selectString, startTime, endTime, sensorID,
                        syncValue[0], syncValue[1]);
            else
                selectionArgs = makeWhereArgs(selectString, startTime, endTime, syncValue[0],
                        syncValue[1]);
        }

        String orderBy = makeOrderByTimestamp(BioDataContract.Motion.CONTENT_URI, 2);

        Cursor c = cr.query(BioDataContract.Motion.CONTENT_URI, null, selectString,
                selectionArgs,
                orderBy);

        // Both a null cursor and an empty result return null rather than an empty array, so
        // callers must null-check.
        if (c == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        } else if (c.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            c.close();
            return null;
        }

        // Sized from `getCount`, so every slot is filled in the order the cursor returns rows.
        motions = new MotionData[c.getCount()];

        int i = 0;
        while (c.moveToNext()) {
            motions[i] = new MotionData();
            motions[i].setTimestamp(c.getLong(IDX_TIMESTAMP));
            motions[i].setAccX(c.getFloat(IDX_ACC_X));
            motions[i].setAccY(c.getFloat(IDX_ACC_Y));
            motions[i].setAccZ(c.getFloat(IDX_ACC_Z));
            motions[i].setSensorID(c.getInt(IDX_SENSOR_ID));
            motions[i].setTimezone(c.getString(IDX_TIMEZONE));
            i++;
        }

        c.close();

        return motions;
    }

    @Override
    public MotionData[] get(long startTime, long endTime, ArrayList<Long> fmTimes, int mergeType, int sensorID, int syncFlag) {
        MotionData[] mergedStepDatas = null;

        String selectString = makeWhereClauseBySync(BioDataContract.Motion.CONTENT_URI, startTime,
                endTime, sensorID, syncFlag);
        int[] syncValue = makeSyncFlags(syncFlag);

        String[] selectionArgs = null;
        if (startTime == endTime) {
            if (sensorID > 0)
                selectionArgs = makeWhereArgs(selectString, startTime, sensorID, syncValue[0],
                        syncValue[1]);
            else
                selectionArgs = makeWhereArgs(selectString, startTime, syncValue[0],
                        syncValue[1]);
        } else {
            if (sensorID > 0)
                selectionArgs = makeWhereArgs(selectString, startTime, endTime, sensorID,
                        syncValue[0], syncValue[1]);
            else
                selectionArgs = makeWhereArgs(selectString, startTime, endTime, syncValue[0],
                        syncValue[1]);
        }

        // The walk below relies on rows arriving in ascending timestamp order.
        Cursor c = cr.query(BioDataContract.Motion.CONTENT_URI, null, selectString, selectionArgs,
                "timestamp ASC");

        if (c == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        } else if (c.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            c.close();
            return null;
        }

        // `cursorIndex` is where the scan for the next interval resumes, so rows are visited once
        // across all intervals instead of being rescanned from 0.
        int cursorIndex = 0;
        int partialIndex;
        int cursorCount = c.getCount();
        ArrayList<MotionData> mergedStepArrayList = new ArrayList<MotionData>();

        // Merge the rows falling into each [fmTimes[k], fmTimes[k + 1]) interval into one entry
        for (int k = 0; k < fmTimes.size() - 1; k++) {
            if (c.moveToPosition(cursorIndex)) {
                partialIndex = -1;
                int matchCount = 0;

                for (int i = cursorIndex; i < cursorCount; i++) {
                    c.moveToPosition(i);
                    if (c.getLong(IDX_TIMESTAMP) >= fmTimes.get(k) && c.getLong(IDX_TIMESTAMP) < fmTimes.get(k + 1)) {
                        if (partialIndex == -1)
                            partialIndex = i;

                        matchCount++;

                        // The last row matched, so no non-matching row will close the interval;
                        // the span is merged here with end `i + 1` to include this row.
                        if (i == cursorCount - 1) {
                            MotionData mergedStepData = mergeMotion(c, fmTimes.get(k), partialIndex, i + 1, mergeType);
                            mergedStepArrayList.add(mergedStepData);
                            partialIndex = i;
                            // Leaving `cursorIndex` on the last row makes later intervals re-test
                            // it, fail the range check and get empty placeholder entries.
                            cursorIndex = i;
                        }
                    } else {
                        // The first non-matching row closes the interval. It either merges rows
                        // `partialIndex` up to `i - 1`, or adds an entry holding only the boundary
                        // timestamp when nothing matched, and then resumes at this row for the
                        // next `k`.
                        if (matchCount != 0) {
                            MotionData mergedStepData = mergeMotion(c, fmTimes.get(k), partialIndex, i, mergeType);
                            mergedStepArrayList.add(mergedStepData);

                        } else {
                            MotionData mergedStepData = new MotionData();
                            mergedStepData.setTimestamp(fmTimes.get(k));
                            mergedStepArrayList.add(mergedStepData);
                        }
                        cursorIndex = i;
                        break;
                    }
                }
            } else {
                // Reached only if `cursorIndex` cannot be positioned; the interval still gets a
                // timestamp-only entry so the one-per-interval count holds.
                MotionData mergedStepData = new MotionData();
                mergedStepData.setTimestamp(fmTimes.get(k));
                mergedStepArrayList.add(mergedStepData);
            }
        }

        mergedStepDatas = new MotionData[mergedStepArrayList.size()];

        for (int i = 0; i < mergedStepArrayList.size(); i++)
            mergedStepDatas[i] = mergedStepArrayList.get(i);

        c.close();

        return mergedStepDatas;
    }

    /**
     * Collapses cursor rows from `startIndex` up to `endIndex` (exclusive), stepping with
     * `moveToNext`. The result is stamped with the interval start `timestamp`, and sensor id and
     * timezone are not set. It returns null only when `startIndex` cannot be reached.
     */
    private MotionData mergeMotion(Cursor c, long timestamp, int startIndex, int endIndex, int mergeType) {
        MotionData mergedStepData = new MotionData();

        if (c.moveToPosition(startIndex)) {
            mergedStepData.setTimestamp(timestamp);
            mergedStepData.setAccX(c.getFloat(IDX_ACC_X));
            mergedStepData.setAccY(c.getFloat(IDX_ACC_Y));
            mergedStepData.setAccZ(c.getFloat(IDX_ACC_Z));

            // For rows with `accX` 1.0, 2.0 and 4.0: type 2 yields the sum 7.0, type 1 yields 7.0
            // / 3 formatted as "2.3" and parsed to 2.3, and any other type yields 4.0 from the
            // last row.
            for (int i = startIndex + 1; i < endIndex; i++) {
                if (c.moveToNext()) {
                    // Merge types 1 and 2 accumulate; any other type keeps the last value
                    if (mergeType == 1 || mergeType == 2) {
                        mergedStepData.setAccX(mergedStepData.getAccX() + c.getFloat(IDX_ACC_X));
                        mergedStepData.setAccY(mergedStepData.getAccY() + c.getFloat(IDX_ACC_Y));
                        mergedStepData.setAccZ(mergedStepData.getAccZ() + c.getFloat(IDX_ACC_Z));
                    } else {
                        mergedStepData.setAccX(c.getFloat(IDX_ACC_X));
                        mergedStepData.setAccY(c.getFloat(IDX_ACC_Y));
                        mergedStepData.setAccZ(c.getFloat(IDX_ACC_Z));
                    }
                } else
                    break;
            }
            // Merge type 1 averages the accumulated values, rounded to one decimal
            if (mergeType == 1) {
                // The divisor is the requested row count even if `moveToNext` stopped early.
                // `Locale.US` keeps a dot as the decimal separator so `Float.parseFloat` can parse
                // the formatted string.
                mergedStepData.setAccX(Float.parseFloat(String.format(Locale.US, "%.1f", mergedStepData.getAccX() / (endIndex - startIndex))));
                mergedStepData.setAccY(Float.parseFloat(String.format(Locale.US, "%.1f", mergedStepData.getAccY() / (endIndex - startIndex))));
                mergedStepData.setAccZ(Float.parseFloat(String.format(Locale.US, "%.1f", mergedStepData.getAccZ() / (endIndex - startIndex))));
            }
        } else {
            return null;
        }
        return mergedStepData;
    }
}
