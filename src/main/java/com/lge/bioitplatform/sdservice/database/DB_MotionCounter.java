/*
 * Stores and reads motion counter rows (motion type, count and duration per timestamp and sensor)
 * through the inherited content resolver `cr` on the MotionCounter URI. Read methods obtain a
 * cursor, either by building a selection with base-class helpers or from base-class cursor
 * getters. They then map each row field by field into `MotionCounterData` using fixed column
 * indexes. `transfer` copies a time range from a provider URI given as a literal string into the
 * MotionCounter URI with one bulk insert. Deletes narrow by motion type only for types 0 to 3, and
 * the merge-style `get` simply returns unmerged rows.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_MotionCounter extends ISQLDML<MotionCounterData> {
    private static final String TAG = DB_MotionCounter.class.getSimpleName() + "::";

    /**
     * Positions in a null-projection cursor, so they rely on the table's column order; unlike the
     * insert values, they include the row id and the sync flag.
     */
    private static final int IDX_ID = 0;
    private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_MOTION_TYPE = 2;
    private static final int IDX_COUNT = 3;
    private static final int IDX_DURATION = 4;
    private static final int IDX_SENSOR_ID = 5;
    private static final int IDX_TIMEZONE = 6;
    private static final int IDX_SYNC_FLAG = 7;

    public DB_MotionCounter(Context context) {
        super(context);
    }

    /**
     * Copies every column except the id into fresh value sets, so the destination assigns its own
     * ids. Returns the bulk-insert count, or 0 for a null or empty cursor or when the insert
     * throws; the query itself sits outside the `try`.
     */
    public long transfer(long startTime, long endTime) {
        long count = 0;

        Uri uri = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/motion_counter");
        String selectString = makeWhereClause(uri, startTime, endTime);

        String[] selectionArgs = makeWhereArgs(selectString, startTime, endTime);

        String orderBy = makeOrderByTimestamp(uri, 1);

        Cursor c = cr.query(uri, null, selectString, selectionArgs,
                orderBy);

        if (c == null) {
            return 0;
        } else if (c.getCount() == 0) {
            c.close();
            return 0;
        }

        int i = 0;
        // One value set per cursor row, so `bulkInsert` receives exactly `getCount()` entries.
        ContentValues[] motionCounters = new ContentValues[c.getCount()];
        while (c.moveToNext()) {
            ContentValues values = new ContentValues();

            values.put("timestamp", c.getLong(IDX_TIMESTAMP));
            values.put("motionType", c.getInt(IDX_MOTION_TYPE));
            values.put("count", c.getInt(IDX_COUNT));
            values.put("duration", c.getInt(IDX_DURATION));
            values.put("sensorID", c.getInt(IDX_SENSOR_ID));
            values.put("timezone", c.getString(IDX_TIMEZONE));
            values.put("syncFlag", c.getInt(IDX_SYNC_FLAG));
            motionCounters[i] = values;

            i++;
        }

        // The cursor is closed before the write, so it is not held open during the bulk insert.
        c.close();

        try {
            count = cr.bulkInsert(BioDataContract.MotionCounter.CONTENT_URI, motionCounters);
        } catch (Exception e) {
            DataLogger.error(TAG + "[transfer] " + e.toString());
        }

        return count;
    }

    @Override
    public long set(MotionCounterData data, int syncFlag) {
        // As in the motion table: a null or negative insert result, or an exception, falls back to
        // looking up the row by timestamp and sensor id.
        long rowID = -1;

        ContentValues values = new ContentValues();
        values.put("timestamp", data.getTimestamp());
        values.put("motionType", data.getMotionType());
        values.put("count", data.getCount());
        values.put("duration", data.getDuration());
        values.put("sensorID", data.getSensorID());
        values.put("timezone", data.getTimezone());
        values.put("syncFlag", syncFlag);

        try {
            Uri uri = cr.insert(BioDataContract.MotionCounter.CONTENT_URI, values);
            if (uri != null)
                rowID = ContentUris.parseId(uri);

            // Insert failed or was ignored: look up the existing row instead
            if (rowID < 0)
                rowID = getRowID(BioDataContract.MotionCounter.CONTENT_URI, data.getTimestamp(), data.getSensorID());

        } catch (Exception e) {
            DataLogger.error(TAG + "[set] " + e.toString());
            rowID = getRowID(BioDataContract.MotionCounter.CONTENT_URI, data.getTimestamp(), data.getSensorID());
        }

        return rowID;
    }

    @Override
    public int delete(long startTime, long endTime, int sensorID) {
        // 10 is outside 0–3, so the four-argument delete appends no motion-type condition.
        return delete(startTime, endTime, sensorID, 10);
    }

    public int delete(long startTime, long endTime, int sensorID, int motionType) {
        int count = 0;

        String selectString = makeWhereClause(BioDataContract.MotionCounter.CONTENT_URI, startTime, endTime, sensorID);
        // Only types 0, 1, 2 and 3 add a placeholder; `motionType` is still handed to
        // `makeWhereArgs` as the last argument in every branch below.
        if (motionType == 0 || motionType == 1 || motionType == 2 || motionType == 3)
            selectString += " AND motionType = ?";

        String[] selectionArgs;
        // The single-timestamp branches pass `startTime` once in place of both bounds, and
        // `sensorID` is passed only when it is positive.
        if (startTime == endTime) {
            if (sensorID > 0)
                selectionArgs = makeWhereArgs(selectString, startTime, sensorID, motionType);
            else
                selectionArgs = makeWhereArgs(selectString, startTime, motionType);
        } else {
            if (sensorID > 0)
                selectionArgs = makeWhereArgs(selectString, startTime, endTime, sensorID, motionType);
            else
                selectionArgs = makeWhereArgs(selectString, startTime, endTime, motionType);
        }

        try {
            count = cr.delete(BioDataContract.MotionCounter.CONTENT_URI, selectString, selectionArgs);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }

        return count;
    }

    /**
     * Deletes by time range, sensor and sync state, optionally narrowed to one motion type.
     * Returns the deleted count, or 0 when the provider throws.
     */
    public int delete(long startTime, long endTime, int sensorID, int motionType, int syncFlag) {
        int count = 0;

        String selectString = makeWhereClauseBySync(BioDataContract.MotionCounter.CONTENT_URI, startTime, endTime, sensorID, syncFlag);
        int[] syncValue = makeSyncFlags(syncFlag);

        String[] selectionArgs = null;
        if (startTime == endTime) {
            if (sensorID > 0) {
                selectionArgs = makeWhereArgs(selectString, startTime, sensorID, syncValue[0], syncValue[1]);
            } else {
                selectionArgs = makeWhereArgs(selectString, startTime, syncValue[0], syncValue[1]);
            }
        } else {
            if (sensorID > 0) {
                selectionArgs = makeWhereArgs(selectString, startTime, endTime, sensorID, syncValue[0], syncValue[1]);
            } else {
                selectionArgs = makeWhereArgs(selectString, startTime, endTime, syncValue[0], syncValue[1]);
            }
        }

        // The type condition is appended after the arguments are built, as a literal rather than a
        // placeholder, so `selectionArgs` needs no extra entry; only the digits 0–3 can be
        // concatenated.
        if (motionType == 0 || motionType == 1 || motionType == 2 || motionType == 3) {
            selectString += " AND motionType = " + motionType;
        }

        try {
            count = cr.delete(BioDataContract.MotionCounter.CONTENT_URI, selectString, selectionArgs);
        } catch (Exception e) {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return count;
    }

    /**
     * Unlike the motion table's reader, each entry also carries the row id and stored sync flag,
     * so callers can target individual rows.
     */
    @Override
    public MotionCounterData[] get(long startTime, long endTime, int sensorID, int syncFlag) {
        MotionCounterData[] motions = null;

        String selectString = makeWhereClauseBySync(BioDataContract.MotionCounter.CONTENT_URI, startTime,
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

        String orderBy = makeOrderByTimestamp(BioDataContract.MotionCounter.CONTENT_URI,
                2);

        Cursor c = cr.query(BioDataContract.MotionCounter.CONTENT_URI, null, selectString,
                selectionArgs,
                orderBy);

        // A null cursor and an empty result both return null rather than an empty array.
        if (c == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        } else if (c.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            c.close();
            return null;
        }


        motions = new MotionCounterData[c.getCount()];

        int i = 0;
        while (c.moveToNext()) {
            motions[i] = new MotionCounterData();
            motions[i].setID(c.getLong(IDX_ID));
            motions[i].setTimestamp(c.getLong(IDX_TIMESTAMP));
            motions[i].setMotionType(c.getInt(IDX_MOTION_TYPE));
            motions[i].setCount(c.getInt(IDX_COUNT));
            motions[i].setDuration(c.getInt(IDX_DURATION));
            motions[i].setSensorID(c.getInt(IDX_SENSOR_ID));
            motions[i].setTimezone(c.getString(IDX_TIMEZONE));
            motions[i].setSyncFlag(c.getInt(IDX_SYNC_FLAG));
            i++;
        }

        c.close();

        return motions;
    }

    /**
     * Reads by sensor and sync state with no time bounds; the cursor and its filtering come from
     * the base-class `getSyncCursor`.
     */
    public MotionCounterData[] get(int sensorID, int syncFlag) {
        MotionCounterData[] motions = null;

        Cursor c = getSyncCursor(BioDataContract.MotionCounter.CONTENT_URI, sensorID, syncFlag);

        if (c == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        } else if (c.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            c.close();
            return null;
        }


        motions = new MotionCounterData[c.getCount()];

        int i = 0;
        while (c.moveToNext()) {
            motions[i] = new MotionCounterData();
            motions[i].setID(c.getLong(IDX_ID));
            motions[i].setTimestamp(c.getLong(IDX_TIMESTAMP));
            motions[i].setMotionType(c.getInt(IDX_MOTION_TYPE));
            motions[i].setCount(c.getInt(IDX_COUNT));
            motions[i].setDuration(c.getInt(IDX_DURATION));
            motions[i].setSensorID(c.getInt(IDX_SENSOR_ID));
            motions[i].setTimezone(c.getString(IDX_TIMEZONE));
            motions[i].setSyncFlag(c.getInt(IDX_SYNC_FLAG));
            i++;
        }

        c.close();

        return motions;
    }

    @Override
    public MotionCounterData[] get(long startTime, long endTime, ArrayList<Long> fmTimes, int mergeType, int sensorID, int syncFlag) {

        // `fmTimes` and `mergeType` are ignored, so counter rows come back one per stored row,
        // exactly as from the four-argument `get`.
        return get(startTime, endTime, sensorID, syncFlag);
    }

    /**
     * Only the first row of the cursor from `getLastCursorByTimestamp` is read. The result is null
     * when the cursor is null or empty, and the cursor is closed in both cases.
     */
    public MotionCounterData getLast() {
        MotionCounterData data = null;

        Cursor c = getLastCursorByTimestamp(BioDataContract.MotionCounter.CONTENT_URI,
                1);

        if (c != null && c.moveToNext()) {
            data = new MotionCounterData();
            data.setID(c.getLong(IDX_ID));
            data.setTimestamp(c.getLong(IDX_TIMESTAMP));
            data.setMotionType(c.getInt(IDX_MOTION_TYPE));
            data.setCount(c.getInt(IDX_COUNT));
            data.setDuration(c.getInt(IDX_DURATION));
            data.setSensorID(c.getInt(IDX_SENSOR_ID));
            data.setTimezone(c.getString(IDX_TIMEZONE));
            data.setSyncFlag(c.getInt(IDX_SYNC_FLAG));
        }

        if (c != null)
            c.close();

        return data;
    }

    public MotionCounterData[] getAll() {
        MotionCounterData[] motions = null;

        // Every stored row, with no selection; ordering is whatever the base-class helper applies
        // for code 2.
        Cursor c = getAllCursor(BioDataContract.MotionCounter.CONTENT_URI, 2);

        if (c == null) {
            DataLogger.debug(TAG + "[getAll] null");
            return null;
        } else if (c.getCount() == 0) {
            DataLogger.debug(TAG + "[getAll] no data");
            c.close();
            return null;
        }


        motions = new MotionCounterData[c.getCount()];

        int i = 0;
        while (c.moveToNext()) {
            motions[i] = new MotionCounterData();
            motions[i].setID(c.getLong(IDX_ID));
            motions[i].setTimestamp(c.getLong(IDX_TIMESTAMP));
            motions[i].setMotionType(c.getInt(IDX_MOTION_TYPE));
            motions[i].setCount(c.getInt(IDX_COUNT));
            motions[i].setDuration(c.getInt(IDX_DURATION));
            motions[i].setSensorID(c.getInt(IDX_SENSOR_ID));
            motions[i].setTimezone(c.getString(IDX_TIMEZONE));
            motions[i].setSyncFlag(c.getInt(IDX_SYNC_FLAG));
            i++;
        }

        c.close();

        return motions;
    }

    /**
     * Matches rows on timestamp, sensor id and timezone together and rewrites the six value
     * columns. `syncFlag` is not in `values`, so a matched row keeps its sync state; the three key
     * columns are rewritten with the same values.
     */
    public int update(MotionCounterData data) {
        int count = 0;

        ContentValues values = new ContentValues();
        values.put("timestamp", data.getTimestamp());
        values.put("sensorID", data.getSensorID());
        values.put("count", data.getCount());
        values.put("duration", data.getDuration());
        values.put("motionType", data.getMotionType());
        values.put("timezone", data.getTimezone());

        try {
            String selection = "timestamp = ? and sensorID = ? and timezone = ?";

            String[] selectionArgs = {String.valueOf(data.getTimestamp()),
                    String.valueOf(data.getSensorID()),
                    data.getTimezone()};

            // Returns the number of rows updated; 0 when nothing matches or when the provider
            // throws, which is logged.
            count = cr.update(BioDataContract.MotionCounter.CONTENT_URI, values, selection,
                    selectionArgs);
        } catch (Exception e) {
            DataLogger.error(TAG + "[update] " + e.toString());
        }

        return count;
    }
}
