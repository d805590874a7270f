/*
 * Records motion sessions (timestamp, motion type, count and duration) in the MOTION_DATA provider
 * table through the inherited cr. Callers insert one session at a time. Reads are by type: a time
 * window ordered newest first, the newest single session, or the session with the highest count.
 * The same kind of window can be deleted. getAll reads every row through the inherited
 * getAllCursor, while the ISQLDML paging and generic set/delete overrides return empty arrays or 0
 * without touching the table.
 */
package com.lge.bioitplatform.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lge.bioitplatform.data.MotionData;
import com.lge.bioitplatform.provider.BPBioDataContract;

import java.util.ArrayList;

public class DB_motionData extends ISQLDML<MotionData>{
    private static final String TAG = DB_motionData.class.getSimpleName() + "::";
    Context mContext;

    /**
     * Positions in a full-row cursor; they assume timestamp, motionType, count and duration are
     * the table's first four columns.
     */
    private static final int IDX_TIMESTAMP   = 0;
    private static final int IDX_MOTION_TYPE       = 1;
    private static final int IDX_COUNT = 2;
    private static final int IDX_DURATION    = 3;

    public DB_motionData(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public MotionData[] get(long day, long time, int page, int pageSize) {
        return new MotionData[0];
    }

    /**
     * Returns the motion data of the given type with startTime <= timestamp < endTime, newest first.
     */
    public MotionData[] selectMotionList(int motionType, long startTime, long endTime) {

        // The window is half-open, with startTime included and endTime excluded; for example, 1000
        // and 2000 match 1000 through 1999, so adjacent windows never share a row.
        String selection = "motionType = " + motionType + " and timestamp >= " + startTime + " and timestamp < " + endTime;
 
        // for search data with start time and end time
        Cursor cursor = cr.query(BPBioDataContract.MOTION_DATA.CONTENT_URI, null, selection, null, " timestamp DESC ");
        
        // Sized from the cursor count so every returned row has a slot; an empty result gives a
        // zero-length array, not null.
        MotionData motionData[] = new MotionData[cursor.getCount()];

        int i=0;

        while (cursor.moveToNext()) {
            motionData[i] = new MotionData();
            motionData[i].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
            motionData[i].setMotionType(cursor.getInt(IDX_MOTION_TYPE));
            motionData[i].setCount(cursor.getInt(IDX_COUNT));
            motionData[i].setDuration(cursor.getInt(IDX_DURATION));
            // Result 1 marks an object filled from a stored row.
            motionData[i].setResult(1);

            i++;
        }
        
        if(cursor != null)
            cursor.close();
        
        return motionData;
    }
    
    /**
     * Returns the latest motion data of the given type, or null if there is none.
     */
    public MotionData selectMotionData(int motionType) {

        String selection = " motionType = " + motionType ;

        MotionData motionData = null;
        
        // Newest first, with the LIMIT carried in the sort string, so only the latest session of
        // this type is read.
        Cursor cursor = cr.query(BPBioDataContract.MOTION_DATA.CONTENT_URI, null, selection, null, " timestamp DESC LIMIT 1 ");
        cursor.getCount();
        
        while (cursor != null && cursor.moveToNext()) {
            motionData = new MotionData();
            motionData.setTimestamp(cursor.getInt(IDX_TIMESTAMP));
            motionData.setMotionType(cursor.getInt(IDX_MOTION_TYPE));
            motionData.setCount(cursor.getInt(IDX_COUNT));
            motionData.setDuration(cursor.getInt(IDX_DURATION));
            motionData.setResult(1);
            
            break;
        }
        
        if(cursor != null)
            cursor.close();
        
        return motionData;
    }
    
    /**
     * Returns the motion data of the given type with the highest count, or null if there is none.
     */
    public MotionData selectBestMotionData(int motionType) {
        String selection = " motionType = " + motionType ;

        MotionData motionData = null;
        
        // Same pattern as selectMotionData but ordered by count; when several rows tie on the
        // highest count, the provider decides which one comes back.
        Cursor cursor = cr.query(BPBioDataContract.MOTION_DATA.CONTENT_URI, null, selection, null, " count DESC LIMIT 1 ");
        cursor.getCount();
        
        while (cursor != null && cursor.moveToNext()) {
            motionData = new MotionData();
            motionData.setTimestamp(cursor.getInt(IDX_TIMESTAMP));
            motionData.setMotionType(cursor.getInt(IDX_MOTION_TYPE));
            motionData.setCount(cursor.getInt(IDX_COUNT));
            motionData.setDuration(cursor.getInt(IDX_DURATION));
            motionData.setResult(1);
            
            break;
        }
        
        if(cursor != null)
            cursor.close();
        
        return motionData;
    }
    
    /**
     * this method is to set Motion data in the DB
     *
     * @param motionData
     * @return result returns the inserted row id, -1 if fail.
     */

    public long insertMotionData(MotionData motionData) {

        long result = -1;
        
        ContentValues values = new ContentValues();
        values.put("timestamp", motionData.getTimestamp());
        values.put("motionType", motionData.getMotionType());
        values.put("count", motionData.getCount());
        values.put("duration", motionData.getDuration());

        try {
            // The id comes from the last segment of the URI returned by the insert.
            result = ContentUris.parseId(cr.insert(BPBioDataContract.MOTION_DATA.CONTENT_URI, values));
        } catch (Exception e) {
            result = -1;
            Log.e(TAG, "[insertMotionData] " +e.toString());
        }
        
        // Logs the four values joined by colons, whether or not the insert succeeded.
        Log.i(TAG, "insertMotionData" + motionData.getTimestamp()
                + ":" + motionData.getMotionType()
                + ":" + motionData.getCount()
                + ":" + motionData.getDuration());
        
        return result;
    }
    
    /**
     * @param motionType
     * @param startTime
     * @param endTime
     * @return number of deleted rows
     */
    public int deleteMotionData(int motionType, long startTime, long endTime) {

        int result = 0;

        // Uses the same half-open window as selectMotionList, so the same arguments delete exactly
        // the rows that call would list.
        String selection = "motionType = " + motionType + " and timestamp >= " + startTime + " and timestamp < " + endTime;

        try {
            // Returns the number of deleted rows, or 0 when the provider throws.
            result = cr.delete(BPBioDataContract.MOTION_DATA.CONTENT_URI, selection, null);

        } catch (Exception e) {
            Log.e(TAG, "[deleteMotionData] " +e.toString());
        }
        return result;

    }

    @Override
    public MotionData[] get(long day, long time, ArrayList<Long> timeList, int page, int pageSize,
            int sort) {

        return new MotionData[0];
    }

    @Override
    public long set(MotionData t, int type) {
       
        return 0;
    }

    @Override
    public int delete(long day, long time, int type) {
       
        return 0;
    }
    
    /**
     * this method is to get all motion data in the DB
     * @return all motion data
     */
    public MotionData[] getAll() {
        MotionData motionData[] = null;
        
        Cursor cursor = getAllCursor(BPBioDataContract.MOTION_DATA.CONTENT_URI, 2);
        // Unlike selectMotionList, a missing cursor or an empty table gives null rather than an
        // empty array.
        if(cursor == null){
            if(cursor != null)
                cursor.close();
                
            return null;
        }
        try {
            if(cursor.getCount() == 0){
                cursor.close();
                return null;
            }
            
            // Each row maps to one slot; a read error is printed and the partly filled array is
            // returned, with later slots left null.
            motionData = new MotionData[cursor.getCount()];
            int i=0;
            while (cursor.moveToNext()) {
                motionData[i] = new MotionData();
                motionData[i].setTimestamp(cursor.getInt(IDX_TIMESTAMP));
                motionData[i].setMotionType(cursor.getInt(IDX_MOTION_TYPE));
                motionData[i].setCount(cursor.getInt(IDX_COUNT));
                motionData[i].setDuration(cursor.getInt(IDX_DURATION));
                motionData[i].setResult(1);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        
        return motionData;
    }
}
