/*
 * Stores and reads heart-rate samples through the parent's cr, mapping between HeartRateData
 * objects or ContentValues and rows of BioDataContract.HeartRate.CONTENT_URI. Most queries get a
 * where clause from a parent helper and then build a matching argument array, choosing the
 * overload by whether the range is a single timestamp, whether a positive sensor id is given and,
 * in some methods, a sync state. The number of arguments has to equal the placeholders in the
 * clause. Full-row reads use a null projection and index columns through the IDX_ constants, and
 * list reads return null rather than an empty array when nothing matches. The bucketed get walks
 * one timestamp-ordered cursor forward and reduces each interval with mergeHeartRate.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

/**
 * Besides the constants below, the only state used is the parent's cr; every method that queries
 * closes its cursor on each normal return path.
 */
public class DB_HeartRate extends ISQLDML<HeartRateData> implements ISQLFunctions<HeartRateData> {
    /**
     * Prefix for every DataLogger message from this class, followed by the method name in
     * brackets.
     */
    private static final String TAG = DB_HeartRate.class.getSimpleName() + "::";

    /**
     * Column positions of a full heart-rate row, used wherever the projection is null or lists
     * columns in this same order: _id, timestamp, heartRate, ppgInterval, sensorID, timezone,
     * syncFlag, exerciseType. Adding or reordering table columns means updating these. Reads at
     * IDX_EXERCISE_TYPE sit in try blocks, so a cursor without an eighth column is logged and the
     * other fields still load.
     */
    private static final int IDX_ID = 0;
    private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_HEART_RATE = 2;
    private static final int IDX_PPG_INTERVAL = 3;
    private static final int IDX_SENSOR_ID = 4;
    private static final int IDX_TIMEZONE = 5;
    private static final int IDX_SYNC_FLAG = 6;
    private static final int IDX_EXERCISE_TYPE = 7;

    public DB_HeartRate(Context context) {
        super(context);
    }

    /**
     * Copies the rows selected by the time range from the hard-coded source URI into
     * BioDataContract.HeartRate.CONTENT_URI with one bulkInsert. It returns the count bulkInsert
     * gives back, despite the variable name, or 0 when the source cursor is null or empty or the
     * insert throws.
     */
    public long transfer(long ts_begin, long ts_end)    {
        Uri uri = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/heart_rate");
        String where = makeWhereClause(uri, ts_begin, ts_end);
        // The arguments are built from the same where string, so their count follows the
        // placeholders makeWhereClause produced for this range.
        String[] where_args = makeWhereArgs(where, ts_begin, ts_end);
        String order_by = makeOrderByTimestamp(uri, 1);

        // With a null projection each source row arrives in full-table order, so the source table
        // must share the column layout the IDX_ constants describe.
        Cursor cursor = cr.query(uri, null, where, where_args, order_by);
        if(cursor == null)  return 0;
        if(cursor.getCount() == 0)  {
            cursor.close();
            return 0;
        }

        // Sized from getCount, so each row visited by moveToNext fills exactly one slot and cnt
        // ends at the array length.
        ContentValues[] values = new ContentValues[cursor.getCount()];
        int cnt = 0;

        while(cursor.moveToNext())  {
            // The column at IDX_ID is not copied, so the inserted rows carry no source _id.
            ContentValues data = new ContentValues();
            data.put("timestamp",
                    cursor.getLong(IDX_TIMESTAMP));
            data.put("heartRate",
                    cursor.getInt(IDX_HEART_RATE));
            data.put("ppgInterval",
                    cursor.getInt(IDX_PPG_INTERVAL));
            data.put("sensorID",
                    cursor.getInt(IDX_SENSOR_ID));
            data.put("timezone",
                    cursor.getString(IDX_TIMEZONE));
            data.put("syncFlag",
                    cursor.getInt(IDX_SYNC_FLAG));
            data.put("exerciseType",
                    cursor.getInt(IDX_EXERCISE_TYPE));
            values[cnt++] = data;
        }
        // Closed before the insert, so the source cursor is released even when bulkInsert throws.
        cursor.close();

        long newRowId = 0;
        try {
            newRowId = cr.bulkInsert(BioDataContract.HeartRate.CONTENT_URI, values);
            
        } catch (Exception e) { DataLogger.error(TAG+"[transfer] "+e.toString());}

        return newRowId;
    }

    @Override
    public long set(HeartRateData data, int syncFlag)   {
        // Stays -1 when insert returns null, which sends control to the getRowID lookup.
        long newRowId = -1;
        ContentValues values = new ContentValues();

        values.put("timestamp", data.getTimestamp());
        values.put("heartRate", data.getHeartRate());
        values.put("ppgInterval", data.getPPGInterval());
        values.put("sensorID", data.getSensorID());
        values.put("timezone", data.getTimezone());
        values.put("syncFlag", syncFlag);
        // If the exerciseType getter throws, the failure is logged and the row is inserted without
        // that column.
        try{    values.put("exerciseType", data.getExerciseType());
        } catch (Exception e) { DataLogger.error(TAG+"[set] exerciseType field is missing");}

        try {
            Uri result = cr.insert(BioDataContract.HeartRate.CONTENT_URI, values);
            // parseId takes the id from the returned URI's last path segment. A negative result,
            // or an exception caught below, falls through to the lookup.
            if(result != null)  newRowId = ContentUris.parseId(result);
            if(newRowId >= 0)   return newRowId;

        } catch (Exception e) { DataLogger.error(TAG+"[set] "+e.toString()); }

        // insert failed: look up the existing row instead
        newRowId = getRowID(BioDataContract.HeartRate.CONTENT_URI,
                data.getTimestamp(),
                data.getSensorID());

        return newRowId;
    }

    /**
     * Writes every value in data to the rows whose timestamp and sensorID equal the ones in data,
     * so both keys must be present. An absent key reads as null, and String.valueOf turns it into
     * the text "null" as the argument. Returns the count cr.update reports, or 0 on any exception.
     */
    public int update(ContentValues data)   {
        int result = 0;

        try {
            Long ts = data.getAsLong("timestamp");
            Integer sensorID = data.getAsInteger("sensorID");
            String where = "timestamp = ? and sensorID = ?";

            String arg_ts = String.valueOf(ts);
            String arg_sensor_id = String.valueOf(sensorID);

            result = cr.update(BioDataContract.HeartRate.CONTENT_URI, data, where, new String[]{arg_ts, arg_sensor_id});

        } catch (Exception e) { DataLogger.error(TAG+"[update] "+e.toString()); }

        return result;
    }

    @Override
    public int delete(long ts_begin, long ts_end, int sensor_id)  {
        int result = 0;
        Uri uri = BioDataContract.HeartRate.CONTENT_URI;
        String where = makeWhereClause(uri, ts_begin, ts_end, sensor_id);
        String[] where_args = null;

        // Each branch must supply exactly as many arguments as makeWhereClause put placeholders in
        // where. For example, ts_begin = ts_end = 1000 with sensor 3 gives (1000, 3), and
        // 1000..2000 with sensor 0 gives (1000, 2000). The single-timestamp case passes sensor_id
        // even when it is not positive.
        if(ts_begin == ts_end)  {
            where_args = makeWhereArgs(where, ts_begin, sensor_id);
        }   else if(sensor_id > 0) {
            where_args = makeWhereArgs(where, ts_begin, ts_end, sensor_id);
        }   else    {
            where_args = makeWhereArgs(where, ts_begin, ts_end);
        }

        try {
            result = cr.delete(uri, where, where_args);

        } catch (Exception e) { DataLogger.error(TAG+"[delete] "+e.toString()); }

        return result;
    }

    /**
     * Same as the three-argument delete but also filtered by sync state. makeSyncFlags turns
     * sync_state into an array whose first two entries become the last two arguments.
     */
    public int delete(long ts_begin, long ts_end, int sensor_id, int sync_state)  {
        int result = 0;
        Uri uri = BioDataContract.HeartRate.CONTENT_URI;
        String where = makeWhereClauseBySync(uri, ts_begin, ts_end, sensor_id, sync_state);
        String[] where_args = null;
        int[] sync_flags = makeSyncFlags(sync_state);

        // The four branches cover single timestamp or range, each with or without a positive
        // sensor id. Unlike the three-argument delete, here the single-timestamp case adds
        // sensor_id only when it is positive.
        if(ts_begin == ts_end)  {
            if(sensor_id > 0)   {
                where_args = makeWhereArgs(where, ts_begin, sensor_id, sync_flags[0], sync_flags[1]);
            }   else    {
                where_args = makeWhereArgs(where, ts_begin, sync_flags[0], sync_flags[1]);
            }
        }   else    {
            if(sensor_id > 0)   {
                where_args = makeWhereArgs(where, ts_begin, ts_end, sensor_id, sync_flags[0], sync_flags[1]);
            }   else    {
                where_args = makeWhereArgs(where, ts_begin, ts_end, sync_flags[0], sync_flags[1]);
            }
        }

        try {
            result = cr.delete(uri, where, where_args);

        } catch (Exception e) { DataLogger.error(TAG+"[delete] "+e.toString()); }

        return result;
    }

    @Override
    public HeartRateData[] get(long ts_begin, long ts_end, int sensor_id, int sync_state)    {
        Uri uri = BioDataContract.HeartRate.CONTENT_URI;
        String where = makeWhereClauseBySync(uri, ts_begin, ts_end, sensor_id, sync_state);
        String[] where_args = null;
        int[] sync_flags = makeSyncFlags(sync_state);

        if(ts_begin == ts_end)  {
            if(sensor_id > 0)   {
                where_args = makeWhereArgs(where, ts_begin, sensor_id, sync_flags[0], sync_flags[1]);
            }   else    {
                where_args = makeWhereArgs(where, ts_begin, sync_flags[0], sync_flags[1]);
            }
        }   else    {
            if(sensor_id > 0)   {
                where_args = makeWhereArgs(where, ts_begin, ts_end, sensor_id, sync_flags[0], sync_flags[1]);
            }   else    {
                where_args = makeWhereArgs(where, ts_begin, ts_end, sync_flags[0], sync_flags[1]);
            }
        }
        String order_by = makeOrderByTimestamp(uri, 2);

        Cursor cursor = cr.query(BioDataContract.HeartRate.CONTENT_URI,
                null,
                where,
                where_args,
                order_by);

        HeartRateData[] datas = null;
        if(cursor == null)    {
            DataLogger.debug(TAG+"[get] null");
            return datas;
        }
        if(cursor.getCount() == 0)    {
            DataLogger.debug(TAG+"[get] no data");
            cursor.close();
            return datas;
        }

        // Sized by getCount, so index i advances one-to-one with the cursor rows.
        datas = new HeartRateData[cursor.getCount()];
        int i = 0;

        while(cursor.moveToNext())  {
            datas[i] = new HeartRateData();

            datas[i].setID(cursor.getLong(IDX_ID));
            datas[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            datas[i].setHeartRate(cursor.getInt(IDX_HEART_RATE));
            datas[i].setPPGInterval(cursor.getInt(IDX_PPG_INTERVAL));
            datas[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            datas[i].setTimezone(cursor.getString(IDX_TIMEZONE));
            datas[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
            try{    datas[i].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
            } catch (Exception e) { DataLogger.error(TAG+"[get] exerciseType field is missing");}

            i++;
        }
        cursor.close();

        return datas;
    }

    /**
     * Leaves row selection entirely to the parent's getSyncCursor; the int bounds widen to long
     * there. Rows map and null-on-empty works as in the four-argument get.
     */
    public HeartRateData[] get(int ts_begin, int ts_end)    {
        Uri uri = BioDataContract.HeartRate.CONTENT_URI;

        Cursor cursor = getSyncCursor(uri, ts_begin, ts_end);

        HeartRateData[] datas = null;
        if(cursor == null)    {
            DataLogger.debug(TAG+"[get] null");
            return datas;
        }
        if(cursor.getCount() == 0)    {
            DataLogger.debug(TAG+"[get] no data");
            cursor.close();
            return datas;
        }

        datas = new HeartRateData[cursor.getCount()];
        int i = 0;
        while(cursor.moveToNext())  {
            datas[i] = new HeartRateData();

            datas[i].setID(cursor.getLong(IDX_ID));
            datas[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            datas[i].setHeartRate(cursor.getInt(IDX_HEART_RATE));
            datas[i].setPPGInterval(cursor.getInt(IDX_PPG_INTERVAL));
            datas[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            datas[i].setTimezone(cursor.getString(IDX_TIMEZONE));
            datas[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
            try{    datas[i].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
            } catch (Exception e) { DataLogger.error(TAG+"[get] exerciseType field is missing");}

            i++;
        }
        cursor.close();
        return datas;
    }

    @Override
    public HeartRateData[] get(long ts_begin, long ts_end,
                               ArrayList<Long> collectionTimestamps,
                               int collectionMode, int sensorType, int syncState)  {
        Uri uri = BioDataContract.HeartRate.CONTENT_URI;
        String where = makeWhereClauseBySync(uri, ts_begin, ts_end, sensorType, syncState);
        String[] where_args = null;
        int[] sync_flags = makeSyncFlags(syncState);

        if(ts_begin == ts_end)  {
            if(sensorType > 0)   {
                where_args = makeWhereArgs(where, ts_begin, sensorType, sync_flags[0], sync_flags[1]);
            }   else    {
                where_args = makeWhereArgs(where, ts_begin, sync_flags[0], sync_flags[1]);
            }
        }   else    {
            if(sensorType > 0)   {
                where_args = makeWhereArgs(where, ts_begin, ts_end, sensorType, sync_flags[0], sync_flags[1]);
            }   else    {
                where_args = makeWhereArgs(where, ts_begin, ts_end, sync_flags[0], sync_flags[1]);
            }
        }
        // The single forward walk below assigns rows to intervals correctly only when this order
        // and collectionTimestamps both ascend.
        String order_by = makeOrderByTimestamp(uri, 2);

        Cursor cursor = cr.query(BioDataContract.HeartRate.CONTENT_URI, null, where, where_args, order_by);

        HeartRateData[] datas = null;
        if(cursor == null)    {
            DataLogger.debug(TAG+"[get] null");
            return datas;
        }
        if(cursor.getCount() == 0)    {
            DataLogger.debug(TAG+"[get] no data");
            cursor.close();
            return datas;
        }

        int cursor_count = cursor.getCount();
        // Example with timestamps [0, 10, 20], mode 1, and rows at 2, 5, 12 with heart rates 60,
        // 70, 80. Interval 0 gathers rows 0–1 and closes at the row at 12, giving (0, 65).
        // Interval 1 reaches the last row and merges it alone, giving (10, 80).
        ArrayList<HeartRateData> arrayDatas = new ArrayList<>();
        // Index of the first row not yet placed in an interval, carried across iterations so the
        // walk never restarts from row 0.
        int cursor_pos = 0;

        // one merged entry per interval [collectionTimestamps[i], collectionTimestamps[i+1])
        for(int i = 0; i < collectionTimestamps.size() - 1; i++)    {
            // Within one interval, data_count counts its rows, and start_pos and end_pos hold its
            // first and last row index; -1 means none yet.
            int data_count = 0;
            int start_pos = -1;
            int end_pos = -1;

            // Repositioning each pass is needed because mergeHeartRate leaves the cursor away from
            // cursor_pos.
            if(cursor.moveToPosition(cursor_pos))    {
                while(cursor_pos < cursor_count)    {
                    if(cursor.getLong(IDX_TIMESTAMP) >= collectionTimestamps.get(i) &&
                            cursor.getLong(IDX_TIMESTAMP) < collectionTimestamps.get(i+1))   {
                        if(start_pos == -1)  start_pos = cursor_pos;
                        data_count++;
                        end_pos = cursor_pos;

                        // No out-of-interval row follows the last row to trigger the merge in the
                        // else branch, so its interval is merged here, with end cursor_pos+1 to
                        // include it.
                        if(cursor_pos == (cursor_count-1))   {
                            arrayDatas.add(mergeHeartRate(cursor, collectionTimestamps.get(i),
                                    start_pos, cursor_pos+1, collectionMode));
                            start_pos = end_pos;
                        }

                        if(cursor.moveToNext()) {
                            cursor_pos++;
                            continue;
                        }   else{
                            // With the cursor exhausted, cursor_pos rests on the last row. Each
                            // later interval re-reads that row, finds it outside, and gets an
                            // empty entry.
                            cursor_pos = start_pos;
                            break;
                        }
                    }   else    {
                        // A row outside the interval closes it: rows start_pos through
                        // cursor_pos-1 are merged. cursor_pos stays on this row, so the next
                        // interval begins there.
                        if(data_count != 0) {
                            arrayDatas.add(mergeHeartRate(cursor, collectionTimestamps.get(i),
                                    start_pos, cursor_pos, collectionMode));
                        }   else    {
                            HeartRateData data = new HeartRateData();
                            data.setTimestamp(collectionTimestamps.get(i));
                            arrayDatas.add(data);
                        }
                        break;
                    }
                }

            }   else    {
                // Reached when cursor_pos names no row. Setting -1 keeps moveToPosition failing,
                // so every later interval also gets an empty entry.
                HeartRateData data = new HeartRateData();
                data.setTimestamp(collectionTimestamps.get(i));
                arrayDatas.add(data);
                cursor_pos = -1;
            }
        }

        datas = new HeartRateData[arrayDatas.size()];
        for(int i = 0; i < arrayDatas.size(); i++)  {
            datas[i] = arrayDatas.get(i);
        }
        cursor.close();
        return datas;
    }

    @Override
    public HeartRateData getAvg(long ts_begin, long ts_end, int sensor_id)    {
        String[] projection = {"AVG(heartRate)", //0
                "AVG(ppgInterval)"}; //1
        Uri uri = BioDataContract.HeartRate.CONTENT_URI;
        String where = makeWhereClause(uri, ts_begin, ts_end, sensor_id);
        String[] where_args = null;

        // Arguments follow the same single-timestamp, range and sensor rules as the three-argument
        // delete, matching makeWhereClause's placeholders.
        if(ts_begin == ts_end)  {
            where_args = makeWhereArgs(where, ts_begin, sensor_id);
        }   else    {
            if(sensor_id > 0)   {
                where_args = makeWhereArgs(where, ts_begin, ts_end, sensor_id);
            }   else    {
                where_args = makeWhereArgs(where, ts_begin, ts_end);
            }
        }

        Cursor cursor = cr.query(BioDataContract.HeartRate.CONTENT_URI, projection, where, where_args, null);

        HeartRateData data = null;
        if (cursor != null && cursor.moveToNext()) {
            data = new HeartRateData();

            data.setHeartRate(cursor.getInt(0));
            data.setPPGInterval(cursor.getInt(1));
        }

        if(cursor != null)  cursor.close();
        return data;
    }

    @Override
    public HeartRateData getSum(long ts_begin, long ts_end, int sensor_id)    {
        String[] projection = {"SUM(heartRate)", //0
                "SUM(ppgInterval)"}; //1
        Uri uri = BioDataContract.HeartRate.CONTENT_URI;
        String where = makeWhereClause(uri, ts_begin, ts_end, sensor_id);
        String[] where_args = null;

        if(ts_begin == ts_end)  {
            where_args = makeWhereArgs(where, ts_begin, sensor_id);
        }   else    {
            if(sensor_id > 0)   {
                where_args = makeWhereArgs(where, ts_begin, ts_end, sensor_id);
            }   else    {
                where_args = makeWhereArgs(where, ts_begin, ts_end);
            }
        }

        Cursor cursor = cr.query(BioDataContract.HeartRate.CONTENT_URI, projection, where, where_args, null);

        HeartRateData data = null;
        if (cursor != null && cursor.moveToNext()) {
            data = new HeartRateData();

            data.setHeartRate(cursor.getInt(0));
            data.setPPGInterval(cursor.getInt(1));
        }

        if(cursor != null)  cursor.close();

        return data;
    }

    @Override
    public HeartRateData getMin(long ts_begin, long ts_end, int sensor_id, int sync_state)    {
        // With MIN over heartRate, SQLite takes the bare columns from the row holding the minimum.
        // Positions 0–6 of this projection match IDX_ID through IDX_SYNC_FLAG.
        String[] projection = {"_id", //0
                "timestamp", //1
                "MIN(heartRate)", //2
                "ppgInterval", //3
                "sensorID", //4
                "timezone", //5
                "syncFlag"}; //6
        Uri uri = BioDataContract.HeartRate.CONTENT_URI;
        String where = makeWhereClause(uri, ts_begin, ts_end, sync_state);
        String[] where_args = null;

        if(ts_begin == ts_end)  {
            where_args = makeWhereArgs(where, ts_begin, sync_state);
        }   else {
            if(sync_state > 0)   {
                where_args = makeWhereArgs(where, ts_begin, ts_end, sync_state);
            }   else    {
                where_args = makeWhereArgs(where, ts_begin, ts_end);
            }
        }
        String order_by = makeOrderByTimestamp(uri, 2);

        Cursor cursor = cr.query(BioDataContract.HeartRate.CONTENT_URI, projection, where, where_args, order_by);

        HeartRateData data = null;
        if (cursor != null && cursor.moveToNext()) {
            data = new HeartRateData();

            data.setID(cursor.getLong(IDX_ID));
            data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data.setHeartRate(cursor.getInt(IDX_HEART_RATE));
            data.setPPGInterval(cursor.getInt(IDX_PPG_INTERVAL));
            data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data.setTimezone(cursor.getString(IDX_TIMEZONE));
            data.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
            try{    data.setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
            } catch (Exception e) { DataLogger.error(TAG+"[getMin] exerciseType field is missing");}
        }

        if(cursor != null)  cursor.close();

        return data;
    }

    @Override
    public HeartRateData getMax(long ts_begin, long ts_end, int sensor_id, int sync_state)    {
        String[] projection = {"_id", //0
                "timestamp", //1
                "MAX(heartRate)", //2
                "ppgInterval", //3
                "sensorID", //4
                "timezone", //5
                "syncFlag"}; //6
        Uri uri = BioDataContract.HeartRate.CONTENT_URI;
        String where = makeWhereClause(uri, ts_begin, ts_end, sync_state);
        String[] where_args = null;

        if(ts_begin == ts_end)  {
            where_args = makeWhereArgs(where, ts_begin, sync_state);
        }   else {
            if(sync_state > 0)   {
                where_args = makeWhereArgs(where, ts_begin, ts_end, sync_state);
            }   else    {
                where_args = makeWhereArgs(where, ts_begin, ts_end);
            }
        }
        String order_by = makeOrderByTimestamp(uri, 2);

        Cursor cursor = cr.query(BioDataContract.HeartRate.CONTENT_URI, projection, where, where_args, order_by);

        HeartRateData data = null;
        if (cursor != null && cursor.moveToNext()) {
            data = new HeartRateData();

            data.setID(cursor.getLong(IDX_ID));
            data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data.setHeartRate(cursor.getInt(IDX_HEART_RATE));
            data.setPPGInterval(cursor.getInt(IDX_PPG_INTERVAL));
            data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data.setTimezone(cursor.getString(IDX_TIMEZONE));
            data.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
            try{    data.setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
            } catch (Exception e) { DataLogger.error(TAG+"[getMax] exerciseType field is missing");}
        }

        if(cursor != null)  cursor.close();

        return data;
    }

    /**
     * Maps only the first row of the cursor from getLastCursorByTimestamp(uri, 1), with the same
     * field mapping as the list reads; returns null when there is no row.
     */
    public HeartRateData getLast()    {
        HeartRateData data = null;
        Uri uri = BioDataContract.HeartRate.CONTENT_URI;
        Cursor cursor = getLastCursorByTimestamp(uri, 1);

        if(cursor != null && cursor.moveToNext())  {
            data = new HeartRateData();

            data.setID(cursor.getLong(IDX_ID));
            data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            data.setHeartRate(cursor.getInt(IDX_HEART_RATE));
            data.setPPGInterval(cursor.getInt(IDX_PPG_INTERVAL));
            data.setSensorID(cursor.getInt(IDX_SENSOR_ID));
            data.setTimezone(cursor.getString(IDX_TIMEZONE));
            data.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
            try{    data.setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
            } catch (Exception e) { DataLogger.error(TAG+"[getLast] exerciseType field is missing");}
        }
        if(cursor != null)  cursor.close();

        return data;
    }

    /**
     * Maps every row from getAllCursor(uri, 2); returns null, not an empty array, when the cursor
     * is null or empty.
     */
    public HeartRateData[] getAll()   {
        HeartRateData[] datas = null;
        Uri uri = BioDataContract.HeartRate.CONTENT_URI;
        Cursor cursor = getAllCursor(uri, 2);
        if(cursor == null)    {
            DataLogger.debug(TAG+"[getAll] null");
            return datas;
        }
        if(cursor.getCount() == 0)    {
            DataLogger.debug(TAG+"[getAll] no data");
            cursor.close();
            return datas;
        }

        datas = new HeartRateData[cursor.getCount()];
        int i = 0;

        while(cursor.moveToNext())  {
            datas[i] = new HeartRateData();

            datas[i].setID(cursor.getLong(IDX_ID));
            datas[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            datas[i].setHeartRate(cursor.getInt(IDX_HEART_RATE));
            datas[i].setPPGInterval(cursor.getInt(IDX_PPG_INTERVAL));
            datas[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            datas[i].setTimezone(cursor.getString(IDX_TIMEZONE));
            datas[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));
            try{    datas[i].setExerciseType(cursor.getInt(IDX_EXERCISE_TYPE));
            } catch (Exception e) { DataLogger.error(TAG+"[getAll] exerciseType field is missing");}

            i++;
        }
        cursor.close();

        return datas;
    }

    // mode 1 averages and mode 2 sums the rows in [start_pos, end_pos); any other mode keeps the last row
    private HeartRateData mergeHeartRate(Cursor cursor, long timestamp,
                                         int start_pos, int end_pos, int mode)  {
        HeartRateData data = new HeartRateData();

        if(cursor.moveToPosition(start_pos)) {
            data.setTimestamp(timestamp);

            data.setHeartRate(cursor.getInt(IDX_HEART_RATE));
            data.setPPGInterval(cursor.getInt(IDX_PPG_INTERVAL));

            // Modes 1 and 2 share this running sum, and mode 1 divides afterwards. Other modes
            // overwrite, so the last row wins.
            for(int i = start_pos+1; i < end_pos; i++)   {
                if(cursor.moveToNext()) {
                    if(mode == 1 || mode == 2) {
                        data.setHeartRate(data.getHeartRate()+cursor.getInt(IDX_HEART_RATE));
                        data.setPPGInterval(data.getPPGInterval()+cursor.getInt(IDX_PPG_INTERVAL));

                    }   else    {
                        data.setHeartRate(cursor.getInt(IDX_HEART_RATE));
                        data.setPPGInterval(cursor.getInt(IDX_PPG_INTERVAL));
                    }
                }
            }
            if(mode == 1)   {
                // The callers pass end_pos greater than start_pos, so count is at least 1. Integer
                // division truncates: heart rates 60 and 71 give 131/2 = 65.
                int count = end_pos-start_pos;
                data.setHeartRate(data.getHeartRate()/count);
                data.setPPGInterval(data.getPPGInterval()/count);
            }

            return data;
        }

        return null;
    }
}
