/*
 * Maps HeartRateData objects to rows of the heart rate table in the content provider and back.
 * Inserts, deletes, single-row reads, full reads and range queries each go through the heart rate
 * content URI. The phoneSyncFlag column tracks which rows still need to reach the phone: update
 * resets it to 0, getUnPhoneSyncedList selects rows where it is 0, and updateSyncFlag sets it
 * after a row has been handled. Most read methods copy cursor columns by fixed position using the
 * IDX constants. The inherited category-based overrides return empty results and are not used by
 * the other methods.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.bioitplatform.data.HeartRateData;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;

public class DB_HeartRate extends ISQLDML<HeartRateData> {
    Context mContext;
    /**
     * Queries pass a null projection, so these positions assume the table returns columns in the
     * order _id, timestamp, heartRate, activityType, duration, phoneSyncFlag. Reordering the
     * table's columns silently shifts every field read here.
     */
    private static final int IDX_ID				= 0;
    private static final int IDX_TIMESTAMP		= 1;
    private static final int IDX_HEART_RATE	= 2;
    private static final int IDX_ACTIVITY_TYPE	= 3;
    private static final int IDX_DURATION		= 4;
    private static final int IDX_PHONESYNCFLAG	= 5;

    public DB_HeartRate(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Returns the new row id parsed from the inserted URI, or -1 when the insert or the parse
     * throws. The caller's phoneSyncFlag is stored unchanged.
     */
    public long set(HeartRateData data) {
        ContentValues values = new ContentValues();
        long _id = -1;
        values.put("timestamp", data.getTimestamp());
        values.put("heartRate", data.getHeartRate());
        values.put("activityType", data.getActivityType());
        values.put("duration", data.getDuration());
        values.put("phoneSyncFlag", data.getPhoneSyncFlag());

        try {
            // Only logs; if the field is null, the insert call below throws a
            // NullPointerException, and the catch turns it into -1.
            if (cr == null) Log.d("DB_HeartRate", "content resolver is null");
            _id = ContentUris.parseId(cr.insert(BPBioDataContract.HeartRate.CONTENT_URI, values));
        } catch (Exception e) {
            Log.e("DB_HeartRate", "DB_HeartRate::setHeartRate->" + e.toString());
            _id = -1;
        }
        return _id;
    }



    /**
     * Removes the rows that match the clause makeWhereClause builds from the time range and
     * returns how many were deleted, or 0 if the delete throws.
     */
    public int delete(long startTime, long endTime) {
        int result = 0;
        String selection = makeWhereClause(BPBioDataContract.HeartRate.CONTENT_URI, startTime, endTime);

        try {
            result = cr.delete(BPBioDataContract.HeartRate.CONTENT_URI, selection, null);
        } catch (Exception e) {
            Log.e("DB_HeartRate", "DB_HeartRate::deleteHeartRate->" + e.toString());
            result = 0;
        }
        return result;
    }

    /**
     * Same as the range delete, but the clause is built from a single row id.
     */
    public int delete(long _id) {
        int result = 0;
        String selection = makeWhereClause(BPBioDataContract.HeartRate.CONTENT_URI, _id);

        try {
            result = cr.delete(BPBioDataContract.HeartRate.CONTENT_URI, selection, null);
        } catch (Exception e) {
            Log.e("DB_HeartRate", "DB_HeartRate::deleteHeartRate->" + e.toString());
            result = 0;
        }
        return result;
    }

    public HeartRateData get(long _id) {
        HeartRateData _HeartRateData = null;
        String selection = makeWhereClause(BPBioDataContract.HeartRate.CONTENT_URI, _id);

        Cursor cursor = cr.query(BPBioDataContract.HeartRate.CONTENT_URI, null, selection, null, null);

        if (cursor != null) {
            try {
                // Only the first matching row is read; the method returns null when no row matches
                // or the query returns no cursor.
                if (cursor.moveToNext()) {
                    _HeartRateData = new HeartRateData();
                    _HeartRateData.set_id(cursor.getLong(IDX_ID));
                    _HeartRateData.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                    _HeartRateData.setHeartRate(cursor.getInt(IDX_HEART_RATE));
                    _HeartRateData.setActivityType(cursor.getInt(IDX_ACTIVITY_TYPE));
                    _HeartRateData.setDuration(cursor.getLong(IDX_DURATION));
                    _HeartRateData.setPhoneSyncFlag(cursor.getInt(IDX_PHONESYNCFLAG));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        return _HeartRateData;
    }

    public HeartRateData getLast() {
        HeartRateData _HeartRateData = null;

        // Only the first row of the cursor that the helper returns is copied, so the result is
        // null when that cursor is null or empty.
        Cursor cursor = getLastCursor(BPBioDataContract.HeartRate.CONTENT_URI, 1);

        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    _HeartRateData = new HeartRateData();
                    _HeartRateData.set_id(cursor.getLong(IDX_ID));
                    _HeartRateData.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                    _HeartRateData.setHeartRate(cursor.getInt(IDX_HEART_RATE));
                    _HeartRateData.setActivityType(cursor.getInt(IDX_ACTIVITY_TYPE));
                    _HeartRateData.setDuration(cursor.getLong(IDX_DURATION));
                    _HeartRateData.setPhoneSyncFlag(cursor.getInt(IDX_PHONESYNCFLAG));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        return _HeartRateData;
    }

    public HeartRateData[] getAll() {
        HeartRateData[] _HeartRateDatas = null;

        Cursor cursor = getAllCursor(BPBioDataContract.HeartRate.CONTENT_URI, 2);

        // No cursor and no rows both return null rather than an empty array, so callers must check
        // for null.
        if (cursor == null) {
            if (cursor != null) cursor.close();
            return null;
        }

        try {
            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }

            // The array is sized from the row count before the loop, so i always stays below its
            // length while the cursor advances.
            _HeartRateDatas = new HeartRateData[cursor.getCount()];
            int i = 0;

            while (cursor.moveToNext()) {
                _HeartRateDatas[i] = new HeartRateData();
                _HeartRateDatas[i].set_id(cursor.getLong(IDX_ID));
                _HeartRateDatas[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                _HeartRateDatas[i].setHeartRate(cursor.getInt(IDX_HEART_RATE));
                _HeartRateDatas[i].setActivityType(cursor.getInt(IDX_ACTIVITY_TYPE));
                _HeartRateDatas[i].setDuration(cursor.getLong(IDX_DURATION));
                _HeartRateDatas[i].setPhoneSyncFlag(cursor.getInt(IDX_PHONESYNCFLAG));
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return _HeartRateDatas;
    }

    /**
     * Every column except _id is rewritten from data, but phoneSyncFlag is forced to 0 so the
     * edited row shows up again in getUnPhoneSyncedList. The row is chosen by data.get_id(); the
     * method returns the number of rows updated, or 0 on failure.
     */
    public int update(HeartRateData data) {
        int result = 0;
        ContentValues values = new ContentValues();
        values.put("timestamp", data.getTimestamp());
        values.put("heartRate", data.getHeartRate());
        values.put("activityType", data.getActivityType());
        values.put("duration", data.getDuration());
        values.put("phoneSyncFlag", 0);

        String selection = makeWhereClause(BPBioDataContract.HeartRate.CONTENT_URI, data.get_id());

        try {
            result = cr.update(BPBioDataContract.HeartRate.CONTENT_URI, values, selection, null);
        } catch (Exception e) {
            Log.e("DB_HeartRate", "DB_HeartRate::updateHeartRate->" + e.toString());
        }

        return result;
    }

    /**
     * Changes only the flag column of the row with this id, leaving the measurement values
     * untouched.
     */
    public int updateSyncFlag(long _id, int syncFlag) {
        int result = 0;
        ContentValues values = new ContentValues();
        values.put("phoneSyncFlag", syncFlag);
        String selection = makeWhereClause(BPBioDataContract.HeartRate.CONTENT_URI, _id);

        try {
            result = cr.update(BPBioDataContract.HeartRate.CONTENT_URI, values, selection, null);
        } catch (Exception e) {
            Log.e("DB_HeartRate", "DB_HeartRate::updateSyncFlag->" + e.toString());
        }

        return result;
    }

    protected Cursor getCursorByPhoneSyncFlag(Uri uri) {
        String selection = "phoneSyncFlag = 0";

        return cr.query(uri, null, selection, null, null);
    }

    /**
     * Returns every row whose phoneSyncFlag is 0, or null when there are none. The early returns
     * sit inside the try, so the finally block still closes the cursor. After an exception, the
     * array is returned with any slots that were not reached left null.
     */
    public HeartRateData[] getUnPhoneSyncedList() {
        HeartRateData[] _HeartRateDatas = null;
        Cursor cursor = null;

        try {
            cursor = getCursorByPhoneSyncFlag(BPBioDataContract.HeartRate.CONTENT_URI);

            if (cursor == null) return null;
            if (cursor.getCount() == 0) return null;

            _HeartRateDatas = new HeartRateData[cursor.getCount()];
            int i = 0;

            while (cursor.moveToNext()) {
                _HeartRateDatas[i] = new HeartRateData();
                _HeartRateDatas[i].set_id(cursor.getLong(IDX_ID));
                _HeartRateDatas[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
                _HeartRateDatas[i].setHeartRate(cursor.getInt(IDX_HEART_RATE));
                _HeartRateDatas[i].setActivityType(cursor.getInt(IDX_ACTIVITY_TYPE));
                _HeartRateDatas[i].setDuration(cursor.getLong(IDX_DURATION));
                _HeartRateDatas[i].setPhoneSyncFlag(cursor.getInt(IDX_PHONESYNCFLAG));

                i++;
            }
        } catch (Exception e) {
            Log.e("wearable", e.toString());
        } finally {
            if (cursor != null) cursor.close();
        }
        return _HeartRateDatas;
    }

    public HeartRateData[] selectHeartrateData(long startTime, long endTime) {
        // Both bounds are inclusive: start 1000 and end 2000 give "timestamp >= 1000 and timestamp
        // <= 2000", so rows stamped exactly 1000 or 2000 are included.
        String selection = "timestamp >= " + startTime + " and timestamp <= " + endTime;
        Cursor cursor = cr.query(BPBioDataContract.HeartRate.CONTENT_URI, null, selection, null, null);

        HeartRateData[] datas = new HeartRateData[cursor.getCount()];
        int idx = 0;

        // Only the timestamp and heart rate are copied, using literal positions 1 and 2, which
        // match IDX_TIMESTAMP and IDX_HEART_RATE. The other fields keep the defaults of a new
        // HeartRateData.
        while (cursor.moveToNext()) {
            datas[idx] = new HeartRateData();
            datas[idx].setTimestamp(cursor.getLong(1));
            datas[idx].setHeartRate(cursor.getInt(2));
            idx++;
        }
        if (cursor != null) cursor.close();
        return datas;
    }

    @Override
    public HeartRateData[] get(long startTime, long endTime, int limit, int offset) {
        return new HeartRateData[0];
    }

    @Override
    public HeartRateData[] get(long startTime, long endTime, ArrayList<Long> errorKey, int limit, int errorCapacity, int category) {
        return new HeartRateData[0];
    }

    @Override
    public long set(HeartRateData data, int category) {
        return 0;
    }

    @Override
    public int delete(long startTime, long endTime, int category) {
        return 0;
    }
}
