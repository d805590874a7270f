/*
 * Reads and writes activity alarm records through the parent's ContentResolver `cr`, moving values
 * between `ActivityAlarmData` or `ContentValues` and cursor columns at fixed positions. `transfer`
 * reads rows from the URI parsed from a string and bulk-inserts them into the contract's
 * `CONTENT_URI`. `getMigrationCompleted` and `setMigrationCompleted` work on a marker row in that
 * parsed URI whose `timestamp` and `sensorID` are both 0. Inserts return the new row id, or fall
 * back to `getRowID` when the insert fails. Deletes, reads and sync-flag updates build their where
 * clause and arguments through parent helpers, picking the argument list by whether `start` equals
 * `end` and whether `sensorID` is positive.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

/**
 * ActivityAlarm
 */
public class DB_ActivityAlarm extends ISQLDML<ActivityAlarmData> {
    
    /**
     * Cursor column positions shared by `transfer` and every `get`. Queries pass a null
     * projection, so these positions must match the table's column order; position 0 is never read
     * here.
     */
    private static final int IDX_TIMESTAMP                      = 1;
    private static final int IDX_ACHIEVED_TIME                  = 2;
    private static final int IDX_GOAL_CALORIES                  = 3;
    private static final int IDX_CONSUMED_CALORIES              = 4;
    private static final int IDX_SENSOR_ID                      = 5;
    private static final int IDX_TIMEZONE                       = 6;
    
    private static final String TAG = DB_ActivityAlarm.class.getSimpleName() + "::";
    
    public DB_ActivityAlarm(Context context) {
        super(context);
    }
    
    /**
     * Copies every row in `start..end` whose `sensorID` is not 0 into the contract URI. Returns
     * the count from `bulkInsert`, or 0 when the cursor is null, nothing matched, or `bulkInsert`
     * threw.
     */
    public long transfer(long start, long end) {
        Uri uri = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/activity_alarm");
        // The appended clause drops rows with `sensorID` 0, among them the marker row that
        // `setMigrationCompleted` writes with `timestamp` 0 and `sensorID` 0.
        String where = makeWhereClause(uri, start, end);
        where += " and (sensorID != ?)";
        
        // The trailing 0 binds the appended `sensorID` placeholder. For `start` = `end` = 500 the
        // arguments come from (500, 0); for a range they come from (`start`, `end`, 0).
        String[] args = (start == end) ? makeWhereArgs(where,start,0) : makeWhereArgs(where,start,end,0);
        
        String order = makeOrderByTimestamp(uri, 1);
        Cursor cursor = cr.query(uri, null, where, args, order);
        
        if (cursor == null) {
            return 0;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return 0;
        }
        
        // The array is sized from the cursor count, and `idx` fills it in cursor order, so each
        // row gets exactly one slot.
        ContentValues[] cvs = new ContentValues[cursor.getCount()];
        int idx = 0;
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            values.put("timestamp", cursor.getLong(IDX_TIMESTAMP));
            values.put("achievedTime", cursor.getLong(IDX_ACHIEVED_TIME));
            // Calorie columns are copied here as doubles.
            values.put("goalCalories", cursor.getDouble(IDX_GOAL_CALORIES));
            values.put("consumedCalories", cursor.getDouble(IDX_CONSUMED_CALORIES));
            values.put("sensorID", cursor.getInt(IDX_SENSOR_ID));
            values.put("timezone", cursor.getString(IDX_TIMEZONE));
            
            cvs[idx++] = values;
        }
        cursor.close();
        
        long rtn = 0;
        try {
            // A thrown exception is only logged and `rtn` stays 0, so the caller sees the same
            // result as an empty range.
            rtn = cr.bulkInsert(BioDataContract.ActivityAlarm.CONTENT_URI, cvs);
            
        } catch (Exception e) {
            DataLogger.error(TAG+"[transfer] " + e.toString());
        }
        
        return rtn;
    }
    
    /**
     * 마이그레이션 완료 여부를 검사
     */
    public boolean getMigrationCompleted() {
        Uri uri = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/activity_alarm");
        // Zero time bounds and a zero sensor select the marker row; if any matching row exists,
        // migration counts as done.
        String where = super.makeWhereClause(uri, 0, 0, 0);
        String[] args = super.makeWhereArgs(where, 0, 0, 0);
        
        try {
            // Only the row count is used; no column is read.
            Cursor cursor = cr.query(uri, null, where, args, null);
            if (cursor == null) {
                DataLogger.debug(TAG+"[getMigrationCompleted] null");
                return false;
            }
            if (cursor.getCount() == 0) {
                DataLogger.debug(TAG+"[getMigrationCompleted] no data");
                cursor.close();
                return false;
            }
            
            cursor.close();
            
            return true;
        } catch (Exception e) {
            // DB Exception 발생 시 완료된 것으로 간주하여 true를 리턴
            DataLogger.error(TAG+"[getMigrationCompleted] " + e.toString());
            return true;
        }
    }
    
    /**
     * 마이그레이션 완료됐을때 설정
     */
    public long setMigrationCompleted() {
        // Writes the marker row with just `timestamp` and `sensorID`, both 0, which
        // `getMigrationCompleted` later looks for.
        Uri uri = Uri.parse("content://com.lge.bioitplatform.sdservice.BioDataProvider/activity_alarm");
        
        ContentValues values = new ContentValues();
        values.put("timestamp", 0);
        values.put("sensorID", 0);
        
        long rtn = -1;
        try {
            Uri result = cr.insert(uri, values);
            // `parseId` takes the id from the last path segment of the returned URI; a null result
            // maps to -1, which falls through to the lookup below.
            rtn = (result != null) ? ContentUris.parseId(result) : -1;
            
            //0 이상이면 등록에 성공했다는 의미이다
            if (rtn >= 0) {
                return rtn;
            }
        } catch (Exception e) {
            DataLogger.error(TAG+"[setMigrationCompleted] " + e.toString());
        }
        
        //삽입 실패 시 기존 데이터의 rowid를 반환
        rtn = getRowID(uri, 0, 0);
        
        return rtn;
    }
    
    /**
     * Stores one record tagged with the given `syncFlag`. If the insert returns no usable id or
     * throws, this returns what `getRowID` finds for the same `timestamp` and `sensorID`.
     */
    @Override
    public long set(ActivityAlarmData data, int syncFlag) {
        ContentValues values = new ContentValues();
        values.put("timestamp", data.getTimestamp());
        values.put("achievedTime", data.getAchievedTime());
        values.put("goalCalories", data.getGoalCalories());
        values.put("consumedCalories", data.getConsumedCalories());
        values.put("sensorID", data.getSensorID());
        values.put("timezone", data.getTimezone());
        values.put("syncFlag", syncFlag);
        
        long rtn = -1;
        try {
            Uri result = cr.insert(BioDataContract.ActivityAlarm.CONTENT_URI, values);
            rtn = (result != null) ? ContentUris.parseId(result) : -1;
            
            //0 이상이면 등록에 성공했다는 의미이다
            if (rtn >= 0) {
                return rtn;
            }
        } catch (Exception e) {
            DataLogger.error(TAG+"[set] " + e.toString());
        }
        
        //삽입 실패 시 기존 데이터의 rowid를 반환
        rtn = getRowID(BioDataContract.ActivityAlarm.CONTENT_URI, data.getTimestamp(), data.getSensorID());
        
        return rtn;
    }
    
    /**
     * Deletes rows in the time range and returns the deleted count, or 0 when the delete throws.
     * When `start` equals `end`, `sensorID` is always bound, even if 0. For a range it is bound
     * only when positive. For example, `start` = `end` = 100 with sensor 0 gives args from (100,
     * 0), while 100..200 with sensor 0 gives (100, 200).
     */
    @Override
    public int delete(long start, long end, int sensorID) {
        String where = makeWhereClause(BioDataContract.ActivityAlarm.CONTENT_URI, start, end, sensorID);
        String[] args;
        if(start == end)
            args = makeWhereArgs(where, start, sensorID);
        else
            args = (sensorID > 0) ? makeWhereArgs(where, start, end, sensorID) : makeWhereArgs(where, start, end);
        
        int rtn = 0;
        try {
            rtn = cr.delete(BioDataContract.ActivityAlarm.CONTENT_URI, where, args);
        } catch (Exception e) {
            DataLogger.error(TAG+"[delete] " + e.toString());
        }
        
        return rtn;
    }
    
    /**
     * Like the three-argument `delete`, but also filters on sync state. The two values from
     * `makeSyncFlags` go after the time and optional sensor values, and here `sensorID` is bound
     * only when positive in both branches.
     */
    public int delete(long start, long end, int sensorID, int syncFlag) {
        String where = makeWhereClauseBySync(BioDataContract.ActivityAlarm.CONTENT_URI, start, end, sensorID, syncFlag);
        String[] args;
        int[] syncFlags = makeSyncFlags(syncFlag);
        
        if(start == end)
            args = (sensorID > 0) ? makeWhereArgs(where, start, sensorID, syncFlags[0], syncFlags[1]) : makeWhereArgs(where, start, syncFlags[0], syncFlags[1]);
        else
            args = (sensorID > 0) ? makeWhereArgs(where, start, end, sensorID, syncFlags[0], syncFlags[1]) : makeWhereArgs(where, start, end, syncFlags[0], syncFlags[1]);
        
        int rtn = 0;
        try {
            rtn = cr.delete(BioDataContract.ActivityAlarm.CONTENT_URI, where, args);
        } catch (Exception e) {
            DataLogger.error(TAG+"[delete] " + e.toString());
        }
        
        return rtn;
    }
    
    /**
     * Sets `syncFlag` only on rows that currently hold the opposite state, and returns the updated
     * count or -1 on an exception. The `timestamp` parameter is matched against the `achievedTime`
     * column. For example, `syncFlag` 1 selects rows with 0, while `syncFlag` 0 selects rows with
     * 1.
     */
    public int updateSyncFlag(long timestamp, int sensorID, int syncFlag) {
        ContentValues values = new ContentValues();
        values.put("syncFlag", syncFlag);
        
        int rtn = -1;
        try {
            String where = "achievedTime = ? and syncFlag = ? ";
            
            // Any nonzero `sensorID`, negative ones included, adds the sensor filter; 0 leaves
            // rows of every sensor in scope.
            if (sensorID != 0) {
                where += " and sensorID = ?";
                String[] args = new String[] { String.valueOf(timestamp),
                        String.valueOf((syncFlag == 0) ? 1 : 0),
                        String.valueOf(sensorID) };
                
                rtn = cr.update(BioDataContract.ActivityAlarm.CONTENT_URI, values, where, args);
            } else {
                String[] args = new String[] { String.valueOf(timestamp), String.valueOf((syncFlag == 0) ? 1 : 0) };
                rtn = cr.update(BioDataContract.ActivityAlarm.CONTENT_URI, values, where, args);
            }
            
        } catch (Exception e) {
            DataLogger.error(TAG+"[updateSyncFlag] " + e.getMessage());
        }
        
        return rtn;
    }
    
    /**
     * Returns records in the range that match the sync filter, ordered by `makeOrderByTimestamp`
     * with 2. It returns null, not an empty array, when the cursor is null or no row matches.
     */
    @Override
    public ActivityAlarmData[] get(long start, long end, int sensorID, int syncFlag) {
        String where = makeWhereClauseBySync(BioDataContract.ActivityAlarm.CONTENT_URI, start, end, sensorID, syncFlag);
        String[] args;
        int[] syncFlags = makeSyncFlags(syncFlag);
        
        if(start == end)
            args = (sensorID > 0) ? makeWhereArgs(where, start, sensorID, syncFlags[0], syncFlags[1]) : makeWhereArgs(where, start, syncFlags[0], syncFlags[1]);
        else
            args = (sensorID > 0) ? makeWhereArgs(where, start, end, sensorID, syncFlags[0], syncFlags[1]) : makeWhereArgs(where, start, end, syncFlags[0], syncFlags[1]);
        
        String order = makeOrderByTimestamp(BioDataContract.ActivityAlarm.CONTENT_URI, 2);
        // This query sits outside any try block, so an exception from the resolver reaches the
        // caller, unlike in `set` and `delete`.
        Cursor cursor = cr.query(BioDataContract.ActivityAlarm.CONTENT_URI, null, where, args, order);

        if (cursor == null) {
            DataLogger.debug(TAG+"[get] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG+"[get] no data");
            cursor.close();
            return null;
        }

        // One `ActivityAlarmData` is built per cursor row, in query order; calories are read with
        // `getInt` here.
        ActivityAlarmData[] datas = new ActivityAlarmData[cursor.getCount()];
        int idx = 0;
        while (cursor.moveToNext()) {
            datas[idx] = new ActivityAlarmData();
            datas[idx].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            datas[idx].setAchievedTime(cursor.getLong(IDX_ACHIEVED_TIME));
            datas[idx].setGoalCalories(cursor.getInt(IDX_GOAL_CALORIES));
            datas[idx].setConsumedCalories(cursor.getInt(IDX_CONSUMED_CALORIES));
            datas[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            datas[idx].setTimezone(cursor.getString(IDX_TIMEZONE));
            idx++;
        }
        cursor.close();
        return datas;
    }
    
    /**
     * Fetches by sensor and sync state through the parent's `getSyncCursor` with no time bounds.
     * It uses the same column mapping as the other `get` methods and also returns null when the
     * cursor is null or empty.
     */
    public ActivityAlarmData[] get(int sensorID, int syncFlag) {
        Cursor cursor = getSyncCursor(BioDataContract.ActivityAlarm.CONTENT_URI, sensorID, syncFlag);

        if (cursor == null) {
            DataLogger.debug(TAG+"[get] null");
            return null;
        }

        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG+"[get] no data");
            cursor.close();
            return null;
        }

        ActivityAlarmData[] datas = new ActivityAlarmData[cursor.getCount()];
        int idx = 0;

        while (cursor.moveToNext()) {
            datas[idx] = new ActivityAlarmData();
            datas[idx].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            datas[idx].setAchievedTime(cursor.getLong(IDX_ACHIEVED_TIME));
            datas[idx].setGoalCalories(cursor.getInt(IDX_GOAL_CALORIES));
            datas[idx].setConsumedCalories(cursor.getInt(IDX_CONSUMED_CALORIES));
            datas[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            datas[idx].setTimezone(cursor.getString(IDX_TIMEZONE));
            idx++;
        }
        cursor.close();
        return datas;
    }
    
    /**
     * Builds the same filter, arguments, ordering and row mapping as the four-argument range
     * `get`, so for the same `start`, `end`, `sensorID` and `syncFlag` it returns the same rows.
     */
    @Override
    public ActivityAlarmData[] get(long start, long end, ArrayList<Long> exceptions,
            int resolution, int sensorID, int syncFlag) {
        String where = makeWhereClauseBySync(BioDataContract.ActivityAlarm.CONTENT_URI, start, end, sensorID, syncFlag);
        String[] args;
        int[] syncFlags = makeSyncFlags(syncFlag);
        
        if(start == end)
            args = (sensorID > 0) ? makeWhereArgs(where, start, sensorID, syncFlags[0], syncFlags[1]) : makeWhereArgs(where, start, syncFlags[0], syncFlags[1]);
        else
            args = (sensorID > 0) ? makeWhereArgs(where, start, end, sensorID, syncFlags[0], syncFlags[1]) : makeWhereArgs(where, start, end, syncFlags[0], syncFlags[1]);
        
        String order = makeOrderByTimestamp(BioDataContract.ActivityAlarm.CONTENT_URI, 2);
        Cursor cursor = cr.query(BioDataContract.ActivityAlarm.CONTENT_URI, null, where, args, order);

        if (cursor == null) {
            DataLogger.debug(TAG+"[get] null");
            return null;
        }
        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG+"[get] no data");
            cursor.close();
            return null;
        }

        ActivityAlarmData[] datas = new ActivityAlarmData[cursor.getCount()];
        int idx = 0;
        while (cursor.moveToNext()) {
            datas[idx] = new ActivityAlarmData();
            datas[idx].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            datas[idx].setAchievedTime(cursor.getLong(IDX_ACHIEVED_TIME));
            datas[idx].setGoalCalories(cursor.getInt(IDX_GOAL_CALORIES));
            datas[idx].setConsumedCalories(cursor.getInt(IDX_CONSUMED_CALORIES));
            datas[idx].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            datas[idx].setTimezone(cursor.getString(IDX_TIMEZONE));
            idx++;
        }
        cursor.close();
        return datas;
    }
}
